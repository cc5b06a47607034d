package com.evronia.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that reports its vertical scroll position on every scroll, so a screen can fade
 * its title bar in as the header image scrolls away.
 */
public class MyScrollView extends ScrollView {

    /**
     * Told the scroll position in pixels from the top.
     */
    public interface OnScrollListener {
        void onSelectClick(int y);
    }

    /**
     * The same listener under the name one screen uses.
     */
    public interface ScrollListener extends OnScrollListener {
    }

    private OnScrollListener listener;

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChangeListener(OnScrollListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            listener.onSelectClick(t);
        }
    }
}
