/*
 * Shows one artist's profile page: it fetches the artist's home data for the id in the launching
 * intent, fills the header views, then builds a tab pager under a scrolling header. A successful
 * response is cached in artistData, which the click handlers and handleFollowResult read and
 * update. The pager gets two tabs, or three when the response says customization is on, and the
 * fragment list is rebuilt on every successful load. Following or unfollowing changes the local
 * button only after the server answers 200, and then posts FollowChangedEvent. A RefreshEvent from
 * the event bus reloads the header and refreshes the works and posts fragments.
 */
package com.evronia.app.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evronia.app.R;
import com.evronia.app.application.MyApplication;
import com.evronia.app.base.HeaderViewPagerFragment;
import com.evronia.app.base.StepActivity;
import com.evronia.app.event.FollowChangedEvent;
import com.evronia.app.event.RefreshEvent;
import com.evronia.app.fragment.Customized2Fragmemt;
import com.evronia.app.fragment.DynamicFragmemt;
import com.evronia.app.fragment.WorksListFragment;
import com.evronia.app.pageradapter.ViewPager_Fragment_Adapter;
import com.evronia.app.utils.DensityUtils;
import com.evronia.app.utils.LogUtil;
import com.evronia.app.utils.NetworkInputUtils;
import com.evronia.app.utils.SignPrefs;
import com.evronia.app.utils.StringUtils;
import com.evronia.app.view.BackActionTitleViwe;
import com.evronia.app.view.CircleImageView;
import com.lzy.widget.HeaderViewPager;

import io.swagger.client.model.ArtistHomeVO;
import io.swagger.client.model.ArtistHomeVOData;
import io.swagger.client.model.BaseVO;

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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ViewInject;

/**
 * 作者主页
 */


public class ArtistHomepageActivity extends StepActivity implements View.OnClickListener{

    /**
     * Artist id from the "Artistid" intent extra, or -1 when the extra is absent; it is sent to
     * the API and put into every tab fragment's arguments.
     */
    int artistId;
    /**
     * Scrolling header container; after the tabs are built, its scrollable container is set to the
     * first fragment.
     */
    @ViewInject(R.id.scrollableLayout)
    private HeaderViewPager headerPager;
    @ViewInject(R.id.titleview)
    BackActionTitleViwe titleView;
    MagicIndicator messageIndicator;
    ViewPager viewPager;
    /**
     * Tab fragments in tab order: works at 0, posts at 1, and the customized tab at 2 when
     * present; the order must match the titles arrays in the init methods.
     */
    private List<HeaderViewPagerFragment> fragments;
    WorksListFragment worksFragment;
    DynamicFragmemt dynamicFragment;
    Customized2Fragmemt customizedFragment;
    ViewPager_Fragment_Adapter pagerAdapter;
    /**
     * Overlay for failure states: it holds errorView when offline and emptyView on a request error
     * or a 500, and is hidden after a successful load.
     */
    LinearLayout emptyLayout;

    @ViewInject(R.id.artist_header)
    CircleImageView artistHeader;

    @ViewInject(R.id.artist_name)
    TextView artistName;

    @ViewInject(R.id.user_type)
    ImageView userType;

    @ViewInject(R.id.artist_Intro)
    TextView artistIntro;

    @ViewInject(R.id.follow_layout)
    LinearLayout followLayout;

    @ViewInject(R.id.follow_image)
    ImageView followImage;

    @ViewInject(R.id.follow_txt)
    TextView followText;



    @ViewInject(R.id.fan_follow_num)
    TextView fanFollowNum;

    @ViewInject(R.id.experience_txt)
    TextView experienceText;


    @ViewInject(R.id.allexperience_layout)
    LinearLayout allExperienceLayout;

    @ViewInject(R.id.course_image)
    ImageView courseImage;

    @ViewInject(R.id.course_name)
    TextView courseName;

    @ViewInject(R.id.course_author)
    TextView courseAuthor;

    @ViewInject(R.id.course_Updatechapter)
    TextView courseUpdateChapter;


    @ViewInject(R.id.experience_layout)
    LinearLayout experienceLayout;

    @ViewInject(R.id.course_layout)
    LinearLayout courseLayout;


    /**
     * Data from the last successful load; null before then and after beforeExit, and each click
     * handler that reads it returns early while it is null.
     */
    ArtistHomeVOData artistData = null;

    /**
     * Set to false on the first pre-draw pass and not reset anywhere in this class, so the
     * experience line check runs once per activity instance.
     */
    public boolean firstPreDraw = true;

    @Override
    protected int tryInitInflater() {
        // Registration lets onEvent receive RefreshEvent posts, including a sticky one already
        // posted before this screen opened.
        registerEventBus();
        return R.layout.app_scrollview;
    }

    @Override
    protected void initViews() {

        // These three views are looked up by hand, unlike the @ViewInject fields above.
        messageIndicator = (MagicIndicator) findViewById(R.id.message_indicator1);
        viewPager = (ViewPager) findViewById(R.id.scrollableLayout_view_pager);
        emptyLayout = (LinearLayout) findViewById(R.id.empt_layout);


    }

    @Override
    protected void initData() {

        // A missing extra gives -1, which is still used as the artist id in the request.
        artistId = getIntent().getIntExtra("Artistid",-1);
        fragments = new ArrayList<>();

        headerPager.setOnScrollListener(new HeaderViewPager.OnScrollListener() {
            @Override
            public void onScroll(int currentY, int maxY) {
            }
        });
        viewPager.setCurrentItem(0);

    }

    /**
     * Builds the two-tab layout (works, posts); it expects fragments to be empty, which
     * handleArtistHome ensures by clearing it first.
     */
    private void initFragments(){

        // "作品" means works and "动态" means posts; index i here labels fragments.get(i).
        final String[] titles = new String[]{"作品","动态"};

        worksFragment = new WorksListFragment();
        dynamicFragment = new DynamicFragmemt();

        // A single Bundle carrying only the artist id is shared by both fragments.
        Bundle data = new Bundle();
        data.putInt("Artistid",artistId);

        worksFragment.setArguments(data);
        dynamicFragment.setArguments(data);


        fragments.add(worksFragment);
        fragments.add(dynamicFragment);


        // A new adapter replaces any earlier one, so a reload swaps in fresh fragment instances.
        pagerAdapter = new ViewPager_Fragment_Adapter(getSupportFragmentManager(),fragments);

        viewPager.setAdapter(pagerAdapter);

        // Header scrolling starts out tied to the works tab, the one shown first.
        headerPager.setCurrentScrollableContainer(fragments.get(0));


        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setSkimOver(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {


            @Override
            public int getCount() {
                // The tab count comes from titles and must equal fragments.size(), or a tab would
                // point at a missing page.
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int i) {

                ScaleTransitionPagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);

                // Normal and selected colors are the same, so the selected tab stands out only
                // through the scale transition and the line indicator.
                simplePagerTitleView.setNormalColor(Color.parseColor("#454545"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#454545"));

                simplePagerTitleView.setPadding(DensityUtils.dipToPx(getActivityContext(), 23));
                // Text size scales with screen width at 15 px per 375 px; for example 1080 * 15 /
                // 375 = 43.2, and integer division truncates it to 43 px.
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth * 15 / 375);
                simplePagerTitleView.setText(titles[i]);

                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // i is captured as final, so tapping a title opens that title's page.
                        viewPager.setCurrentItem(i);
                    }
                });

                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(1);
                indicator.setLineHeight(DensityUtils.dipToPx(getActivityContext(), 4));
                indicator.setColors(Color.parseColor("#7B6A61"));
                return indicator;
            }


        });

        messageIndicator.setNavigator(commonNavigator);
        // Binding makes the indicator follow page swipes and scroll offsets.
        ViewPagerHelper.bind(messageIndicator, viewPager);

    }


    /**
     * Same as initFragments but with a third tab, "私人定制" (private customization), which also
     * receives the full artist data.
     */
    private void initCustomizedFragments(ArtistHomeVOData artistdata){

        final String[] titles = new String[]{"作品","动态","私人定制"};

        worksFragment = new WorksListFragment();
        dynamicFragment = new DynamicFragmemt();
        customizedFragment = new Customized2Fragmemt();

        Bundle data = new Bundle();
        data.putInt("Artistid",artistId);
        worksFragment.setArguments(data);
        dynamicFragment.setArguments(data);

        // The customized fragment gets the "data" entry besides "Artistid"; its arguments are set
        // after this put, so the entry is present when it is created.
        data.putSerializable("data",artistdata);
        customizedFragment.setArguments(data);

        fragments.add(worksFragment);
        fragments.add(dynamicFragment);
        fragments.add(customizedFragment);


        pagerAdapter = new ViewPager_Fragment_Adapter(getSupportFragmentManager(),fragments);

        viewPager.setAdapter(pagerAdapter);

        // As in the two-tab case, the works tab drives header scrolling at first.
        headerPager.setCurrentScrollableContainer(fragments.get(0));


        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setSkimOver(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {


            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int i) {

                ScaleTransitionPagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);

                simplePagerTitleView.setNormalColor(Color.parseColor("#454545"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#454545"));

                simplePagerTitleView.setPadding(DensityUtils.dipToPx(getActivityContext(), 23));
                // Same width-proportional text size as in the two-tab navigator.
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth * 15 / 375);
                simplePagerTitleView.setText(titles[i]);

                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(i);
                    }
                });

                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(1);
                indicator.setLineHeight(DensityUtils.dipToPx(getActivityContext(), 4));
                indicator.setColors(Color.parseColor("#7B6A61"));
                return indicator;
            }


        });

        messageIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(messageIndicator, viewPager);

    }

    @Override
    protected void initListeners() {

       // Sets the title to "主页" (home page) and starts the first fetch.
       titleView.setTitle("主页");
        loadArtistHome();
    }

    /**
     * Fetches the artist's home data; offline it only shows the error view, otherwise it shows a
     * spinner and sends the request.
     */
    private void loadArtistHome(){

        // With no network, no spinner is shown and no request is sent; onReload can call this
        // again.
        if (!NetworkInputUtils.isNetworkAvailable(ArtistHomepageActivity.this)) {
            emptyLayout.setVisibility(View.VISIBLE);
            emptyLayout.removeAllViews();
            emptyLayout.addView(errorView);
            return;
        }

       // The spinner is hidden either in handleArtistHome or in the error listener below.
       showLoading();//showLoading

        // Volley delivers both listeners on the main thread, so they can touch views directly.
        MyApplication.api.artistHome(getAccessToken(), artistId, new Response.Listener<ArtistHomeVO>() {
            @Override
            public void onResponse(ArtistHomeVO response) {
                handleArtistHome(response);
            }
        },  new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a transport failure, the overlay's contents are replaced with emptyView.
                emptyLayout.setVisibility(View.VISIBLE);
                emptyLayout.removeAllViews();
                emptyLayout.addView(emptyView);
                hideLoading();
            }
        });

    }
    /**
     * Applies a server response: a 200 fills the header and rebuilds the tabs, a 401 asks for
     * login again, and a 500 shows a toast and the empty view; other codes only hide the spinner.
     */
    public void handleArtistHome(ArtistHomeVO response){

        Integer code = response.getCode();
        // The spinner is hidden before branching, so it clears whatever code comes back.
        hideLoading();
        if (code == 200){
            LogUtil.log("artistHome", response.getData().toString());
            final ArtistHomeVOData data = response.getData();
            artistData = data;
            loadCachedImage(artistHeader,data.getArtistImg());
            artistName.setText(data.getArtistName());

            Boolean isAuthentic = data.getIsAuthentic();
            // The badge icon appears only for a verified artist.
            if (isAuthentic)
                userType.setVisibility(View.VISIBLE);
            else
                userType.setVisibility(View.GONE);

            artistIntro.setText(data.getArtistIntro());

            boolean isFollow = data.getIsFollow();
            LogUtil.log("isFollow = ",""+isFollow);
            updateFollowState(isFollow);

            // The fans_follow format string takes the fan count first and the follow count second.
            String fan_follwoStr = String.format(getResources().getString(R.string.fans_follow),data.getFansNum(),data.getFollowNum());
            fanFollowNum.setText(fan_follwoStr);



            // The experience section is shown only for non-null, non-empty text; otherwise it is
            // hidden.
            if ((data.getExperience()) != null &&   !data.getExperience().isEmpty()) {

                experienceLayout.setVisibility(View.VISIBLE);

                experienceText.setText(data.getExperience());

                // The line count is only known after layout, so it is read in a pre-draw callback;
                // returning true lets each draw go ahead.
                experienceText.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {

                        if (firstPreDraw) {
                            firstPreDraw = false;

                            int txtPart = experienceText.getLineCount();

                            LogUtil.log("txtPart = ",""+txtPart);
                            // Text over six lines is cut to six with a trailing ellipsis; for
                            // example, nine lines show as six ending in "…".
                            if (txtPart > 6 ) {
                                experienceText.setMaxLines(6);
                                experienceText
                                        .setEllipsize(TextUtils.TruncateAt.END);

                                // Both branches make the full-experience link visible.
                                allExperienceLayout.setVisibility(View.VISIBLE);

                            } else {
                                allExperienceLayout.setVisibility(View.VISIBLE);

                            }
                        }
                        return true;
                    }
                });


            }else {
                experienceLayout.setVisibility(View.GONE);

            }
            // A null course id hides the whole course card and also blocks the course click below.
            if (data.getCourseid() == null)//没有课程
                courseLayout.setVisibility(View.GONE);
            else {
                courseLayout.setVisibility(View.VISIBLE);

                loadGalleryImage(courseImage,data.getCourseImg());

                courseName.setText(data.getCourseName());

                courseAuthor.setText(data.getCourseAuthor());
                // The _13 format string is filled with the latest chapter value from the response.
                courseUpdateChapter.setText(String.format(getResources().getString(R.string._13),data.getCourseUpdatechapter()));
            }

            emptyLayout.setVisibility(View.GONE);

            // 是否开启了定制
            Boolean customized = response.getData().getIsCustomized();
            // Clearing first makes the init methods append into an empty list; without it, each
            // reload would add a second set of tabs after the old ones.
            fragments.clear();
            // The customization flag picks between three tabs and two tabs.
            if (customized){
                initCustomizedFragments(response.getData());
            }else {
                initFragments();
            }

        }else if (code == 401){
            // 401 means the token was rejected, so the user is asked to log in again.
            showReloginDialog();
        }else if (code == 500){
            // "服务器错误" means server error.
            showToastSafe("服务器错误");
            emptyLayout.setVisibility(View.VISIBLE);
            emptyLayout.removeAllViews();
            emptyLayout.addView(emptyView);
        }
    }
    /**
     * Switches the follow button's look: followed shows white "已关注" (followed) on the selected
     * background with the plus icon hidden, and not followed shows "关注" (follow) in brown with the
     * icon on the unselected background. It never changes artistData; callers do that.
     */
    void updateFollowState(boolean isFollow){
        if (isFollow) {
            followImage.setVisibility(View.GONE);
            followText.setText("已关注");
            followText.setTextColor(getResources().getColor(R.color.white));
            followLayout.setBackground(getResources().getDrawable(R.drawable.linearlayout_attention_select));


        } else {
            followText.setText("关注");
            followText.setTextColor(Color.parseColor("#7A6254"));

            followImage.setVisibility(View.VISIBLE);
            followLayout.setBackground(getResources().getDrawable(R.drawable.linearlayout_attention_selectno));
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void initState() {

        // Back exits with the slide-out animation; the action button does nothing.
        titleView.setListener(new BackActionTitleViwe.BackActionListener() {
            @Override
            public void onBackClick() {
                exitWithSlideOut();
            }

            @Override
            public void onActionClick() {

            }
        });

        // Each of these views is routed to onClick(View) below, which switches on the view id.
        allExperienceLayout.setOnClickListener(this);
        artistHeader.setOnClickListener(this);
        artistName.setOnClickListener(this);
        artistIntro.setOnClickListener(this);
        courseLayout.setOnClickListener(this);
        followLayout.setOnClickListener(this);

    }

    @Override
    public void beforeExit() {

        // Clearing the data makes clicks that arrive while leaving return early.
        artistData = null;
    }

    @Override
    public void onReload() {
        // A retry runs the full fetch again, network check included.
        loadArtistHome();

    }


    @Override
    public void onClick(View v){

        switch (v.getId()){

            case R.id.allexperience_layout:
                // Nothing can be opened before the first successful load.
                if (artistData == null) return;

                artistData.getExperience();
                Intent intentExperience = new Intent(getActivityContext(),ArtistExperienceActivity.class);
                // The whole data object is passed, so the experience screen needs no fetch of its
                // own.
                intentExperience.putExtra("ArtistData",artistData);
                startActivity(intentExperience);

                break;
            case R.id.course_layout:
            {
                if (artistData == null) return;

                // No course means no navigation, even if the card is tapped.
                Integer course_id = artistData.getCourseid();
                if (course_id == null)
                    break;
                Intent intentCourse = new Intent(getActivityContext(), CourseDetialsActivity.class);
                intentCourse.putExtra("course_id",course_id);
                startActivity(intentCourse);
            }
                break;
            case R.id.follow_layout:
            {
                // Checks run in order: network, then login, then loaded data; only after all three
                // pass is a request sent.
                boolean netRet = NetworkInputUtils.isNetworkAvailable(getActivityContext());
                if (!netRet) {
                    // "请检查网络" asks the user to check the network.
                    showToastSafe("请检查网络");
                    return;
                }
                // An empty saved token opens the login screen instead of sending a follow request.
                String accessToken = SignPrefs.getString2(getActivityContext(),
                        "AccessToken_AccessToken", "");
                if (StringUtils.isEmpty(accessToken)) {
                    Intent intent = new Intent(getActivityContext(),
                            LoginActivity.class);
                    getActivityContext().startActivity(intent);

                    return;
                }
                if (artistData == null) return;
                // The spinner is hidden in handleFollowResult or in the error listeners.
                showLoading();
                if (artistData.getIsFollow()) {//已关注，点击执行取消关注
                    // The third argument 0 pairs with handleFollowResult(response, false), the
                    // unfollow path.
                    MyApplication.api.commenFollowUser(getAccessToken(), artistData.getArtistid(),0, new Response.Listener<BaseVO>() {
                        @Override
                        public void onResponse(BaseVO response) {
                            handleFollowResult(response, false);
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            hideLoading();

                            showServerError();
                        }
                    });
                } else {//未关注，点击执行关注
                    // The third argument 1 pairs with handleFollowResult(response, true), the
                    // follow path.
                    MyApplication.api.commenFollowUser(getAccessToken(), artistData.getArtistid(),1, new Response.Listener<BaseVO>() {
                        @Override
                        public void onResponse(BaseVO response) {
                            handleFollowResult(response, true);
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            hideLoading();
                            showServerError();
                        }
                    });
                }

            }
                break;
        }

    }
    /**
     * Applies a follow or unfollow answer: on 200 it updates the button and the cached flag and
     * posts FollowChangedEvent so other subscribers can refresh; 401 asks for login again; any
     * other code shows a server error. The local state changes only after the server confirms.
     */
    public void handleFollowResult(BaseVO response, boolean follow){

        hideLoading();
        Integer code = response.getCode();
        if (code == 200) {
            if (!follow){//取消关注
                updateFollowState(false);
                // The cached flag is kept in sync so the next tap sends the opposite action.
                if (artistData != null) artistData.setIsFollow(false);
                EventBus.getDefault().post(new FollowChangedEvent());
            }else{//关注
                updateFollowState(true);
                EventBus.getDefault().post(new FollowChangedEvent());
                if (artistData != null) artistData.setIsFollow(true);

            }
        }else
        if (code == 401) {
            showReloginDialog();
        }
        else {
            showServerError();
        }
    }


    /**
     * Runs on the main thread; as a sticky subscriber it also receives a RefreshEvent posted
     * before registration.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(RefreshEvent event) {


        // The header reload rebuilds the tabs on success, while the two calls below act on the
        // fragments from the previous build.
        loadArtistHome();
        worksFragment.refresh();
        dynamicFragment.reload();
    }
}
