/*
 * Lists collected comments, each with a title of '@' plus the user name over the comment text, and
 * opens the comment's detail screen on a tap. A tap only acts when the item has a work id, and it
 * then passes both the work id and the comment id to RepalyDetailsActivity.
 */
package com.evronia.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.evronia.app.R;
import com.evronia.app.activity.RepalyDetailsActivity;
import com.evronia.app.base.BaseRecyclerViewAdapter;
import com.evronia.app.base.BaseViewHolder;
import com.evronia.app.utils.LogUtil;

import io.swagger.client.model.UserCollectDiscussVO;

import java.util.List;

public class ArtClipDiscussAdapter extends BaseRecyclerViewAdapter<UserCollectDiscussVO>{

    public ArtClipDiscussAdapter(Context context, List<UserCollectDiscussVO> datas, int layourId) {
        super(context, datas, layourId);
    }

    @Override
    protected void convert(BaseViewHolder holder, final UserCollectDiscussVO vo, final int position) {
        TextView title = holder.getViewById(R.id.order_comm_title);
        TextView content = holder.getViewById(R.id.order_comm_content);
        // For example, user name anna shows as @anna.
        title.setText("@"+vo.getUsername());
        content.setText(vo.getCommentContent());

        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Items without a work id ignore the tap, so the detail screen is only opened when
                // there is a work id to pass.
                if (vo.getWorkid() != null){
                    Intent intenter = new Intent(getContext(), RepalyDetailsActivity.class);
                    // The extras use the keys work_id and comment_id, and both ids are also
                    // written to the log before the launch.
                    intenter.putExtra("work_id",vo.getWorkid());
                    intenter.putExtra("comment_id",vo.getCommentId());
                    LogUtil.log("getCommentId",vo.getCommentId() + "");
                    LogUtil.log("getWorkid",vo.getWorkid() + "");
                    getContext().startActivity(intenter);
                }
            }
        });
    }

}
