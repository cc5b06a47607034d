/*
 * Each page is a new ImageView, cropped to fill the pager, with its image loaded from the URL at
 * the same position. Nothing is reused between pages.
 */
package com.evronia.app.pageradapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evronia.app.base.BasePagerAdapter;

import java.util.List;

/**
 * Pages of full-size background images, one per URL.
 */
public class BackGroundAdapter extends BasePagerAdapter<String> {

    public BackGroundAdapter(Context context, List<String> imageUrls) {
        super(context, imageUrls);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The position is used directly as the list index. Loading starts before the view is added
        // to the container.
        loadImage(imageView, getData().get(position));
        container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return imageView;
    }
}
