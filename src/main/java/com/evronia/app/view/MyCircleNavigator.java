package com.evronia.app.view;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.circlenavigator.CircleNavigator;

/**
 * Page dots with one colour for the current page and another for the rest.
 */
public class MyCircleNavigator extends CircleNavigator {

    public MyCircleNavigator(Context context) {
        super(context);
    }

    public void setCircleColors(int selectedColor, int normalColor) {
        this.selectedColor = selectedColor;
        this.normalColor = normalColor;
        invalidate();
    }
}
