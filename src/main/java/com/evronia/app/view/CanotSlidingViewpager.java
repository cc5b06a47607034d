/*
 * Pager that stops leftward drags while the second-to-last page is current, so a swipe cannot
 * bring in the last page. Only dispatchTouchEvent changes behaviour, and only once an adapter is
 * set.
 */
package com.evronia.app.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 不能滑动到最后一页的viewpager
 */
public class CanotSlidingViewpager extends ViewPager {
    private float lastX;
    private boolean scrollable = true;
    public CanotSlidingViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CanotSlidingViewpager(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (this.getAdapter() == null) {
            return super.dispatchTouchEvent(ev);
        } else {
            // With 5 pages tpPage is 4, so blocking applies while item 3 is shown.
            int tpPage = this.getAdapter().getCount() - 1;
            if (this.getCurrentItem() == tpPage -1) {
                int action = ev.getAction();
                // The raw action is compared, so any other action, including pointer events with
                // an index in the upper bits, falls through to normal dispatch.
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        lastX = ev.getX();
                        return super.dispatchTouchEvent(ev);
                    case MotionEvent.ACTION_MOVE:
                        // A drop in x means a leftward drag toward the next page; returning true
                        // consumes it without passing it on, and lastX is left unchanged.
                        if (ev.getX() - lastX < 0)
                            return  true;
                        else {
                            // Only rightward moves update lastX, so later moves are compared with
                            // the last accepted position.
                            lastX = ev.getX();
                            return super.dispatchTouchEvent(ev);

                        }
                }
                return super.dispatchTouchEvent(ev);
            } else
                return super.dispatchTouchEvent(ev);
        }
    }
    public void setScrollble(boolean scrollable) {
        this.scrollable = scrollable;
    }


}
