// Stand-in written for this project: page transformers a Banner can use; a is the plain slide.
package com.youth.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

public class b_2 {

    public static final Class<? extends ViewPager.PageTransformer> a = Default.class;

    /** The ViewPager's own slide, unchanged. */
    public static class Default implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View page, float position) {
        }
    }
}
