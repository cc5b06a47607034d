// Stand-in written for this project: a two-thumb seek bar choosing a range in steps between a minimum and a maximum.
package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RangeSeekBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;
    private float min = 0f;
    private float max = 100f;
    private float step = 0f;
    private float left = 0f;
    private float right = 100f;
    private boolean draggingLeft;
    private OnRangeChangedListener listener;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Minimum, maximum and look come only from code calls in this stub, because the
        // constructor reads no XML attributes; the library takes them from its layout attributes.
        thumbRadius = 10 * context.getResources().getDisplayMetrics().density;
    }

    /** setRange: min, max and the step values snap to. */
    public void setRange(float min, float max, float step) {
        this.min = min;
        this.max = max;
        this.step = step;
        left = snap(left);
        right = snap(right);
        invalidate();
    }

    /** setValue: both thumbs. */
    public void setValue(float leftValue, float rightValue) {
        left = snap(Math.min(leftValue, rightValue));
        right = snap(Math.max(leftValue, rightValue));
        invalidate();
        if (listener != null) {
            listener.onRangeChanged(this, left, right, false);
        }
    }

    public float getMinProgress() {
        return left;
    }

    public float getMaxProgress() {
        return right;
    }

    public void setOnRangeChangedListener(OnRangeChangedListener rangeListener) {
        listener = rangeListener;
    }

    private float snap(float value) {
        float v = Math.max(min, Math.min(max, value));
        if (step > 0) {
            v = min + Math.round((v - min) / step) * step;
        }
        return Math.min(max, v);
    }

    private float trackStart() {
        return getPaddingLeft() + thumbRadius;
    }

    private float trackWidth() {
        return Math.max(1f, getWidth() - getPaddingLeft() - getPaddingRight() - 2 * thumbRadius);
    }

    private float xOf(float value) {
        return max == min ? trackStart() : trackStart() + (value - min) / (max - min) * trackWidth();
    }

    private float valueAt(float x) {
        return min + (x - trackStart()) / trackWidth() * (max - min);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wanted = (int) (thumbRadius * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        paint.setStrokeWidth(thumbRadius / 3);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(trackStart(), cy, trackStart() + trackWidth(), cy, paint);
        paint.setColor(Color.DKGRAY);
        canvas.drawLine(xOf(left), cy, xOf(right), cy, paint);
        canvas.drawCircle(xOf(left), cy, thumbRadius, paint);
        canvas.drawCircle(xOf(right), cy, thumbRadius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float value = valueAt(event.getX());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                draggingLeft = Math.abs(value - left) < Math.abs(value - right)
                        || (left == right && value < left);
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) {
                    listener.onStartTrackingTouch(this, draggingLeft);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                moveThumb(value);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                moveThumb(value);
                if (listener != null) {
                    listener.onStopTrackingTouch(this, draggingLeft);
                }
                return true;
            default:
                return true;
        }
    }

    private void moveThumb(float value) {
        float v = snap(value);
        float oldLeft = left;
        float oldRight = right;
        if (draggingLeft) {
            left = Math.min(v, right);
        } else {
            right = Math.max(v, left);
        }
        if (left != oldLeft || right != oldRight) {
            invalidate();
            if (listener != null) {
                listener.onRangeChanged(this, left, right, true);
            }
        }
    }
}
