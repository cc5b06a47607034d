/*
 * Base list adapter that holds a context and a list of Da items, reports the list's size as its
 * count, and gives subclasses image-loading helpers plus a LoadingDialog. The constructor reads
 * the screen width and takes the Universal Image Loader singleton, so DensityUtils and ImageLoader
 * must be usable before an adapter is built. loadImage and loadGalleryImage go through Glide.
 * loadCachedImage and loadUserHeader go through Universal Image Loader, which needs
 * ImageLoader.init to have run before displayImage is called.
 */
package com.evronia.app.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.evronia.app.R;
import com.evronia.app.dialog.LoadingDialog;
import com.evronia.app.utils.DensityUtils;
import com.evronia.app.utils.GlideImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.List;

public abstract class BaseImageAdapter<Da> extends BaseAdapter {

    // 屏幕宽度
    public int screenWidth;

    private Context context;
    private List<Da> data;
    protected ImageLoader imageLoader;
    public LoadingDialog loadingDialog;
    private DisplayImageOptions displayOptions;

    public BaseImageAdapter(Context context, List<Da> data) {
        this.context = context;
        this.data = data;
        initScreenWidth();

        imageLoader = ImageLoader.getInstance();
        loadingDialog = new LoadingDialog(getContext());

    }

    private void initScreenWidth() {
        screenWidth = DensityUtils.getScreenWidth(getContext());
    }

    public void loadImage(ImageView artIcon, String url) {
        // 使用异步加载类加载图片
        GlideImageLoader.getInstance().load(getContext(), url, artIcon, R.mipmap.grallery_defaunt);
    }

    public void loadGalleryImage(ImageView artIcon, String url) {
        // 使用异步加载类加载图片
        GlideImageLoader.getInstance().load(getContext(), url, artIcon, R.mipmap.grallery_defaunt);
    }

    public void loadCachedImage(ImageView artIcon, String url) {
        // 使用异步加载类加载图片

        if (displayOptions == null) {
            displayOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.mipmap.grallery_defaunt)
                    .showImageOnFail(R.mipmap.grallery_defaunt).resetViewBeforeLoading(false)// 设置图片在加载前是否重置、复位
                    .considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).cacheOnDisk(true)
                    .cacheInMemory(true).build();
        }

        imageLoader.displayImage(url, artIcon, displayOptions);
    }

    public void loadUserHeader(ImageView artIcon, String url) {

        // Built anew on every call, with the user header placeholder for empty or failed URLs and
        // a 300 ms fade-in.
        DisplayImageOptions headerOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.mipmap.user_header_defaut)
                .showImageOnFail(R.mipmap.user_header_defaut).resetViewBeforeLoading(false)// 设置图片在加载前是否重置、复位
                .cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
                .cacheInMemory(true).displayer(new FadeInBitmapDisplayer(300)).build();
        // 使用异步加载类加载图片
        imageLoader.displayImage(url, artIcon, headerOptions);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter shows no rows instead of throwing.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int id) {
        return (long) id;
    }

    public List<Da> getData2() {
        // Returns the list given to the constructor, not a copy, so changes made through it need
        // notifyDataSetChanged before they show.
        return data;
    }

    public Context getContext() {
        return context;
    }

}
