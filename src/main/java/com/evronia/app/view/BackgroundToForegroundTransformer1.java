/*
 * Animates pager pages: a page on the left keeps full size and is shifted further left, while a
 * page on the right shrinks toward a floor of 0.72 and drifts left by a quarter of its offset.
 */
package com.evronia.app.view;

import android.view.View;

public class BackgroundToForegroundTransformer1 extends BaseTransformer {

    private static final float MIN_SCALE = 0.72f;

    /**
     * Example with a 1000 px page at position 0.5: scale 0.5 is raised to 0.72 and translation is
     * -125 px; at -0.5 the scale stays 1 and translation is -500 px.
     */
    @Override
    protected void onTransform(View view, float position) {
        float height = view.getHeight();
        float width = view.getWidth();
        float scale = (position < 0 ? 1f : Math.abs(1f - position));
        scale = max(scale, MIN_SCALE);
        view.setScaleX(scale);
        view.setScaleY(scale);
        float translation = (position < 0 ? width * position : -width * position * 0.25f);
        view.setPivotX(width * 0.72f);
        view.setTranslationX(translation);
    }

    /**
     * Returns the larger of the two, acting as a lower bound on the scale.
     */
    private static final float max(float val, float min) {
        if (val < min)
            return min;
        else
            return val;
    }

}
