package com.evronia.app.utils;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * Unit conversion and screen sizes in pixels. The four dp conversions are one and the same; the
 * screens were written with different names for it.
 */
public class DensityUtils {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int sp2px(Context context, float sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    /**
     * Scales a size from the 375-wide design to this screen's width; 18 on a 1080 px screen is
     * 51.
     */
    public static int scaleSize(Context context, int size) {
        return size * getScreenWidth(context) / 375;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * The whole display height, status and navigation bars included.
     */
    public static int getScreenHeight(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            return getWindowHeight(context);
        }
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getRealMetrics(metrics);
        return metrics.heightPixels;
    }

    /**
     * The height the app's windows get, without the navigation bar.
     */
    public static int getWindowHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * The system's status bar height, or 25 dp when the system does not say.
     */
    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        int height = id > 0 ? resources.getDimensionPixelSize(id) : 0;
        return height > 0 ? height : dp2px(context, 25);
    }

    /**
     * How far content drawn from the top of the window must move down to clear the status bar:
     * the status bar height where screens draw behind it (StepActivity does so above KitKat),
     * else 0.
     */
    public static int getTopInset(Context context) {
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT ? getStatusBarHeight(context) : 0;
    }

    /**
     * The top margin for a view when the screen does not draw behind the status bar: none is
     * needed.
     */
    public static int getDefaultTopMargin(Context context) {
        return 0;
    }
}
