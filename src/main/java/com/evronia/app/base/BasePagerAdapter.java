/*
 * Serves as the base for ViewPager adapters, where each page is a View. It reports the list size
 * as the page count, matches pages to their objects by identity and removes a page's view when it
 * is destroyed. Subclasses supply instantiateItem, which must add the page view to the container
 * and return that view.
 */
package com.evronia.app.base;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evronia.app.R;
import com.evronia.app.utils.DensityUtils;
import com.evronia.app.utils.GlideImageLoader;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public abstract class BasePagerAdapter<T> extends PagerAdapter {

    private List<T> data;
    Context context;
    public int screenWidth;
    public int screenHeight;
    protected ImageLoader imageLoader;


    public Context getContext() {
        return context;
    }

    public BasePagerAdapter(Context context, List<T> data) {
        this.context = context;
        this.data = data;
        // The screen size is read once at construction and is not refreshed afterwards.
        screenWidth = DensityUtils.getScreenWidth(context);
        screenHeight = DensityUtils.getScreenHeight(context);
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return data == null ? 0 : data.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This holds only if instantiateItem returns the View itself; destroyItem relies on the
        // same thing when it casts object to View.
        return view == object;
    }

    public void loadImage(ImageView imageView, String url) {
        GlideImageLoader.getInstance().load(getContext(), url, imageView,R.mipmap.grallery_defaunt);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public List<T> getData() {
        return data;
    }
}
