/*
 * Shows a paged list of progress entries for one customizeId, fetched ten per page through
 * MyApplication.api and kept in planList, which the adapter reads. Every load goes through
 * loadPlanList, and the page field decides the outcome: page 1 replaces the list and any later
 * page is appended. A pull-down resets page to 1 and a pull-up increments it, while a failed or
 * offline load undoes that increment. onReload and a successful result from AddPlanActivity also
 * reload page 1. The add action is offered only when the stored isCustomize flag is true and the
 * intent does not mark the viewer as customer.
 */
package com.evronia.app.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bananalab.pulltorefresh.PullToRefreshBase;
import com.bananalab.pulltorefresh.PullToRefreshListView;
import com.evronia.app.R;
import com.evronia.app.adapter.PlanListAdapter;
import com.evronia.app.application.MyApplication;
import com.evronia.app.base.StepActivity;
import com.evronia.app.utils.DensityUtils;
import com.evronia.app.utils.NetworkInputUtils;
import com.evronia.app.utils.SignPrefs;
import com.evronia.app.view.BackActionTitleViwe;

import io.swagger.client.model.InlineResponse2005;
import io.swagger.client.model.InlineResponse2005PlanList;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 作品进度
 */

public class PlanListActivity extends StepActivity{

    @ViewInject(R.id.mPullToRefreshListView)
    PullToRefreshListView planListView;

    @ViewInject(R.id.mytitle)
    BackActionTitleViwe titleView;
    @ViewInject(R.id.empt_layout)
    LinearLayout emptyLayout;

    /**
     * Holds the same planList reference, so clearing or appending to planList followed by
     * notifyDataSetChanged is enough to refresh the rows.
     */
    private  PlanListAdapter adapter;
    /**
     * Per-item width in pixels handed to the adapter; computed once in initData from the screen
     * width.
     */
    private int itemWidth;
    private DisplayMetrics displayMetrics;
    /**
     * Backing data for the adapter: cleared on a successful non-empty page-1 load, appended to on
     * later pages.
     */
    private List<InlineResponse2005PlanList> planList = new ArrayList<>();
    /**
     * One-based page number sent with each request; pull-up raises it before loading and failure
     * paths lower it again.
     */
    private int page = 1;
    /**
     * Sent with every list request; set from the customizeId intent extra in initData.
     */
    private Integer customizeId = 0;

    @Override
    protected int tryInitInflater() {
        return R.layout.artist_all_activity;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

        titleView.setTitle("作品进程");
        //判断是否是定制
        if (SignPrefs.getBoolean2(this,"isCustomize",false) && !getIntent().getBooleanExtra("isCustomer",false)){
            // The action is shown only for a stored isCustomize flag combined with an isCustomer
            // extra that is not true; onActionClick checks the same condition again before opening
            // AddPlanActivity.
            titleView.setActionText("添加进程");
            titleView.setActionClickable(true);
            titleView.setActionColor(0xff484848);
            titleView.setActionVisibilityV(View.VISIBLE);

        }
        customizeId = getIntent().getIntExtra("customizeId", 74);


        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Screen width minus 32dp and 30px, split over four columns with integer division; e.g. a
        // 1080px width with 32dp = 96px gives (1080 - 96 - 30) / 4 = 954 / 4 = 238.
        itemWidth = (displayMetrics.widthPixels - DensityUtils.dpToPx(this, 32) - 30) / 4;
        // Triggers a pull-down refresh programmatically; initData itself makes no direct
        // loadPlanList call.
        planListView.doPullRefreshing(true,50);
        planListView.setPullRefreshEnabled(true);
        planListView.setPullLoadEnabled(true);
        // With scroll loading off, further pages load only through an explicit pull-up.
        planListView.setScrollLoadEnabled(false);
        adapter = new PlanListAdapter(this ,planList,itemWidth);
        // A transparent divider of zero height and a transparent selector leave no lines between
        // rows and no press highlight.
        planListView.getRefreshableView().setDivider(new ColorDrawable(getResources().getColor(R.color.trans)));
        planListView.getRefreshableView().setDividerHeight(0);
        planListView.getRefreshableView().setSelector(new ColorDrawable(getResources().getColor(R.color.trans)));
        planListView.getRefreshableView().setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the startActivityForResult in onActionClick; a non-null result
        // Intent is also required before reloading from page 1.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null){
            page =1;
            loadPlanList();
        }
    }

    @Override
    protected void initListeners() {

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
                if (SignPrefs.getBoolean2(PlanListActivity.this,"isCustomize",false)
                        && !getIntent().getBooleanExtra("isCustomer",false)){
                    Intent intent = new Intent();
                    intent.setClass(PlanListActivity.this, AddPlanActivity.class);
                    intent.putExtra("customizeId",getIntent().getIntExtra("customizeId",75));
                    startActivityForResult(intent,1);
                }

            }
        });
        planListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting to page 1 makes handlePlanList clear planList before adding, so the
                // list is replaced rather than extended.
                page =1;
                loadPlanList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Incremented before the request; loadPlanList's offline and error paths decrement
                // it if the page never arrives.
                page++;
                loadPlanList();
            }
        });
    }

    @Override
    public void beforeExit() {

    }

    @Override
    public void onReload() {
        page =1;
        loadPlanList();
    }

    /**
     * Requests page `page` with size 10 for customizeId using the stored access token, then
     * updates planList, the refresh state and emptyLayout from the response.
     */
    private void loadPlanList(){
        // Without a network no request is made and the error view is shown, and a pull-up's
        // page increment is undone.
        if (!NetworkInputUtils.isNetworkAvailable((Context) this)) {
            if (page > 1) {
                page--;
            }
            // errorView is used only when offline; server errors and empty results use emptyView
            // instead.
            emptyLayout.setVisibility(View.VISIBLE);
            emptyLayout.removeAllViews();
            emptyLayout.addView(errorView);
            return;
        }
        showLoading();
        // The success callback casts the untyped response to InlineResponse2005 before handling
        // it.
        MyApplication.api.getPlanList(getAccessToken(), customizeId,page, 10, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                handlePlanList((InlineResponse2005) response);
            }

            public void handlePlanList(InlineResponse2005 result) {

                hideLoading();
                Integer code = result.getCode();
                // Only 200 fills the list; 401 opens the relogin dialog, and any other code shows
                // the empty view.
                if (code == 200) {

                    List<InlineResponse2005PlanList> planListData = result.getPlanList();
                    if (planListData != null && planListData.size() > 0) {
                        // Example: page 1 with 10 entries clears and then adds them; page 3 with 4
                        // entries appends them, so planList grows from 20 to 24.
                        if (page == 1) {
                            planList.clear();
                            planListView.onPullDownRefreshComplete();
                            // Re-enables pull-up, which an empty later page turns off, so a fresh
                            // pull-down restores paging.
                            planListView.setPullLoadEnabled(true);
                        }else {
                            planListView.onPullUpRefreshComplete();
                        }
                        planList.addAll(planListData);
                        emptyLayout.setVisibility(View.GONE);
                        adapter.notifyDataSetChanged();

                    } else {
                        // An empty first page shows emptyView. An empty later page instead ends
                        // paging: pull-up is disabled and page is left as is until the next
                        // pull-down resets it.
                        if (page == 1){
                            emptyLayout.setVisibility(View.VISIBLE);
                            emptyLayout.removeAllViews();
                            emptyLayout.addView(emptyView);
                            planListView.onPullDownRefreshComplete();
                        }else {
                            planListView.onPullUpRefreshComplete();
                            showToastSafe("已经到底了");
                            planListView.setPullLoadEnabled(false);
                        }

                    }
                }else if (code ==401){
                    showReloginDialog();
                }else {
                    showServerError();
                    planListView.onPullDownRefreshComplete();
                    emptyLayout.setVisibility(View.VISIBLE);
                    emptyLayout.removeAllViews();
                    emptyLayout.addView(emptyView);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoading();
                // A transport failure does the same as an error code and also completes the
                // list's pull-down or pull-up, undoing a pull-up's page increment.
                if (page > 1) {
                    page--;
                    planListView.onPullUpRefreshComplete();
                } else {
                    planListView.onPullDownRefreshComplete();
                }
                showServerError();
                emptyLayout.setVisibility(View.VISIBLE);
                emptyLayout.removeAllViews();
                emptyLayout.addView(emptyView);
            }
        });
    }
}
