// Stand-in written for this project: keyboard helpers; isFullScreen(activity) tells whether the activity window is full screen.
package sj.keyboard.c;

import android.app.Activity;
import android.view.WindowManager;

public class EmoticonsKeyboardUtils {
    public static boolean isFullScreen(Activity activity) {
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }
}
