/*
 * Shows viewing history entries as rows with a cover, a course name, an author and a "lecture N"
 * line with the watched time, plus an optional selection mark. On each MyVideoVO, isIs_show
 * controls whether the mark is visible and getIs_select controls which image it shows. A tap on a
 * row only reports its position to OnSelectClickListener and leaves the selection state to the
 * host.
 */
package com.evronia.app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jzvd.JZUtils;

import com.bumptech.glide.Glide;
import com.evronia.app.R;
import com.evronia.app.base.BaseRecyclerViewAdapter;
import com.evronia.app.base.BaseViewHolder;
import com.evronia.app.bean.MyVideoVO;

import java.util.List;

public class MyCourseHistoreAdapter extends BaseRecyclerViewAdapter<MyVideoVO>{

    public MyCourseHistoreAdapter(Context context, List<MyVideoVO> datas, int layourId) {
        super(context, datas, layourId);
    }

    /**
     * Assigned through setListener before rows are tapped, since the row click calls it without a
     * check.
     */
    OnSelectClickListener listener ;

    @Override
    protected void convert(BaseViewHolder holder, MyVideoVO vo, final int position) {
        ImageView select_icon = holder.getViewById(R.id.select_icon);
        ImageView course_imge = holder.getViewById(R.id.course_imge);
        TextView course_title = holder.getViewById(R.id.course_title);
        TextView course_name = holder.getViewById(R.id.course_name);
        TextView course_content = holder.getViewById(R.id.course_content);
        View underline = holder.getViewById(R.id.under_line);
        View view = holder.getItemView();

        // Both branches set visibility, so recycled rows do not keep another entry's mark.
        if (vo.isIs_show()){
            select_icon.setVisibility(View.VISIBLE);
        }else{
            select_icon.setVisibility(View.GONE);
        }

        loadImage(course_imge,vo.getData().getImg());
        course_title.setText(vo.getData().getCourseName());
        course_name.setText(vo.getData().getCourseAuthor());
        String timer;
        // viewLength is multiplied by 1000 before formatting, so it is treated as seconds and
        // passed on as milliseconds, e.g. 125 becomes 125000. A missing length is shown as the
        // formatted zero time instead.
        if (vo.getData().getViewLength() != null){
            timer = JZUtils.stringForTime(vo.getData().getViewLength() * 1000);
        }else{
            timer = JZUtils.stringForTime(0);
        }
        // Reads as "lecture N" followed by the time, e.g. lecture 3 with 125 seconds shows 第3讲 and
        // then the formatted 125000 milliseconds.
        course_content.setText("第"+vo.getData().getLecture() + "讲 " + timer);

        // 0 selects icon_cb_disagress and any other value selects login_select_no. These are
        // loaded from mipmap resources.
        if (vo.getIs_select() == 0){
            Glide.with(getContext()).load(R.mipmap.icon_cb_disagress).into(select_icon);
        }else{
            Glide.with(getContext()).load(R.mipmap.login_select_no).into(select_icon);
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSelectClick(position);
            }
        });

        // Hides the divider on the final row only, judged by the item count at bind time.
        if (position == getItemCount() - 1){
            underline.setVisibility(View.GONE);
        }else{
            underline.setVisibility(View.VISIBLE);
        }
    }

    public void setListener(OnSelectClickListener listener) {
        this.listener = listener;
    }

    public interface OnSelectClickListener{
        void onSelectClick(int position);
    }

}
