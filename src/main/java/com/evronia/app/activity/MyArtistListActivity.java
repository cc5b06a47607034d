/*
 * Shows a list of collected artists, either the signed-in user's own (ISWON true) or another
 * user's (USERID). Loading starts from the pull-down refresh initView triggers from code. It also
 * starts whenever a ConfigHolderC event is delivered to onEvent on the main thread. Each path,
 * after its own network check, calls loadArtists or loadUserArtists. These clear artistList,
 * request the data and hand a 200 result to showArtists, which appends to the list the
 * ArtistAdapter displays or shows the empty view.
 */
package com.evronia.app.activity;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bananalab.pulltorefresh.PullToRefreshBase;
import com.bananalab.pulltorefresh.PullToRefreshListView;
import com.evronia.app.R;
import com.evronia.app.adapter.ArtistAdapter;
import com.evronia.app.application.MyApplication;
import com.evronia.app.base.StepActivity;
import com.evronia.app.event.ConfigHolderC;
import com.evronia.app.utils.LogUtil;
import com.evronia.app.utils.NetworkInputUtils;
import com.evronia.app.view.BackActionTitleViwe;

import io.swagger.client.model.UserArtClipArtistVO;
import io.swagger.client.model.UserVO;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ViewInject;

/**
 * 收藏的艺术家列表
 */
public class MyArtistListActivity extends StepActivity {

    /**
     * Chooses between the artClipArtist endpoint with the token and userArtClipArtist with userId,
     * and sets the title to match.
     */
    boolean isWon;
    int userId;
    @Override
    protected int getLayoutId() {
        // Registration is requested while the layout id is fetched, during setup. Because onEvent
        // is sticky, a ConfigHolderC posted earlier can be delivered once registered, which starts
        // a load.
        registerEventBus();
        return R.layout.pulllistview_layout;
    }

    @Override
    protected void initView() {
        // Manual pulling is off; doPullRefreshing runs onPullDownToRefresh from code to do the
        // first load.
        listView.setScrollLoadEnabled(false);
        listView.setPullLoadEnabled(false);
        listView.setPullRefreshEnabled(false);
        listView.doPullRefreshing(true,50L);
        ColorDrawable colorDrawable = new ColorDrawable(getResources().getColor(R.color.trans));
        listView.getRefreshableView().setDivider(colorDrawable);
        listView.getRefreshableView().setDividerHeight(0);
    }

    @ViewInject(R.id.titleview)
    BackActionTitleViwe titleView;

    @ViewInject(R.id.mPullToRefreshListView)
    PullToRefreshListView listView;

    @ViewInject(R.id.empt_layout)
    LinearLayout emptyLayout;

    @Override
    protected void initParams() {

    }

    ArtistAdapter adapter;

    @Override
    protected void initData() {
        isWon = getIntent().getBooleanExtra("ISWON",false);
        userId = getIntent().getIntExtra("USERID",-1);

        if(isWon){
            titleView.setTitle("收藏的艺术家");
        }else {
            // Another user's list needs a USERID, so without one the screen is closed.
            if(userId == -1){
                exitWithSlideOut();
            }
            titleView.setTitle("TA收藏的艺术家");
        }

        // The adapter wraps artistList itself, so clearing the list and notifying empties the
        // screen at once.
        adapter = new ArtistAdapter(this,artistList,isWon);
        listView.getRefreshableView().setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        titleView.setListener(new BackActionTitleViwe.BackActionListener() {
            @Override
            public void onBackClick() {
                exitWithSlideOut();
            }

            @Override
            public void onActionClick() {

            }
        });

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Offline, errorView fills the empty layout and no request is sent.
                if(!NetworkInputUtils.isNetworkAvailable(getActivityContext())){
                    emptyLayout.setVisibility(View.VISIBLE);
                    emptyLayout.removeAllViews();
                    emptyLayout.addView(errorView);
                }else {
                    showLoading();
                    if(isWon){
                        loadArtists();
                    }else{
                        loadUserArtists();
                    }
                }
            }

            // No paging exists, so pull-up does nothing.
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });
    }

    @Override
    public void initState() {

    }

    @Override
    public void onReload() {
        if(!NetworkInputUtils.isNetworkAvailable(getActivityContext())){
            emptyLayout.setVisibility(View.VISIBLE);
            emptyLayout.removeAllViews();
            emptyLayout.addView(errorView);
        }else {
            showLoading();
            if(isWon){
                loadArtists();
            }else{
                loadUserArtists();
            }
        }
    }

    /**
     * Starts non-null; both load methods clear it, and showArtists is the only place that adds to
     * it.
     */
    List<UserVO> artistList = new ArrayList<>();

    /**
     * Loads another user's collected artists. Like loadArtists, it clears artistList first, and
     * showArtists appends to it.
     */
    public void loadUserArtists(){
        artistList.clear();
        // Notifying right after clearing stops the adapter from showing old rows while the request
        // runs; the null check covers calls made before initData.
        if(adapter != null){
            adapter.notifyDataSetChanged();
        }
        // Unlike loadArtists, this does no network check of its own; each caller in this class
        // checks before calling.
        MyApplication.api.userArtClipArtist(userId, getToken(), new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                UserArtClipArtistVO vo = (UserArtClipArtistVO) response;
                hideLoading();
                listView.onPullDownRefreshComplete();
                Integer code = vo.getCode();
                LogUtil.log("artClipArtist : ", vo.toString());
                if (code == 200) {
                    showArtists(vo.getData());
                }else if(code == 401){
                    showReloginDialog();
                }else{
                    // Codes other than 200 and 401 show emptyView without a server error message.
                    emptyLayout.setVisibility(View.VISIBLE);
                    emptyLayout.removeAllViews();
                    emptyLayout.addView(emptyView);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listView.onPullDownRefreshComplete();
                hideLoading();
                emptyLayout.setVisibility(View.VISIBLE);
                emptyLayout.removeAllViews();
                emptyLayout.addView(emptyView);
                hideLoading();
            }
        });
    }

    public void loadArtists(){
        // Checks the network itself, so it is also safe to call directly, and returns early
        // without touching the list.
        if(!NetworkInputUtils.isNetworkAvailable(this)){
            emptyLayout.setVisibility(View.VISIBLE);
            emptyLayout.removeAllViews();
            emptyLayout.addView(errorView);
            return;
        }
        if(artistList == null){
            artistList = new ArrayList<>();
        }
        artistList.clear();
        if(adapter != null){
            adapter.notifyDataSetChanged();
        }
        // Loading is shown here too, although the callers in this class have already shown it.
        showLoading();
        MyApplication.api.artClipArtist(getToken(), new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                UserArtClipArtistVO vo = (UserArtClipArtistVO) response;
                hideLoading();
                listView.onPullDownRefreshComplete();
                Integer code = vo.getCode();
                LogUtil.log("artClipArtist : ", vo.toString());
                if (code == 200) {
                    showArtists(vo.getData());
                }else if(code == 401){
                    showReloginDialog();
                }else{
                    emptyLayout.setVisibility(View.VISIBLE);
                    emptyLayout.removeAllViews();
                    emptyLayout.addView(emptyView);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listView.onPullDownRefreshComplete();
                emptyLayout.setVisibility(View.VISIBLE);
                emptyLayout.removeAllViews();
                emptyLayout.addView(emptyView);
                hideLoading();
            }
        });
    }

    /**
     * Null or empty data shows emptyView and leaves artistList empty, since it was cleared before
     * the request. Otherwise the data is appended; for example, 3 artists give a list of size 3,
     * not 3 added to old rows.
     */
    private void showArtists(List<UserVO> data) {
        if(data == null || data.isEmpty()){
            emptyLayout.setVisibility(View.VISIBLE);
            emptyLayout.removeAllViews();
            emptyLayout.addView(emptyView);
            return;
        }
        artistList.addAll(data);
        adapter.notifyDataSetChanged();
        emptyLayout.setVisibility(View.GONE);
    }

    /**
     * Runs on the main thread for each ConfigHolderC, sticky ones included, and reloads with the
     * same network check and mode choice as a refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(ConfigHolderC configHolder) {
        LogUtil.log("登录 成功", "");
        if(!NetworkInputUtils.isNetworkAvailable(getActivityContext())){
            emptyLayout.setVisibility(View.VISIBLE);
            emptyLayout.removeAllViews();
            emptyLayout.addView(errorView);
        }else {
            showLoading();
            if(isWon){
                loadArtists();
            }else{
                loadUserArtists();
            }
        }
    }

}
