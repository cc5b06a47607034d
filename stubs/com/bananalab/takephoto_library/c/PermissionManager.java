// Stand-in written for this project: camera permission check and request for the photo picker, through Android's own permission calls.
package com.bananalab.takephoto_library.c;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.bananalab.takephoto_library.b.TContextWrap;
import com.bananalab.takephoto_library.b.TImage;
import com.bananalab.takephoto_library.b.TResult;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collections;

public class PermissionManager {

    public enum TPermissionType {
        NOT_NEED, GRANTED, DENIED, WAIT
    }

    static final int REQUEST_CODE = 0x7A01;

    /**
     * Camera calls need CAMERA when the app declares it (an undeclared permission does not apply to
     * the camera intent); gallery calls need nothing. Asks for a missing permission and answers WAIT.
     */
    public static TPermissionType checkPermission(TContextWrap contextWrap, Method method) {
        if (!isCameraCall(method)) {
            return TPermissionType.NOT_NEED;
        }
        Activity activity = contextWrap.getActivity();
        if (!declares(activity, Manifest.permission.CAMERA)) {
            return TPermissionType.NOT_NEED;
        }
        if (activity.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            return TPermissionType.GRANTED;
        }
        activity.requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CODE);
        return TPermissionType.WAIT;
    }

    /** Reads a permission result: NOT_NEED when it is not the picker's request. */
    public static TPermissionType onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return TPermissionType.NOT_NEED;
        }
        if (grantResults == null || grantResults.length == 0) {
            return TPermissionType.DENIED;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return TPermissionType.DENIED;
            }
        }
        return TPermissionType.GRANTED;
    }

    /** GRANTED runs the held call; DENIED reports a failure to the listener. */
    public static void handlePermissionsResult(Activity activity, TPermissionType type, com.bananalab.takephoto_library.b.InvokeParam invokeParam,
                                               com.bananalab.takephoto_library.app.TakePhoto.TakeResultListener listener) {
        if (type == TPermissionType.GRANTED) {
            if (invokeParam == null) {
                return;
            }
            try {
                invokeParam.getMethod().invoke(invokeParam.getTarget(), invokeParam.getArgs());
            } catch (IllegalAccessException ex) {
                throw new IllegalStateException(ex);
            } catch (InvocationTargetException ex) {
                Throwable cause = ex.getCause();
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException) cause;
                }
                throw new IllegalStateException(cause);
            }
        } else if (type == TPermissionType.DENIED) {
            listener.takeFail(new TResult(Collections.<TImage>emptyList()), "camera permission denied");
        }
    }

    private static boolean isCameraCall(Method method) {
        Class<?>[] params = method.getParameterTypes();
        if (method.getName().equals("onPickFromCapture")) {
            return params.length == 1 && params[0] == Uri.class;
        }
        return method.getName().equals("onPickFromCaptureWithCrop") && params.length == 2 && params[0] == Uri.class;
    }

    private static boolean declares(Activity activity, String permission) {
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(),
                    PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                for (String requested : info.requestedPermissions) {
                    if (permission.equals(requested)) {
                        return true;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException ignored) {
            // an unknown package declares nothing
        }
        return false;
    }
}
