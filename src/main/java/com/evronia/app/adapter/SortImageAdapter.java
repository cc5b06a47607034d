/*
 * Supplies the thumbnail cells for a category preview grid. It always reports four cells, loads a
 * cover for each position that has an element, and leaves the rest invisible. A fresh ImageView is
 * built per call instead of recycling convertView.
 */
package com.evronia.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.evronia.app.base.BaseImageAdapter;
import com.evronia.app.utils.DensityUtils;
import com.evronia.app.utils.LogUtil;

import io.swagger.client.model.ArtClipSortWorkGetVOData;

import java.util.List;

public class SortImageAdapter extends BaseImageAdapter<ArtClipSortWorkGetVOData> {

    int itemWidth;
    int itemHeight;
    int innerWidth;
    int innerHeight;

    public SortImageAdapter(Context context, List<ArtClipSortWorkGetVOData> listing){
        super(context,listing);

        itemWidth=(DensityUtils.getScreenWidth(getContext())-DensityUtils.scaleSize(getContext(),18)*2-DensityUtils.scaleSize(getContext(),21)*2)/3;

        // The height keeps the same 126:100 ratio as the category cell that hosts this grid.
        itemHeight=itemWidth*126/100;

        innerWidth=(itemHeight-DensityUtils.dp2px(getContext(),6)-DensityUtils.dp2px(getContext(),15)*2/2)/2;

        innerHeight=itemWidth-DensityUtils.dp2px(getContext(),7)-DensityUtils.dp2px(getContext(),11)*2/2;
    }

    @Override
    public int getCount(){
        // The count is fixed at four whatever the list size. Positions past the list's end are
        // handled in getView, and a list with more than four elements shows only its first four.
        return 4;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every call creates its own ImageView, so convertView is never reused.
        ImageView cellImage=new ImageView(getContext());
        cellImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Each cell is 36/375 by 45/375 of screen width. At 1080 px that is 103 by 129 px,
        // matching the aspect of the parent cell.
        cellImage.setLayoutParams(new AbsListView.LayoutParams(screenWidth*36/375,screenWidth*45/375));

        LogUtil.log("\u56fe\u7247\u6bd4\u4f8b :",""+innerHeight*1.0F/innerWidth);

        if(position<getData2().size()){
            loadImage(cellImage,getData2().get(position).getImg());
            // The view is tagged with the image URL of the element it shows.
            cellImage.setTag(getData2().get(position).getImg());
            cellImage.setVisibility(View.VISIBLE);
        }
        else {
            // INVISIBLE rather than GONE keeps empty slots occupying space, so one or two
            // thumbnails stay in the same 2x2 positions.
            cellImage.setVisibility(View.INVISIBLE);
        }

        return cellImage;
    }
}
