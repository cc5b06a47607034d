/*
 * Provides a grid layout manager whose vertical scrolling is allowed only while scrollEnabled is
 * true and the base GridLayoutManager would also allow it.
 */
package com.evronia.app.artist;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.util.AttributeSet;

public class CustomLinearLayoutManager extends GridLayoutManager {

    private boolean scrollEnabled = true;

    public CustomLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    @Override
    public boolean canScrollVertically() {
        return scrollEnabled && super.canScrollVertically();
    }
}
