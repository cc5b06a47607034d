// Stand-in written for this project: shared-element transition helper; it builds activity options for a shared-element transition,
// or an empty bundle for a plain start, and holds and starts the enter transition in the started activity.
package com.hw.ycshareelement;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.Window;

import com.hw.ycshareelement.transition.IShareElements;
import com.hw.ycshareelement.transition.ShareElementInfo;

import java.util.ArrayList;
import java.util.List;

public class YcShareElement {

    /** Options bundle for starting an activity with the given shared views; empty when transitions are unavailable. */
    public static Bundle buildOptionsBundle(Activity activity, IShareElements elements) {
        return optionsFor(activity, elements.getShareElements());
    }

    /** In the started activity: holds the enter transition until postStartTransition(activity) is called. */
    public static void setEnterTransitions(Activity activity, IShareElements elements, boolean isToolbar) {
        ActivityCompat.postponeEnterTransition(activity);
    }

    /** Starts the enter transition held by setEnterTransitions(activity, elements, isToolbar). */
    public static void postStartTransition(Activity activity) {
        ActivityCompat.startPostponedEnterTransition(activity);
    }

    @SuppressWarnings("unchecked")
    static Bundle optionsFor(Activity activity, ShareElementInfo[] infos) {
        if (activity == null || infos == null
                || !activity.getWindow().hasFeature(Window.FEATURE_ACTIVITY_TRANSITIONS)) {
            return new Bundle();
        }
        List<Pair<View, String>> pairs = new ArrayList<Pair<View, String>>();
        for (ShareElementInfo info : infos) {
            View view = info.getView();
            String name = view == null ? null : ViewCompat.getTransitionName(view);
            if (name != null) {
                pairs.add(Pair.create(view, name));
            }
        }
        Bundle options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity,
                pairs.toArray(new Pair[0])).toBundle();
        return options != null ? options : new Bundle();
    }
}
