package com.evronia.app.device;

import android.content.Context;
import android.os.Build;

public class DeviceUtils {

    /**
     * Immersive display, content drawn beneath the status bar, exists from KitKat on.
     */
    public static boolean isImmersiveSupported(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }
}
