// Stand-in written for this project: an ImageView that shows a resource or file image fitted to its width, with drag, pinch and double-tap zoom.
package com.shizhefei.view.largeimage;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import com.shizhefei.view.largeimage.factory.FileBitmapDecoderFactory;

public class LargeImageView extends ImageView {

    public interface OnDoubleClickListener {
        boolean onDoubleClick(LargeImageView view, MotionEvent event);
    }

    private static final float MAX_ZOOM = 4f;

    private final Matrix matrix = new Matrix();
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    private OnDoubleClickListener onDoubleClickListener;
    private float scale = 1f;
    private float fitScale = 1f;

    public LargeImageView(Context context) {
        this(context, null);
    }

    public LargeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (isClickable()) {
                    performClick();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (onDoubleClickListener != null && onDoubleClickListener.onDoubleClick(LargeImageView.this, e)) {
                    return true;
                }
                float target = scale < getMaxScale() ? Math.min(scale * 2, getMaxScale()) : fitScale;
                zoomTo(target, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                matrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                return true;
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomTo(scale * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    public void setImage(int resId) {
        setImageResource(resId);
        resetMatrix();
    }

    public void setImage(FileBitmapDecoderFactory factory) {
        // The whole file is decoded into one bitmap, sampled down by the factory when it is large.
        // The library's LargeImageView instead decodes only the visible regions at the current
        // zoom, so detail is kept when zooming in.
        setImageBitmap(factory.decode());
        resetMatrix();
    }

    public void setOnDoubleClickListener(OnDoubleClickListener listener) {
        onDoubleClickListener = listener;
    }

    /** The scale at which the image width fills the view width. */
    public float getFitScale() {
        return fitScale;
    }

    public float getMaxScale() {
        return fitScale * MAX_ZOOM;
    }

    public float getMinScale() {
        return fitScale;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetMatrix();
    }

    private void resetMatrix() {
        Drawable d = getDrawable();
        if (d == null || d.getIntrinsicWidth() <= 0 || getWidth() == 0) {
            return;
        }
        fitScale = (float) getWidth() / d.getIntrinsicWidth();
        scale = fitScale;
        matrix.reset();
        matrix.postScale(scale, scale);
        applyMatrix();
    }

    private void zoomTo(float target, float focusX, float focusY) {
        float clamped = Math.max(getMinScale(), Math.min(target, getMaxScale()));
        float factor = clamped / scale;
        scale = clamped;
        matrix.postScale(factor, factor, focusX, focusY);
        applyMatrix();
    }

    /** Keeps the image inside the view where it is larger, and centred where it is smaller. */
    private void applyMatrix() {
        Drawable d = getDrawable();
        if (d != null) {
            float[] v = new float[9];
            matrix.getValues(v);
            float w = d.getIntrinsicWidth() * scale;
            float h = d.getIntrinsicHeight() * scale;
            float tx = w <= getWidth() ? (getWidth() - w) / 2 : Math.max(getWidth() - w, Math.min(0, v[Matrix.MTRANS_X]));
            float ty = h <= getHeight() ? (getHeight() - h) / 2 : Math.max(getHeight() - h, Math.min(0, v[Matrix.MTRANS_Y]));
            matrix.postTranslate(tx - v[Matrix.MTRANS_X], ty - v[Matrix.MTRANS_Y]);
        }
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        return true;
    }
}
