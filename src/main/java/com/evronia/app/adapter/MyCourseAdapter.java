/*
 * Renders courses as rows with a cover, a title, an artist name and an update count, plus an
 * optional selection mark for picking courses. The display state lives in each MyCourseVO:
 * isIs_show decides whether the mark is visible, and getSelect decides which image it shows. The
 * adapter only reports a tapped position through onSelectClick and never changes those fields
 * itself.
 */
package com.evronia.app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evronia.app.R;
import com.evronia.app.base.BaseRecyclerViewAdapter;
import com.evronia.app.base.BaseViewHolder;
import com.evronia.app.bean.MyCourseVO;

import java.util.List;

public class MyCourseAdapter extends BaseRecyclerViewAdapter<MyCourseVO>{

    public MyCourseAdapter(Context context, List<MyCourseVO> datas, int layourId) {
        super(context, datas, layourId);
    }

    /**
     * Assigned through setListener before rows are tapped, since the row click calls it without a
     * check.
     */
    OnSelectClickListener listener ;

    @Override
    protected void convert(BaseViewHolder holder, MyCourseVO vo, final int position) {
        ImageView select_icon = holder.getViewById(R.id.select_icon);
        ImageView course_imge = holder.getViewById(R.id.course_imge);
        TextView course_title = holder.getViewById(R.id.course_title);
        TextView course_name = holder.getViewById(R.id.course_name);
        TextView course_content = holder.getViewById(R.id.course_content);
        View underline = holder.getViewById(R.id.under_line);
        View view = holder.getItemView();

        // Visibility is set in both branches, so a recycled row never keeps the mark from another
        // item.
        if (vo.isIs_show()){
            select_icon.setVisibility(View.VISIBLE);
        }else{
            select_icon.setVisibility(View.GONE);
        }

        loadImage(course_imge,vo.getData().getImg());
        course_title.setText(vo.getData().getName());
        course_name.setText(vo.getData().getArtistName());
        // Reads as "updated to lecture N", e.g. updateChapter 12 shows 更新至12讲.
        course_content.setText("更新至" + vo.getData().getUpdateChapter() + "讲");

        // A select value of 0 picks icon_cb_disagress, and any other value picks login_select_no.
        // Both are drawable resources loaded through Glide.
        if (vo.getSelect() == 0){
            Glide.with(getContext()).load(R.drawable.icon_cb_disagress).into(select_icon);
        }else{
            Glide.with(getContext()).load(R.drawable.login_select_no).into(select_icon);
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSelectClick(position);
            }
        });

        // The divider under the last row is hidden, e.g. with 5 items only position 4 loses it.
        // The check uses getItemCount at bind time, so after rows are appended the old last row
        // only gets its line back when it is rebound.
        if (position == getItemCount() -1){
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
