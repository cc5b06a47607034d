package com.evronia.app.permissions;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for the dangerous permissions the manifest declares that are not granted yet, through
 * PermissionsActivity, and tells the callback the outcome.
 */
public class PermissionManager {

    private static final PermissionManager INSTANCE = new PermissionManager();

    private PermissionCallback pendingCallback;

    public static PermissionManager getInstance() {
        return INSTANCE;
    }

    /**
     * Answers at once with onAllGranted when nothing is left to ask for.
     */
    public void requestPermissions(Activity activity, PermissionCallback callback) {
        List<String> missing = new ArrayList<>();
        for (String permission : dangerousPermissions(activity)) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.onAllGranted();
            return;
        }
        pendingCallback = callback;
        PermissionsActivity.startForResult(activity, 0, missing.toArray(new String[0]));
    }

    /**
     * Called by PermissionsActivity with the first refused permission, or null when all were
     * granted.
     */
    void onResult(String deniedPermission) {
        PermissionCallback callback = pendingCallback;
        pendingCallback = null;
        if (callback == null) {
            return;
        }
        if (deniedPermission == null) {
            callback.onAllGranted();
        } else {
            callback.onDenied(deniedPermission);
        }
    }

    /**
     * The manifest's permissions whose protection level is dangerous. One the system does not
     * know is skipped.
     */
    private static List<String> dangerousPermissions(Activity activity) {
        List<String> result = new ArrayList<>();
        PackageManager manager = activity.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions == null) {
                return result;
            }
            for (String permission : info.requestedPermissions) {
                try {
                    PermissionInfo permissionInfo = manager.getPermissionInfo(permission, 0);
                    if ((permissionInfo.protectionLevel & PermissionInfo.PROTECTION_MASK_BASE)
                            == PermissionInfo.PROTECTION_DANGEROUS) {
                        result.add(permission);
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    // not a permission the system defines
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // the app's own package is always found
        }
        return result;
    }
}
