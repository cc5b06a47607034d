/*
 * Shows picked images in a grid, followed by an extra "add" cell until the list size equals
 * maxCount. Each image cell loads its URL and has a remove badge. Tapping the image opens
 * ImagePagerActivity with every current URL and the tapped index. The badge passes the position to
 * ImageRemoveListener. Taps on the add cell go through the adapter's own onClick to
 * ImageAddListener. The adapter only reads the data list, so the grid changes only when the owner
 * edits that list and refreshes. Sizes are scaled from screenWidth against a width of 375.
 */
package com.evronia.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evronia.app.R;
import com.evronia.app.activity.ImagePagerActivity;
import com.evronia.app.base.BaseImageAdapter;
import com.evronia.app.bean.Home_bean;
import com.evronia.app.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class ImageGridAdapter extends BaseImageAdapter<Home_bean> implements View.OnClickListener {

    /**
     * Called from onClick, which is wired only to the add cell's image.
     */
    ImageAddListener addListener;
    ImageRemoveListener removeListener;
    /**
     * Reused buffer. It is cleared and refilled with every URL on each image tap, just before
     * being put into the intent.
     */
    ArrayList<String> selectedUrls;
    /**
     * Upper bound on images. The add cell disappears only when the data size exactly equals this
     * value.
     */
    int maxCount;

    public ImageGridAdapter(Context context, List<Home_bean> data, ImageAddListener addListener, ImageRemoveListener listener, int maxCount) {
        super(context, data);
        this.addListener = addListener;
        this.removeListener = listener;
        selectedUrls = new ArrayList<>();
        this.maxCount = maxCount;
    }

    /**
     * For example, with maxCount 9, eight images give 9 cells and nine images give 9 cells. A list
     * longer than maxCount still gets the extra cell, because only equality is tested.
     */
    @Override
    public int getCount() {
        // 未达到上限时多出一格用于添加图片
        if (getData2().size() == maxCount)
            return getData2().size();
        else return getData2().size() + 1;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh view is inflated on every call and convertView is ignored. No holder state
        // survives between rows, and the holder is never stored as a tag.
        convertView = View.inflate(getContext(), R.layout.submit_list_image_item, null);
        ImageHolder viewHolder = new ImageHolder();

        viewHolder.image = (ImageView) convertView.findViewById(R.id.sub_image);
        viewHolder.removeImage = (ImageView) convertView.findViewById(R.id.sub_image_remove);
        viewHolder.gridItem = (RelativeLayout) convertView.findViewById(R.id.grid_item);
        // The cell side is 80/375 of the screen width. For a 1080 px screen, 1080*80/375 gives 230
        // after integer truncation of 230.4. The badge uses 18/375, giving 51 from 51.84.
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(screenWidth * 80 / 375, screenWidth * 80 / 375);
        viewHolder.gridItem.setLayoutParams(layoutParams2);
        // Edits the inflated badge's params in place and pins the badge to the cell's right edge.
        // The cast relies on the badge's parent being a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.removeImage.getLayoutParams();
        layoutParams.width = screenWidth * 18 / 375;
        layoutParams.height = screenWidth * 18 / 375;
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // Indices below the data size are images. Index size is the add cell.
        if (position < getData2().size()) {
            LogUtil.log("adapter", getData2().get(position).getUrl());
            loadImage(viewHolder.image, getData2().get(position).getUrl());
            viewHolder.removeImage.setVisibility(View.VISIBLE);

            viewHolder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), ImagePagerActivity.class);
                    selectedUrls.clear();
                    for (Home_bean home_bean : getData2()) {
                        selectedUrls.add(home_bean.getUrl());
                    }
                    // The URL list is sent under "currentItem" and the tapped index under
                    // "ImageUrls". The pager reads them by these keys.
                    intent.putStringArrayListExtra("currentItem", selectedUrls);
                    intent.putExtra("ImageUrls", position);
                    getContext().startActivity(intent);
                }
            });

        } else {
            viewHolder.image.setImageResource(R.mipmap.add_iamge);
            viewHolder.removeImage.setVisibility(View.GONE);

            // The adapter itself handles this click and forwards it to addListener.
            viewHolder.image.setOnClickListener(this);
        }
        // The badge drawable and remove listener are set on every cell, including the add cell,
        // where the badge is GONE and so receives no taps.
        viewHolder.removeImage.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.mm_title_remove));
        viewHolder.removeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes only the captured position. Removing the item and refreshing the grid are
                // left to the listener.
                removeListener.onRemove(position);
            }
        });
        return convertView;
    }

    @Override
    public void onClick(View v) {
        addListener.onAdd();
    }

    class ImageHolder {
        ImageView image;
        ImageView removeImage;
        RelativeLayout gridItem;
    }

    public interface ImageAddListener {
        void onAdd();
    }

    public interface ImageRemoveListener {
        void onRemove(int position);
    }
}
