// Stand-in written for this project (plain stand-in for a third-party sign-in service): showUser authorizes a local account for the platform (an id from the platform name and a per-install id) and reports it to the listener.
package cn.sharesdk.framework;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.UUID;

public abstract class Platform {
    public static final int ACTION_USER_INFOR = 8;
    private static final String PREFS = "sharesdk_standin";

    private final String name;
    private PlatformActionListener listener;

    protected Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return new PlatformDb(this);
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** Forgets the local account of this platform. */
    public void removeAccount(boolean removeCookie) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().remove(name + ".userId").apply();
        }
    }

    /**
     * Authorizes the local account (created on first use) and reports ACTION_USER_INFOR with it on the
     * next main-loop turn, as the platform would after its own sign-in screen.
     */
    public void showUser(String account) {
        final PlatformActionListener target = listener;
        final SharedPreferences prefs = prefs();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (target == null) {
                    return;
                }
                if (prefs == null) {
                    target.onError(Platform.this, ACTION_USER_INFOR,
                            new IllegalStateException("ShareSDK.setActivity was not called"));
                    return;
                }
                String userId = prefs.getString(name + ".userId", null);
                if (userId == null) {
                    userId = name.toLowerCase() + "_" + installId(prefs);
                    prefs.edit().putString(name + ".userId", userId).apply();
                }
                target.onComplete(Platform.this, ACTION_USER_INFOR, new HashMap<String, Object>());
            }
        });
    }

    SharedPreferences prefs() {
        Context context = ShareSDK.context();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static String installId(SharedPreferences prefs) {
        String id = prefs.getString("installId", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            prefs.edit().putString("installId", id).apply();
        }
        return id;
    }
}
