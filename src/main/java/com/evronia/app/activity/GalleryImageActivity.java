/*
 * Runs a three-page swipe guide. initViews inflates the pages and asks for permissions, and
 * initData sizes each view in proportion to the screen, gives the ViewPager a GuidePagerAdapter
 * over the pages, and binds a circle indicator to the pager. Sizes are written against a 1080 by
 * 1920 reference and scaled from screenWidth and screenHeight by integer division. Both the start
 * button and the back key open MainActivity and close this screen. The is_frist preference is set
 * to true as soon as the layout is requested.
 */
package com.evronia.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evronia.app.R;
import com.evronia.app.base.StepActivity;
import com.evronia.app.permissions.PermissionCallback;
import com.evronia.app.permissions.PermissionManager;
import com.evronia.app.utils.DensityUtils;
import com.evronia.app.utils.LogUtil;
import com.evronia.app.utils.SignPrefs;
import com.evronia.app.view.MyCircleNavigator;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.circlenavigator.CircleNavigator;

public class GalleryImageActivity extends StepActivity {

    ImageView title1Image, title2Image, title3Image;
    ImageView content1Image, content2Image, content3Image;
    TextView content1Text, content2Text, content3Text;
    TextView startButton;

    ViewPager viewPager;
    MagicIndicator magicIndicator;
    View guidePage1, guidePage2, guidePage3;

    /**
     * Ordered page views. The same list feeds GuidePagerAdapter and the indicator's circle count,
     * so their counts always match.
     */
    List<View> pages = new ArrayList<>();

    @Override
    protected int tryInitInflater() {

        // Stores is_frist before returning the layout, so the flag is written even if the user
        // leaves before finishing the guide.
        setSkipStatusBarPadding(true);
        SignPrefs.putBoolean(this.getActivityContext(), "is_frist", true);
        return R.layout.guide_activity;
    }

    @Override
    protected void initViews() {

        viewPager = (ViewPager) findViewById(R.id.viewpager);

        magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);

        // Inflated with no parent; they are attached only when the pager's adapter adds them.
        guidePage1 = LayoutInflater.from(this).inflate(R.layout.guide_1_layout, null);
        guidePage2 = LayoutInflater.from(this).inflate(R.layout.guide_2_layout, null);
        guidePage3 = LayoutInflater.from(this).inflate(R.layout.guide_3_layout, null);

        // The start button lives on the third page, so it is looked up in guidePage3 and not in
        // the activity layout.
        startButton = (TextView) guidePage3.findViewById(R.id.start_btn);

        pages.add(guidePage1);
        pages.add(guidePage2);
        pages.add(guidePage3);

        // 1
        title1Image = (ImageView) guidePage1.findViewById(R.id.title1);
        content1Text = (TextView) guidePage1.findViewById(R.id.content1_txt);
        content1Image = (ImageView) guidePage1.findViewById(R.id.content1_image);

        // 2
        title2Image = (ImageView) guidePage2.findViewById(R.id.title2);
        content2Text = (TextView) guidePage2.findViewById(R.id.content2_txt);
        content2Image = (ImageView) guidePage2.findViewById(R.id.content2_image);

        // 3
        title3Image = (ImageView) guidePage3.findViewById(R.id.title3);
        content3Text = (TextView) guidePage3.findViewById(R.id.content3_txt);
        content3Image = (ImageView) guidePage3.findViewById(R.id.content3_image);

        // Outcomes are only logged, so nothing in the guide depends on them.
        requestPermissions();
    }

    @Override
    protected void initData() {

        // Each length is the design value times the real size, divided by the reference size. For
        // example, on a 720 by 1280 screen the title is 720*639/1080 = 426 by 720*126/1080 = 84
        // px, with a top margin of 1280*287/1920 = 191 px (truncated from 191.3).
        RelativeLayout.LayoutParams title1ImageLP = new RelativeLayout.LayoutParams(screenWidth * 639 / 1080, screenWidth * 126 / 1080);
        title1ImageLP.topMargin = screenHeight * 287 / 1920;
        title1ImageLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
        title1Image.setLayoutParams(title1ImageLP);
        // All three titles share one LayoutParams object, so a change made for one applies to all
        // three; the three texts below share theirs in the same way.
        title2Image.setLayoutParams(title1ImageLP);
        title3Image.setLayoutParams(title1ImageLP);

        RelativeLayout.LayoutParams content1TextLP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        content1TextLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
        content1TextLP.topMargin = screenHeight * 435 / 1920;
        // Text sizes are raw pixels scaled by width: 720*52/1080 = 34 px on a 720-wide screen.
        content1Text.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth * 52 / 1080);
        content2Text.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth * 52 / 1080);
        content3Text.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth * 52 / 1080);
        content1Text.setLayoutParams(content1TextLP);
        content2Text.setLayoutParams(content1TextLP);
        content3Text.setLayoutParams(content1TextLP);

        // Changed in place before the pages are attached to the pager, so the first layout pass
        // uses the new sizes.
        RelativeLayout.LayoutParams content2ImageLP = (RelativeLayout.LayoutParams) content2Image.getLayoutParams();
        content2ImageLP.addRule(RelativeLayout.CENTER_VERTICAL);
        content2ImageLP.width = screenWidth;
        // Each image box takes the full screen width with a fixed height ratio, here 1186/1080 of
        // the width, so its shape is the same at any width.
        content2ImageLP.height = screenWidth * 1186 / 1080;
        // Each content image is shifted 20 dp down. Translation moves only the drawing, not the
        // space the view takes in the layout.
        content2Image.setTranslationY(DensityUtils.dp2px(this, 20));

        RelativeLayout.LayoutParams content1ImageLP = (RelativeLayout.LayoutParams) content1Image.getLayoutParams();
        content1ImageLP.addRule(RelativeLayout.CENTER_VERTICAL);
        content1ImageLP.width = screenWidth;
        content1ImageLP.height = screenWidth * 717 / 1080;
        content1Image.setTranslationY(DensityUtils.dp2px(this, 20));

        RelativeLayout.LayoutParams content3ImageLP = (RelativeLayout.LayoutParams) content3Image.getLayoutParams();
        content3ImageLP.addRule(RelativeLayout.CENTER_VERTICAL);
        content3Image.setTranslationY(DensityUtils.dp2px(this, 20));
        content3ImageLP.width = screenWidth;
        content3ImageLP.height = screenWidth * 984 / 1080;

        GuidePagerAdapter adapter = new GuidePagerAdapter(pages);
        viewPager.setAdapter(adapter);

        RelativeLayout.LayoutParams startBtnLP = (RelativeLayout.LayoutParams) startButton.getLayoutParams();
        startBtnLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        startBtnLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
        startBtnLP.bottomMargin = screenHeight * 233 / 1920;
        startBtnLP.width = screenWidth * 366 / 1080;
        startBtnLP.height = screenWidth * 124 / 1080;
        startButton.setGravity(Gravity.CENTER);

        // A transparent fill with a 1 dp white stroke and 6 dp corners gives an outlined button.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.parseColor("#00000000"));
        gradientDrawable.setCornerRadius(DensityUtils.dp2px(getActivityContext(), 6));
        gradientDrawable.setStroke(DensityUtils.dp2px(getActivityContext(), 1), Color.parseColor("#ffffff"));
        startButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth * 52 / 1080);

        RelativeLayout.LayoutParams magicIndicatorLP = (RelativeLayout.LayoutParams) magicIndicator.getLayoutParams();
        magicIndicatorLP.height = screenHeight * 233 / 1920;

        // setBackground exists only from API 16 (JELLY_BEAN), so older devices use
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {

            startButton.setBackgroundDrawable(gradientDrawable);

        } else {
            startButton.setBackground(gradientDrawable);
        }

        MyCircleNavigator circleNavigator = new MyCircleNavigator(this);
        circleNavigator.setCircleCount(pages.size());
        circleNavigator.setCircleColors(Color.parseColor("#FFFFFF"), Color.parseColor("#33ffffff"));
        // The radius scales with width: 720*11/1080 = 7 px.
        circleNavigator.setRadius(screenWidth * 11/ 1080);
        // Tapping a circle jumps the pager to that page, and the bind below makes page swipes move
        // the indicator.
        circleNavigator.setCircleClickListener(new CircleNavigator.OnCircleClickListener() {
            @Override
            public void onClick(int index) {
                viewPager.setCurrentItem(index);
            }
        });

        magicIndicator.setNavigator(circleNavigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);

    }

    private void requestPermissions() {
        PermissionManager.getInstance().requestPermissions(this, new PermissionCallback() {

            @Override
            public void onAllGranted() {
                LogUtil.log("", "权限全部通过");
            }

            @Override
            public void onDenied(String permission) {
                LogUtil.log("", "权限失败");
            }
        });
    }

    @Override
    protected void initState() {

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens MainActivity before finishing this screen, the same as the back key.
                startActivity(new Intent(getActivityContext(), MainActivity.class));
                exitWithSlideOut();
            }
        });
    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Returning true consumes the back key, so instead of only closing, the screen moves on to
        // MainActivity like the start button.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            startActivity(new Intent(getActivityContext(), MainActivity.class));
            exitWithSlideOut();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void beforeExit() {

    }

    @Override
    public void onReload() {

    }

    /**
     * Serves the prebuilt page views instead of creating new ones, so a given position always maps
     * to the same view object.
     */
    class GuidePagerAdapter extends PagerAdapter {
        private List<View> pageViews;

        public GuidePagerAdapter(List<View> pages) {
            this.pageViews = pages;
        }

        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // Adds the stored view to the pager and returns the view itself as the page key.
            View objView = pageViews.get(position);
            container.addView(objView);

            return objView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

            // The view is removed from the container but kept in pageViews, so instantiateItem can
            // add the same object again when the page comes back.
            container.removeView(pageViews.get(position));
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {

            // A plain identity check works because instantiateItem returned the view itself as the
            // key.
            return arg0 == arg1;
        }
    }
}
