/*
 * Shows an artist's activity feed as a paged list. refresh resets to page 1 and replaces the list,
 * and loadMore moves to the next page and appends to it. A HashSet filters out entries that are
 * already shown. Pull-down is disabled for the user, so the first load is started in code. Pull-up
 * keeps loading until an empty page turns it off, and reload turns it back on. Tapping a row opens
 * WorksDetailsActivity with that item's work id.
 */
package com.evronia.app.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bananalab.pulltorefresh.PullToRefreshBase;
import com.bananalab.pulltorefresh.PullToRefreshListView;
import com.evronia.app.R;
import com.evronia.app.activity.WorksDetailsActivity;
import com.evronia.app.adapter.ArtistDynamicAdapter;
import com.evronia.app.application.MyApplication;
import com.evronia.app.base.HeaderViewPagerFragment;
import com.evronia.app.utils.LogUtil;

import io.swagger.client.model.ArtistDynamicVOData;
import io.swagger.client.model.UserArtClipDiscussVO;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 个人主页动态；作品
 */
@ContentView(R.layout.dynamiclist_fragment)
public class DynamicFragmemt extends HeaderViewPagerFragment {

    @ViewInject(R.id.mPullToRefreshListView)
    PullToRefreshListView pullToRefreshListView;

    /**
     * One-based number of the last page requested. loadMore raises it before asking, and a failed
     * request lowers it again.
     */
    int page = 1;
    /**
     * Sent with every request as the page size.
     */
    int pageSize = 10;
    ArtistDynamicAdapter adapter;
    int artistId;
    /**
     * Shared with the adapter by reference, so a row position is also an index into this list.
     */
    List<ArtistDynamicVOData> dynamics = new ArrayList<>();
    /**
     * Kept in step with dynamics: an entry is appended only when this set accepts it.
     */
    Set<ArtistDynamicVOData> dynamicSet = new HashSet<>();

    /**
     * Starts the feed over from page 1 and turns pull-up back on in case an empty page had turned
     * it off.
     */
    public void reload() {
        dynamics.clear();
        dynamicSet.clear();
        refresh();
        pullToRefreshListView.setPullLoadEnabled(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            artistId = bundle.getInt("Artistid", -1);
        }
        LogUtil.log("DynamicFragmemt", artistId + "");
        ListView listView = pullToRefreshListView.getRefreshableView();

        // A fully transparent divider with zero height leaves no visible gap between rows.
        ColorDrawable drawable = new ColorDrawable(Color.parseColor("#00000000"));
        listView.setDivider(drawable);
        listView.setDividerHeight(0);

        pullToRefreshListView.setPullLoadEnabled(true);
        // The user cannot pull down, so refresh is reached only through code.
        pullToRefreshListView.setPullRefreshEnabled(false);
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refresh();
                // A fresh first page may have more pages after it, so pull-up is enabled again.
                // Completion is reported right away, before the response arrives.
                pullToRefreshListView.setPullLoadEnabled(true);
                pullToRefreshListView.setPullRefreshEnabled(false);
                pullToRefreshListView.onPullDownRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadMore();
                // Completion is reported immediately; the new page is appended later by the
                // response listener.
                pullToRefreshListView.onPullUpRefreshComplete();
            }
        });
        adapter = new ArtistDynamicAdapter(getContext(), dynamics);
        listView.setAdapter(adapter);
        // Both actions only log the item.
        adapter.setListener(new ArtistDynamicAdapter.DynamicActionListener() {
            @Override
            public void onReplyClick(ArtistDynamicVOData data) {
                LogUtil.log("look_comment", data.toString());
            }

            @Override
            public void onCommentClick(ArtistDynamicVOData data) {
                LogUtil.log("comm_comment", data.toString());
            }
        });
        // Starts the first load by running a pull refresh in code, since the user cannot pull
        // down.
        pullToRefreshListView.doPullRefreshing(true, 50L);
        pullToRefreshListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), WorksDetailsActivity.class);
                // position indexes dynamics directly, because the adapter shows that same list.
                intent.putExtra("work_id", dynamics.get(position).getWorkid());
                getActivity().startActivity(intent);

            }
        });
    }

    /**
     * Example: on page 1, this requests page 2. If the request fails, page returns to 1 and the
     * next pull-up asks for page 2 again.
     */
    private void loadMore() {
        page++;
        MyApplication.api.commonDynamic(getToken(), artistId, page, pageSize, new Response.Listener<UserArtClipDiscussVO>() {
            @Override
            public void onResponse(UserArtClipDiscussVO response) {
                Integer code = response.getCode();
                LogUtil.log("动态加载更多", response.toString());
                if (code == 200) {
                    List<ArtistDynamicVOData> artistDynamicVOS = response.getData();
                    // An empty page marks the end of the feed: a toast appears and pull-up stays
                    // off until reload or pull-down turns it on.
                    if (artistDynamicVOS == null || artistDynamicVOS.isEmpty()) {
                        showToastSafe("已经到底了");
                        pullToRefreshListView
                                .setPullLoadEnabled(false);
                    } else {
                        for (ArtistDynamicVOData artistDynamicVO : artistDynamicVOS) {
                            // Items already shown on earlier pages are skipped.
                            if (dynamicSet.add(artistDynamicVO)) {
                                dynamics.add(artistDynamicVO);
                            }
                        }
                        adapter.notifyDataSetChanged();

                    }

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Undoes the increment so a failed page is requested again next time.
                page--;
            }
        });
    }


    /**
     * Clears both collections and resets to page 1 before requesting, so the list is empty until
     * the response comes back.
     */
    private void refresh() {
        dynamics.clear();
        dynamicSet.clear();
        adapter.notifyDataSetChanged();
        page = 1;
        MyApplication.api.commonDynamic(getToken(), artistId, page, pageSize, new Response.Listener<UserArtClipDiscussVO>() {
            @Override
            public void onResponse(UserArtClipDiscussVO response) {
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        // This request's response fills the emptied list with page 1.
        MyApplication.api.commonDynamic(getToken(), artistId, page, pageSize, new Response.Listener<UserArtClipDiscussVO>() {
            @Override
            public void onResponse(UserArtClipDiscussVO response) {
                Integer code = response.getCode();
                LogUtil.log("动态加载更多", response.toString());
                if (code == 200) {
                    List<ArtistDynamicVOData> artistDynamicVOS = response.getData();
                    // An empty first page leaves the list empty without turning off pull-up.
                    if (artistDynamicVOS != null && !artistDynamicVOS.isEmpty()) {
                        LogUtil.log("动态条数", artistDynamicVOS.size() + "");
                        for (ArtistDynamicVOData artistDynamicVO : artistDynamicVOS) {
                            if (dynamicSet.add(artistDynamicVO)) {
                                dynamics.add(artistDynamicVO);
                            }
                        }
                        adapter.notifyDataSetChanged();

                    }

                }
            }
        }, new Response.ErrorListener() {
            // Errors are ignored here, so the list stays empty after a failed refresh.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }

    @Override
    public View getScrollableView() {
        // The inner ListView, not the pull wrapper, is what the base class scrolls.
        return pullToRefreshListView.getRefreshableView();
    }

}
