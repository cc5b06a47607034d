package com.evronia.app.permissions;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

/**
 * Made before offering a phone call: unless CALL_PHONE is granted, asks for it through
 * PermissionsActivity. The answer comes to the activity's onActivityResult under REQUEST_CODE,
 * the request code the calling screens check there (result 1: still refused).
 */
public class CallPermissionHelper {

    private static final int REQUEST_CODE = 1301;

    public CallPermissionHelper(Activity activity) {
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {
            PermissionsActivity.startForResult(activity, REQUEST_CODE, Manifest.permission.CALL_PHONE);
        }
    }
}
