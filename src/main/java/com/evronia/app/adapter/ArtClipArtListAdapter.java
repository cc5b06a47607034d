/*
 * Binds user entries into recycler rows that show an avatar, a name and a follow button, and hands
 * taps back to whoever registered through setListener. convert hides the follow button for users
 * already followed. It routes both follow and avatar taps to the OnFollowClickListener by adapter
 * position and leaves the follow work itself to the host.
 */
package com.evronia.app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.evronia.app.R;
import com.evronia.app.base.BaseRecyclerViewAdapter;
import com.evronia.app.base.BaseViewHolder;
import com.evronia.app.view.CircleImageView;

import io.swagger.client.model.UserVO;

import java.util.List;

public class ArtClipArtListAdapter extends BaseRecyclerViewAdapter<UserVO>{

    public ArtClipArtListAdapter(Context context, List<UserVO> datas, int layourId) {
        super(context, datas, layourId);
    }

    /**
     * Assigned through setListener. Both click handlers call it without a check, so it has to be
     * set before any row can be tapped.
     */
    OnFollowClickListener  listener ;

    @Override
    protected void convert(BaseViewHolder holder, final UserVO vo, final int position) {
        CircleImageView imageView = holder.getViewById(R.id.order_header_item);
        CircleImageView is_follow = holder.getViewById(R.id.is_follow);
        TextView textView = holder.getViewById(R.id.order_name_item);

        loadHeaderImage(imageView,vo.getImg());
        textView.setText(vo.getName());

        // The button only shows for users not yet followed. Because rows are recycled, both
        // branches set the visibility explicitly.
        if (vo.getIsFollow()){
            is_follow.setVisibility(View.GONE);
        }else{
            is_follow.setVisibility(View.VISIBLE);
        }
        is_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onFollowClick(position);
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vo.getIsFollow()){
                }
                listener.onAvatarClick(position);
            }
        });
    }

    public void setListener(OnFollowClickListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks receive the position captured when the row was bound, not the UserVO itself.
     */
    public interface OnFollowClickListener{
        void onFollowClick(int position);
        void onAvatarClick(int position);
    }
}
