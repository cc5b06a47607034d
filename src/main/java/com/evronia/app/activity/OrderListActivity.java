/*
 * Shows the order list as four tabs in a lazy pager tied to a styled tab indicator, where each tab
 * is a fragment built ahead of time. initData styles the indicator, and initListeners fills the
 * shared fragments list and attaches the adapter. The inner adapter then serves pages and labels
 * straight from that list and the titles array.
 */
package com.evronia.app.activity;

import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.evronia.app.R;
import com.evronia.app.base.StepActivity;
import com.evronia.app.fragment.AllOrderFragment;
import com.evronia.app.fragment.PendingEvaluationFragment;
import com.evronia.app.fragment.PendingreceiptFragment;
import com.evronia.app.fragment.ProcessingFragment;
import com.evronia.app.utils.DensityUtils;
import com.evronia.app.view.BackActionTitleViwe;
import com.evronia.app.view.LazyViewPager;
import com.evronia.app.view.SimpleViewpagerIndicator;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;

public class OrderListActivity extends StepActivity {

    @ViewInject(R.id.pager_table)
    LazyViewPager viewPager;
    @ViewInject(R.id.titleview)
    BackActionTitleViwe titleView;

    @ViewInject(R.id.indicator)
    private SimpleViewpagerIndicator indicator;

    /**
     * These are the tab labels, indexed by page position. getPageTitle reads this array, so it
     * needs at least as many entries as fragments holds (four here).
     */
    private String[] titles = new String[]{"全部", "待付款", "进行中", "已完成"};
    private int[] statuses = new int[]{9, 0, 1, 2};

    /**
     * The inner adapter shares this list and returns these same instances from getItem. The add
     * order sets the tab order and must line up with titles.
     */
    ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData() {
        // Text size scales with screen width against a base width of 375. On a 750-pixel-wide
        // screen, 750 * 12 / 375 gives 24. Integer division truncates, so 1080 gives 34 rather
        // than 34.56. Selected and unselected tabs use the same size and differ only in color and
        // typeface setting.
        indicator.setTabsExpanded(true).setIndicatorFitText(true)
                .setIndicatorColor(Color.parseColor("#7A6254"))
                .setIndicatorHeight(5)
                .setTextSize(DensityUtils.getScreenWidth(this) * 12 / 375)
                .setTextColor(Color.parseColor("#292929"))
                .setTypeface(null)
                .setTrailingPadding(0)
                .setVerticalPadding(0)
                .setItemSpacing(0)
                .setSelectedTextSize(DensityUtils.getScreenWidth(this) * 12 / 375)
                .setSelectedTextColor(Color.parseColor("#7A6254"))
                .setSelectedTypeface((Typeface) null)
                .setIndicatorOffset(0)
                .setRunInterval(120);
    }

    @Override
    protected void initListeners() {
        titleView.setTitle("订单列表");
        AllOrderFragment allOrders = new AllOrderFragment();
        PendingreceiptFragment pendingReceipt = new PendingreceiptFragment();
        ProcessingFragment processing = new ProcessingFragment();
        PendingEvaluationFragment pendingEvaluation = new PendingEvaluationFragment();
        fragments.add(allOrders);
        fragments.add(pendingReceipt);
        fragments.add(processing);
        fragments.add(pendingEvaluation);
        OrderPagerAdapter pagerAdapter = new OrderPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        indicator.setViewPager(viewPager);
        // Opens on the first tab, whose label is the first entry of titles.
        viewPager.setCurrentItem(0);
    }

    @Override
    protected void initState() {
        titleView.setListener(new BackActionTitleViwe.BackActionListener() {
            @Override
            public void onBackClick() {
                exitWithSlideOut();
            }

            @Override
            public void onActionClick() {

            }
        });
    }

    @Override
    protected int tryInitInflater() {
        return R.layout.titled_fragment_tab_activity;
    }

    @Override
    public void onReload() {

    }

    @Override
    public void beforeExit() {

    }

    /**
     * 订单列表的适配器
     */
    class OrderPagerAdapter extends FragmentPagerAdapter {

        private FragmentManager fragmentManager;

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        public OrderPagerAdapter(FragmentManager fm) {
            super(fm);
            this.fragmentManager = fm;
        }

        /**
         * Returns the fragment built earlier instead of creating one. FragmentPagerAdapter calls
         * this only when the manager has no fragment attached for that position yet.
         */
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

    }
}
