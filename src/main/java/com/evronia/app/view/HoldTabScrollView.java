/*
 * ScrollView that hands mostly horizontal drags to its children and reports its vertical scroll
 * offset to a ScrollListener. Offsets are reported on every touch event, and after the finger
 * lifts a Handler polls every 5 ms until the offset stops changing, so fling movement is reported
 * too.
 */
package com.evronia.app.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 解决滑动冲突的ScrollView
 */
public class HoldTabScrollView extends ScrollView {


    private float lastX, lastY, totalDeltaX, totalDeltaY;

    public HoldTabScrollView(Context context) {
        super(context);
    }

    public HoldTabScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HoldTabScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    /**
     * Sums absolute movement on both axes from ACTION_DOWN; e.g. moves of (10,2) then (8,3) give
     * 18 against 5, so the gesture is left to the child.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                totalDeltaX = totalDeltaY = 0;
                lastX = ev.getX();
                lastY = ev.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                float curX = ev.getX();
                float curY = ev.getY();
                totalDeltaX += Math.abs(curX - lastX);
                totalDeltaY += Math.abs(curY - lastY);
                lastX = curX;
                lastY = curY;
                if (totalDeltaX > totalDeltaY) {
                    return false;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
    private ScrollListener scrollListener;
    /**
     * Created on the constructing thread's looper. Each message reads scrollY and schedules
     * another only if it changed since the last read, so polling ends on the first 5 ms interval
     * without movement.
     */
    private Handler scrollHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            int nowY=getScrollY();
            if(lastScrollY!=nowY){
                lastScrollY=nowY;
                scrollHandler.sendMessageDelayed(scrollHandler.obtainMessage(),5);
            }
            // Reports the offset on every poll, including the final unchanged one.
            if(scrollListener!=null) scrollListener.onScroll(nowY);
        }
    };
    private int lastScrollY;
    public void setOnScrollListener(ScrollListener scrollListener){
        this.scrollListener=scrollListener;
    }
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if(scrollListener!=null) {
            lastScrollY=getScrollY();
            scrollListener.onScroll(lastScrollY);
        }
        // Starts polling on finger lift, when a fling may keep the view scrolling without touch
        // events.
        if(ev.getAction()==MotionEvent.ACTION_UP){
            scrollHandler.sendMessageDelayed(scrollHandler.obtainMessage(), 5);
        }
        Log.d("print","getScrollY: "+getScrollY());
        return super.onTouchEvent(ev);
    }

    public interface ScrollListener{
        void onScroll(int scrollY);
    }
}
