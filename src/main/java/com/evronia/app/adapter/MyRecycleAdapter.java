/*
 * Shows each string of the list as a fixed-size thumbnail loaded through loadImage. It reuses a
 * cell layout that also holds a remove icon, which this adapter hides on every bind.
 */
package com.evronia.app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evronia.app.R;
import com.evronia.app.base.BaseRecyclerViewAdapter;
import com.evronia.app.base.BaseViewHolder;
import com.evronia.app.utils.DensityUtil;

import java.util.List;

public class MyRecycleAdapter extends BaseRecyclerViewAdapter<String>{

    public MyRecycleAdapter(Context context, List<String> datas, int layourId) {
        super(context, datas, layourId);
    }

    @Override
    protected void convert(BaseViewHolder holder, String vo, int position) {
        RelativeLayout grid_item = holder.getViewById(R.id.grid_item);
        ImageView imageView = holder.getViewById(R.id.sub_image);
        ImageView select_icon = holder.getViewById(R.id.sub_image_remove);
        select_icon.setVisibility(View.GONE);
        // The chained assignment sets both width and height to dp2px of 80, so every cell is
        // square whatever size the layout file gives it.
        grid_item.getLayoutParams().width = grid_item.getLayoutParams().height = DensityUtil.dp2px(getContext(),80);
        loadImage(imageView,vo);
    }
}
