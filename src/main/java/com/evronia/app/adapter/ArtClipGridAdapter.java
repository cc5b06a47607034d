/*
 * Binds a mixed grid of single works and categories (sorts), using one of two cell layouts per row
 * chosen from the item's type string. A work cell shows a cover, title and selection state. A
 * category cell nests a two-column grid of up to four cover thumbnails through SortImageAdapter.
 * Taps on either kind are not handled here: each posts an IntHolder carrying the adapter position
 * to the default EventBus, and a subscriber elsewhere resolves it. The per-item show and select
 * flags drive the edit-mode overlays on each bind.
 */
package com.evronia.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evronia.app.R;
import com.evronia.app.base.BaseImageAdapter;
import com.evronia.app.bean.MyArtClipVODataWorkSort;
import com.evronia.app.event.IntHolder;
import com.evronia.app.utils.DensityUtils;
import com.evronia.app.view.MyGridView;

import io.swagger.client.model.ArtClipSortWorkGetVOData;
import io.swagger.client.model.ArtClipVODataWorkSort;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 作品管理 Adapter
 */

public class ArtClipGridAdapter extends BaseImageAdapter<MyArtClipVODataWorkSort> {

    /**
     * Cell width shared by both layouts: the inherited screenWidth minus two 18dp and two 21dp
     * margins, split into three columns.
     */
    int itemWidth;

    public ArtClipGridAdapter(Context context,List<MyArtClipVODataWorkSort> listing){
        super(context,listing);
        // For example, with screenWidth 1080 and dp2px giving 54 for 18 and 63 for 21: (1080 - 108
        // - 126) / 3 = 282 px per cell. Cell height is then 282 * 126 / 100 = 355 px.
        itemWidth=(screenWidth- DensityUtils.dp2px(getContext(),18)*2-DensityUtils.dp2px(getContext(),21)*2)/3;
    }

    /**
     * Works
     */
    class WorkItemHolder{
        ImageView image;
        TextView titleText;
        RelativeLayout selectLayout;
        RelativeLayout itemLayout;
        ImageView selectImage;
    }

    /**
     * 画册
     */
    class OtherItemHolder {
        MyGridView gridView;
        TextView titleText;
        RelativeLayout selectLayout;
        RelativeLayout gridLayout;
        TextView editText;
        View rootLayout;
    }

    /**
     * 类型,1:作品,0:分类
     */
    @Override
    public int getItemViewType(int position) {
        // The type is read fresh from the list on every call, so the grid must be notified after
        // the list changes or view types will disagree with recycled views.
        MyArtClipVODataWorkSort wrapper=getData2().get(position);
        ArtClipVODataWorkSort vData=wrapper.getData();
        String type=vData.getType();
        if(type.equals("work")){
            return 1;
        }else if(type.equals("sort")){
            return 0;
        }
        // Any type string other than "work" or "sort" falls back to the work layout.
        return 1;
    }
    @Override
    public int getViewTypeCount() {
        // Must match the two values getItemViewType returns (0 and 1), so that the ListView only
        // recycles a view into a row of the same type and the holder cast on getTag matches.
        return 2;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        MyArtClipVODataWorkSort sortWork = getData2().get(position);
        final ArtClipVODataWorkSort vData=sortWork.getData();
        int type = getItemViewType(position);
        if (1 == type){
            final WorkItemHolder workItemHolder;
            // A recycled view already carries its WorkItemHolder, so the findViewById lookups and
            // sizing below run only on first inflation.
            if(convertView!=null && convertView.getTag()!=null){
                workItemHolder = (WorkItemHolder) convertView.getTag();
            }
            else{
                workItemHolder=new WorkItemHolder();
                convertView= LayoutInflater.from(getContext()).inflate(R.layout.order_gridview_item,null);
                workItemHolder.titleText=(TextView) convertView.findViewById(R.id.order_grid_text);
                workItemHolder.image=(ImageView)convertView.findViewById(R.id.order_grid_image);
                workItemHolder.selectLayout=(RelativeLayout)convertView.findViewById(R.id.item_select_layout);
                workItemHolder.itemLayout=(RelativeLayout)convertView.findViewById(R.id.item_layout);
                // The width and 126:100 height are written into the existing params only at
                // inflation. Recycled views keep the size they were given then.
                LinearLayout.LayoutParams layoutParams= (LinearLayout.LayoutParams) workItemHolder.itemLayout.getLayoutParams();
                layoutParams.width=itemWidth;
                layoutParams.height=itemWidth*126/100;
                workItemHolder.selectImage=(ImageView)convertView.findViewById(R.id.item_select_image);
                convertView.setTag(workItemHolder);
            }

            // is_show switches the whole grid into edit mode, where each work cell shows its
            // selection icon.
            if(getData2().get(position).isSetIs_show()){
                workItemHolder.selectImage.setVisibility(View.VISIBLE);
            }
            else{
                workItemHolder.selectImage.setVisibility(View.GONE);
            }
            // is_select of 0 means unselected. Any other value shows the checked icon and the
            // selection overlay layout.
            if(getData2().get(position).getIs_select()==0){
                workItemHolder.selectImage.setImageResource(R.mipmap.works_list_select_no);
                workItemHolder.selectLayout.setVisibility(View.GONE);
            }
            else{
                workItemHolder.selectImage.setImageResource(R.mipmap.works_list_select);
                workItemHolder.selectLayout.setVisibility(View.VISIBLE);
            }

            workItemHolder.titleText.getVisibility();
            workItemHolder.titleText.setText(vData.getTitle());

            loadImage(workItemHolder.image,vData.getImg());
            // The listener is replaced on every bind because the captured position changes when
            // the view is recycled for another row.
            workItemHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new IntHolder(position));
                }
            });
        }
        else {
            final OtherItemHolder otherItemHolder;
            if(convertView!=null && convertView.getTag()!=null){
                otherItemHolder = (OtherItemHolder) convertView.getTag();
            } else {
                convertView= LayoutInflater.from(getContext()).inflate(R.layout.order_gridview_otheritem,null);
                otherItemHolder=new OtherItemHolder();
                otherItemHolder.gridView=(MyGridView)convertView.findViewById(R.id.myGridView_item);
                otherItemHolder.titleText=(TextView) convertView.findViewById(R.id.order_grid_text);
                otherItemHolder.selectLayout=(RelativeLayout)convertView.findViewById(R.id.item_select_layout);
                otherItemHolder.gridLayout=(RelativeLayout)convertView.findViewById(R.id.gridview_layout);
                otherItemHolder.editText=(TextView)convertView.findViewById(R.id.edit_works_text);
                otherItemHolder.rootLayout=convertView.findViewById(R.id.root_layout);

                LinearLayout.LayoutParams layoutParams= (LinearLayout.LayoutParams) otherItemHolder.gridLayout.getLayoutParams();
                layoutParams.width=itemWidth;
                layoutParams.height=itemWidth*126/100;

                // Padding and spacing are fixed fractions of screen width. At 1080 px, padding is
                // 11*1080/375 = 31 px left and right and 15*1080/375 = 43 px top and bottom.
                otherItemHolder.gridView.setPadding(screenWidth*11/375,screenWidth*15/375,screenWidth*11/375,screenWidth*15/375);

                FrameLayout.LayoutParams rootLayoutParams= (FrameLayout.LayoutParams) otherItemHolder.rootLayout.getLayoutParams();
                rootLayoutParams.width=itemWidth;
                rootLayoutParams.height=itemWidth*126/100;

                // Two columns with at most four elements lay the thumbnails out as a 2x2 preview.
                otherItemHolder.gridView.setNumColumns(2);
                otherItemHolder.gridView.setHorizontalSpacing(screenWidth*7/375);
                otherItemHolder.gridView.setVerticalSpacing(screenWidth*6/375);
            }

            // Both the cell body and its title post the same position event, so either tap opens
            // the category.
            otherItemHolder.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new IntHolder(position));
                }
            });
            otherItemHolder.titleText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new IntHolder(position));
                }
            });

            List<ArtClipSortWorkGetVOData> workList=vData.getElements();
            otherItemHolder.titleText.setText(vData.getSortname());
            // A null or empty element list becomes an empty list. SortImageAdapter then still
            // produces four cells, all invisible.
            if(workList==null || workList.isEmpty()) {
                workList = new ArrayList<>();
            }
            else if(workList.size()>4){
                // subList is a view over the first four elements of the item's own list, not a
                // separate list.
                workList=workList.subList(0,4);
            }

            // A fresh inner adapter is built on every bind, so recycled category cells never show
            // another row's thumbnails.
            SortImageAdapter adapter=new SortImageAdapter(getContext(),workList);

            otherItemHolder.gridView.setAdapter(adapter);
            //根据是否编辑没进行判断
            if(getData2().get(position).isSetIs_show()){
                // In edit mode a category cell shows both the edit label and the selection layout.
                // Outside edit mode both are hidden, whatever the select flag holds.
                otherItemHolder.editText.setVisibility(View.VISIBLE);
                otherItemHolder.selectLayout.setVisibility(View.VISIBLE);
            }
            else{
                otherItemHolder.editText.setVisibility(View.GONE);
                otherItemHolder.selectLayout.setVisibility(View.GONE);
            }
        }

        return convertView;
    }
}
