// Stand-in written for this project: holder of the scrollable-container type that HeaderViewPager asks for its current list.
package com.lzy.widget;

import android.view.View;

public class HeaderScrollHelper {

    /** A page that tells HeaderViewPager which view scrolls inside it. */
    public interface ScrollableContainer {
        View getScrollableView();
    }
}
