/*
 * Lists a course's videos as rows with a title, a length label and a lock icon, and highlights the
 * selected one. Each row's look comes from its MyVideoVO: the lock shows unless the video is free
 * or bought, and getIs_select picks one of two background colours. A tap only reports the position
 * through OnVideoClickListener.
 */
package com.evronia.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evronia.app.R;
import com.evronia.app.base.BaseRecyclerViewAdapter;
import com.evronia.app.base.BaseViewHolder;
import com.evronia.app.bean.MyVideoVO;

import java.util.List;

public class VideoRecycleAdapter extends BaseRecyclerViewAdapter<MyVideoVO> {

    public VideoRecycleAdapter(Context context, List<MyVideoVO> datas, int layourId) {
        super(context, datas, layourId);
    }

    /**
     * Assigned through setListener before rows are tapped, since the click handler calls it
     * without a check.
     */
    OnVideoClickListener listener ;

    @Override
    protected void convert(BaseViewHolder holder, MyVideoVO vo, final int position) {
        RelativeLayout video_item_layout = holder.getViewById(R.id.video_item_layout);
        TextView video_title = holder.getViewById(R.id.video_title);
        TextView video_state = holder.getViewById(R.id.video_state);
        ImageView video_lock_icon = holder.getViewById(R.id.video_lock_icon);

        video_title.setText(vo.getData().getTitle());
        video_state.setText(vo.getData().getLength());


        // Either flag is enough to hide the lock, e.g. a paid video that has been bought shows no
        // lock.
        if (vo.getData().getIsFree() || vo.getData().getIsBuy()){
            video_lock_icon.setVisibility(View.GONE);
        }else{
            video_lock_icon.setVisibility(View.VISIBLE);
        }

        // 0 gives the first colour and any other value gives the second. The colour is set on
        // every bind, so recycled rows drop an old highlight.
        if(vo.getIs_select() == 0){
            video_item_layout.setBackgroundColor(Color.parseColor("#DADADA"));
        }else{
            video_item_layout.setBackgroundColor(Color.parseColor("#8B572A"));
        }

        video_item_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onVideoClick(position);
            }
        });
    }

    public interface  OnVideoClickListener{
        void onVideoClick(int position);
    }

    public void setListener(OnVideoClickListener listener) {
        this.listener = listener;
    }
}
