/*
 * Lists an artist's comment activity as '@' plus the user name over the comment text, which is
 * prefixed with two dashes. Tapping a row always opens RepalyDetailsActivity with the work id and
 * the comment id as extras, without checking whether the work id is present.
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

import io.swagger.client.model.ArtistDynamicVOData;

import java.util.List;

public class UserArtClipDiscussAdapter extends BaseRecyclerViewAdapter<ArtistDynamicVOData>{

    public UserArtClipDiscussAdapter(Context context, List<ArtistDynamicVOData> datas, int layourId) {
        super(context, datas, layourId);
    }

    @Override
    protected void convert(BaseViewHolder holder, final ArtistDynamicVOData vo, final int position) {
        TextView title = holder.getViewById(R.id.order_comm_title);
        TextView content = holder.getViewById(R.id.order_comm_content);
        title.setText("@"+vo.getUsername());
        // For example, the comment text Nice shows as --Nice.
        content.setText("--"+vo.getCommentContent());

        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intenter = new Intent(getContext(), RepalyDetailsActivity.class);
                // The extras use the keys work_id and comment_id, and both ids are also written to
                // the log before the launch.
                intenter.putExtra("work_id",vo.getWorkid());
                intenter.putExtra("comment_id",vo.getCommentId());
                LogUtil.log("getCommentId",vo.getCommentId()+"");
                LogUtil.log("getWorkid",vo.getWorkid()+"");
                getContext().startActivity(intenter);
            }
        });

    }

}
