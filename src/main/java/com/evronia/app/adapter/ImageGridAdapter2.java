/*
 * Shows images from a list of strings in a grid, where every cell is forced to a square of
 * itemSize by itemSize and each image is loaded through loadCachedImage from BaseImageAdapter.
 */
package com.evronia.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.evronia.app.R;
import com.evronia.app.base.BaseImageAdapter;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ImageGridAdapter2 extends BaseImageAdapter<String> {

    /**
     * Side length in pixels, used for both the width and the height of every cell.
     */
    private int itemSize;

    public ImageGridAdapter2(Context context, List<String> images, int grallerySIze) {
        super(context, images);
        itemSize = grallerySIze;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (null == convertView || null == convertView.getTag()) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.image_item, null);
            ViewHolder holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        // Set on every bind, not only on inflation, so recycled cells also get the size, e.g. 240
        // gives a 240 by 240 cell.
        convertView.setLayoutParams(new AbsListView.LayoutParams(itemSize,itemSize));
        ViewHolder holder = (ViewHolder) convertView.getTag();
        loadCachedImage(holder.image, getData2().get(position));

        return convertView;
    }

    public static class ViewHolder {
        @ViewInject(R.id.img)
        ImageView image;
        public ViewHolder(View convertView) {
            x.view().inject(this, convertView);
        }

    }
}
