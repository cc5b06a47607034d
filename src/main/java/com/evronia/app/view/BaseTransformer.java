package com.evronia.app.view;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Base for page transformers: subclasses set a page's look in onTransform from its position,
 * 0 for the current page, -1 one page to the left and 1 one page to the right.
 */
public abstract class BaseTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        onTransform(page, position);
    }

    protected abstract void onTransform(View view, float position);
}
