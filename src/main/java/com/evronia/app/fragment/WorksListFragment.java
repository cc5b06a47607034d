/*
 * Shows one artist's works in a three-column grid that is paged twelve at a time, and lets the
 * user collect or uncollect each work. onViewCreated reads artistId, builds the grid and adapter,
 * and wires pull-down to loadFirstPage and pull-up to loadMore. Both loaders share page, the works
 * list the adapter renders, and workSet, which drops repeats across pages. loadFirstPage resets
 * all three, and when its page yields fewer than pageSize distinct works it chains loadMore(false)
 * at once.
 */
package com.evronia.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bananalab.pulltorefresh.PullToRefreshBase;
import com.bananalab.pulltorefresh.PullToRefreshGridView;
import com.evronia.app.R;
import com.evronia.app.activity.LoginActivity;
import com.evronia.app.activity.WorksDetailsActivity;
import com.evronia.app.adapter.WorkGridAdapter;
import com.evronia.app.application.MyApplication;
import com.evronia.app.base.HeaderViewPagerFragment;
import com.evronia.app.utils.DensityUtils;
import com.evronia.app.utils.LogUtil;
import com.evronia.app.utils.NetworkInputUtils;
import com.evronia.app.utils.SignPrefs;
import com.evronia.app.utils.StringUtils;

import io.swagger.client.model.BaseVO;
import io.swagger.client.model.WorkVO;
import io.swagger.client.model.WorkVOList;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.worklist_fragment)
public class WorksListFragment extends HeaderViewPagerFragment {
    @ViewInject(R.id.mPullToRefreshGridView) PullToRefreshGridView worksGrid;
    WorkGridAdapter worksAdapter;
    @ViewInject(R.id.empt_layout) LinearLayout emptyLayout;

    /**
     * Stays 0 without an arguments bundle, and becomes -1 when the bundle lacks the "Artistid"
     * key.
     */
    int artistId;

    List<WorkVO> works = new ArrayList<>();
    /**
     * Spans all loaded pages, so a work returned again on a later page is not shown twice.
     */
    Set<WorkVO> workSet = new HashSet<>();
    /**
     * Pages are 1-based. loadMore advances page before requesting, so an empty page still moves it
     * on; a failed request steps it back. pageSize 12 fills four rows of the three-column grid.
     */
    int page = 1;
    int pageSize = 12;

    /**
     * Clears before loadFirstPage's network check, so unlike reLoadData it empties the grid even
     * when offline.
     */
    public void refresh() {
        works.clear();
        workSet.clear();
        worksAdapter.notifyDataSetChanged();
        loadFirstPage();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if(bundle != null) {
            artistId = bundle.getInt("Artistid",-1);
        }

        GridView girdView = worksGrid.getRefreshableView();
        // Three columns with pageSize 12 make one full page four rows.
        girdView.setNumColumns(3);
        girdView.setHorizontalSpacing(DensityUtils.dp2px(getContext(), 21));
        girdView.setVerticalSpacing(DensityUtils.dp2px(getContext(), 23));

        worksAdapter = new WorkGridAdapter(getContext(),works);
        girdView.setAdapter(worksAdapter);
        worksGrid.getRefreshableView().setVerticalScrollBarEnabled(false);
        // Pull-down is switched off right after this initial refresh, so later loads come from
        // pull-up, refresh and reLoadData.
        worksGrid.doPullRefreshing(true,50);
        worksGrid.setPullLoadEnabled(true);
        worksGrid.setScrollLoadEnabled(false);
        worksGrid.setPullRefreshEnabled(false);
        worksAdapter.setListener(new WorkGridAdapter.WorkClickListener() {
            @Override
            public void onImageClick(WorkVO vo) {
                Intent intent = new Intent(getActivity(), WorksDetailsActivity.class);
                intent.putExtra("work_id",vo.getId());
                getActivity().startActivity(intent);
            }

            @Override
            public void onCollect(final WorkVO work) {
                // The stored token only decides whether to send the user to login; the request
                // itself uses getToken().
                String token = SignPrefs.getString2(getActivity(), "AccessToken_AccessToken", "");
                if (StringUtils.isEmpty(token)){
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.base_slide_bottom_in, R.anim.base_slide_remain);
                    return;
                }
                // Sends 0 to uncollect and 1 to collect; the local flag flips only on a 200 reply,
                // so a failure leaves the icon as it was.
                if (work.getIsCollect()){
                    MyApplication.api.commentCollectWork(getToken(), work.getId(), 0, new Response.Listener<BaseVO>() {
                        @Override
                        public void onResponse(BaseVO response) {
                            if (response.getCode() == 200) {
                                work.setIsCollect(false);
                                worksAdapter.notifyDataSetChanged();
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {

                        }
                    });
                }else {
                    MyApplication.api.commentCollectWork(getToken(), work.getId(), 1, new Response.Listener<BaseVO>() {
                        @Override
                        public void onResponse(BaseVO response) {
                            if (response.getCode() == 200) {
                                work.setIsCollect(true);
                                worksAdapter.notifyDataSetChanged();
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {

                        }
                    });
                }

            }
        });
        LogUtil.log("WorksListFragment",artistId+"");

        worksGrid.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                loadFirstPage();
                // Pull-load is turned back on because loadMore turns it off after an empty page;
                // the indicator ends at once, not when the response arrives.
                worksGrid.setPullLoadEnabled(true);
                worksGrid.setPullRefreshEnabled(false);
                worksGrid.onPullDownRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Passing true shows the end-of-list toast, which the automatic follow-up from
                // loadFirstPage suppresses.
                loadMore(true);
                worksGrid.onPullUpRefreshComplete();
            }
        });
    }


    @Override
    public void reLoadData() {
        loadFirstPage();
    }


    private void loadMore(final boolean showEndToast){
        // page is advanced before the request. For example, with page 1 this asks for page 2, and
        // a failure steps back to 1 only if page still reads 2.
        page++;
        final int requestedPage = page;
        MyApplication.api.artistWork(getToken(), artistId, page, pageSize,
                new Response.Listener<WorkVOList>() {
                    @Override
                    public void onResponse(WorkVOList response) {
                        Integer code = response.getCode();
                        if (code == 200) {
                            List<WorkVO> temp = response.getData();
                            // The advanced page is kept and pull-up is turned off, so no further
                            // pages are requested until pull-down runs.
                            if (temp == null || temp.isEmpty()) {
                                if (showEndToast)
                                showToastSafe("已经到底了");
                                worksGrid.setPullLoadEnabled(false);
                            }else {
                                for (WorkVO vo:temp){
                                    // Repeats are dropped; if every work on the page is a repeat,
                                    // the grid is unchanged but page has still advanced.
                                    if (workSet.add(vo)) {
                                        works.add(vo);
                                    }
                                }
                                worksAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // When another loadMore or loadFirstPage has moved page since this
                        // request, it is left alone; for example, if page has since reached 3, it
                        // stays 3.
                        if (page == requestedPage) {
                            page--;
                        }
                    }
                });
    }

    private void loadFirstPage(){
        // When offline, page, works and the grid are left unchanged and only error_view is shown.
        if (!NetworkInputUtils.isNetworkAvailable(getContext())) {
            showToastSafe("请检查网络");
            emptyLayout.setVisibility(View.VISIBLE);
            emptyLayout.removeAllViews();
            emptyLayout.addView(error_view);
            return;
        }
        // page returns to 1 so the next loadMore asks for page 2.
        page = 1;
        works.clear();
        workSet.clear();
        worksAdapter.notifyDataSetChanged();
        MyApplication.api.artistWork(getToken(), artistId, page, pageSize,
                new Response.Listener<WorkVOList>() {
                    @Override
                    public void onResponse(WorkVOList response) {
                        Integer code = response.getCode();
                        if (code == 200) {
                            List<WorkVO> temp = response.getData();
                            if (temp == null || temp.isEmpty()) {
                                emptyLayout.setVisibility(View.VISIBLE);
                                emptyLayout.removeAllViews();
                                emptyLayout.addView(emptyview);
                                return;
                            }
                            for (WorkVO vo:temp){
                                if (workSet.add(vo)) {
                                    works.add(vo);
                                }
                            }
                            // first page not full yet: fetch the next one right away
                            if (works.size() < pageSize) {
                                loadMore(false);
                            }
                            worksAdapter.notifyDataSetChanged();
                            emptyLayout.setVisibility(View.GONE);
                        } else if (code != 401) {
                            emptyLayout.setVisibility(View.VISIBLE);
                            emptyLayout.removeAllViews();
                            emptyLayout.addView(emptyview);
                            show500();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        emptyLayout.setVisibility(View.VISIBLE);
                        emptyLayout.removeAllViews();
                        emptyLayout.addView(emptyview);
                        show500();
                    }
                });
    }

    @Override
    public View getScrollableView() {
        // Returns the inner GridView rather than the pull-to-refresh wrapper.
        return worksGrid.getRefreshableView();
    }
}
