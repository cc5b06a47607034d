// Stand-in written for this project: shared-element transition helper; it uses scene transitions when the window allows them and otherwise leaves a plain start.
package com.hw.ycshareelement;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

import com.hw.ycshareelement.transition.e;

public class b {

    /** Options bundle for starting an activity with the given shared views; empty when transitions are unavailable. */
    public static Bundle a(Activity activity, e elements) {
        return YcShareElement.optionsFor(activity, elements.a());
    }

    /** In the started activity: holds the enter transition until a(activity) is called. */
    public static void a(Activity activity, e elements, boolean isToolbar) {
        ActivityCompat.postponeEnterTransition(activity);
    }

    /** Starts the enter transition held by a(activity, elements, isToolbar). */
    public static void a(Activity activity) {
        ActivityCompat.startPostponedEnterTransition(activity);
    }
}
