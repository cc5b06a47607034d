/*
 * Builds a three-tab course screen: a top indicator with one bold title per entry of TAB_TITLES,
 * and a ViewPager holding one BigCoffeeLFragment per tab. Each child gets its tab position as the
 * "index" argument and uses it as its course category, so the order of TAB_TITLES must match the
 * indexes 0, 1 and 2. ViewPagerHelper binds the indicator to the pager so swipes move the
 * highlight, and a tap on a title switches pages without animation.
 */
package com.evronia.app.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;

import com.evronia.app.R;
import com.evronia.app.base.BaseFragment;
import com.evronia.app.pageradapter.MyFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.big_coffee_cat)
public class BigCoffeCatFragment extends BaseFragment {
    /**
     * The tab count comes from this array in getCount and in setOffscreenPageLimit, but the pages
     * below are built by hand, so each new title needs a matching page.
     */
    private static final String[] TAB_TITLES = {"综合", "热门", "新增"};
    @ViewInject(R.id.message_indicator)
    private MagicIndicator messageIndicator;

    @ViewInject(R.id.viewPager)
    private ViewPager viewPager;


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        CommonNavigator navigator = new CommonNavigator(getActivity());
        // Adjust mode makes the titles share the indicator's width instead of scrolling.
        navigator.setAdjustMode(true);
        navigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return TAB_TITLES.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setNormalColor(Color.parseColor("#7F7F7F"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#000000"));
                simplePagerTitleView.setTypeface(Typeface.DEFAULT_BOLD);
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                simplePagerTitleView.setText(TAB_TITLES[index]);
                // index is final so the click listener can capture it; passing false to
                // setCurrentItem jumps to the page without smooth scrolling.
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        viewPager.setCurrentItem(index, false);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null draws no indicator shape, so only the title colors mark the
                // selected tab.
                return null;
            }
        });
        messageIndicator.setNavigator(navigator);

        List<Fragment> fragmentList = new ArrayList<>();

        // Each child reads "index" in onViewCreated; index 0 starts loading at once, while 1 and 2
        // wait until setUserVisibleHint reports them visible.
        Bundle bund_0 = new Bundle();
        bund_0.putInt("index", 0);
        BigCoffeeLFragment bigCoffeeLFragment_0 = new BigCoffeeLFragment();
        bigCoffeeLFragment_0.setArguments(bund_0);
        fragmentList.add(bigCoffeeLFragment_0);

        Bundle bund_1 = new Bundle();
        bund_1.putInt("index", 1);
        BigCoffeeLFragment bigCoffeeLFragment_1 = new BigCoffeeLFragment();
        bigCoffeeLFragment_1.setArguments(bund_1);
        fragmentList.add(bigCoffeeLFragment_1);

        Bundle bund_2 = new Bundle();
        bund_2.putInt("index", 2);
        BigCoffeeLFragment bigCoffeeLFragment_2 = new BigCoffeeLFragment();
        bigCoffeeLFragment_2.setArguments(bund_2);
        fragmentList.add(bigCoffeeLFragment_2);

        // The child fragment manager ties the pages' lifecycle to this fragment.
        MyFragmentAdapter m = new MyFragmentAdapter(getChildFragmentManager(), fragmentList);
        viewPager.setAdapter(m);
        // A limit of 3 with three pages keeps every page alive, so switching tabs does not destroy
        // a page or its loaded list.
        viewPager.setOffscreenPageLimit(TAB_TITLES.length);
        ViewPagerHelper.bind(messageIndicator, viewPager);
    }
}
