/*
 * Shows an artist's profile page: it reads an artist id and an optional CustomizeBean from the
 * launching Intent, requests the artist home data, and fills a collapsible header with the avatar,
 * name, intro, fan counts, experience and course. The three tab fragments are built and bound to
 * the ViewPager, the MagicIndicator title strip and the HeaderViewPager's scroll container only
 * when the response marks the artist as customizable. The fetched data is kept in artistData,
 * which the click handler reads to open the experience, course and order pages, and which is
 * cleared on exit. A sticky ConfigHolderG event runs the load again and refreshes the first two
 * tabs.
 */
package com.evronia.app.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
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
import com.evronia.app.bean.CustomizeBean;
import com.evronia.app.event.ConfigHolderG;
import com.evronia.app.fragment.CustomizedFragmemt;
import com.evronia.app.fragment.DynamicFragmemt;
import com.evronia.app.fragment.WorksListFragment;
import com.evronia.app.pageradapter.ViewPager_Fragment_Adapter;
import com.evronia.app.utils.DensityUtils;
import com.evronia.app.utils.LogUtil;
import com.evronia.app.utils.NetworkInputUtils;
import com.evronia.app.view.BackActionTitleViwe;
import com.evronia.app.view.CircleImageView;
import com.lzy.widget.HeaderViewPager;

import io.swagger.client.model.ArtistHomeVO;
import io.swagger.client.model.ArtistHomeVOData;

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

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ViewInject;

public class ArtistHomepageActivity2 extends StepActivity implements View.OnClickListener {
    /**
     * Tabs in page order. This list stays empty until a customizable response arrives, and the
     * page listener reads it to choose the scroll container.
     */
    private List<HeaderViewPagerFragment> fragments;//存放Fragment的集合

    @ViewInject(R.id.scrollableLayout)
    private HeaderViewPager headerPager;

    @ViewInject(R.id.titleview)
    BackActionTitleViwe titleView;

    MagicIndicator messageIndicator;
    ViewPager viewPager;
    /**
     * Taken from the "Artistid" extra and set to -1 when that extra is absent; it is sent to the
     * API and put into the tab arguments.
     */
    int artistId;
    WorksListFragment worksFragment;
    DynamicFragmemt dynamicFragment;
    CustomizedFragmemt customizedFragment;
    ViewPager_Fragment_Adapter pagerAdapter;
    LinearLayout emptyLayout;
    //Header的控件
    @ViewInject(R.id.artist_header)
    CircleImageView artistHeader;

    @ViewInject(R.id.artist_name)
    TextView artistName;

    @ViewInject(R.id.user_type)
    ImageView userTypeView;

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
     * Data from the last 200 response. It is null before the first load and after beforeExit, and
     * every click path that uses it checks for null first.
     */
    ArtistHomeVOData artistData = null;
    /**
     * Arrives under the "data" extra and may be null; the follow button fills it with the artist's
     * details and forwards it to the order page.
     */
    private CustomizeBean customizeBean;

    /**
     * One-shot flag for the experience pre-draw listener. It is reset before each listener is
     * added, so every load measures its text once.
     */
    public boolean firstPreDraw = true;
    @Override
    protected int tryInitInflater() {
        // The layout id is returned only after the EventBus registration call, so registration
        // happens as part of inflation.
        registerEventBus();
        return R.layout.app_scrollview;
    }


    @Override
    protected void initViews() {
        messageIndicator = (MagicIndicator) findViewById(R.id.message_indicator1);
        viewPager = (ViewPager) findViewById(R.id.scrollableLayout_view_pager);
        emptyLayout = (LinearLayout)findViewById(R.id.empt_layout);
    }

    @Override
    protected void initData() {
        artistId = getIntent().getIntExtra("Artistid", -1);
        // This is null unless the caller put a serializable under "data"; onClick handles that
        // case.
        customizeBean = (CustomizeBean) getIntent().getSerializableExtra("data");

        fragments = new ArrayList<>();
        headerPager.setOnScrollListener(new HeaderViewPager.OnScrollListener() {
            @Override
            public void onScroll(int currentY, int maxY) {

            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Tabs only exist after a customizable load, so this bound check stops a page
                // event from indexing an empty list.
                if (position < fragments.size()) {
                    headerPager.setCurrentScrollableContainer(fragments.get(position));
                }
            }
        });

        viewPager.setCurrentItem(0);

    }

    /**
     * Builds the works, dynamic and customized tabs, in that order, and wires them to the pager,
     * the header scroll container and the title indicator. Calling it again clears the list first,
     * so the tab count stays at three.
     */
    private void initCustomizedFragments(ArtistHomeVOData data) {
        final String[] titles = {"作品", "动态",  "私人定制"};
        worksFragment = new WorksListFragment();
        dynamicFragment = new DynamicFragmemt();
        customizedFragment = new CustomizedFragmemt();

        // The tabs read the artist id from this Bundle under the "Artistid" key, and the
        // customized tab is also given the response data under "data".
        Bundle b = new Bundle();
        b.putInt("Artistid", artistId);
        worksFragment.setArguments(b);
        dynamicFragment.setArguments(b);
        b.putSerializable("data",data);
        customizedFragment.setArguments(b);

        //添加fragment
        fragments.clear();
        fragments.add(worksFragment);
        fragments.add(dynamicFragment);
        fragments.add(customizedFragment);
        // A new adapter is created on each call so the pager shows the newly built fragment
        // instances.
        pagerAdapter = new ViewPager_Fragment_Adapter(getSupportFragmentManager(), fragments);



        viewPager.setAdapter(pagerAdapter);

        // The header pager needs a scrollable container to know when the inner list is at its top.
        // The first tab is registered here; page changes register the selected tab.
        headerPager.setCurrentScrollableContainer(fragments.get(0));//设置当前ViewPager

        //标题指示器
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setSkimOver(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // The normal and selected colours are the same, so only the scale transition and
                // the line indicator show which tab is selected.
                SimplePagerTitleView compatTitleView = new ScaleTransitionPagerTitleView(context);
                compatTitleView.setNormalColor(Color.parseColor("#454545"));
                compatTitleView.setSelectedColor(Color.parseColor("#454545"));
                compatTitleView.setPadding(DensityUtils.dpToPx(getActivityContext(), 23));
                // Unit 0 means pixels, and the size is scaled from a 375-wide design, so a 1080 px
                // wide screen gives 1080 * 15 / 375, about 43 px.
                compatTitleView.setTextSize(0, screenWidth * 15 / 375);
                compatTitleView.setText(titles[index]);

                compatTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title switches the page, and onPageSelected then registers
                        // that page as the scroll container.
                        viewPager.setCurrentItem(index);
                    }
                });
                return compatTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // In wrap-content mode the underline is as wide as the title text, not the whole
                // tab.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setLineHeight(DensityUtils.dpToPx(getActivityContext(), 4));
                indicator.setColors(Color.parseColor("#7B6A61"));
                return indicator;
            }
        });
        messageIndicator.setNavigator(commonNavigator);
        // Binding lets the indicator follow pager scrolls and selections.
        ViewPagerHelper.bind(messageIndicator, viewPager);

    }

    @Override
    protected void initListeners() {
        titleView.setTitle("艺术家详情");
        // The load starts from this method, so the first request is made as soon as the title has
        // been set.
        initFragments();
    }

    /**
     * Loads the artist home data and fills the header. With no network it shows errorView and
     * sends no request; otherwise it shows loading until a response or error arrives. onReload and
     * onEvent both call it again.
     */
    private void initFragments() {
        if (!NetworkInputUtils.isNetworkAvailable(this)) {
            emptyLayout.setVisibility(View.VISIBLE);
            emptyLayout.removeAllViews();
            emptyLayout.addView(errorView);
            return;
        }
        showLoading();

        MyApplication.api.artistHome(getAccessToken(), artistId, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                handleResponse((ArtistHomeVO)response);
            }

            public void handleResponse(ArtistHomeVO resp) {
                Integer code = resp.getCode();
                hideLoading();
                // A 200 fills the page, a 401 asks the user to log in again and a 500 shows
                // emptyView. Any other code only hides the loading indicator.
                if (code == 200) {
                    LogUtil.log("artistHome", resp.getData().toString());
                    ArtistHomeVOData data = resp.getData();
                    artistData = data;

                    ArtistHomepageActivity2.this.loadCachedImage(artistHeader,data.getArtistImg());
                    artistName.setText(data.getArtistName());
                    if (data.getIsAuthentic() == true) {
                        userTypeView.setVisibility(View.VISIBLE);
                    } else {
                        userTypeView.setVisibility(View.GONE);
                    }
                    artistIntro.setText(data.getArtistIntro());
                    LogUtil.log("isFollow = ", data.getIsFollow().booleanValue() + "");

                    // The fans count is the first format argument and the follow count is the
                    // second.
                    String friends = String.format(getResources().getString(R.string.fans_follow), data.getFansNum(), data.getFollowNum());
                    fanFollowNum.setText(friends);

                    if (data.getExperience()==null || data.getExperience().isEmpty()) {
                        experienceLayout.setVisibility(View.GONE);
                    } else {
                        experienceLayout.setVisibility(View.VISIBLE);
                        // Max lines is reset before the text is set so the line count measured
                        // below is the full length, not a count still clipped to 6 by an earlier
                        // load.
                        experienceText.setMaxLines(Integer.MAX_VALUE);
                        experienceText.setText(data.getExperience());
                        firstPreDraw = true;
                        // The line count is only known after layout, so the text is measured just
                        // before the first draw.
                        experienceText.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                            @Override
                            public boolean onPreDraw() {
                                if(firstPreDraw){
                                    firstPreDraw=false; //只执行一次
                                    experienceText.getViewTreeObserver().removeOnPreDrawListener(this);
                                    int txtPart = experienceText.getLineCount(); //获取行数
                                    LogUtil.log("txtPart = ",""+txtPart);
                                    // For example, 9 measured lines are cut to 6 with a trailing
                                    // ellipsis and the "see all" row is shown, while 4 lines stay
                                    // whole and the row is hidden.
                                    if(txtPart>6){
                                        experienceText.setMaxLines(6);
                                        experienceText.setEllipsize(TextUtils.TruncateAt.END);
                                        allExperienceLayout.setVisibility(View.VISIBLE);
                                    } else {
                                        allExperienceLayout.setVisibility(View.GONE);
                                    }
                                }
                                // Returning true lets the current draw go ahead.
                                return true;
                            }
                        });
                    }


                    // A null course id hides the whole course block, which matches the null check
                    // in onClick.
                    if(data.getCourseid()==null) {
                        courseLayout.setVisibility(View.GONE);
                    } else {
                        courseLayout.setVisibility(View.VISIBLE);
                        ArtistHomepageActivity2.this.loadGalleryImage(courseImage,data.getCourseImg());
                        courseName.setText(data.getCourseName());
                        courseAuthor.setText(data.getCourseAuthor());
                        courseUpdateChapter.setText(String.format(getResources().getString(R.string._13),data.getCourseUpdatechapter()));
                    }
                    emptyLayout.setVisibility(View.GONE);
                    // Without customization no adapter is set, so the pager and the indicator stay
                    // empty.
                    if (resp.getData().getIsCustomized()) {//定制支持
                        initCustomizedFragments(resp.getData());
                    }

                } else if (code == 401) {
                    // A 401 code is treated as an expired login and the user is asked to log in
                    // again.
                    showReloginDialog();
                } else if (code == 500) {
                    showToastSafe("服务器错误");
                    emptyLayout.setVisibility(View.VISIBLE);
                    emptyLayout.removeAllViews();
                    emptyLayout.addView(emptyView);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request shows emptyView, not errorView, which is kept for the offline
                // case.
                emptyLayout.setVisibility(View.VISIBLE);
                emptyLayout.removeAllViews();
                emptyLayout.addView(emptyView);
                hideLoading();
            }
        });
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void initState() {
        // Only the back action is handled, and it leaves with the slide-out transition.
        titleView.setListener(new BackActionTitleViwe.BackActionListener() {
            @Override
            public void onBackClick() {
                exitWithSlideOut();
            }

            @Override
            public void onActionClick() {
            }
        });
        allExperienceLayout.setOnClickListener(ArtistHomepageActivity2.this);
        artistHeader.setOnClickListener(ArtistHomepageActivity2.this);
        artistName.setOnClickListener(ArtistHomepageActivity2.this);
        artistIntro.setOnClickListener(ArtistHomepageActivity2.this);
        courseLayout.setOnClickListener(ArtistHomepageActivity2.this);
        followLayout.setOnClickListener(ArtistHomepageActivity2.this);

        // The follow button is used to choose this artist ("选择艺术家") and not to follow them, so its
        // icon is hidden and its background is replaced.
        followText.setText("选择艺术家");//修改文本

        followImage.setVisibility(View.GONE);
        followLayout.setBackground(getResources().getDrawable(R.drawable.linearlayout_attention_selectno));


    }

    @Override
    public void beforeExit() {
        // Clearing the data makes clicks that arrive during exit return early instead of opening
        // pages.
        artistData = null;
    }

    @Override
    public void onReload() {
        // Runs the same network check and request as the first load.
        initFragments();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.allexperience_layout://查看全部
                if (artistData == null) {
                    return;
                }
                String allExperi = artistData.getExperience();
                Intent intent = new Intent(getActivityContext(), ArtistExperienceActivity.class);
                // The whole response data object goes to the experience page under "ArtistData",
                // so that page can show the full text.
                intent.putExtra("ArtistData", artistData);
                startActivity(intent);
                break;
            case R.id.course_layout:
                if (artistData == null) {
                    return;
                }
                Integer courseId = artistData.getCourseid();
                if (courseId == null) {
                    break;
                }
                Intent intentCourse = new Intent(getActivityContext(), CourseDetialsActivity.class);
                intentCourse.putExtra("course_id", courseId);
                startActivity(intentCourse);
                break;
            case R.id.follow_layout:
                Intent intent2 = new Intent();
                // The bean is only filled when both it and the data exist; otherwise it is
                // forwarded as it is, possibly null.
                if(customizeBean != null && artistData != null) {
                    customizeBean.setImage(artistData.getArtistImg());
                    customizeBean.setNickname(artistData.getArtistName());
                    customizeBean.setIntroduce(artistData.getArtistIntro());
                    customizeBean.setArtistId(artistId);
                }
                intent2.putExtra("data", customizeBean);
                intent2.setClass(ArtistHomepageActivity2.this, OrderSubmitActivity.class);
                startActivity(intent2);
                break;
            default:
                break;
        }
    }

    /**
     * Because the subscription is sticky, a ConfigHolderG posted before this activity registered
     * is still delivered here on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(ConfigHolderG configHolder) {
        initFragments();
        worksFragment.refresh();
        dynamicFragment.reload();
    }

}
