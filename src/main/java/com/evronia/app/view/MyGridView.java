/*
 * GridView that measures to the full height of its rows instead of scrolling itself, for use
 * inside a scrolling parent.
 */
package com.evronia.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MyGridView extends GridView {
    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGridView(Context context) {
        super(context);
    }

    public MyGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    /**
     * The size field of a MeasureSpec has 30 bits, so Integer.MAX_VALUE >> 2 is the largest size
     * it holds; with AT_MOST the grid reports the height of all its rows.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int expandSpec) {
        // let the grid take the height of all its rows
        expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
