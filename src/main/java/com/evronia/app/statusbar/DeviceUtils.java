package com.evronia.app.statusbar;

import android.content.Context;
import android.os.Build;

public class DeviceUtils {

    /**
     * A translucent status bar, with the layout drawn beneath it, exists from KitKat on.
     */
    public static boolean isTranslucentSupported(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }
}
