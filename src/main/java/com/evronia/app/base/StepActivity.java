/*
 * Base activity that wraps each subclass layout in a shared frame, lays content out under a light
 * status bar, and supplies dialogs, image loading, slide animations and token access. onCreate
 * sets the order: it reads the screen size and builds image options and the empty and error views.
 * It then inflates the layout from tryInitInflater into activity_base, injects xUtils views and
 * runs initViews, initData, initListeners and initState. After those hooks it applies status bar
 * padding, builds the loading, relogin and trial dialogs and adds the page to the application's
 * activity list. Because the loading dialog is built after the init hooks, showLoading does
 * nothing when called from them.
 */
package com.evronia.app.base;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.statusbar.util.StatusBarHelper;
import com.evronia.app.R;
import com.evronia.app.activity.LoginActivity;
import com.evronia.app.application.MyApplication;
import com.evronia.app.dialog.ConfirmDialog;
import com.evronia.app.dialog.LoadingDialog;
import com.evronia.app.utils.DensityUtils;
import com.evronia.app.utils.GlideImageLoader;
import com.evronia.app.utils.SignPrefs;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import org.greenrobot.eventbus.EventBus;

public abstract class StepActivity extends BaseActivity {
    public String logTag = "StepActivity";
    public static String TITLE_KEY = "TITLE";
    private MyApplication application;
    public int screenWidth;
    public int screenHeight;
    protected ImageLoader imageLoader;
    public DisplayImageOptions displayOptions;
    public View emptyView;
    public View errorView;
    TextView reloadButton;
    ConfirmDialog reloginDialog;
    ConfirmDialog trialDialog;

    /**
     * Every layout id, including later calls from subclasses, lands inside content_container of a
     * freshly set activity_base, so a second call replaces the whole screen and not just the inner
     * layout.
     */
    @Override
    public void setContentView(final int layoutId) {

        super.setContentView(R.layout.activity_base);

        notchContainer = findViewById(R.id.notch_container);
        notchContainer.setTag("notch_container");
        contentContainer = findViewById(R.id.content_container);
        onSelectClick(layoutId);

    }

    private void onSelectClick(int id) {
        LayoutInflater.from(this).inflate(id, contentContainer, true);
    }


    private FrameLayout notchContainer;
    private FrameLayout contentContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (application == null) {
            application = (MyApplication) getApplication();// 获得application对象

        }
        screenWidth = DensityUtils.getScreenWidth(this);
        screenHeight = DensityUtils.getScreenHeight(this);
        if (displayOptions == null) {
            displayOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.mipmap.grallery_defaunt)
                    .showImageOnFail(R.mipmap.grallery_defaunt).resetViewBeforeLoading(true).cacheOnDisk(true)
                    .imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.ARGB_8888)
                    .considerExifParams(true).cacheInMemory(true).displayer(new FadeInBitmapDisplayer(300)).build();

        }
        // Inflated with no parent, so these views are not on screen until added to a layout, and
        // their root layout parameters are dropped.
        emptyView = LayoutInflater.from(this).inflate(R.layout.empty_layout, null);
        errorView = LayoutInflater.from(this).inflate(R.layout.error_layout, null);

        reloadButton = errorView.findViewById(R.id.re_load_btn);

        // Both branches lay content out behind the status bar with the light status bar flag. Only
        // above KITKAT does StatusBarHelper also set a transparent bar colour and light mode.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarHelper.setStatusBarColor(this, R.color.trans);
            StatusBarHelper.setLightStatusBar(this, true);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        imageLoader = ImageLoader.getInstance();

        // Goes through the overridden setContentView. The default getLayoutId returns 0, which
        // names no layout, so a subclass overrides tryInitInflater or getLayoutId.
        setContentView(tryInitInflater());
        // Runs after the layout is in place so xUtils can find the views it injects by id.
        org.xutils.x.view().inject(this);

        // Subclass hooks run in this order after views are injected. initData is the only one a
        // subclass must supply.
        initViews();
        initData();
        initListeners();
        initState();
        // Read after the four init hooks. setSkipStatusBarPadding(true) takes effect only if
        // called before super.onCreate or from inside tryInitInflater (or getLayoutId),
        // initViews, initData, initListeners or initState.
        if (!skipStatusBarPadding) {
            FrameLayout mContentView = (FrameLayout) getWindow().getDecorView();
            // 针对Android 4.4和以上版本, 增加状态栏高度的padding.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Offsets SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN so the decor view's content starts
                // below the status bar instead of under it.
                mContentView.setPadding(0, DensityUtils.getStatusBarHeight(this), 0, 0);
            } else {
                mContentView.setPadding(0, 0, 0, 0);
            }
        }
        // If getActivityContext returns null, no loading dialog exists, and showLoading and
        // hideLoading skip their work.
        if (getActivityContext() != null) {
            loadingDialog = new LoadingDialog(getActivityContext());
        }
        // Built after the init hooks, so showReloginDialog and disableCompress work only once
        // onCreate has returned.
        reloginDialog = new ConfirmDialog(this);
        trialDialog = new ConfirmDialog(this);
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onReload();
            }
        });

        // Runs last, after application was set above, so the page joins the activity list only if
        // every earlier step completed.
        addToActivityStack();

    }

    boolean skipStatusBarPadding = false;
    boolean pageFlag = false;

    public void setSkipStatusBarPadding(boolean skipStatusBarPadding) {
        this.skipStatusBarPadding = skipStatusBarPadding;
    }

    /**
     * Called by the error view's reload button. It is empty here, for subclasses to override with
     * a retry.
     */
    public void onReload() {
    }

    /**
     * Returns the layout to inflate. By default it is getLayoutId's, for subclasses that name
     * their layout there.
     */
    protected int tryInitInflater() {
        return getLayoutId();
    }

    protected int getLayoutId() {
        return 0;
    }

    private LoadingDialog loadingDialog;

    /**
     * By default runs initParams, findViews and initView, in that order.
     */
    protected void initViews() {
        initParams();
        findViews();
        initView();
    }

    protected void initParams() {
    }

    protected void findViews() {
    }

    protected void initView() {
    }

    protected abstract void initData();

    protected void initListeners() {
        initListener();
    }

    protected void initListener() {
    }

    protected void initState() {
    }

    // 关闭当前页面之前的状态
    public void beforeExit() {
    }

    // 开启加载进度条
    public void showLoading() {
        // Skips pages that are finishing and dialogs already showing, so repeated calls show one
        // dialog.
        if (isFinishing()) {
            return;
        }
        if (loadingDialog != null) {
            if (!loadingDialog.isShowing()) {
                showDialogSafe(loadingDialog);
            }
        }
    }

    // 关闭加载进度条
    public void hideLoading() {
        if (isFinishing()) {
            return;
        }
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                dismissDialogSafe(loadingDialog);
            }
        }
    }

    public void addToActivityStack() {
        application.addActivity(this);
    }

    public void removeFromActivityStack() {
        application.removeActivity(this);
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the dialog's window does not outlive the activity.
        // EventBus is unregistered after that.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
        unregisterEventBus();
    }

    // 带右滑动画跳转
    public void exitWithSlideOut() {
        // Runs beforeExit and removes the page from the application's activity list, which finishes it.
        beforeExit();
        removeFromActivityStack();
        // An enter animation of 0 means the page underneath appears without animation while this
        // one slides out to the right.
        overridePendingTransition(0, R.anim.base_slide_right_out);
    }

    public void closeActivity() {
        exitWithSlideOut();
    }

    // 带下滑动画跳转
    public void exitToBottom() {
        beforeExit();
        // Finishes directly rather than through removeFromActivityStack, then slides the page
        // down.
        finish();
        overridePendingTransition(0, R.anim.base_slide_bottom_out);
    }

    protected void registerEventBus() {
        // EventBus throws if this subscriber is already registered or has no @Subscribe methods,
        // so call it once per instance, and only from subclasses that subscribe.
        EventBus.getDefault().register(this);
    }

    protected void unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            Log.d("unRegisterEvent", "");
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onHandleMessage(Message msg) {
        switch (msg.what) {

            default:
                break;
        }
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Applies to every startActivity from this page: the new page slides in from the right
        // while this one stays.
        overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
    }

    public void startActivityFromBottom(Intent intent) {
        // Calls super directly so this class's startActivity override does not add its right-slide
        // transition.
        super.startActivity(intent);
        overridePendingTransition(R.anim.base_slide_bottom_in, R.anim.base_slide_remain);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
    }

    public void loadImage(ImageView artIcon, String url) {
        // 使用异步加载类加载图片
        imageLoader.displayImage(url, artIcon, displayOptions);
    }

    public void loadGalleryImage(ImageView artIcon, String url) {
        // 使用异步加载类加载图片
        GlideImageLoader.getInstance().load(this, url, artIcon, R.mipmap.grallery_defaunt);
    }

    public void loadCachedImage(ImageView artIcon, String url) {
        // 使用异步加载类加载图片

        GlideImageLoader.getInstance().load(this, url, artIcon, R.mipmap.grallery_defaunt);
    }

    public void loadUserHeader(ImageView artIcon, String url) {

        // Built on every call. RGB_565 uses 2 bytes a pixel, half of ARGB_8888, so headers use
        // less memory than loadImage's images.
        DisplayImageOptions headerOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.mipmap.user_header_defaut)
                .showImageOnFail(R.mipmap.user_header_defaut).resetViewBeforeLoading(true)// 设置图片在加载前是否重置、复位
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true).cacheInMemory(true).displayer(new FadeInBitmapDisplayer(300)).build();
        // 使用异步加载类加载图片
        imageLoader.displayImage(url, artIcon, headerOptions);
    }

    public String getAccessToken() {
        // Returns an empty string when no token was saved or after the relogin dialog removed it.
        return SignPrefs.getString2(this, "AccessToken_AccessToken", "");
    }

    public String getToken() {
        return getAccessToken();
    }


    public void disableCompress(final ConfirmDialog.ButtonListener listener) {
        // Returns early while the dialog is up, so repeated calls keep the first listener.
        if (trialDialog.isShowing()) {
            return;
        }
        trialDialog.setTitle("该课为收费课程，只有1分钟的试看时间，请续费后再继续观看。");
        // The labels are swapped against the slots, and the callbacks below swap back. The confirm
        // slot reads 取消 and calls listener.onCancel, and the cancel slot reads 确认 and calls
        // listener.onConfirm, so the caller's callbacks follow the label text.
        trialDialog.setConfirmText("取消");
        trialDialog.setCancelText("确认");
        trialDialog.setListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                if (trialDialog != null && trialDialog.isShowing()) {
                    trialDialog.dismiss();
                }
                if (listener != null) {
                    listener.onCancel();
                }
            }

            @Override
            public void onCancel() {
                if (trialDialog != null && trialDialog.isShowing()) {
                    trialDialog.dismiss();
                }
                if (listener != null) {
                    listener.onConfirm();
                }

            }
        });
        trialDialog.show();
    }

    public void showReloginDialog() {

        // Uses the same swapped labels as disableCompress but has no isShowing check before it
        // sets the texts and listener.
        reloginDialog.setTitle("请重新登录");
        reloginDialog.setConfirmText("取消");
        reloginDialog.setCancelText("确认");

        reloginDialog.setListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                if (reloginDialog != null && reloginDialog.isShowing()) {
                    reloginDialog.dismiss();
                }
            }

            @Override
            public void onCancel() {
                // The slot labelled 确认 clears the stored token, so getAccessToken then returns an
                // empty string, and opens LoginActivity with the bottom slide.
                SignPrefs.remove(getActivityContext(), "AccessToken_AccessToken");
                startActivityFromBottom(new Intent(getActivityContext(), LoginActivity.class));
                if (reloginDialog != null && reloginDialog.isShowing()) {
                    reloginDialog.dismiss();
                }
            }
        });

        reloginDialog.show();
    }

    public void showServerError() {
        showToastSafe("服务器错误", true);
    }

    public void showToast(String message) {
        showToastSafe(message);
    }
}
