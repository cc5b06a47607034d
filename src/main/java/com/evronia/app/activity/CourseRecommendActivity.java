/*
 * Shows the recommended courses for one recommendation id under a header image, and opens a
 * course's detail screen when a row is tapped. initData requires a non-empty title extra, builds
 * the header and adapter around the shared courses list, then calls loadRecommendCourses; onReload
 * calls that same load again. A 200 response with data appends the rows and loads the header image
 * from the response's msg field, and every other outcome shows the empty or error view.
 */
package com.evronia.app.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bananalab.pulltorefresh.PullToRefreshListView;
import com.google.gson.Gson;
import com.evronia.app.R;
import com.evronia.app.adapter.RecommendCourseAdapter;
import com.evronia.app.application.MyApplication;
import com.evronia.app.base.StepActivity;
import com.evronia.app.utils.AssetReader;
import com.evronia.app.utils.LogUtil;
import com.evronia.app.utils.NetworkInputUtils;
import com.evronia.app.view.BackActionTitleViwe;

import io.swagger.client.model.RecommendCourseVO;
import io.swagger.client.model.RecommendCourseVOData;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class CourseRecommendActivity extends StepActivity {

    /**
     * Intent key for the recommendation id; the screen uses -1 when the extra is absent.
     */
    public static String EXTRA_RECOMMEND = "CourseRecommend";
    int recommendId;

    @ViewInject(R.id.titleview)
    BackActionTitleViwe titleView;
    @ViewInject(R.id.mPullToRefreshListView)
    PullToRefreshListView listView;
    RecommendCourseAdapter adapter;
    @ViewInject(R.id.bottom_layout_recommend)
    RelativeLayout bottomLayout;
    @ViewInject(R.id.empt_layout)
    LinearLayout emptyLayout;

    /**
     * Added as the list's first header row and sized in initData before the adapter is set.
     */
    ImageView headerImage;
    /**
     * Shared with RecommendCourseAdapter, so rows appear once this list is filled and
     * notifyDataSetChanged is called.
     */
    List<RecommendCourseVOData> courses = new ArrayList<>();

    @Override
    protected int tryInitInflater() {
        return R.layout.app_title_list_c;
    }

    @Override
    public void beforeExit() {

    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initState() {
        // Both pull gestures are off, so only loadRecommendCourses fills the list.
        listView.setPullRefreshEnabled(false);
        listView.setPullLoadEnabled(false);
    }

    @Override
    protected void initData() {
        //get title from extra

        String title = getIntent().getStringExtra(TITLE_KEY);
        // A missing or empty title closes the screen before any view setup or request.
        if (title == null || title.equals("")) {
            exitWithSlideOut();
            return;
        }
        titleView.setTitle(title);
        recommendId = getIntent().getIntExtra(EXTRA_RECOMMEND, -1);
        String rawJson = AssetReader.readAssetText(this, "artistrecommend.json");
        Gson gson = new Gson();
        //set header
        headerImage = new ImageView(getActivityContext());
        // Header height keeps a 120:375 ratio to the screen width with integer division, e.g. a
        // 1080 px screen gives 129600 / 375 = 345 px.
        headerImage.setLayoutParams(new AbsListView.LayoutParams(screenWidth, screenWidth * 120 / 375));
        headerImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        listView.getRefreshableView().addHeaderView(headerImage);
        listView.getRefreshableView().setDividerHeight(0);
        listView.getRefreshableView().setScrollBarSize(0);
        adapter = new RecommendCourseAdapter(this, courses);
        ColorDrawable cd = new ColorDrawable(android.graphics.Color.parseColor("#00000000"));
        // The fully transparent selector hides the list's default pressed highlight.
        listView.getRefreshableView().setSelector(cd);
        listView.getRefreshableView().setAdapter(adapter);
        adapter.setListener(new RecommendCourseAdapter.OnRowClickListener() {
            @Override
            public void onRowClick(int courseId) {
                // Passes the tapped course's id to CourseDetialsActivity under the "course_id"
                // key.
                Intent mIntent = new Intent(getActivityContext(), CourseDetialsActivity.class);
                mIntent.putExtra("course_id", courseId);
                startActivity(mIntent);
            }
        });
        bottomLayout.setVisibility(View.GONE);
        loadRecommendCourses();
    }

    private void loadRecommendCourses() {
        // Without a network, the error view replaces the content and no request is made.
        if (!NetworkInputUtils.isNetworkAvailable((Context) this)) {
            emptyLayout.setVisibility(View.VISIBLE);
            emptyLayout.removeAllViews();
            emptyLayout.addView(errorView);
            return;
        }
        showLoading();
        MyApplication.api.recommendCourse(recommendId, new Response.Listener<RecommendCourseVO>() {
            @Override
            public void onResponse(RecommendCourseVO response) {
                Integer resultCode = response.getCode();
                LogUtil.log("recommendCourse", response.toString());
                hideLoading();

                // Content is shown only for code 200 with a non-empty list, and the header image
                // is loaded from the value in the response's msg field.
                if (resultCode.intValue() == 200) {
                    List<RecommendCourseVOData> array = response.getData();
                    if (array != null && !array.isEmpty()) {
                        emptyLayout.setVisibility(View.GONE);
                        // New rows are appended to whatever courses already holds, because the
                        // list is not cleared first.
                        courses.addAll(array);
                        adapter.notifyDataSetChanged();
                        loadGalleryImage(headerImage, response.getMsg());

                    } else {
                        emptyLayout.setVisibility(View.VISIBLE);
                        emptyLayout.removeAllViews();
                        emptyLayout.addView(emptyView);
                        bottomLayout.setVisibility(View.GONE);
                    }
                } else {
                    // Non-200 codes also show the server-error message, while a transport failure
                    // below shows only emptyView.
                    emptyLayout.setVisibility(View.VISIBLE);
                    emptyLayout.removeAllViews();
                    emptyLayout.addView(emptyView);
                    showServerError();
                    bottomLayout.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                hideLoading();
                emptyLayout.setVisibility(View.VISIBLE);
                emptyLayout.removeAllViews();
                emptyLayout.addView(emptyView);
            }
        });

    }

    @Override
    protected void initListeners() {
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
    public void onReload() {
        // Logs, then repeats the same request with the same recommendId.
        LogUtil.log("重新获取数据", "重新获取数据");
        loadRecommendCourses();
    }
}
