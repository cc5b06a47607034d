/*
 * Provides the base for fragments: view injection, image helpers and thread-aware helpers for
 * dialogs and toasts. onCreateView injects the fragment and creates the logout dialog.
 * onViewCreated records the UI thread id and builds the empty view, the error view and the loading
 * dialog, so the helpers that need them are meaningful only after that callback. Work from other
 * threads is posted to mDefaultHandler, which forwards messages to onHandleMessage. Images load
 * either through Universal Image Loader (showImage1, showImageHeader1) or through GlideImageLoader
 * (showImage, showImageHeader). EventBus registration is optional and undone in onDestroy.
 */
package com.evronia.app.base;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evronia.app.R;
import com.evronia.app.activity.LoginActivity;
import com.evronia.app.dialog.ConfirmDialog;
import com.evronia.app.dialog.LoadingDialog;
import com.evronia.app.utils.GlideImageLoader;
import com.evronia.app.utils.SignPrefs;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import org.greenrobot.eventbus.EventBus;
import org.xutils.x;

public class BaseFragment extends Fragment {

    /**
     * Assigned in onCreateView; the Universal Image Loader helpers depend on it.
     */
    protected ImageLoader imageLoader;

    /**
     * Built once on the first showImage1 call and then reused.
     */
    private DisplayImageOptions options;
    /**
     * Lets onViewCreated tell whether this class's onCreateView ran, since a subclass may build
     * its view without calling super.
     */
    private boolean injected = false;
    /**
     * Created in onCreateView; showExitDialog reuses the same instance on every call.
     */
    ConfirmDialog ExitDialog;
    /**
     * Set by registerEvent and checked in onDestroy, so unregistering is only attempted after a
     * registration.
     */
    boolean isRegisterEvent;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        injected = true;
        imageLoader = ImageLoader.getInstance();
        ExitDialog = new ConfirmDialog(getContext());
        return x.view().inject(this, inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Injection happens at most once here: only when this class's onCreateView did not run,
        // against the view the subclass returned.
        if(!injected){
            x.view().inject(this, getView());
        }
        // Stays 0 until this point, so any *Safe call made before onViewCreated is posted rather
        // than run directly.
        mUIThreadId = android.os.Process.myTid();
        // Both views are inflated without a parent for subclasses to attach. The error view's
        // reload button calls reLoadData, which does nothing here unless a subclass overrides it.
        emptyview = LayoutInflater.from(getContext()).inflate(R.layout.empty_layout1, null);
        error_view = LayoutInflater.from(getContext()).inflate(R.layout.error_layout1, null);
        re_load_btn = (TextView) error_view.findViewById(R.id.re_load_btn);
        re_load_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reLoadData();
            }
        });
        transProgressBar = new LoadingDialog(getContext());
    }

    private int mUIThreadId;

    private Handler mDefaultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            onHandleMessage(msg);
        }
    };

    public void showDialogSafe(final Dialog dialog) {
        if (Process.myTid() == mUIThreadId) {
            dialog.show();
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    dialog.show();
                }
            });
        }
    }

    public boolean post(Runnable runnable) {
        return mDefaultHandler.post(runnable);
    }

    /**
     * Does nothing by default. Subclasses override it to handle messages sent to mDefaultHandler.
     */
    public void onHandleMessage(Message message) {
        switch (message.what) {

        }
    }

    private LoadingDialog transProgressBar;

    public void showLockTransProgress() {

        // It is shown only when it is not already showing, so repeated calls do not stack shows.
        // It is null before onViewCreated, in which case the call does nothing.
        if (transProgressBar != null && !transProgressBar.isShowing())
            showDialogSafe(transProgressBar);
    }

    public void dismissLockTransProgress() {

        if (transProgressBar != null && transProgressBar.isShowing())
            dismissDialogSafe(transProgressBar);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only fragments that called registerEvent are unregistered from the default EventBus.
        if (isRegisterEvent)
            unRegisterEvent();
    }


    protected void registerEvent() {
        isRegisterEvent = true;
        EventBus.getDefault().register(this);
    }


    protected void unRegisterEvent() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reads the stored access token with an empty-string default. showExitDialog's logout path
     * removes this same key.
     */
    public String getToken() {
        return SignPrefs.getString2(getContext(), "AccessToken_AccessToken", "");
    }

    /**
     * The dialog must be non-null; it is dismissed without checking whether it is showing.
     */
    public void dismissDialogSafe(final Dialog dialog) {
        if (Process.myTid() == mUIThreadId) {
            dialog.dismiss();
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    dialog.dismiss();
                }
            });
        }
    }

    public void showToastSafe(final CharSequence message) {
        if (Process.myTid() == mUIThreadId) {
            // The context check repeats inside the posted task because the fragment may detach
            // before the task runs; in that case the toast is silently dropped.
            if (getContext() == null) {
                return;
            }
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    if (getContext() == null) {
                        return;
                    }
                    Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public void reLoadData() {

    }


    public void showImage1(ImageView imageView, String url) {

        // Null or empty URLs and failed loads both show the gallery placeholder. Images are cached
        // on disk and in memory, decoded as RGB_565, scaled exactly and faded in over 300 ms.
        if (options == null) {
            options = new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(R.mipmap.grallery_defaunt)
                    .showImageOnFail(R.mipmap.grallery_defaunt).resetViewBeforeLoading(true)
                    .cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
                    .bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true).cacheInMemory(true)
                    .displayer(new FadeInBitmapDisplayer(300)).build();
        }

        imageLoader.displayImage(url, imageView, options);
    }

    public void showImageHeader1(ImageView imageView, String url) {


        // Rebuilt on every call with the user-header placeholder, in a local that leaves the
        // shared options field untouched.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.mipmap.user_header_defaut)
                .showImageOnFail(R.mipmap.user_header_defaut).resetViewBeforeLoading(true)
                .cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true).cacheInMemory(true)
                .displayer(new FadeInBitmapDisplayer(300)).build();

        imageLoader.displayImage(url, imageView, options);
    }

    public void show500() {
        showToastSafe("服务器错误");
    }

    /**
     * onConfirm only dismisses the dialog. onCancel removes the stored token and starts
     * LoginActivity before dismissing. The texts passed to setConfirmText and setCancelText are 取消
     * and 确认 respectively.
     */
    public void showExitDialog() {

        ExitDialog.setTitle("请重新登录");
        ExitDialog.setConfirmText("取消");
        ExitDialog.setCancelText("确认");
        ExitDialog.setListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                if (ExitDialog != null && ExitDialog.isShowing()) {
                    ExitDialog.dismiss();
                }
            }

            @Override
            public void onCancel() {
                SignPrefs.remove(getActivity(), "AccessToken_AccessToken");
                getActivity().startActivity(new Intent(getContext(), LoginActivity.class));
                if (ExitDialog != null && ExitDialog.isShowing()) {
                    ExitDialog.dismiss();
                }
            }
        });
        ExitDialog.show();
    }

    /**
     * Passes the fragment itself to GlideImageLoader and uses the gallery placeholder;
     * showImageHeader does the same with the user-header placeholder.
     */
    public void showImage(ImageView imageView, String url) {
        GlideImageLoader.getInstance().load(this, url, imageView,R.mipmap.grallery_defaunt);
    }

        public void showImageHeader(ImageView imageView, String url) {
        GlideImageLoader.getInstance().load(this, url, imageView,R.mipmap.user_header_defaut);
    }

    /**
     * Built in onViewCreated for subclasses to show when a list has no data. error_view below is
     * built there too.
     */
    public View emptyview;

    public View error_view;

    TextView re_load_btn;
}
