/*
 * Shows works in a grid three across, each with a cover, a title and a collect toggle whose icon
 * and label follow getIsCollect. Cell and cover sizes are computed from screenWidth on every bind.
 * Both taps hand the WorkVO itself to OnWorkClickListener, so the host does not need the position.
 */
package com.evronia.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evronia.app.R;
import com.evronia.app.base.BaseRecyclerViewAdapter;
import com.evronia.app.base.BaseViewHolder;
import com.evronia.app.utils.DensityUtil;
import com.evronia.app.view.RoundImageView;

import io.swagger.client.model.WorkVO;

import java.util.List;

public class MyWorksAdapter extends BaseRecyclerViewAdapter<WorkVO> {

    public MyWorksAdapter(Context context, List<WorkVO> datas, int layourId) {
        super(context, datas, layourId);
    }

    OnWorkClickListener listener ;

    @Override
    protected void convert(BaseViewHolder holder, final WorkVO vo, final int position) {
        View view = holder.getItemView();
        RoundImageView item_image = holder.getViewById(R.id.item_image);
        TextView item_name = holder.getViewById(R.id.item_name);
        LinearLayout collection_layout = holder.getViewById(R.id.collection_layout);
        ImageView item_state_img = holder.getViewById(R.id.item_state_img);
        TextView item_state_tv = holder.getViewById(R.id.item_state_tv);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) item_image.getLayoutParams();
        // The width is a third of the screen after removing two 18dp and two 21dp spaces. For
        // example, if screenWidth is 1080 and dp2px turns 18 into 54 and 21 into 63, the width is
        // (1080 - 108 - 126) / 3 = 282.
        layoutParams.width = ( screenWidth -DensityUtil.dp2px(getContext(),18)*2 -DensityUtil.dp2px(getContext(),21)*2)/3;
        // The height keeps a 126 to 100 ratio, so a width of 282 gives a height of 355 after
        // integer division.
        layoutParams.height = layoutParams.width * 126 / 100;

        // The item root gets the same width as the cover, so the cell is exactly as wide as its
        // image, and its height wraps its content.
        RecyclerView.LayoutParams layoutParams1 = (RecyclerView.LayoutParams) view.getLayoutParams();
        layoutParams1.width = ( screenWidth -DensityUtil.dp2px(getContext(),18)*2 -DensityUtil.dp2px(getContext(),21)*2)/3;
        layoutParams1.height = layoutParams1.WRAP_CONTENT;


        item_name.setText(vo.getTitle());
        loadImage(item_image,vo.getImg());

        // Both states set the icon and the text, so a recycled cell never shows the previous
        // work's state. The labels read "collected" and "add to art folder".
        if (vo.getIsCollect()){
            item_state_img.setImageResource(R.mipmap.grallery_collection_icon_s);
            item_state_tv.setText("已收藏");
        }else{
            item_state_img.setImageResource(R.mipmap.grallery_collection_icon);
            item_state_tv.setText("加入艺术夹");
        }

        collection_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both taps are ignored while no listener is set.
                if (listener != null){
                    listener.onCollectClick(vo);
                }
            }
        });

        item_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.onImageClick(vo);
                }
            }
        });
    }

    public void setListener(OnWorkClickListener listener) {
        this.listener = listener;
    }

    public interface OnWorkClickListener{
        void onCollectClick(WorkVO vo);
        void onImageClick(WorkVO vo);
    }

}
