/*
 * Hosts two swipeable pages, a GalleryFragment and a BigCoffeCatFragment, under a tab strip drawn
 * by MagicIndicator. initData builds the fragment list and its adapter, then a CommonNavigator
 * whose titles come from titleResIds by position, and ViewPagerHelper.bind keeps the tabs and the
 * pager in step. Tapping the search field opens SearchActivity with a shared-element transition.
 * The back key needs two presses within two seconds to exit the app.
 */
package com.evronia.app.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hw.ycshareelement.YcShareElement;
import com.hw.ycshareelement.transition.IShareElements;
import com.hw.ycshareelement.transition.ShareElementInfo;
import com.hw.ycshareelement.transition.TextViewStateSaver;
import com.evronia.app.R;
import com.evronia.app.application.MyApplication;
import com.evronia.app.base.StepActivity;
import com.evronia.app.fragment.BigCoffeCatFragment;
import com.evronia.app.fragment.GalleryFragment;
import com.evronia.app.pageradapter.MyFragmentAdapter;
import com.evronia.app.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ScaleTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class DiscoverActivity extends StepActivity implements View.OnClickListener {
    MagicIndicator magicIndicator;
    TextView homepageEdittext;
    ViewPager viewPager;
    MyFragmentAdapter pagerAdapter;
    private List<Fragment> fragments;
    /**
     * Time of the last back press in milliseconds. Because it starts at 0, the first press always
     * shows the hint.
     */
    private long lastBackPressTime;


    GalleryFragment galleryFragment;
    BigCoffeCatFragment bigCoffeeFragment;
    /**
     * Title ids in the same order as the fragments list, so tab position i labels page i; the
     * navigator's tab count also comes from this array.
     */
    int[] titleResIds = {
            R.string.gallery_string,
            R.string.bigcoffeel_string
    };


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    protected void findViews() {
        magicIndicator = (MagicIndicator) findViewById(R.id.message_indicator);
        homepageEdittext = (TextView) findViewById(R.id.homepage_edittext);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
    }

    @Override
    protected void initView() {
        // The cast requires the indicator's parent to be a LinearLayout. Width wraps the tabs, and
        // height is 34 dp converted to pixels.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) magicIndicator.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = DensityUtils.dp2px(this, 34);

    }

    @Override
    protected void initData() {
        fragments = new ArrayList<>();
        galleryFragment = new GalleryFragment();
        bigCoffeeFragment = new BigCoffeCatFragment();

        fragments.add(galleryFragment);
        fragments.add(bigCoffeeFragment);


        pagerAdapter = new MyFragmentAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        CommonNavigator navigator = new CommonNavigator(this);
        navigator.setSkimOver(false);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titleResIds.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                //设置文本
                SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);     //这个在变颜色的基础上带了缩放
                simplePagerTitleView.setNormalColor(Color.parseColor("#000000"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#0C0C0C"));
                int size = DensityUtils.dp2px(getActivityContext(), 29);
                simplePagerTitleView.setPadding(size);

                //字体
                simplePagerTitleView.setTextSize(0, screenWidth * 16 / 375);

                simplePagerTitleView.setText(getResources().getString(titleResIds[position]));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Jumps straight to the tapped page without the smooth-scroll animation.
                        viewPager.setCurrentItem(position, false);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);    //设置下划线位置，与文字的宽度一样
                // The underline's thickness is 4 dp converted to pixels.
                float borderWidth = DensityUtils.dp2px(getActivityContext(), 4);
                indicator.setLineHeight(borderWidth);
                indicator.setColors(Color.parseColor("#7A6254"));
                return indicator;
            }

        });
        magicIndicator.setNavigator(navigator);
        // Binding lets the pager's scrolling and selection drive the indicator's movement and its
        // selected tab.
        ViewPagerHelper.bind(magicIndicator, viewPager);

        //默认显示第0个位置
        viewPager.setCurrentItem(0);
    }

    @Override
    protected void initListener() {
        homepageEdittext.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this,
                SearchActivity.class);

        MainActivity activityRef = MainActivity.instance;
        intent.putExtra("title", "搜索");
        String transitionNameRef = "name:";
        // Shared-element transitions pair views by transition name, so the field is named before
        // the options bundle is built.
        ViewCompat.setTransitionName(homepageEdittext, transitionNameRef);

        // The options bundle is built from MainActivity.instance rather than from this activity,
        // and the search field is its only shared element.
        ActivityCompat.startActivity(this, intent, YcShareElement.buildOptionsBundle(activityRef, new IShareElements() {
            @Override
            public ShareElementInfo[] getShareElements() {
                return new ShareElementInfo[]{
                        new ShareElementInfo<TextView>(homepageEdittext, new TextViewStateSaver()),
                };
            }
        }));
    }

    @Override
    public void onReload() {

    }

    public void loadMore() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            long currentTime = System.currentTimeMillis();
            // The first press, or any press more than 2000 ms after the last, shows the hint and
            // records the time; a press within 2000 ms calls MyApplication's exit. Presses at 5000
            // and 6500 exit, while presses at 5000 and 7500 only show the hint twice.
            if (currentTime - lastBackPressTime > 2000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                MyApplication.getInstance().exit();
            }
            // Back is consumed in both branches, so the default back handling never runs for it;
            // other keys go to the superclass.
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

}
