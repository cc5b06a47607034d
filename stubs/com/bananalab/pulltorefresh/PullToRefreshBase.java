// Stand-in written for this project: a wrapper around a scrollable view that reports pull-down refresh and pull-up/scroll-to-end loading.
package com.bananalab.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * Draws no header or footer and runs no scroll animation; it only watches touches and scrolling
 * and calls the listener. The library instead shows loading views, which the two complete calls
 * hide again.
 */
public abstract class PullToRefreshBase<T extends View> extends FrameLayout {

    /** Refresh callbacks: the pull-down refresh and the pull-up load. */
    public interface OnRefreshListener<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T refreshableView;
    private final int pullDistance;
    private OnRefreshListener<T> onRefreshListener;
    private boolean pullRefreshEnabled = true;
    private boolean pullLoadEnabled = false;
    private boolean scrollLoadEnabled = false;
    private boolean pullRefreshing;
    private boolean pullLoading;
    private boolean atEnd;
    private float downY;
    private boolean downAtTop;
    private boolean downAtEnd;

    private final ViewTreeObserver.OnScrollChangedListener scrollWatcher = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            boolean end = isReadyForPullUp() && refreshableView.canScrollVertically(-1);
            if (end && !atEnd && scrollLoadEnabled) {
                startLoading();
            }
            atEnd = end;
        }
    };

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pullDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener<T> refreshListener) {
        onRefreshListener = refreshListener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setPullLoadEnabled(boolean enabled) {
        pullLoadEnabled = enabled;
    }

    public void setScrollLoadEnabled(boolean enabled) {
        scrollLoadEnabled = enabled;
    }

    /** Starts a refresh as if pulled down, after delayMillis. */
    public void doPullRefreshing(boolean smoothScroll, long delayMillis) {
        // smoothScroll is ignored here. In the library it chooses whether the header slides into
        // view or jumps there.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                pullRefreshing = false;
                startRefreshing();
            }
        }, delayMillis);
    }

    /** The pull-down refresh has finished. */
    public void onPullDownRefreshComplete() {
        pullRefreshing = false;
    }

    /** The pull-up load has finished. */
    public void onPullUpRefreshComplete() {
        pullLoading = false;
    }

    protected boolean isReadyForPullDown() {
        return !refreshableView.canScrollVertically(-1);
    }

    protected boolean isReadyForPullUp() {
        return !refreshableView.canScrollVertically(1);
    }

    private void startRefreshing() {
        if (pullRefreshing) {
            return;
        }
        pullRefreshing = true;
        if (onRefreshListener != null) {
            onRefreshListener.onPullDownToRefresh(this);
        }
    }

    private void startLoading() {
        if (pullLoading) {
            return;
        }
        pullLoading = true;
        if (onRefreshListener != null) {
            onRefreshListener.onPullUpToRefresh(this);
        }
    }

    /** Watches each gesture without taking it from the child: a long enough drag at an edge starts the matching callback. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                downAtTop = isReadyForPullDown();
                downAtEnd = isReadyForPullUp();
                break;
            case MotionEvent.ACTION_UP:
                float dy = ev.getY() - downY;
                if (dy > pullDistance && downAtTop && pullRefreshEnabled && isReadyForPullDown()) {
                    startRefreshing();
                } else if (-dy > pullDistance && downAtEnd && pullLoadEnabled && isReadyForPullUp()) {
                    startLoading();
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(scrollWatcher);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollWatcher);
        super.onDetachedFromWindow();
    }
}
