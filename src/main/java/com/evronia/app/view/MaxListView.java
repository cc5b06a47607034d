/*
 * ListView whose height is capped at maxHeight pixels, read from a styleable attribute or set in
 * code. onMeasure swaps in an AT_MOST spec of that size when the parent offers at least as much.
 */
package com.evronia.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ListView;

import com.evronia.app.R;

public class MaxListView extends ListView {
    /**
     * Default cap of 100 px; a missing attribute value turns it into -1, which disables the cap.
     */
    private float maxHeight = 100;

    public MaxListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Only attributes actually set in the layout are listed by getIndexCount, so the default
        // survives when none is given.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ConstraintHeightListView, 0, defStyle);
        int n = a.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = a.getIndex(i);
            switch (attr) {
                // first attribute of the styleable: the maximum height
                case 0:
                    maxHeight = a.getDimension(attr, -1);
                    break;
            }
        }
        a.recycle();
    }

    public void setmMaxHeight(float maxHeight) {
        this.maxHeight = maxHeight;
    }

    public MaxListView(Context context) {
        this(context, null);
    }

    public MaxListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Example: with maxHeight 300 and a parent spec of 800 the list is measured AT_MOST 300; with
     * maxHeight 900 the original spec is kept.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        if (maxHeight <= MeasureSpec.getSize(heightMeasureSpec) && maxHeight > -1) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Float.valueOf(maxHeight).intValue(), MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
