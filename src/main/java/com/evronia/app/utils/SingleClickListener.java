package com.evronia.app.utils;

import android.view.View;

/**
 * A click listener that passes on one click and ignores further clicks within the next
 * MIN_INTERVAL milliseconds, so a quick double tap does not act twice.
 */
public abstract class SingleClickListener implements View.OnClickListener {

    private static final long MIN_INTERVAL = 1000;

    private long lastClickTime;

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime >= MIN_INTERVAL) {
            lastClickTime = now;
            onSingleClick(v);
        }
    }

    public abstract void onSingleClick(View v);
}
