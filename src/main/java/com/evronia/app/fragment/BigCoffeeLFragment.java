/*
 * Shows one category of courses in a paged pull-to-refresh list, where the category is the "index"
 * argument supplied by BigCoffeCatFragment. Pull-down calls loadFirstPage, which resets paging and
 * refills courseList; pull-up calls loadNextPage, which appends the next page. Category 0 loads as
 * soon as its view exists, other categories load the first time they become visible, and
 * dataLoaded keeps that automatic load from running twice. courseSet drops courses already listed
 * across pages, and tapping an item opens its details by id.
 */
package com.evronia.app.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bananalab.pulltorefresh.PullToRefreshBase;
import com.bananalab.pulltorefresh.PullToRefreshListView;
import com.evronia.app.R;
import com.evronia.app.activity.CourseDetialsActivity;
import com.evronia.app.adapter.CourseAdapter;
import com.evronia.app.application.MyApplication;
import com.evronia.app.base.BaseFragment;
import com.evronia.app.utils.LogUtil;
import com.evronia.app.utils.NetworkInputUtils;

import io.swagger.client.model.CourseHomeVO;
import io.swagger.client.model.CourseVO;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.discover_fragment)
public class BigCoffeeLFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    @ViewInject(R.id.discover_scrollview)
    PullToRefreshListView courseListView;

    @ViewInject(R.id.empt_layout)
    LinearLayout emptyLayout;
    CourseAdapter courseAdapter;

    /**
     * Set once an automatic load has started, by onViewCreated for index 0 or by
     * setUserVisibleHint otherwise; after that, visibility changes do nothing.
     */
    private boolean dataLoaded = false;
    /**
     * Tab position read from the arguments and sent to the API as the course category on every
     * page request.
     */
    private int courseCategoryIndex;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        courseListView.getRefreshableView().setDividerHeight(0);
        courseListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadFirstPage();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadNextPage();
            }
        });
        // Pull-up paging starts on; loadNextPage turns it off when a page comes back empty, and a
        // non-empty first page turns it back on.
        courseListView.setPullLoadEnabled(true);
        courseListView.setScrollLoadEnabled(false);
        courseListView.getRefreshableView().setOnItemClickListener(this);
        courseAdapter = new CourseAdapter(getContext(), courseList);
        courseListView.getRefreshableView().setAdapter(courseAdapter);

        Bundle arguments = getArguments();
        // Needs the arguments Bundle from the creator; Bundle.getInt returns 0 when "index" is
        // absent, which would make this behave as the first tab.
        courseCategoryIndex = arguments.getInt("index");

        if (courseCategoryIndex == 0) {
            courseListView.doPullRefreshing(true, 0);
            dataLoaded = true;
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // If lazyLoad returns early for lack of a context, dataLoaded still becomes true, so no
        // later automatic load follows, though a pull-down still loads.
        if (isVisibleToUser && !dataLoaded) {
            // lazy load data
            lazyLoad();
            dataLoaded = true;
        }
    }

    protected void lazyLoad() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        // Starts the pull-down refresh, which reaches loadFirstPage through the listener set in
        // onViewCreated.
        courseListView.doPullRefreshing(true, 100);
    }

    @Override
    public void reLoadData() {
        // Only logs; no request is made here.
        LogUtil.log("reLoadData", "reLoadData");
    }

    List<CourseVO> courseList = new ArrayList<>();
    Set<CourseVO> courseSet = new HashSet<>();
    /**
     * currentPage counts from 1; loadNextPage increments it before the request and decrements it
     * when the request fails or returns a non-200 code, so at page 2 a failed fetch of page 3 puts
     * it back to 2 and the next pull-up retries page 3.
     */
    int currentPage = 1;
    int pageSize = 10;

    protected void loadFirstPage() {
        // When offline, the error view covers the list area, and the list and paging state are
        // left as they were.
        if (!NetworkInputUtils.isNetworkAvailable(getContext())) {
            emptyLayout.setVisibility(View.VISIBLE);
            emptyLayout.removeAllViews();
            emptyLayout.addView(error_view);
            return;
        }

        // Paging and both collections are reset together, so courseSet never holds courses that
        // are no longer shown.
        currentPage = 1;
        courseList.clear();
        courseSet.clear();
        courseAdapter.notifyDataSetChanged();
        showLockTransProgress();
        MyApplication.api.course(currentPage, pageSize, courseCategoryIndex, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                handleFirstPageResponse((CourseHomeVO) response);
            }

            public void handleFirstPageResponse(CourseHomeVO courseHomeVO) {
                dismissLockTransProgress();
                courseListView.onPullDownRefreshComplete();
                Integer code = courseHomeVO.getCode();
                if (code == 200) {
                    List<CourseVO> courseVOList = courseHomeVO.getData();
                    if (courseVOList != null && !courseVOList.isEmpty()) {
                        for (CourseVO courseVO : courseVOList) {
                            if (courseSet.add(courseVO)) {
                                courseList.add(courseVO);
                            }
                        }
                        // A non-empty first page turns pull-up back on after an earlier empty next
                        // page switched it off.
                        courseListView.setPullLoadEnabled(true);
                        courseListView.setScrollLoadEnabled(false);
                        courseAdapter.notifyDataSetChanged();
                        emptyLayout.setVisibility(View.GONE);
                    } else {
                        emptyLayout.setVisibility(View.VISIBLE);
                        emptyLayout.removeAllViews();
                        emptyLayout.addView(emptyview);
                    }
                } else if (code == 500) {
                    // The list was cleared before the request, so after a 500 it stays empty
                    // behind this toast; other non-200 codes only stop the indicators.
                    showToastSafe("服务器出错");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLockTransProgress();
                courseListView.onPullDownRefreshComplete();
                emptyLayout.setVisibility(View.VISIBLE);
                emptyLayout.removeAllViews();
                emptyLayout.addView(error_view);
            }
        });
    }

    protected void loadNextPage() {
        // Unlike loadFirstPage, being offline here only shows a toast and keeps the current list.
        if (!NetworkInputUtils.isNetworkAvailable(getContext())) {
            showToastSafe("请检查网络");
            return;
        }
        // Incremented before the call so the request asks for the next page; the callbacks roll it
        // back on failure.
        currentPage++;
        showLockTransProgress();
        MyApplication.api.course(currentPage, pageSize, courseCategoryIndex, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                handleNextPageResponse((CourseHomeVO) response);
            }

            public void handleNextPageResponse(CourseHomeVO courseHomeVO) {
                dismissLockTransProgress();
                courseListView.onPullUpRefreshComplete();
                Integer code = courseHomeVO.getCode();
                if (code == 200) {
                    List<CourseVO> courseVOList = courseHomeVO.getData();
                    if (courseVOList != null && !courseVOList.isEmpty()) {
                        for (CourseVO courseVO : courseVOList) {
                            // Courses already listed from earlier pages are skipped, so if page 2
                            // repeats one course from page 1, only the new ones are added.
                            if (courseSet.add(courseVO)) {
                                courseList.add(courseVO);
                            }
                        }
                        courseAdapter.notifyDataSetChanged();
                    } else {
                        // An empty page ends paging: pull-up stays off until a non-empty first
                        // page, and currentPage keeps the empty page's number until loadFirstPage
                        // resets it.
                        showToastSafe("没有更多了");
                        courseListView.setPullLoadEnabled(false);
                        courseListView.setScrollLoadEnabled(false);
                    }
                } else {
                    currentPage--;
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLockTransProgress();
                courseListView.onPullUpRefreshComplete();
                currentPage--;
                showToastSafe("网络异常，请重试！");
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getContext(), CourseDetialsActivity.class);
        // Passes the course's id under "course_id" to the details screen.
        intent.putExtra("course_id", courseList.get(position).getId());
        getActivity().startActivity(intent);
    }
}
