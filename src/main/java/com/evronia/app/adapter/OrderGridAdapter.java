/*
 * Binds selection elements into a three-column grid, showing each element's title and image, a
 * select mark and a selected overlay. Inflated rows are reused through their view tag, so every
 * bind resets all state-dependent views. Taps are not handled here. Each one posts a CountHolder
 * carrying the row position on the default EventBus, and the subscriber decides what changes.
 * After a change, the subscriber must update the elements' flags and refresh this adapter for the
 * marks to change.
 */
package com.evronia.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evronia.app.R;
import com.evronia.app.base.BaseImageAdapter;
import com.evronia.app.bean.MyArtClipVODataWorkSortElements;
import com.evronia.app.event.CountHolder;
import com.evronia.app.utils.DensityUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/*
 *
 * 我的作品选集排序用到的adapter
 */

public class OrderGridAdapter  extends BaseImageAdapter<MyArtClipVODataWorkSortElements> {

    /**
     * Fixed at construction: screen width minus two 18dp and two 21dp insets, split into three
     * columns. For example, 1080 px at density 3 gives 1080 - 108 - 126 = 846, then 846 / 3 = 282.
     */
    int  itemWidth;
    public OrderGridAdapter(Context context, List<MyArtClipVODataWorkSortElements> data) {
        super(context, data);
        itemWidth = (screenWidth - DensityUtils.dipToPx(getContext(), 18) * 2 - DensityUtils.dipToPx(getContext(), 21) * 2) / 3;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        OrderHolder viewHolder;
        // A view is reused only when it carries a holder tag; otherwise a new one is inflated and
        // tagged.
        if (convertView != null && convertView.getTag() != null) {
            viewHolder = (OrderHolder) convertView.getTag();
        } else {
            viewHolder = new OrderHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.order_gridview_item, null);
            viewHolder.titleText = (TextView) convertView.findViewById(R.id.order_grid_text);
            viewHolder.image = (ImageView) convertView.findViewById(R.id.order_grid_image);
            viewHolder.selectLayout = (RelativeLayout) convertView.findViewById(R.id.item_select_layout);
            viewHolder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.item_layout);
            // Size is applied only when a row is first inflated. Recycled rows keep it, which
            // works because itemWidth never changes. The height is 126/100 of the width, so 282
            // gives 355.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder.itemLayout.getLayoutParams();
            layoutParams.width = itemWidth;
            layoutParams.height = itemWidth*126/100;
            viewHolder.selectImage = (ImageView) convertView.findViewById(R.id.item_select_image);
            convertView.setTag(viewHolder);
        }
        // isSetIs_show controls whether the select mark is visible at all, independent of the
        // selected state below.
        if (getData2().get(position).isSetIs_show()) {
            viewHolder.selectImage.setVisibility(View.VISIBLE);
        } else {
            viewHolder.selectImage.setVisibility(View.GONE);
        }
        // An Is_select value of 0 means unselected: empty mark, hidden overlay. Any other value
        // counts as selected. Both branches set both views, so recycled rows lose their old state.
        if (getData2().get(position).getIs_select() == 0) {
            viewHolder.selectImage.setImageResource(R.mipmap.works_list_select_no);
            viewHolder.selectLayout.setVisibility(View.GONE);
        }else {
            viewHolder.selectImage.setImageResource(R.mipmap.works_list_select);
            viewHolder.selectLayout.setVisibility(View.VISIBLE);
        }
        if (viewHolder.titleText.getVisibility() == View.VISIBLE){
        }
        viewHolder.titleText.setText(getData2().get(position).getData().getTitle());
        loadImage(viewHolder.image, getData2().get(position).getData().getImg());
        // A new listener is created on every bind so that a recycled row reports its current
        // position rather than the one it was first built for.
        viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new CountHolder(position));
            }
        });
        return convertView;
    }

     class OrderHolder {
        ImageView image;
        TextView titleText;
        RelativeLayout itemLayout;
        RelativeLayout selectLayout;
        ImageView selectImage;
    }
}
