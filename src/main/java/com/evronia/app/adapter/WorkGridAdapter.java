/*
 * Shows WorkVO items in a three-column grid, each with a title, a cover image and a collect
 * indicator. Rows are reused through their view tag. Cover size and collect state are applied on
 * every bind. Taps on the cover and on the collect area are not handled here. They pass the tapped
 * WorkVO to WorkClickListener, which must be supplied through setListener before any tap.
 */
package com.evronia.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evronia.app.R;
import com.evronia.app.base.BaseImageAdapter;
import com.evronia.app.utils.DensityUtils;
import com.evronia.app.view.RoundImageView;

import io.swagger.client.model.WorkVO;

import java.util.List;

public class WorkGridAdapter  extends BaseImageAdapter<WorkVO> {


    /**
     * Null until setListener is called. The click handlers call it without a check, so a tap
     * before that throws NullPointerException.
     */
    WorkClickListener listener;

    public WorkGridAdapter(Context context, List<WorkVO> data) {
        super(context, data);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        WorkHolder viewHolder;
        // Reuses the holder when the recycled view carries one. Otherwise it inflates the grid
        // item and tags a new holder.
        if (convertView != null && convertView.getTag() != null) {
            viewHolder = (WorkHolder) convertView.getTag();
        } else {
            viewHolder = new WorkHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_content_gridview, null);

            viewHolder.image = (RoundImageView) convertView.findViewById(R.id.item_image);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.item_name);
            viewHolder.stateImage = (ImageView) convertView.findViewById(R.id.item_state_img);
            viewHolder.stateText = (TextView) convertView.findViewById(R.id.item_state_tv);

            viewHolder.collectionLayout = (LinearLayout) convertView.findViewById(R.id.collection_layout);
            viewHolder.contentLayout = (LinearLayout) convertView.findViewById(R.id.item_content);

            convertView.setTag(viewHolder);
        }
        // Size is recomputed on every bind: screen width minus two 18dp and two 21dp insets, split
        // into three, with height at 126/100 of the width. For 1080 px at density 3, that gives
        // 282 by 355.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder.image.getLayoutParams();
        layoutParams.width = (screenWidth - DensityUtils.dipToPx(getContext(), 18) * 2 - DensityUtils.dipToPx(getContext(), 21) * 2) / 3;
        layoutParams.height = layoutParams.width * 126 / 100;

        viewHolder.nameText.setText(getData2().get(position).getTitle());
        loadImage(viewHolder.image, getData2().get(position).getImg());
        // Collected works show grallery_collection_icon_s with "已收藏", and others show the plain
        // icon with "加入艺术夹". Both branches set the icon and the text, so recycled rows are fully
        // reset.
        if (getData2().get(position).getIsCollect()) {
            viewHolder.stateImage.setImageResource(R.mipmap.grallery_collection_icon_s);
            viewHolder.stateText.setText("已收藏");
        } else {
            viewHolder.stateImage.setImageResource(R.mipmap.grallery_collection_icon);
            viewHolder.stateText.setText("加入艺术夹");
        }
        viewHolder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the WorkVO object itself rather than its index. The listener can act on
                // it, or edit it and refresh the grid.
                listener.onImageClick(getData2().get(position));
            }
        });
        viewHolder.collectionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The collect request and any state change are left to the listener. This adapter
                // only redraws when its data is refreshed.
                listener.onCollect(getData2().get(position));
            }
        });
        return convertView;
    }

    public void setListener(WorkClickListener listener){
        this.listener = listener;
    }

    /**
     * The owner's callbacks for the two tappable areas, each given the tapped work.
     */
    public interface WorkClickListener {
        void onCollect(WorkVO work);
        void onImageClick(WorkVO work);
    }

    class WorkHolder {
        RoundImageView image;
        TextView nameText;
        ImageView stateImage;
        TextView stateText;
        LinearLayout collectionLayout;
        LinearLayout contentLayout;

    }
}
