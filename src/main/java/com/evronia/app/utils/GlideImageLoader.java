package com.evronia.app.utils;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * Loads images into ImageViews through Glide. The model is a URL String or a drawable resource
 * id. The placeholder shows while loading and stays when the load fails or the model is null.
 * Loads started from a fragment follow that fragment's lifecycle.
 */
public class GlideImageLoader {

    private static final GlideImageLoader INSTANCE = new GlideImageLoader();

    public static GlideImageLoader getInstance() {
        return INSTANCE;
    }

    public void load(Context context, Object model, ImageView imageView, int placeholderRes) {
        into(Glide.with(context), model, imageView, placeholderRes);
    }

    public void load(Fragment fragment, Object model, ImageView imageView, int placeholderRes) {
        into(Glide.with(fragment), model, imageView, placeholderRes);
    }

    private static void into(RequestManager manager, Object model, ImageView imageView, int placeholderRes) {
        // Glide finds no loader for a null of unknown type, so null goes in as a null String.
        DrawableRequestBuilder<?> request = model == null ? manager.load((String) null) : manager.load(model);
        request.placeholder(placeholderRes).error(placeholderRes).into(imageView);
    }
}
