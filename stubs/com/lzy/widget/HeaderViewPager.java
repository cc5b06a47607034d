// Stand-in written for this project: a vertical LinearLayout whose first child (the header) scrolls away before the page below scrolls.
package com.lzy.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public class HeaderViewPager extends LinearLayout {

    public interface OnScrollListener {
        void onScroll(int currentY, int maxY);
    }

    private HeaderScrollHelper.ScrollableContainer scrollableContainer;
    private OnScrollListener onScrollListener;
    private int topOffset;
    private int maxY;
    private final int touchSlop;
    private float downY;
    private float lastY;

    public HeaderViewPager(Context context) {
        this(context, null);
    }

    public HeaderViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setCurrentScrollableContainer(HeaderScrollHelper.ScrollableContainer container) {
        scrollableContainer = container;
    }

    public void setOnScrollListener(OnScrollListener listener) {
        onScrollListener = listener;
    }

    public void setTopOffset(int offset) {
        topOffset = offset;
        requestLayout();
    }

    /** The header is measured first; the layout is then made taller by the part of the header that can scroll away. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View header = getChildAt(0);
        int headerHeight = 0;
        if (header != null) {
            measureChildWithMargins(header, widthMeasureSpec, 0, MeasureSpec.UNSPECIFIED, 0);
            headerHeight = header.getMeasuredHeight();
        }
        maxY = Math.max(0, headerHeight - topOffset);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height + maxY, MeasureSpec.EXACTLY));
    }

    private boolean isScrollableAtTop() {
        if (scrollableContainer == null) {
            return true;
        }
        View view = scrollableContainer.getScrollableView();
        return view == null || !view.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                lastY = downY;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (Math.abs(dy) > touchSlop) {
                    if (dy < 0 && getScrollY() < maxY) {
                        lastY = ev.getY();
                        return true;
                    }
                    if (dy > 0 && getScrollY() > 0 && isScrollableAtTop()) {
                        lastY = ev.getY();
                        return true;
                    }
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                scrollBy(0, (int) (lastY - ev.getY()));
                lastY = ev.getY();
                return true;
            // When the finger lifts the scroll simply stops: this stub has no fling. The library's
            // HeaderViewPager measures the release velocity and keeps scrolling the header and
            // list with a scroller.
            default:
                return true;
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        int clamped = Math.max(0, Math.min(y, maxY));
        if (clamped == getScrollY()) {
            return;
        }
        super.scrollTo(0, clamped);
        if (onScrollListener != null) {
            onScrollListener.onScroll(clamped, maxY);
        }
    }
}
