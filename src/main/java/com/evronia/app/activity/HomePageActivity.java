/*
 * Shows the home screen: a horizontally paged set of recommendation cards fetched from the server,
 * a scrolling title indicator above them, and a search field that opens the search screen with a
 * shared-element transition. initViews finds the views. initData sizes margins by screen shape and
 * starts a version check. initListeners loads recommendations, and initState wires the click and
 * page listeners, so initData and initState depend on the views initViews has assigned.
 * recommendList is shared state: the network response fills it, the title navigator reads it, the
 * pager adapter receives it and onSelectClick indexes into it. A second back press within two
 * seconds exits the app.
 */
package com.evronia.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.chiclam.android.updater.UpdaterConfig;
import com.hw.ycshareelement.YcShareElement;
import com.hw.ycshareelement.transition.IShareElements;
import com.hw.ycshareelement.transition.ShareElementInfo;
import com.hw.ycshareelement.transition.TextViewStateSaver;
import com.evronia.app.R;
import com.evronia.app.adapter.MyPagerAdapter1;
import com.evronia.app.application.MyApplication;
import com.evronia.app.base.StepActivity;
import com.evronia.app.dialog.UpdateDialog;
import com.evronia.app.pageradapter.BackGroundAdapter;
import com.evronia.app.pageradapter.MyPagerAdapter;
import com.evronia.app.utils.DensityUtils;
import com.evronia.app.utils.LogUtil;
import com.evronia.app.utils.NetworkInputUtils;
import com.evronia.app.utils.SignPrefs;
import com.evronia.app.utils.StringUtils;
import com.evronia.app.utils.VersionUtils;
import com.evronia.app.view.BackgroundToForegroundTransformer1;
import com.evronia.app.view.CanotSlidingViewpager;

import io.swagger.client.model.CheckAppVersionVO;
import io.swagger.client.model.RecommendVO;
import io.swagger.client.model.RecommendVOData;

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

import org.xutils.view.annotation.ViewInject;

/**
 * Acts as its own page-change listener (all three callbacks are empty), as the click listener for
 * the search field, and as the item-click listener for whichever pager adapter gets built.
 */
public class HomePageActivity extends StepActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, MyPagerAdapter.OnPageItemClickListener {
    MyPagerAdapter simplePagerAdapter;
    MyPagerAdapter1 pagerAdapter1;
    CanotSlidingViewpager viewPager;
    MagicIndicator magicIndicator;
    TextView homeEditText;
    BackGroundAdapter backgroundAdapter;
    @ViewInject(R.id.empt_layout)
    LinearLayout emptyLayout;
    UpdateDialog updateDialog;

    /**
     * Time in milliseconds of the last back press that showed the exit toast; it is 0 until then,
     * so the first press always shows the toast.
     */
    private long lastBackPressTime;
    /**
     * Filled from the recommendation response and handed to the pager adapter and the title
     * navigator; positions reported by the adapter are used to index into it.
     */
    List<RecommendVOData> recommendList = new ArrayList<>();

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View view) {

        Intent intent = new Intent(this, SearchActivity.class);
        // The option bundle is built against the activity held in MainActivity.instance rather
        // than against this one.
        final Activity startActivity = MainActivity.instance;
        intent.putExtra("title", "搜索");
        // The search field gets its transition name before the shared-element options are built
        // from it.
        ViewCompat.setTransitionName(homeEditText, "name:");
        intent.putExtras(YcShareElement.buildOptionsBundle(startActivity, new IShareElements() {
            @Override
            public ShareElementInfo[] getShareElements() {
                // Only the search field takes part in the transition.
                ShareElementInfo sharedElement3 = new ShareElementInfo<>(homeEditText, new TextViewStateSaver());
                ShareElementInfo[] shareElementInfos = {sharedElement3};
                return shareElementInfos;
            }
        }));
        startActivity(intent);
    }

    @Override
    protected int tryInitInflater() {
        // initData adds the status bar height into the search field's top margin itself.
        setSkipStatusBarPadding(true);
        LogUtil.log("width", screenWidth + "");
        LogUtil.log("height", screenHeight + "");
        return R.layout.fragment_home;
    }


    @Override
    protected void initViews() {
        viewPager = (CanotSlidingViewpager) findViewById(R.id.myViewPager);
        magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        homeEditText = (TextView) findViewById(R.id.homepage_edittext);


    }

    @Override
    protected void initData() {
        LogUtil.log("sdk", Build.VERSION.SDK_INT + "");
        // All three params are cast to LinearLayout.LayoutParams, so these views must sit directly
        // in a LinearLayout; a different parent makes the casts throw.
        LinearLayout.LayoutParams homeEditParams = (LinearLayout.LayoutParams) homeEditText.getLayoutParams();
        LinearLayout.LayoutParams magicIndicatorParams = (LinearLayout.LayoutParams) magicIndicator.getLayoutParams();
        LinearLayout.LayoutParams viewPagerParams = (LinearLayout.LayoutParams) viewPager.getLayoutParams();
        // Screens more than twice as tall as wide take this branch, and both inner branches set
        // the same margins. Example: 1080x2340 gives (2340-1920)/2 = 210 px, plus the status bar
        // height, minus 40dp for the indicator. At 720x1600 the same term is (1600-1920)/2 = -160
        // px, which pulls the indicator upward.
        if (screenHeight > screenWidth * 2) {
            if (screenHeight > 1920) {
                homeEditParams.topMargin = DensityUtils.dpToPx(this, 30) + DensityUtils.getStatusBarHeight(this);
                magicIndicatorParams.topMargin = (screenHeight - 1920) / 2 - DensityUtils.dpToPx(this, 40) + DensityUtils.getStatusBarHeight(this);
                viewPagerParams.topMargin = DensityUtils.dpToPx(this, 34);
            }
            else {
                homeEditParams.topMargin = DensityUtils.dpToPx(this, 30) + DensityUtils.getStatusBarHeight(this);
                magicIndicatorParams.topMargin = (screenHeight - 1920) / 2 - DensityUtils.dpToPx(this, 40) + DensityUtils.getStatusBarHeight(this);
                viewPagerParams.topMargin = DensityUtils.dpToPx(this, 34);
            }
        }
        else {
            // Other screen shapes use fixed dp margins only.
            magicIndicatorParams.topMargin = DensityUtils.dpToPx(this, 10);
            viewPagerParams.topMargin = DensityUtils.dpToPx(this, 24);
            homeEditParams.topMargin = DensityUtils.dpToPx(this, 18) + DensityUtils.getStatusBarHeight(this);
        }
        magicIndicatorParams.leftMargin = DensityUtils.dpToPx(this, 16);
        magicIndicatorParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        magicIndicatorParams.height = DensityUtils.dpToPx(this, 34);

        // Fully transparent, so whatever lies behind the indicator strip shows through.
        magicIndicator.setBackgroundColor(Color.parseColor("#00000000"));


        viewPager.setPageMargin(DensityUtils.dpToPx(this, 16));
        // Keeps up to five pages on each side of the current one alive, so cards are not rebuilt
        // while swiping through a short list.
        viewPager.setOffscreenPageLimit(5);
        viewPager.setPageTransformer(true, new BackgroundToForegroundTransformer1());
        // The version check runs on its own, independently of the recommendation request started
        // in initListeners.
        checkAppVersion();


    }

    /**
     * 检查版本更新
     */
    private void checkAppVersion() {
        // Without a network the check is skipped silently and is not retried.
        if (!NetworkInputUtils.isNetworkAvailable(getActivityContext())) {
            return;
        }
        // The local version code is sent to the server as a decimal string.
        final String currentVersionCode = VersionUtils.getVersionCode(getActivityContext()) + "";
        LogUtil.log("versionCode", currentVersionCode);

        MyApplication.api.checkAppVersion(currentVersionCode, new Response.Listener<CheckAppVersionVO>() {
            @Override
            public void onResponse(CheckAppVersionVO result) {
                handleVersionResult(result);
            }

            /**
             * 处理版本检查结果
             */
            private void handleVersionResult(final CheckAppVersionVO result) {
                // code is an Integer, so the comparisons below unbox it; a response without a code
                // throws there.
                final Integer code = result.getCode();
                LogUtil.log("checkAppVersion", result.toString());
                // 如果code为200，再获取data
                if (code == 200) {
                    // isNewest为true表示是最新版本，无需更新
                    if (!result.getData().getNewest()) {
                        //获取手机当前版本
                        int versionCode = VersionUtils.getVersionCode(getActivityContext());
                        //获取服务器版本
                        String serviceVersionCode = result.getData().getVersionCode();
                        // The dialog appears only when the server reports this is not the newest
                        // build and its version code parses as an integer larger than the local
                        // one. Server "105" against local 104 shows it; "104" does not. A
                        // non-numeric value throws NumberFormatException, which is caught and
                        // printed, and no dialog appears.
                        if (!StringUtils.isEmpty(serviceVersionCode)) {
                            try {
                                if (Integer.parseInt(serviceVersionCode) > versionCode) {
                                    // A missing update text is replaced with a default message
                                    // before it reaches the dialog.
                                    if (result.getData().getUpdateContent() == null) {
                                        result.getData().setUpdateContent("修复已知问题，优化体验～");
                                    }
                                    updateDialog = new UpdateDialog(getActivityContext());
                                    // Back presses and outside touches cannot cancel the dialog,
                                    // so it is dismissed through the confirm and cancel paths of
                                    // the listener below.
                                    updateDialog.setCancelable(false);
                                    updateDialog.setCanceledOnTouchOutside(false);
                                    updateDialog.setContent(result.getData().getUpdateContent());
                                    updateDialog.setVersion(result.getData().getVersionName());
                                    updateDialog.setListener(new UpdateDialog.UpdateListener() {
                                        @Override
                                        public void onConfirm() {
                                            dismissDialogSafe(updateDialog);
                                            // The user's choice is stored under CHECK_Verson: true
                                            // on confirm, false on cancel.
                                            SignPrefs.putBoolean(getActivityContext(), "CHECK_Verson", true);
                                            String apk = result.getData().getApk();
                                            // The download starts only when the APK address is
                                            // non-empty and not the literal text "null"; otherwise
                                            // confirming just records the choice.
                                            if (!StringUtils.isEmpty(apk) && !apk.equals("null")) {
                                                UpdaterConfig downloadConfig = new UpdaterConfig.Builder(getActivityContext())
                                                        .setTitle(getResources().getString(R.string.app_name))
                                                        .setDescription(getString(R.string.system_download_description))
                                                        .setFileUrl(result.getData().getApk())
                                                        .setIsShowDownloadUI(true)
                                                        .setNotificationVisibility(3)
                                                        .build();
                                                // The updater library downloads the server-named
                                                // file with its own visible download UI and with
                                                // logging turned on.
                                                com.chiclam.android.updater.Updater.get().showLog(true).download(downloadConfig);
                                            }
                                        }

                                        @Override
                                        public void onCancel() {
                                            dismissDialogSafe(updateDialog);
                                            SignPrefs.putBoolean(getActivityContext(), "CHECK_Verson", false);
                                        }
                                    });
                                    updateDialog.show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            } catch (Error error) {

                            }

                        }

                    }
                } else if (code == 401) {

                } else {

                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed version request shows the same server error as a failed recommendation
                // load.
                showServerError();
            }
        });
    }


    @Override
    protected void initListeners() {
        // Starts the first recommendation load; onReload repeats the same call.
        loadRecommend();
    }

    @Override
    protected void initState() {
        homeEditText.setOnClickListener(this);
        viewPager.addOnPageChangeListener(this);
    }


    private void loadRecommend() {
        // When offline, no request is sent, the inherited errorView is placed in the empty layout,
        // and recommendList keeps its previous contents.
        if (!NetworkInputUtils.isNetworkAvailable(this)) {
            emptyLayout.setVisibility(View.VISIBLE);
            // Old children are removed first so that repeated loads never stack error or empty
            // views.
            emptyLayout.removeAllViews();
            emptyLayout.addView(errorView);
            return;
        }
        showLoading();
        // Cleared before the request so that a reload does not append to the old items.
        recommendList.clear();
        MyApplication.api.recommend(new Response.Listener<RecommendVO>() {
            @Override
            public void onResponse(RecommendVO result) {
                handleRecommendResult(result);
            }

            private void handleRecommendResult(RecommendVO result) {
                Integer code = result.getCode();
                LogUtil.log("aaaaaa", result.toString());
                // Loading is hidden for every response code before the branching.
                hideLoading();
                if (code == 200) {

                    List<RecommendVOData> data = result.getData();
                    if (data != null && data.size() > 0) {
                        List<String> backgroundResources = new ArrayList<>();

                        // Each item goes into the shared list, and its getImageMohu value goes
                        // into the background list, so both lists stay index-aligned.
                        for (RecommendVOData recommendVOData : data) {
                            recommendList.add(recommendVOData);
                            backgroundResources.add(recommendVOData.getImageMohu());
                        }

                        backgroundAdapter = new BackGroundAdapter(getActivityContext(), backgroundResources);

                        // Tall screens (height over twice the width) use MyPagerAdapter1 and other
                        // screens use MyPagerAdapter, matching the margin branches in initData;
                        // both tall branches construct the same adapter.
                        if (screenHeight > screenWidth * 2) {
                            if (screenHeight > 1920) {
                                pagerAdapter1 = new MyPagerAdapter1(getActivityContext(), recommendList, 1f, viewPager);

                                viewPager.setAdapter(pagerAdapter1);
                            } else {
                                pagerAdapter1 = new MyPagerAdapter1(getActivityContext(), recommendList, 1f, viewPager);
                                viewPager.setAdapter(pagerAdapter1);
                            }
                        }
                        else {
                            simplePagerAdapter = new MyPagerAdapter(getActivityContext(), recommendList, 1f, viewPager);
                            viewPager.setAdapter(simplePagerAdapter);
                        }
                        // With the same screen dimensions on each load, only the field for this
                        // screen shape is ever assigned, so the null check selects the adapter
                        // just created.
                        if (simplePagerAdapter != null) {
                            simplePagerAdapter.setListener(HomePageActivity.this);
                        } else {
                            pagerAdapter1.setListener(HomePageActivity.this);
                        }


                        // Rebuilt on every successful load, with one scaling title per item and a
                        // line indicator.
                        CommonNavigator commonNavigator = new CommonNavigator(HomePageActivity.this);
                        commonNavigator.setSkimOver(false);


                        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
                            @Override
                            public int getCount() {
                                // Reads the shared list when asked, so the title count follows the
                                // items loaded by this response.
                                return recommendList.size();
                            }

                            @Override
                            public IPagerTitleView getTitleView(Context context, final int index) {
                                SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                                simplePagerTitleView.setNormalColor(Color.parseColor("#000000"));
                                simplePagerTitleView.setSelectedColor(Color.parseColor("#0C0C0C"));
                                // Unit 0 is pixels. The size scales 16 units of a 375-wide design
                                // to the real width: a 1080-wide screen gives 1080*16/375 = 46
                                // after integer division.
                                simplePagerTitleView.setTextSize(0, screenWidth * 16 / 375);
                                simplePagerTitleView.setText(recommendList.get(index).getName());
                                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // index is captured for each title view, so tapping a
                                        // title jumps the pager to that item.
                                        viewPager.setCurrentItem(index);
                                    }
                                });
                                return simplePagerTitleView;
                            }

                            @Override
                            public IPagerIndicator getIndicator(Context context) {
                                LinePagerIndicator indicator = new LinePagerIndicator(context);
                                indicator.setMode(1);
                                indicator.setLineHeight(DensityUtils.dpToPx(getActivityContext(), 4));
                                indicator.setColors(Color.parseColor("#7A6254"));
                                return indicator;
                            }
                        });


                        magicIndicator.setNavigator(commonNavigator);
                        // Binding makes the indicator follow the pager's scrolling and selection.
                        ViewPagerHelper.bind(magicIndicator, viewPager);
                        emptyLayout.setVisibility(View.GONE);
                    } else {
                        // A successful response with no items shows the empty view without any
                        // error message.
                        emptyLayout.setVisibility(View.VISIBLE);
                        emptyLayout.removeAllViews();
                        emptyLayout.addView(emptyView);
                    }
                } else {
                    // Any code other than 200 shows both the empty view and the server error.
                    emptyLayout.setVisibility(View.VISIBLE);
                    emptyLayout.removeAllViews();
                    emptyLayout.addView(emptyView);
                    showServerError();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request shows the same empty view and error as a non-200 response.
                emptyLayout.setVisibility(View.VISIBLE);
                emptyLayout.removeAllViews();
                showServerError();
                emptyLayout.addView(emptyView);
            }
        });

    }

    @Override
    public void onReload() {
        // Runs the full load again, including the network check and clearing of the list.
        loadRecommend();
    }

    /**
     * 选择Item进行跳转并给下一个Activity传设置的值
     */
    @Override
    public void onSelectClick(int pos) {
        // pos must be a position from the adapter built over recommendList, since it indexes that
        // list directly.
        String title = recommendList.get(pos).getTitle();
        // A null type would make this string switch throw NullPointerException; types with no
        // matching case do nothing.
        switch (recommendList.get(pos).getType()) {
            case "work":
                // Items of these types without a typeid are ignored.
                if (recommendList.get(pos).getTypeid() == null) {
                    return;
                }
                Intent workIntent = new Intent(this, WorksRecommendActivity.class);
                workIntent.putExtra(WorksRecommendActivity.SOURCE_TAG, recommendList.get(pos).getTypeid());
                workIntent.putExtra(TITLE_KEY, title);
                startActivity(workIntent);
                break;
            case "artist":
                if (recommendList.get(pos).getTypeid() == null) {
                    return;
                }
                Intent intent = new Intent(this, ArtistRecommendActivity.class);
                intent.putExtra(ArtistRecommendActivity.RECOMMEND_KEY, recommendList.get(pos).getTypeid());
                intent.putExtra(TITLE_KEY, title);
                startActivity(intent);
                break;
            case "course":
                if (recommendList.get(pos).getTypeid() == null) {
                    return;
                }
                Intent courseIntent = new Intent(this, CourseRecommendActivity.class);
                courseIntent.putExtra(CourseRecommendActivity.EXTRA_RECOMMEND, recommendList.get(pos).getTypeid());
                courseIntent.putExtra(TITLE_KEY, title);

                startActivity(courseIntent);
                break;
            case "flexible":
                if (recommendList.get(pos).getTypeid() == null) {
                    return;
                }
                Intent templateIntent = new Intent(this, RecommendTemplateActivity.class);
                // This screen receives its id under a literal key and gets no title.
                templateIntent.putExtra("RecommendTemplateId", recommendList.get(pos).getTypeid());

                startActivity(templateIntent);
                break;
            case "customized":
                //未登录进行登陆，已登录直接进入CustomizedActivty
                String accessToken = SignPrefs.getString2(getActivityContext(), "AccessToken_AccessToken", "");
                // A blank token opens login with a slide-up animation instead, and this method
                // then returns without opening the customized screen.
                if (StringUtils.isBlank(accessToken)) {
                    startActivity(new Intent(getActivityContext(), LoginActivity.class));
                    overridePendingTransition(R.anim.base_slide_bottom_in, R.anim.base_slide_remain);
                    return;
                }
                startActivity(new Intent(this, CustomizedActivty.class));

                break;
            case "jianshang":
                // The typeid must be present, but it is not passed on; the screen opens with no
                // extras.
                if (recommendList.get(pos).getTypeid() == null) {
                    return;
                }
                Intent jianshangIntent = new Intent(this, GaoqingActivity.class);
                startActivity(jianshangIntent);
                break;

        }

    }

    @Override
    public void beforeExit() {

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: a first press at time t shows the toast. A second press at t+1500 ms exits;
            // one at t+2500 ms shows the toast again and restarts the two-second window.
            if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                // 直接退出应用程序
                MyApplication.getAppManager().exit();
            }
            // Back is always consumed, so the default back handling never finishes this activity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
