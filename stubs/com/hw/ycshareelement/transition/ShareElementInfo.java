// Stand-in written for this project: one view taking part in a shared-element transition.
package com.hw.ycshareelement.transition;

import android.view.View;

public class ShareElementInfo<T extends View> {

    private final T view;

    public ShareElementInfo(T view, TextViewStateSaver viewStateSaver) {
        this.view = view;
    }

    public T getView() {
        return view;
    }
}
