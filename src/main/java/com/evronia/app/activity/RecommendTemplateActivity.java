package com.evronia.app.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.jzvd.Jzvd;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evronia.app.R;
import com.evronia.app.adapter.FlexibleTemplateAdapter;
import com.evronia.app.application.MyApplication;
import com.evronia.app.base.StepActivity;
import com.evronia.app.utils.LogUtil;
import com.evronia.app.utils.NetworkInputUtils;
import com.evronia.app.utils.SignPrefs;
import com.evronia.app.utils.StringUtils;
import com.evronia.app.view.BackActionTitleViwe;
import com.evronia.app.view.MyListView;

import io.swagger.client.model.FlexibleTemplateDetailVO;
import io.swagger.client.model.RecommendFlexibleVO;
import io.swagger.client.model.RecommendFlexibleVOData;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class RecommendTemplateActivity extends StepActivity {

    /**
     * A MyListView bound to the cust_scroll id; it sits inside scrollView, which is scrolled back
     * to the top after loading.
     */
    @ViewInject(R.id.cust_scroll)
    MyListView listView;

    @ViewInject(R.id.btn_sub)
    TextView signUpButton;

    @ViewInject(R.id.cust_titlelayout)
    BackActionTitleViwe titleBar;

    @ViewInject(R.id.cust_scroll_title1)
    TextView titleText;

    @ViewInject(R.id.cust_scroll_time)
    TextView timeText;

    @ViewInject(R.id.cust_scroll_title2)
    TextView subtitleText;

    @ViewInject(R.id.mScrollView)
    ScrollView scrollView;

    @ViewInject(R.id.empt_layout)
    LinearLayout emptyLayout;

    /**
     * Shares the items list, so appending to items and calling notifyDataSetChanged updates the
     * rows.
     */
    FlexibleTemplateAdapter adapter;
    List<FlexibleTemplateDetailVO> items = new ArrayList<>();
    /**
     * Template id from the RecommendTemplateId extra; -1 is the default when the extra is absent.
     */
    int templateId;
    @Override
    protected int tryInitInflater() {
        return R.layout.recommend_template_activity;
    }

    @Override
    protected void initViews() {

    }



    @Override
    protected void initData() {
        templateId = getIntent().getIntExtra("RecommendTemplateId",-1);
        // -1 can only come from the missing-extra default, so a launch without an id leaves
        // through exitWithSlideOut.
        if (templateId == -1){
            exitWithSlideOut();
        }
    }

    @Override
    public void onBackPressed() {
        // When the video player handles back itself, the activity stays open and
        // super.onBackPressed is skipped.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases every video when the screen is paused, so playback does not continue behind
        // another screen.
        Jzvd.releaseAllVideos();
    }

    @Override
    protected void initListeners() {
        // The adapter must exist before loadTemplate, because handleFlexible calls
        // adapter.notifyDataSetChanged on it.
        adapter = new FlexibleTemplateAdapter(this,items);
        listView.setAdapter(adapter);
        loadTemplate();
    }

    @Override
    protected void initState() {

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes items directly. The type string selects the target screen:
                // image, artist, work or course, each with its own id extra; any other type does
                // nothing.
                if (items!=null && items.size() > 0) {
                    FlexibleTemplateDetailVO data = items.get(position);
                    if (data.getType().equals("image")) {
                        ArrayList<String> currentItem = new ArrayList<>();
                        // Opens the pager with a single-image list and passes 0 in the ImageUrls
                        // extra.
                        currentItem.add(data.getImage());
                        Intent startIntent = new Intent(getActivityContext(), ImagePagerActivity.class);
                        startIntent.putStringArrayListExtra("currentItem", currentItem);
                        startIntent.putExtra("ImageUrls", 0);
                        startActivity(startIntent);
                    } else if (data.getType().equals("artist")) {
                        Intent startIntent = new Intent(getActivityContext(), ArtistHomepageActivity.class);
                        startIntent.putExtra("Artistid", data.getArtistid());
                        startActivity(startIntent);
                    } else if (data.getType().equals("work")) {
                        Intent startIntent = new Intent(getActivityContext(), WorksDetailsActivity.class);
                        startIntent.putExtra("work_id", data.getWorksid());
                        startActivity(startIntent);
                    } else if (data.getType().equals("course")) {
                        Intent startIntent = new Intent(getActivityContext(), CourseDetialsActivity.class);
                        startIntent.putExtra("course_id", data.getCourseid());
                        startActivity(startIntent);
                    }
                }
            }
        });
        signUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty stored token sends the user to LoginActivity instead of SignUpActivity.
                String accessToken = SignPrefs.getString2(getActivityContext(), "AccessToken_AccessToken", "");
                if (StringUtils.isEmpty(accessToken)){
                    showToastSafe("请登录后重试");
                    Intent intent = new Intent(getActivityContext(), LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                Intent intent = new Intent(getActivityContext(), SignUpActivity.class);
                // Sign-up receives the same templateId this screen loaded.
                intent.putExtra("templateid",templateId);
                startActivity(intent);
            }
        });

        titleBar.setListener(new BackActionTitleViwe.BackActionListener() {
            @Override
            public void onBackClick() {
                exitWithSlideOut();
            }

            @Override
            public void onActionClick() {

            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Nothing to release when no player is current.
                if (Jzvd.CURRENT_JZVD == null) {
                    return;
                }
                // lastVisibleItem is one past the last visible row; e.g. first 3 and count 4 give
                // rows 3 to 6 and lastVisibleItem 7, so a playing row at 2 or 7 counts as off
                // screen.
                int lastVisibleItem = firstVisibleItem + visibleItemCount;
                int currentPlayPosition = Jzvd.CURRENT_JZVD.positionInList;

                // stop the playing video once its item has left the visible range
                if (currentPlayPosition >= 0) {
                    if ((currentPlayPosition < firstVisibleItem || currentPlayPosition > (lastVisibleItem - 1))) {
                        // Videos are released only when the current player's screen field is not
                        // 1.
                        if (Jzvd.CURRENT_JZVD.screen != 1) {
                            Jzvd.releaseAllVideos();
                        }
                    }
                }
            }
        });
    }

    private void loadTemplate(){
        // Offline: shows errorView and makes no request; onReload calls this again.
        if (!NetworkInputUtils.isNetworkAvailable((Context) this)) {
            emptyLayout.setVisibility(View.VISIBLE);
            emptyLayout.removeAllViews();
            emptyLayout.addView(errorView);
            return;
        }
        showLoading();
        // The untyped response is cast to RecommendFlexibleVO; besides 200 only code 500 changes
        // the view, and any other code just hides the loading indicator.
        MyApplication.api.recommendFlexible(templateId, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                handleFlexible((RecommendFlexibleVO) response);
            }

            public void handleFlexible(RecommendFlexibleVO result) {
                Integer code = result.getCode();
                hideLoading();
                LogUtil.log("recommendFlexible",result.toString());
                if (code == 200){
                    emptyLayout.setVisibility(View.GONE);
                    RecommendFlexibleVOData recommendFlexibleVOData = result.getData();
                    Boolean signup = recommendFlexibleVOData.getSignup();
                    // A null signup flag is treated as false, hiding the button.
                    if (signup == null ? false :signup) {
                        signUpButton.setVisibility(View.VISIBLE);
                    } else {
                        signUpButton.setVisibility(View.GONE);
                    }
                    List<FlexibleTemplateDetailVO> detailVO = recommendFlexibleVOData.getItems();
                    // Header texts are set only when there is at least one item; an empty or null
                    // item list shows emptyView instead.
                    if (detailVO != null && !detailVO.isEmpty() ){
                        titleText.setText(""+recommendFlexibleVOData.getTitle());
                        // Gives the title focus and makes it focusable, so the view at the top
                        // holds focus rather than a list row.
                        titleText.requestFocus();
                        titleText.setFocusable(true);
                        titleText.setFocusableInTouchMode(true);
                        subtitleText.setText(""+recommendFlexibleVOData.getSubtitle());

                        timeText.setText(""+recommendFlexibleVOData.getDate());
                        // Items are appended to the list the adapter holds, followed by a refresh.
                        items.addAll(detailVO);
                        adapter.notifyDataSetChanged();
                        // Posting delays the scroll until after the message queue has handled the
                        // pending layout, so the new rows do not leave the page scrolled away from
                        // the header.
                        scrollView.post(new Runnable() {
                            @Override
                            public void run() {
                                scrollView.fullScroll(ScrollView.FOCUS_UP);
                            }
                        });

                    }else {
                        emptyLayout.setVisibility(View.VISIBLE);
                        emptyLayout.removeAllViews();
                        emptyLayout.addView(emptyView);
                    }
                }else if (code == 500){
                    emptyLayout.setVisibility(View.VISIBLE);
                    emptyLayout.removeAllViews();
                    emptyLayout.addView(emptyView);
                    showServerError();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A transport failure shows the same emptyView and error message as code 500.
                hideLoading();
                emptyLayout.setVisibility(View.VISIBLE);
                emptyLayout.removeAllViews();
                emptyLayout.addView(emptyView);
                showServerError();
            }
        });
    }

    @Override
    public void beforeExit() {
        // Releases all videos before the screen exits, alongside the release in onPause.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onReload() {
        // Reloads by calling loadTemplate again, which appends the received items to items.
        loadTemplate();
    }
}
