package com.evronia.app.utils;

import android.util.Log;

/**
 * Debug logging used throughout the screens.
 */
public class LogUtil {

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
