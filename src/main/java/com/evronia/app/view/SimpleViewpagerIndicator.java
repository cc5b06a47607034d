package com.evronia.app.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tab titles for a ViewPager, taken from the adapter's page titles, with a line under
 * the current one. Tapping a title turns to its page; when the page changes the line slides to
 * the new title in runInterval milliseconds. The setters return this so they can be chained;
 * sizes are in pixels.
 */
public class SimpleViewpagerIndicator extends HorizontalScrollView {

    private final LinearLayout tabsLayout;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private boolean tabsExpanded;
    private boolean indicatorFitText;
    private int indicatorHeight = 5;
    private int indicatorOffset;
    private int textSize = 36;
    private int textColor = Color.DKGRAY;
    private Typeface typeface;
    private int selectedTextSize = 36;
    private int selectedTextColor = Color.BLACK;
    private Typeface selectedTypeface;
    private int trailingPadding;
    private int verticalPadding;
    private int itemSpacing;
    private int runInterval = 120;
    private int selected;
    /**
     * Where the line is drawn, in this view's content coordinates.
     */
    private float indicatorLeft;
    private float indicatorRight;
    private ValueAnimator slide;

    public SimpleViewpagerIndicator(Context context) {
        this(context, null);
    }

    public SimpleViewpagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setWillNotDraw(false);
        tabsLayout = new LinearLayout(context);
        tabsLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        indicatorPaint.setColor(Color.BLACK);
    }

    /**
     * true makes the titles share the whole width equally.
     */
    public SimpleViewpagerIndicator setTabsExpanded(boolean tabsExpanded) {
        this.tabsExpanded = tabsExpanded;
        setFillViewport(tabsExpanded);
        return this;
    }

    /**
     * true makes the line as wide as the title's text rather than its whole tab.
     */
    public SimpleViewpagerIndicator setIndicatorFitText(boolean indicatorFitText) {
        this.indicatorFitText = indicatorFitText;
        return this;
    }

    public SimpleViewpagerIndicator setIndicatorColor(int color) {
        indicatorPaint.setColor(color);
        return this;
    }

    public SimpleViewpagerIndicator setIndicatorHeight(int indicatorHeight) {
        this.indicatorHeight = indicatorHeight;
        return this;
    }

    /**
     * How far above the bottom edge the line sits.
     */
    public SimpleViewpagerIndicator setIndicatorOffset(int indicatorOffset) {
        this.indicatorOffset = indicatorOffset;
        return this;
    }

    public SimpleViewpagerIndicator setTextSize(int textSize) {
        this.textSize = textSize;
        return this;
    }

    public SimpleViewpagerIndicator setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    public SimpleViewpagerIndicator setTypeface(Typeface typeface) {
        this.typeface = typeface;
        return this;
    }

    public SimpleViewpagerIndicator setSelectedTextSize(int selectedTextSize) {
        this.selectedTextSize = selectedTextSize;
        return this;
    }

    public SimpleViewpagerIndicator setSelectedTextColor(int selectedTextColor) {
        this.selectedTextColor = selectedTextColor;
        return this;
    }

    public SimpleViewpagerIndicator setSelectedTypeface(Typeface selectedTypeface) {
        this.selectedTypeface = selectedTypeface;
        return this;
    }

    /**
     * Padding at each side of a title.
     */
    public SimpleViewpagerIndicator setTrailingPadding(int trailingPadding) {
        this.trailingPadding = trailingPadding;
        return this;
    }

    public SimpleViewpagerIndicator setVerticalPadding(int verticalPadding) {
        this.verticalPadding = verticalPadding;
        return this;
    }

    /**
     * Space between neighbouring titles.
     */
    public SimpleViewpagerIndicator setItemSpacing(int itemSpacing) {
        this.itemSpacing = itemSpacing;
        return this;
    }

    /**
     * Milliseconds the line takes to slide to a new title.
     */
    public SimpleViewpagerIndicator setRunInterval(int runInterval) {
        this.runInterval = runInterval;
        return this;
    }

    /**
     * Builds one title per page of the pager's adapter, which must be set first, and follows the
     * pager from then on.
     */
    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        tabsLayout.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setPadding(trailingPadding, verticalPadding, trailingPadding, verticalPadding);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            LinearLayout.LayoutParams params = tabsExpanded
                    ? new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1)
                    : new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            if (i > 0) {
                params.leftMargin = itemSpacing;
            }
            tabsLayout.addView(tab, params);
        }
        selected = pager.getCurrentItem();
        updateTitles();
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selected = position;
                updateTitles();
                slideIndicator();
            }
        });
        // The titles have no size until laid out, so the line is placed after layout.
        tabsLayout.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (slide == null || !slide.isRunning()) {
                    float[] bounds = indicatorBounds(selected);
                    indicatorLeft = bounds[0];
                    indicatorRight = bounds[1];
                    invalidate();
                }
            }
        });
    }

    private void updateTitles() {
        for (int i = 0; i < tabsLayout.getChildCount(); i++) {
            TextView tab = (TextView) tabsLayout.getChildAt(i);
            boolean isSelected = i == selected;
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, isSelected ? selectedTextSize : textSize);
            tab.setTextColor(isSelected ? selectedTextColor : textColor);
            tab.setTypeface(isSelected ? selectedTypeface : typeface);
        }
    }

    private void slideIndicator() {
        final float fromLeft = indicatorLeft;
        final float fromRight = indicatorRight;
        if (slide != null) {
            slide.cancel();
        }
        slide = ValueAnimator.ofFloat(0f, 1f);
        slide.setDuration(runInterval);
        slide.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (float) animation.getAnimatedValue();
                float[] to = indicatorBounds(selected);
                indicatorLeft = fromLeft + (to[0] - fromLeft) * fraction;
                indicatorRight = fromRight + (to[1] - fromRight) * fraction;
                invalidate();
            }
        });
        slide.start();
        View tab = tabsLayout.getChildAt(selected);
        if (tab != null) {
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
    }

    /**
     * Left and right of the line under the title at position.
     */
    private float[] indicatorBounds(int position) {
        TextView tab = (TextView) tabsLayout.getChildAt(position);
        if (tab == null) {
            return new float[]{0, 0};
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        if (indicatorFitText) {
            float textWidth = tab.getPaint().measureText(tab.getText().toString());
            float center = (left + right) / 2f;
            left = center - textWidth / 2f;
            right = center + textWidth / 2f;
        }
        return new float[]{left, right};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (indicatorRight <= indicatorLeft) {
            return;
        }
        float bottom = getHeight() - indicatorOffset;
        canvas.drawRect(indicatorLeft, bottom - indicatorHeight, indicatorRight, bottom, indicatorPaint);
    }
}
