// Stand-in written for this project: wraps the activity a permission check runs against.
package com.bananalab.takephoto_library.b;

import android.app.Activity;

public class e {
    private final Activity activity;

    private e(Activity activity) {
        this.activity = activity;
    }

    public static e a(Activity activity) {
        return new e(activity);
    }

    public Activity getActivity() {
        return activity;
    }
}
