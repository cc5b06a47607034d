/*
 * Shows a paged artist list with pull-down refresh and pull-up load-more, 10 items per page. page
 * is the shared cursor: pull-down and onReload set it to 1, pull-up increments it, and loadArtists
 * requests that page. Page 1 replaces the list, while later pages append to it. An empty later
 * page turns load-more off until the next pull-down. Failures go through finishFailedLoad, which
 * stops both refresh indicators and steps page back so the failed page is requested again next
 * time.
 */
package com.evronia.app.activity;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bananalab.pulltorefresh.PullToRefreshBase;
import com.bananalab.pulltorefresh.PullToRefreshListView;
import com.evronia.app.R;
import com.evronia.app.adapter.ArtistRecommendAdapter;
import com.evronia.app.application.MyApplication;
import com.evronia.app.base.StepActivity;
import com.evronia.app.utils.NetworkInputUtils;
import com.evronia.app.view.BackActionTitleViwe;

import io.swagger.client.model.InlineResponse2001ArtRecList;
import io.swagger.client.model.InlineResponse2003;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class ArtAllListActivity extends StepActivity {

    @ViewInject(R.id.mPullToRefreshListView)
    PullToRefreshListView listView;
    @ViewInject(R.id.mytitle)
    BackActionTitleViwe titleView;
    @ViewInject(R.id.empt_layout)
    LinearLayout emptyLayout;

    private ArtistRecommendAdapter adapter;
    /**
     * Shared with the adapter, so it is cleared and appended in place.
     */
    private List<InlineResponse2001ArtRecList> artists = new ArrayList<>();

    /**
     * 1-based page number, sent as a string together with the page size "10".
     */
    private int page = 1;

    @Override
    protected int tryInitInflater() {
        return R.layout.artist_all_activity;
    }

    @Override
    protected void initData() {
        titleView.setTitle("艺术家列表");
        // Starts a pull-down refresh after 50 ms; initViews makes no request of its own.
        listView.doPullRefreshing(true, 50);
        listView.setPullRefreshEnabled(true);
        listView.setPullLoadEnabled(true);
        listView.setScrollLoadEnabled(false);

        adapter = new ArtistRecommendAdapter(this, artists);
        // A transparent divider of height 0 and a transparent selector leave rows with no
        // separator and no press highlight.
        listView.getRefreshableView().setDivider(new ColorDrawable(getResources().getColor(R.color.trans)));
        listView.getRefreshableView().setDividerHeight(0);
        listView.getRefreshableView().setSelector(new ColorDrawable(getResources().getColor(R.color.trans)));
        listView.getRefreshableView().setAdapter(adapter);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initListeners() {
        titleView.setListener(new BackActionTitleViwe.BackActionListener() {
            @Override
            public void onActionClick() {

            }

            @Override
            public void onBackClick() {
                exitWithSlideOut();
            }
        });

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                //下拉刷新
                page = 1;
                // Turns load-more back on, since an empty later page turns it off.
                listView.setPullLoadEnabled(true);
                loadArtists();
            }

            // Requests the next page. If that load fails, finishFailedLoad undoes the increment.
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                //上拉加载更多
                page ++;
                loadArtists();
            }
        });

    }

    @Override
    protected void initState() {

    }

    @Override
    public void onReload() {
        // Restarts from the first page.
        page = 1;
        loadArtists();
    }

    private void loadArtists() {
        // Offline, no request is made and the error view replaces the list. A load-more page
        // number is rolled back.
        if (!NetworkInputUtils.isNetworkAvailable((Context) this)) {
            finishFailedLoad();
            emptyLayout.setVisibility(View.VISIBLE);
            // removeAllViews detaches whatever view was shown before, because a View that already
            // has a parent cannot be added again.
            emptyLayout.removeAllViews();
            emptyLayout.addView(errorView);
            return;
        }
        showLoading();
        MyApplication.webAPIService.customize2AllArtist(getAccessToken(), String.valueOf(page), "10", new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                handleArtistsResponse((InlineResponse2003) response);
            }

            public void handleArtistsResponse(InlineResponse2003 response){

                hideLoading();
                Integer code = response.getCode();
                if (code == 200) {
                    List<InlineResponse2001ArtRecList> remoteList = response.getArtList();
                    if (remoteList != null && remoteList.size() > 0) {
                        // Page 1 replaces the list and ends the pull-down indicator, while later
                        // pages append and end the pull-up one. For example, after pages 1 and 2
                        // the list holds up to 20 items.
                        if (page == 1) {
                            listView.onPullDownRefreshComplete();
                            artists.clear();
                        }else {
                            listView.onPullUpRefreshComplete();
                        }
                        artists.addAll(remoteList);
                        emptyLayout.setVisibility(View.GONE);
                        adapter.notifyDataSetChanged();
                    }else {
                        // An empty first page clears the list and shows the empty view.
                        if (page == 1) {
                            //show empty
                            listView.onPullDownRefreshComplete();
                            artists.clear();
                            adapter.notifyDataSetChanged();
                            emptyLayout.setVisibility(View.VISIBLE);
                            emptyLayout.removeAllViews();
                            emptyLayout.addView(emptyView);
                        }else {
                            // An empty later page means there is no more data. Load-more stays off
                            // until a pull-down turns it back on, and page keeps the empty page's
                            // number until then.
                            listView.onPullUpRefreshComplete();
                            showToastSafe("已经到底了");
                            listView.setPullLoadEnabled(false);
                            listView.setScrollLoadEnabled(false);
                        }

                    }

                } else if(code == 401) {
                    // A 401 stops the indicators and asks the user to log in, without changing the
                    // empty layout.
                    finishFailedLoad();
                    showReloginDialog();
                }else {
                    finishFailedLoad();
                    showServerError();
                    //show error
                    emptyLayout.setVisibility(View.VISIBLE);
                    emptyLayout.removeAllViews();
                    emptyLayout.addView(emptyView);

                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network error is handled the same way as a server code other than 200 or 401.
                hideLoading();
                finishFailedLoad();
                showServerError();
                //show error
                emptyLayout.setVisibility(View.VISIBLE);
                emptyLayout.removeAllViews();
                emptyLayout.addView(emptyView);
            }
        });
    }

    /**
     * Both indicators are stopped because the failed load may have come from either gesture. For
     * example, a failed pull-up from page 2 to 3 sets page back to 2, so the next pull-up requests
     * page 3 again. Page 1 is never lowered.
     */
    private void finishFailedLoad() {
        listView.onPullDownRefreshComplete();
        listView.onPullUpRefreshComplete();
        if (page > 1) {
            page--;
        }
    }

    @Override
    public void beforeExit() {

    }
}
