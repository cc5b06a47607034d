// Stand-in written for this project: status-bar helper (height, light icons, transparent bar) through the Window API.
package com.a.a;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.WindowManager;

import com.statusbar.util.StatusBarHelper;

public class StatusBarUtil {

    /** Status-bar height in pixels. */
    public static int getStatusBarHeight(Context context) {
        return StatusBarHelper.getStatusBarHeight(context);
    }

    /** Dark status-bar icons when dark is true, light ones otherwise. */
    public static void setDarkStatusBarIcons(Activity activity, boolean dark) {
        StatusBarHelper.setLightStatusBar(activity, dark);
    }

    /** Makes the status bar transparent when transparent is true; safe before setContentView. */
    public static void setTransparentStatusBar(Activity activity, boolean transparent) {
        if (transparent) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }
}
