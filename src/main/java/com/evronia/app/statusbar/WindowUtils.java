package com.evronia.app.statusbar;

import android.app.Activity;
import android.os.Build;
import android.view.View;

public class WindowUtils {

    /**
     * dark true draws the status bar's icons and text dark, for a light background; false draws
     * them light. Takes effect from Marshmallow on.
     */
    public static void setStatusBarDarkMode(Activity activity, boolean dark) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decorView = activity.getWindow().getDecorView();
        int flags = decorView.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }
}
