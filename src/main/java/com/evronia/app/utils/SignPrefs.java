package com.evronia.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings and login session (token, user id, head image, flags), kept in one
 * SharedPreferences file. The first argument is any Context of the app.
 */
public class SignPrefs {

    private static final String PREFS_NAME = "sign_prefs";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    /**
     * Same as getString.
     */
    public static String getString2(Context context, String key, String defValue) {
        return getString(context, key, defValue);
    }

    /**
     * A null value is stored as false.
     */
    public static void putBoolean(Context context, String key, Boolean value) {
        prefs(context).edit().putBoolean(key, value != null && value).apply();
    }

    public static boolean getBoolean2(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    /**
     * A null value removes the key, so getInt then answers its default.
     */
    public static void putInt(Context context, String key, Integer value) {
        if (value == null) {
            remove(context, key);
        } else {
            prefs(context).edit().putInt(key, value).apply();
        }
    }

    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static void remove(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }
}
