/*
 * Serves as the base RecyclerView adapter, where every item uses one layout id given at
 * construction. onCreateViewHolder inflates that layout into a BaseViewHolder. onBindViewHolder
 * hands the holder, the item at that position and the position to the subclass's convert. The item
 * count is the list size, or 0 for a null list. Image helpers load through GlideImageLoader with
 * the gallery placeholder.
 */
package com.evronia.app.base;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.request.animation.ViewPropertyAnimation;
import com.evronia.app.R;
import com.evronia.app.dialog.LoadingDialog;
import com.evronia.app.utils.DensityUtils;
import com.evronia.app.utils.GlideImageLoader;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter {

    private List<T> dataList;

    private LayoutInflater inflater;

    private int layoutId;

    private Context context;

    public int screenWidth;

    private boolean animationEnabled = false;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds as long as holders are created by createBaseViewHolder; an override must
        // still return a BaseViewHolder.
        bindViewHolder((BaseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, viewType);
    }

    protected ImageLoader imageLoader;

    public LoadingDialog progressDialog;

    public BaseRecyclerViewAdapter(Context context, List<T> dataList, int layoutId) {
        this.context = context;
        this.dataList = dataList;
        this.layoutId = layoutId;
        this.inflater = LayoutInflater.from(context);
        screenWidth = DensityUtils.getScreenWidth(context);
        imageLoader = ImageLoader.getInstance();
        progressDialog = new LoadingDialog(getContext());
        initScreenWidth();
    }

    public BaseViewHolder createBaseViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false applies the parent's layout params
        // without attaching; RecyclerView adds the view itself.
        return new BaseViewHolder(inflater.inflate(layoutId, parent, false));
    }

    public void bindViewHolder(BaseViewHolder holder, int position) {
        // With a null list getItemCount reports 0, so binding is never asked for a position in
        // that case.
        convert(holder, dataList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    protected abstract void convert(BaseViewHolder holder, T t, int position);

    /**
     * Starts the view fully transparent and animates alpha from 0 to 1.
     */
    ViewPropertyAnimation.Animator fadeInAnimator = new ViewPropertyAnimation.Animator() {
        @Override
        public void animate(View view) {
            view.setAlpha(0);
            ObjectAnimator.ofFloat(view, "alpha", 0, 1).start();
        }
    };


    private void initScreenWidth() {
        screenWidth = DensityUtils.getScreenWidth(context);
    }

    public void loadImage(ImageView imageView, String url) {
            GlideImageLoader.getInstance().load(getContext(), url, imageView,R.mipmap.grallery_defaunt);
    }

    public void loadHeaderImage(ImageView imageView, String url) {
        GlideImageLoader.getInstance().load(getContext(), url, imageView,R.mipmap.grallery_defaunt);
    }

    public Context getContext() {
        return context;
    }

}
