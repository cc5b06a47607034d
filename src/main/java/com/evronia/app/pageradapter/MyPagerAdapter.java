package com.evronia.app.pageradapter;

import android.content.Context;
import android.support.v4.view.ViewPager;

import com.evronia.app.adapter.MyPagerAdapter1;

import io.swagger.client.model.RecommendVOData;

import java.util.List;

/**
 * The home recommendation pager for regular-height screens: the pages of MyPagerAdapter1, each
 * scale of the pager's width wide (1 fills it), with no trailing blank page.
 */
public class MyPagerAdapter extends MyPagerAdapter1 {

    private final float scale;

    public MyPagerAdapter(Context context, List<RecommendVOData> data, float scale, ViewPager vp) {
        super(context, data, scale, vp);
        this.scale = scale;
    }

    @Override
    public int getCount() {
        return getData() == null ? 0 : getData().size();
    }

    @Override
    public float getPageWidth(int position) {
        return scale;
    }

    /**
     * Told the position of a tapped page when it is the current one.
     */
    public interface OnPageItemClickListener {
        void onSelectClick(int position);
    }
}
