// Stand-in written for this project: keyboard helpers; a(activity) tells whether the activity window is full screen.
package sj.keyboard.c;

import android.app.Activity;
import android.view.WindowManager;

public class a {
    public static boolean a(Activity activity) {
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }
}
