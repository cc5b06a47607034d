/*
 * Shows one course's detail screen: a video player in a banner, artist and price info, a collect
 * toggle, a buy bar and three tabbed fragments in a collapsing header pager. The course id arrives
 * as the "course_id" intent extra, loadCourseDetail fetches the details into courseDetail, and the
 * click handlers read that state to decide between login, purchase and collect requests. Playback
 * is tracked through the listener set in initState: unpaid, non-free videos get a one-minute
 * preview before a purchase prompt, and finished videos are reported and followed by the next
 * entry of the course list fragment. Event bus events reload the details.
 */
package com.evronia.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evronia.app.R;
import com.evronia.app.statusbar.DeviceUtils;
import com.evronia.app.statusbar.WindowUtils;
import com.evronia.app.application.MyApplication;
import com.evronia.app.base.HeaderViewPagerFragment;
import com.evronia.app.base.StepActivity;
import com.evronia.app.dialog.ConfirmDialog;
import com.evronia.app.dialog.PayWayDialog;
import com.evronia.app.event.CourseRefreshEvent;
import com.evronia.app.event.LoginEvent;
import com.evronia.app.fragment.CourseArtFragment;
import com.evronia.app.fragment.CourseIntroFragment;
import com.evronia.app.fragment.CourseListFragment;
import com.evronia.app.pageradapter.ViewPager_Fragment_Adapter;
import com.evronia.app.utils.DensityUtils;
import com.evronia.app.utils.LogUtil;
import com.evronia.app.utils.NetworkInputUtils;
import com.evronia.app.utils.SignPrefs;
import com.evronia.app.utils.StringUtils;
import com.evronia.app.view.BackActionTitleViwe;
import com.evronia.app.view.CircleImageView;
import com.evronia.app.view.MyVideoView;
import com.evronia.app.widget.JZMediaExo;
import com.lzy.widget.HeaderViewPager;

import io.swagger.client.model.BaseVO;
import io.swagger.client.model.CourseDetailVO;
import io.swagger.client.model.CourseDetailVOData;
import io.swagger.client.model.CreateOrderVO;
import io.swagger.client.model.OrderVO;
import io.swagger.client.model.VideoVO;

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

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ViewInject;

public class CourseDetialsActivity extends StepActivity implements View.OnClickListener, BackActionTitleViwe.BackActionListener {

    /**
     * Whether the one-minute preview prompt is suppressed for the current playback; onStatePlaying
     * resets it to false and the progress callback sets it when the video is bought, free, or the
     * prompt was answered.
     */
    private boolean playbackUnlocked;
    /**
     * Read from the "course_id" extra in initListeners; -1 means the extra was absent.
     */
    int courseId;
    @ViewInject(R.id.discount_text)
    TextView discountText;
    @ViewInject(R.id.buy_course)
    LinearLayout buyCourseLayout;
    @ViewInject(R.id.original_price)
    TextView originalPriceText;
    @ViewInject(R.id.banner_layout)
    RelativeLayout bannerLayout;
    @ViewInject(R.id.mVideoView)
    public MyVideoView videoView;
    @ViewInject(R.id.artist_header)
    CircleImageView artistHeader;
    @ViewInject(R.id.artist_name)
    TextView artistName;
    @ViewInject(R.id.artist_Intro)
    TextView artistIntro;
    @ViewInject(R.id.collection_layout)
    LinearLayout collectionLayout;
    @ViewInject(R.id.isCollect_icon)
    ImageView collectIcon;
    @ViewInject(R.id.isCollect_txt)
    TextView collectText;
    @ViewInject(R.id.course_updata)
    TextView courseUpdateText;
    @ViewInject(R.id.participate_count)
    TextView participateCountText;
    /**
     * Set only after a 200 response; stays null until then, which the click handlers check before
     * using it.
     */
    CourseDetailVOData courseDetail;
    @ViewInject(R.id.empt_layout)
    LinearLayout emptyLayout;
    @ViewInject(R.id.bottom_layout)
    RelativeLayout bottomLayout;


    /**
     * Overlay view faded in together with solidTitleView as the header scrolls; starts fully
     * transparent.
     */
    View emptyView2;
    ViewPager_Fragment_Adapter pagerAdapter;
    @ViewInject(R.id.scrollableLayout)
    private HeaderViewPager headerViewPager;
    ViewPager viewPager;
    MagicIndicator magicIndicator;
    BackActionTitleViwe transparentTitleView;
    BackActionTitleViwe solidTitleView;
    RelativeLayout titleLayout;
    /**
     * Holds the tab pages in the same order as tabTitles, so index 0 is the course list fragment.
     */
    public List<HeaderViewPagerFragment> fragments = new ArrayList<>();
    String[] tabTitles = {"课程列表", "课程简介", "大咖推介"};
    /**
     * Position in courseListFragment.videos of the playing video, or -1 when none; every playback
     * callback returns early on a negative value before indexing the list.
     */
    public int currentIndex = -1; //当前播放中的视屏
    /**
     * Index waiting to be applied to currentIndex when the player reports onFinish; -1 means
     * nothing is pending.
     */
    public int pendingIndex = -1;   //记录上一个点的
    PayWayDialog payDialog;
    /**
     * Collect state as sent to the server and rendered by onSelectClick: 1 collected, 0 not
     * collected.
     */
    int collectState = 0;
    private CourseListFragment courseListFragment;
    /**
     * Written by the progress and seek callbacks; in the seek path it holds a position derived
     * from videoDuration.
     */
    private int playPosition;

    @Override
    protected int tryInitInflater() {
        // Registered this early so sticky events are delivered once the screen exists; onDestroy
        // unregisters it.
        registerEventBus();
        // Status bar padding is skipped because initData offsets the pager and title views by the
        // status bar height and top inset itself.
        setSkipStatusBarPadding(true);
        return R.layout.course_detials_activity;
    }

    @Override
    protected void initViews() {
        viewPager = (ViewPager) findViewById(R.id.scrollableLayout_view_pager);
        magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator2);
        transparentTitleView = (BackActionTitleViwe) findViewById(R.id.titleview1);
        solidTitleView = (BackActionTitleViwe) findViewById(R.id.titleview2);
        titleLayout = (RelativeLayout) findViewById(R.id.title_layout);
        emptyView2 = findViewById(R.id.empt_view_view);

        // Both overlays start invisible so the transparent title shows over the banner; the header
        // scroll listener raises their alpha.
        emptyView2.setAlpha(0);
        solidTitleView.setAlpha(0);
    }

    @Override
    protected void initData() {
        payDialog = new PayWayDialog(this);
        // Strikes through discountText, which loadCourseDetail fills with the full price.
        discountText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        LinearLayout.LayoutParams bannerLayoutParam = (LinearLayout.LayoutParams) bannerLayout.getLayoutParams();
        FrameLayout.LayoutParams titleParam = (FrameLayout.LayoutParams) titleLayout.getLayoutParams();
        FrameLayout.LayoutParams mViewPagerParam = (FrameLayout.LayoutParams) headerViewPager.getLayoutParams();
        bannerLayoutParam.width = screenWidth;
        // Keeps the banner at a 375:200 ratio of the screen width, e.g. a 1080 px wide screen
        // gives 200 * 1080 / 375 = 576 px.
        bannerLayoutParam.height = 200 * screenWidth / 375;

        // With a translucent status bar the content would start under it, so the header pager is
        // pushed down by the status bar height.
        if (DeviceUtils.isTranslucentSupported(this)) {
            WindowUtils.setStatusBarDarkMode(this, false);
            int statusBarHeight = DensityUtils.getStatusBarHeight(this);
            mViewPagerParam.topMargin = statusBarHeight;
        }
        // A limit of 2 with three pages keeps all tabs alive, so switching tabs does not rebuild
        // them.
        viewPager.setOffscreenPageLimit(2);
        transparentTitleView.setBackgroudColor(getResources().getColor(R.color.trans));
        solidTitleView.setBackgroudColor(getResources().getColor(R.color.white));
        transparentTitleView.setBackImage(R.mipmap.back_icon_white);

        titleParam.width = screenWidth;
        // Title bar height scales like the banner, 45 * 1080 / 375 = 129 px on a 1080 px screen,
        // plus the top inset that both title views also use as their top margin.
        titleParam.height = 45 * screenWidth / 375 + DensityUtils.getTopInset(this);
        RelativeLayout.LayoutParams transparentParam = (RelativeLayout.LayoutParams) transparentTitleView.getLayoutParams();
        transparentParam.topMargin = DensityUtils.getTopInset(this);
        RelativeLayout.LayoutParams solidParam = (RelativeLayout.LayoutParams) solidTitleView.getLayoutParams();
        solidParam.topMargin = DensityUtils.getTopInset(this);
        // Turns off the player's saved-progress feature, so each video starts from the beginning.
        JzvdStd.SAVE_PROGRESS = false;


    }

    @Override
    protected void initListeners() {
        courseId = getIntent().getIntExtra("course_id", -1);
        // A missing course id closes the screen with the slide-out animation.
        if (courseId == -1)
            exitWithSlideOut();
        loadCourseDetail();
        setupPager();

    }

    /**
     * Fetches the course details and fills the header, artist, collect and price views; called on
     * start, on reload, and on refresh or login events.
     */
    private void loadCourseDetail() {
        boolean isNetWorkAvailable = NetworkInputUtils.isNetworkAvailable(this);

        // Without a network no request is sent; the empty container shows errorView, whose retry
        // leads to onReload.
        if (!isNetWorkAvailable) {
            emptyLayout.setVisibility(View.VISIBLE);
            emptyLayout.removeAllViews();
            emptyLayout.addView(errorView);
            return;
        }
        showLoading();
        Response.Listener<CourseDetailVO> listener = new Response.Listener<CourseDetailVO>() {
            @Override
            public void onResponse(CourseDetailVO response) {
                LogUtil.log("courseDetail", response.toString());
                hideLoading();
                // Any code other than 200 is treated as a failure and shows emptyView in the same
                // container as a transport error.
                if (!(response.getCode() == 200)) {
                    showServerError();
                    emptyLayout.setVisibility(View.VISIBLE);
                    emptyLayout.removeAllViews();
                    emptyLayout.addView(emptyView);
                    return;
                }
                emptyLayout.setVisibility(View.GONE);
                final CourseDetailVOData detail = response.getData();
                // Defaults a null isBuyAll to false so the Boolean checks here and in the buy
                // click handler can unbox it.
                if (detail.getIsBuyAll() == null)
                    detail.setIsBuyAll(false);
                // The bottom buy bar is hidden once the whole series is bought and shown
                // otherwise.
                if (detail.getIsBuyAll()){
                    bottomLayout.setVisibility(View.GONE);
                }else {
                    bottomLayout.setVisibility(View.VISIBLE);
                }
                courseDetail = detail;
                solidTitleView.setTitle(detail.getName());
                loadImage(artistHeader, detail.getArtistImg());
                artistName.setText("" + detail.getArtistName());

                // Tapping the artist avatar opens the artist's homepage, passing the artist id as
                // "Artistid".
                artistHeader.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(CourseDetialsActivity.this,ArtistHomepageActivity.class);
                        intent.putExtra("Artistid",detail.getArtistid());
                        startActivity(intent);
                    }
                });


                if (detail.getArtistIntro() == null) {
                    artistIntro.setText("");
                } else {
                    artistIntro.setText("" + detail.getArtistIntro());
                }
                // Maps the server's collect flag to 1 or 0 and renders it at once, so collectState
                // and the button agree before any click.
                if (detail.getIsCollect()) {
                    collectState = 1;
                } else {
                    collectState = 0;
                }
                onSelectClick(collectState);
                courseUpdateText.setText(String.format(getResources().getString(R.string._13), detail.getUpdateChapter()));
                participateCountText.setText(String.format(getResources().getString(R.string._8088), detail.getLearnNum()));
                // The discount price is formatted into an HTML string resource and shown in
                // originalPriceText, while the struck-through discountText shows the full price.
                Spanned price = Html.fromHtml(String.format(getResources().getString(R.string._166), detail.getDiscountPrice()));
                discountText.setText(String.format(getResources().getString(R.string._1000), detail.getPrice()));
                originalPriceText.setText(price);
                courseDetail.getIsBuy();
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoading();
                showServerError();
                emptyLayout.setVisibility(View.VISIBLE);
                emptyLayout.removeAllViews();
                emptyLayout.addView(emptyView);
            }
        };
        MyApplication.api.courseDetail(courseId, getAccessToken(), listener, errorListener);
    }

    /**
     * Builds the three tab fragments, hooks them to the header pager and sets up the tab strip;
     * all fragments receive the same bundle carrying course_id.
     */
    private void setupPager() {
        Bundle bundle = new Bundle();
        bundle.putInt("course_id", courseId);
        CourseIntroFragment courseIntroFragment = new CourseIntroFragment();

        // Kept in a field because the playback callbacks read its videos list and switch between
        // its entries.
        courseListFragment = new CourseListFragment();
        CourseArtFragment courseArtFragment = new CourseArtFragment();
        courseIntroFragment.setArguments(bundle);
        courseListFragment.setArguments(bundle);
        courseArtFragment.setArguments(bundle);
        fragments.add(courseListFragment);
        fragments.add(courseIntroFragment);
        fragments.add(courseArtFragment);

        pagerAdapter = new ViewPager_Fragment_Adapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // The header pager starts with the course list as its scrollable child, matching the first
        // selected page.
        headerViewPager.setCurrentScrollableContainer(fragments.get(0));
        headerViewPager.setOnScrollListener(new HeaderViewPager.OnScrollListener() {
            @Override
            public void onScroll(int currentY, int maxY) {
                // Alpha is the scrolled share of the header, e.g. 150 of 300 px gives 0.5, so the
                // solid title fades in as the banner scrolls away and is fully opaque at the
                // limit.
                float alpha = (currentY) * 1.0f / (maxY);
                transparentTitleView.getLayout();
                emptyView2.setAlpha(alpha);
                solidTitleView.setAlpha(alpha);
            }
        });
        // The header stops collapsing 95 dp plus the top inset from the top, leaving room for the
        // title bar and tab strip.
        headerViewPager.setTopOffset(DensityUtils.dp2px(getActivityContext(), 95) + DensityUtils.getTopInset(getActivityContext()));
        viewPager.setCurrentItem(0);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the three titles evenly across the strip width.
        commonNavigator.setSkimOver(true);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabTitles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView commonPagerTitleView = new ScaleTransitionPagerTitleView(context);
                commonPagerTitleView.setNormalColor(Color.parseColor("#454545"));
                commonPagerTitleView.setSelectedColor(Color.parseColor("#454545"));
                // Tab text scales with screen width, e.g. 15 * 1080 / 375 = 43 px after integer
                // division.
                commonPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 15 * screenWidth/ 375);
                commonPagerTitleView.setText(tabTitles[index]);
                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title selects its page; the bind call below keeps the
                        // indicator in step with swipes.
                        viewPager.setCurrentItem(index);
                    }
                });
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the underline at the fixed 40 dp width set below instead of
                // the title width.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setLineHeight(DensityUtils.dp2px(getActivityContext(), 3));
                linePagerIndicator.setLineWidth(DensityUtils.dp2px(getActivityContext(), 40));
                linePagerIndicator.setColors(Color.parseColor("#7A6254"));
                return linePagerIndicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);

    }

    /**
     * Renders the collect button: 1 shows the collected text and background with the icon hidden,
     * any other value shows the uncollected style with the icon.
     */
    private void onSelectClick(int select) {
        if (select == 1) {
            collectIcon.setVisibility(View.GONE);
            collectText.setText("已收藏");
            collectText.setTextColor(getResources().getColor(R.color.white));
            collectionLayout.setBackground(getResources().getDrawable(R.drawable.linearlayout_attention_select));
        } else {
            collectText.setText("收藏课程");
            collectText.setTextColor(Color.parseColor("#7A6254"));
            collectIcon.setVisibility(View.VISIBLE);
            collectionLayout.setBackground(getResources().getDrawable(R.drawable.linearlayout_attention_selectno));
        }
    }

    @Override
    protected void initState() {
        buyCourseLayout.setOnClickListener(this);
        transparentTitleView.setListener(this);
        solidTitleView.setListener(this);
        collectionLayout.setOnClickListener(this);
        // Playback callbacks that enforce the preview limit, record finished videos and advance
        // through the course list.
        videoView.setListener(new MyVideoView.VideoPlayListener() {
            @Override
            public void onStateNormal() {
                LogUtil.log("onStateNormal", "onStateNormal");
            }

            @Override
            public void onStatePreparing() {
                LogUtil.log("onStatePreparing", "onStatePreparing");
            }

            @Override
            public void onProgress(int percent, long l, long l1) {
                playPosition = percent;
                // Nothing to check until the course list has videos and one is marked as playing.
                if (courseListFragment.videos.size() == 0)
                    return;
                if (currentIndex < 0)
                    return;
                final VideoVO video = courseListFragment.videos.get(currentIndex).getData();
                if (video == null)
                    return;
                // Bought or free videos play without limit; the flag is set so later ticks skip
                // the prompt.
                if (video.getIsBuy()) {
                    playbackUnlocked = true;
                    return;
                }
                if (video.getIsFree()) {
                    playbackUnlocked = true;
                    return;
                }

                // Compares against 60 * 1000, one minute in the same millisecond units as
                // videoDuration; under that, the flag is cleared, so seeking back below a minute
                // re-arms the prompt.
                if (l <= 60 * 1000) {
                    playbackUnlocked = false;
                } else {
                    // Past a minute the prompt is shown once; both dialog buttons set the flag so
                    // progress ticks after an answer do not show it again.
                    if (playbackUnlocked)
                        return;
                    // Playback is paused before the dialog so the preview does not run on behind
                    // it.
                    Jzvd.goOnPlayOnPause();
                    disableCompress(new ConfirmDialog.ButtonListener() {
                        @Override
                        public void onConfirm() {
                            playbackUnlocked = true;
                            // Confirming orders this single video through createOrder.
                            createOrder(video.getId());
                        }

                        @Override
                        public void onCancel() {
                            playbackUnlocked = true;
                        }
                    });
                }
            }

            // Only user drags are handled, and only while the duration is known and the video is
            // neither bought nor free.
            @Override
            public void onSeekBarChanged(SeekBar seekBar, int i, boolean fromUser) {
                if (fromUser){
                    if (videoDuration <= 0)
                        return;
                    if (courseListFragment.videos.size() == 0)
                        return;
                    if (currentIndex < 0)
                        return;
                    final VideoVO video = courseListFragment.videos.get(currentIndex).getData();
                    if (video == null)
                        return;
                    if (video.getIsBuy()) {
                        playbackUnlocked = true;
                        return;
                    }
                    if (video.getIsFree()) {
                        playbackUnlocked = true;
                        return;
                    }
                    // Converts the seek percent to a position, e.g. 50 % of 300000 ms is 150000
                    // ms.
                    playPosition = (int) videoDuration * i / 100 ;
                    // A drag past one minute snaps both progress bars to the one-minute percent,
                    // e.g. 60000 / 300000 * 100 = 20 for a five-minute video.
                    if (playPosition > 60 *1000){
                        int mPer = (int) (60 * 1000f / videoDuration * 100);
                        videoView.progressBar.setProgress(mPer);
                        videoView.bottomProgressBar.setProgress(mPer);
                    }
                }

            }

            @Override
            public void onStatePlaying() {
                LogUtil.log("onStatePlaying", "onStatePlaying");
                try {
                    // Each entry into the playing state clears the unlock flag and re-reads the
                    // duration; a failing read leaves 0, which the seek and completion handlers
                    // treat as unknown.
                    playbackUnlocked = false;
                    videoDuration = videoView.getDuration();
                    Log.i("TAG", "duration=" + videoDuration);
                } catch (Exception e) {
                    videoDuration = 0L;

                }
            }

            @Override
            public void onStatePause() {
                LogUtil.log("onStatePause", "onStatePause");
            }

            @Override
            public void onStateError() {
                // A network error toast is shown only when the device is offline; other player
                // errors are just logged.
                boolean isNetWorkAvailable = NetworkInputUtils.isNetworkAvailable(getActivityContext());
                if (!isNetWorkAvailable) {
                    showToastSafe("网络连接出错，请检查网络");
                }
                LogUtil.log("onStateError", "onStateError");
            }

            @Override
            public void onStateAutoComplete() {
                LogUtil.log("onStateAutoComplete", "onStateAutoComplete");
                // With an unknown duration nothing is reported or advanced.
                if (videoDuration == 0) return;
                // Reports the full duration in whole seconds as watched, e.g. 125400 ms becomes
                // 125; the response is only logged and errors are ignored.
                int l = (int) videoDuration;
                l = l / 1000;
                LogUtil.log("STATE_AUTO_COMPLETE", "l = " + l);
                MyApplication.api.courseRecordView(
                        courseListFragment.videos.get(currentIndex).getData().getId()
                        , l
                        , getAccessToken()
                        , new Response.Listener<BaseVO>() {
                            @Override
                            public void onResponse(BaseVO response) {
                                if (response.getCode() == 200) {
                                    LogUtil.log(logTag, "onResponse: 调用成功1111111111");
                                }
                            }
                        }
                        , new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                            }
                        });

                // If a later video exists, its saved progress is cleared, the index moves forward
                // and only the new entry is marked selected before it is loaded.
                if (currentIndex < courseListFragment.videos.size() - 1) {
                    showToastSafe("即将播放下一讲");
                    JzvdStd.clearSavedProgress(getActivityContext(), courseListFragment.videos.get(currentIndex).getData().getVideo());
                    currentIndex++;
                    for (int i = 0; i < courseListFragment.videos.size(); i++) {
                        if (currentIndex == i) {
                            courseListFragment.videos.get(i).setIs_select(1);
                        } else {
                            courseListFragment.videos.get(i).setIs_select(0);
                        }
                    }

                    Log.i("TAG", "22222222222222222");
                    refreshCourseList();
                }
            }

            @Override
            public void onFinish() {
                Log.e("finish", "finish");
                // Applies an index recorded by refreshCourseList, re-marks the selection to match
                // it and hides the bottom buy bar.
                if (pendingIndex == -1)
                    return;
                currentIndex = pendingIndex;
                for (int i = 0; i < courseListFragment.videos.size(); i++) {
                    if (i == currentIndex) {
                        courseListFragment.videos.get(i).setIs_select(1);
                    } else {
                        courseListFragment.videos.get(i).setIs_select(0);
                    }
                }

                bottomLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Duration of the current video in milliseconds as read in onStatePlaying; 0 when unknown.
     */
    long videoDuration;

    /**
     * Records the new index as pending, then resets the player and starts the current entry's
     * video URL with the ExoPlayer-based media class.
     */
    private void refreshCourseList() {
        pendingIndex = currentIndex;
        videoView.reset();
        videoView.setUp(courseListFragment.videos.get(currentIndex).getData().getVideo(), "", 0, JZMediaExo.class);
        videoView.startVideo();
    }

    @Override
    public void onBackPressed() {
        // The player consumes the back press when it has something to undo, such as leaving full
        // screen; only otherwise does the activity close.
        if (videoView.backPress())
            return;
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Playback follows the activity lifecycle: resumed here and paused in onPause.
        videoView.goOnPlayOnResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoView.goOnPlayOnPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterEventBus();
        // Drops any saved positions and releases every player so nothing keeps playing after the
        // screen is gone.
        Jzvd.clearSavedProgress(this, null);
        Jzvd.releaseAllVideos();
    }

    /**
     * Creates an order for one video with order type 0 and, on a 200 response, opens the
     * transaction screen with the returned order id; other codes are only logged.
     */
    private void createOrder(Integer video_id) {
        MyApplication.api.createOrder(
                getAccessToken()
                , courseId
                , video_id + ""
                , 0
                , new Response.Listener<CreateOrderVO>() {
                    @Override
                    public void onResponse(CreateOrderVO response) {
                        Log.i("TAG", response.toString());
                        if (response.getCode() == 200) {
                            String orderId = response.getData().getOrderid();
                            Intent intent = new Intent();
                            intent.setClass(CourseDetialsActivity.this, TransactionActivty.class);
                            intent.putExtra("ORDERID", orderId);
                            startActivity(intent);
                        }
                    }
                }
                , new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        showServerError();
                    }
                });
    }

    @Override
    public void onReload() {
        loadCourseDetail();
    }

    @Override
    public void onBackClick() {
        exitWithSlideOut();
    }

    @Override
    public void beforeExit() {

    }

    @Override
    public void onActionClick() {

    }

    /**
     * Records the pay way last chosen in the buy dialog: 1003 for pay way 2, 1002 otherwise.
     */
    int orderType = 1003;

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buy_course:
                // An empty stored access token means the user is not signed in; the login screen
                // slides up from the bottom and the click stops here.
                if (StringUtils.isEmpty(SignPrefs.getString2(getActivityContext(), "AccessToken_AccessToken", ""))) {
                    Intent loginIntent = new Intent(getActivityContext(), LoginActivity.class);
                    startActivity(loginIntent);
                    ((Activity) getActivityContext()).overridePendingTransition(R.anim.base_slide_bottom_in, R.anim.base_slide_remain);
                    return;
                }

                // Ignored until the details have loaded.
                if (courseDetail == null)
                    return;
                final Boolean mIsBuy = courseDetail.getIsBuy();
                if (courseDetail.getIsBuyAll()){
                    showToastSafe("您已购买了整个系列课程，无须重复购买");
                    return;
                }

                // When getIsBuy is true the buy screen opens directly; otherwise the pay way
                // dialog is reset and shown first.
                if (mIsBuy) {
                    Intent intent = new Intent(getActivityContext(), BuyCourseActivity.class);
                    intent.putExtra("course_id", courseId);
                    startActivity(intent);
                } else {
                    payDialog.resetSelection();
                    payDialog.setListener(new PayWayDialog.PayWayListener() {
                        @Override
                        public void onPayWaySelected(int payType) {
                            dismissDialogSafe(payDialog);
                            // Pay way 2 goes to the buy screen; any other pay way creates a
                            // whole-course order at once with video id "0" and order type 1.
                            if (payType == 2) {
                                orderType = 1003;
                                Intent intent = new Intent(getActivityContext(), BuyCourseActivity.class);
                                intent.putExtra("course_id", courseId);
                                startActivity(intent);
                            } else {
                                orderType = 1002;
                                showLoading();
                                MyApplication.api.createOrder(getAccessToken(), courseId, "0", 1, new Response.Listener<CreateOrderVO>() {
                                    @Override
                                    public void onResponse(CreateOrderVO response) {
                                        Integer code = response.getCode();
                                        LogUtil.log("createOrder", response.toString());
                                        hideLoading();
                                        if (code == 200) {
                                            OrderVO order = response.getData();
                                            if (order != null) {
                                                Intent intent = new Intent(getActivityContext(), TransactionActivty.class);
                                                intent.putExtra("ORDERID", order.getOrderid());
                                                startActivity(intent);
                                            }
                                        } else if (code == 401) {
                                            showReloginDialog();
                                        } else if (code == 400) {
                                            showToastSafe(response.getMsg());
                                        } else {
                                            showServerError();
                                        }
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
                    });
                    showDialogSafe(payDialog);
                }

                break;
            case R.id.collection_layout:
                // The collect toggle needs both a network and a signed-in user.
                boolean isNetWorkAvailable = NetworkInputUtils.isNetworkAvailable(getActivityContext());
                if (!isNetWorkAvailable) {
                    showToastSafe("请检查网络");
                    return;
                }
                if (StringUtils.isEmpty(SignPrefs.getString2(getActivityContext(), "AccessToken_AccessToken", ""))) {
                    Intent loginIntent = new Intent(getActivityContext(), LoginActivity.class);
                    startActivity(loginIntent);
                    ((Activity) getActivityContext()).overridePendingTransition(R.anim.base_slide_bottom_in, R.anim.base_slide_remain);
                    return;
                }

                if (courseDetail == null)
                    return;
                // Flips the state before the request so the new value is sent; the button is
                // redrawn only after a 200 response.
                if (collectState == 1) {
                    collectState = 0;
                } else
                    collectState = 1;

                showLoading();
                MyApplication.api.courseCollect(getAccessToken(), courseId, collectState
                        , new Response.Listener<BaseVO>() {
                            @Override
                            public void onResponse(BaseVO response) {
                                hideLoading();
                                if (response.getCode() == 200) {
                                    onSelectClick(collectState);
                                } else {
                                    // On a non-200 response or an error, 1 - collectState restores
                                    // the previous value, e.g. 1 back to 0, so the state matches
                                    // the unchanged button.
                                    collectState = 1 - collectState;
                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                hideLoading();
                                collectState = 1 - collectState;
                            }
                        });
                break;
        }
    }




    /**
     * Sticky, so a refresh event posted before this screen registered is still delivered and
     * reloads the details.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(CourseRefreshEvent event) {
        loadCourseDetail();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    public void onEvent(LoginEvent event) {
        // After login the details are fetched again with the new token and the pager returns to
        // the course list tab.
        loadCourseDetail();
        viewPager.setCurrentItem(0);
    }


}
