/*
 * Shows the courses recommended for one course inside a header view pager, as a fixed list with
 * pull-down, pull-up and scroll loading all switched off. onViewCreated reads "course_id" from the
 * arguments, attaches the adapter over recommendList and makes one recommendation request. The
 * results are appended through recommendSet, so repeated items are dropped. getScrollableView
 * gives the inner ListView to the HeaderViewPagerFragment parent class.
 */
package com.evronia.app.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bananalab.pulltorefresh.PullToRefreshBase;
import com.bananalab.pulltorefresh.PullToRefreshListView;
import com.evronia.app.R;
import com.evronia.app.adapter.CourseArtAdapter;
import com.evronia.app.application.MyApplication;
import com.evronia.app.base.HeaderViewPagerFragment;
import com.evronia.app.utils.LogUtil;

import io.swagger.client.model.CourseDetailRecommendVO;
import io.swagger.client.model.CourseDetailRecommendVOData;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.dynamiclist_fragment)
public class CourseArtFragment extends HeaderViewPagerFragment implements PullToRefreshBase.OnRefreshListener<ListView> {

    @ViewInject(R.id.mPullToRefreshListView)
    PullToRefreshListView listView;

    CourseArtAdapter recommendAdapter;
    /**
     * Stays 0 when there are no arguments and becomes -1 when the arguments lack "course_id";
     * either value is sent as is to courseDetailRecommend.
     */
    int courseId;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            courseId = arguments.getInt("course_id", -1);
        }
        // The adapter holds recommendList itself, so appended items appear once
        // notifyDataSetChanged is called.
        recommendAdapter = new CourseArtAdapter(getContext(), recommendList);
        listView.getRefreshableView().setAdapter(recommendAdapter);
        ColorDrawable grayColorDrawable = new ColorDrawable(Color.parseColor("#DADADA"));
        listView.getRefreshableView().setDivider(grayColorDrawable);
        listView.getRefreshableView().setDividerHeight(1);
        // With all three loading modes off, the list is filled only by the loadRecommend call
        // below, once per view creation.
        listView.setPullRefreshEnabled(false);
        listView.setPullLoadEnabled(false);
        listView.setScrollLoadEnabled(false);
        listView.setOnRefreshListener(this);
        loadRecommend();
    }

    int page = 1;
    int pageSize = 10;
    List<CourseDetailRecommendVOData> recommendList = new ArrayList<>();
    /**
     * Detects repeats through CourseDetailRecommendVOData's equals and hashCode, while
     * recommendList keeps the display order.
     */
    Set<CourseDetailRecommendVOData> recommendSet = new HashSet<CourseDetailRecommendVOData>();

    private void loadRecommend() {
        MyApplication.api.courseDetailRecommend(courseId, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                handleRecommendResponse((CourseDetailRecommendVO) response);
            }

            public void handleRecommendResponse(CourseDetailRecommendVO resposneVO) {
                Integer code = resposneVO.getCode();
                LogUtil.log("courseDetailRecommend", resposneVO.toString());
                // Only a 200 with non-empty data changes the list; other codes and network errors
                // leave it unchanged and show no message.
                if (code == 200) {
                    List<CourseDetailRecommendVOData> dataList = resposneVO.getData();
                    if (dataList != null && !dataList.isEmpty()) {
                        for (CourseDetailRecommendVOData data : dataList) {
                            if (recommendSet.add(data)) {
                                recommendList.add(data);
                            }
                            // Runs once per item inside the loop, so a response of 5 items
                            // notifies the adapter 5 times.
                            recommendAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }

    @Override
    public View getScrollableView() {
        // Returns the ListView inside the pull-to-refresh wrapper, not the wrapper itself.
        return listView.getRefreshableView();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }
}
