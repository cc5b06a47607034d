/*
 * Shows a list of collected comment posts, either the signed-in user's own (ISWON true) or another
 * user's (identified by USERID). The first load starts when initView triggers a pull-down refresh
 * from code. The refresh listener then calls loadDiscuss or loadUserDiscuss, which turn each
 * server record into a DynamicVODataBean appended to dataList, the list ClipDiscussAdapter
 * displays. In the own-list mode the title action toggles a management mode, shown by bottomLayout
 * being visible. In that mode row taps toggle each bean's select flag, the select-all button flips
 * every flag, and delete sends the chosen ids to the server and removes matching beans on success.
 * While bottomLayout is gone, taps open detail screens instead.
 */
package com.evronia.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bananalab.pulltorefresh.PullToRefreshBase;
import com.bananalab.pulltorefresh.PullToRefreshListView;
import com.evronia.app.R;
import com.evronia.app.adapter.ClipDiscussAdapter;
import com.evronia.app.application.MyApplication;
import com.evronia.app.base.StepActivity;
import com.evronia.app.bean.DynamicVODataBean;
import com.evronia.app.utils.LogUtil;
import com.evronia.app.utils.NetworkInputUtils;
import com.evronia.app.view.BackActionTitleViwe;

import io.swagger.client.model.ArtClipDiscussVO;
import io.swagger.client.model.ArtistDynamicVOData;
import io.swagger.client.model.BaseVO;
import io.swagger.client.model.UserArtClipDiscussVO;
import io.swagger.client.model.UserCollectDiscussVO;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.xutils.view.annotation.ViewInject;

/**
 * 收藏的评论贴
 */
public class MyArtClipDiscussActivity extends StepActivity implements AdapterView.OnItemClickListener {

    /**
     * Read from the ISWON extra. When true, the title action is enabled for editing, loads go
     * through loadDiscuss and delete is available; when false, loadUserDiscuss is used with
     * userId.
     */
    boolean isWon;
    /**
     * Read from the USERID extra and -1 when the extra is absent; only loadUserDiscuss sends it.
     */
    int userId;

    @ViewInject(R.id.titleview)
    BackActionTitleViwe titleView;

    @ViewInject(R.id.mPullToRefreshListView)
    PullToRefreshListView listView;

    @ViewInject(R.id.empt_layout)
    LinearLayout emptyLayout;

    /**
     * Built in initData over dataList itself, so changes to a bean's select or is_show flags
     * appear once notifyDataSetChanged is called.
     */
    ClipDiscussAdapter adapter;

    @ViewInject(R.id.all_select)
    TextView allSelectButton;

    @ViewInject(R.id.delete)
    TextView deleteButton;

    @ViewInject(R.id.bottom_layout)
    LinearLayout bottomLayout;

    /**
     * Backing list shared with the adapter; positions from onItemClick and from the adapter
     * callback index straight into it.
     */
    List<DynamicVODataBean> dataList = new ArrayList<>();
    Set<DynamicVODataBean> selectedBeans = new HashSet<>();
    /**
     * Says what the select-all button does next: false means the next click sets every select to
     * 1. It is reset to false each time management mode is entered.
     */
    boolean allSelected = false;

    @Override
    protected int getLayoutId() {
        return R.layout.pulllistview_layout;
    }

	@Override
	protected void initParams() {

    }

    @Override
    protected void initView() {
        // Manual pulling and scroll loading are all disabled; doPullRefreshing then starts a
        // refresh from code, which runs onPullDownToRefresh and so performs the first load even
        // though the user cannot pull.
        listView.setScrollLoadEnabled(false);
        listView.setPullLoadEnabled(false);
        listView.setPullRefreshEnabled(false);
        listView.doPullRefreshing(true,50L);
        // A transparent divider with height 0 leaves no visible separator between rows.
        ColorDrawable colorDrawable = new ColorDrawable(getResources().getColor(R.color.trans));
        listView.getRefreshableView().setDivider(colorDrawable);
        listView.getRefreshableView().setDividerHeight(0);
    }

    @Override
    protected void initData() {
        isWon = getIntent().getBooleanExtra("ISWON",false);
        userId = getIntent().getIntExtra("USERID",-1);
        if(isWon){
            titleView.setTitle("评语贴");
            titleView.setActionText("编辑");
            titleView.setActionColor(Color.parseColor("#454545"));
            titleView.setActionClickable(true);
        }else{
            // Another user's list without a USERID cannot be loaded, so the screen is closed.
            if(userId == -1){
                exitWithSlideOut();
            }
            titleView.setTitle("TA收藏的评语贴");
            titleView.setActionClickable(false);
        }

        // isWon is passed on so the adapter knows which mode it renders.
        adapter = new ClipDiscussAdapter(this,dataList,isWon);
        listView.getRefreshableView().setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Offline, errorView replaces whatever the empty layout held and the title action
                // is disabled; no request is sent.
                if(!NetworkInputUtils.isNetworkAvailable(getActivityContext())){
                    emptyLayout.setVisibility(View.VISIBLE);
                    emptyLayout.removeAllViews();
                    emptyLayout.addView(errorView);
                    titleView.setActionClickable(false);
                }else {
                    showLoading();
                    if(isWon){
                        loadDiscuss();
                    }else{
                        loadUserDiscuss();
                    }
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // There is no paging, so a pull-up is completed at once.
                listView.onPullUpRefreshComplete();
            }
        });
        titleView.setListener(new BackActionTitleViwe.BackActionListener() {
            @Override
            public void onBackClick() {
                exitWithSlideOut();
            }

            @Override
            public void onActionClick() {
                // The visibility of bottomLayout is the management-mode flag the whole class
                // checks: GONE means browse mode. Entering sets is_show on every bean so the
                // adapter shows selection controls.
                if(bottomLayout.getVisibility() == View.GONE){
                    for(int i = 0;i<dataList.size();i++){
                        dataList.get(i).setIs_show(true);
                    }
                    allSelected = false;
                    titleView.setActionText("取消");
                    adapter.notifyDataSetChanged();
                    bottomLayout.setVisibility(View.VISIBLE);
                }else{
                    // Leaving management mode hides the controls but leaves each bean's select
                    // value as it is.
                    for(int i = 0;i<dataList.size();i++){
                        dataList.get(i).setIs_show(false);
                    }
                    titleView.setActionText("管理");
                    adapter.notifyDataSetChanged();
                    bottomLayout.setVisibility(View.GONE);
                }
            }
        });

        allSelectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: with allSelected false and three beans, one click sets all three
                // selects to 1 and then flips allSelected to true; the next click sets them back
                // to 0.
                for(int i = 0;i<dataList.size();i++){
                    if(!allSelected){
                        dataList.get(i).setSelect(1);
                    }else{
                        dataList.get(i).setSelect(0);
                    }
                }
                adapter.notifyDataSetChanged();
                allSelected = !allSelected;
            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Offline, a toast is shown and nothing is cleared or sent.
                if(!NetworkInputUtils.isNetworkAvailable(getActivityContext())){
                    showToastSafe("请检查网络");
                    return;
                }
                // The set is rebuilt on every delete. Set.add returns false for a comment id
                // already seen, so only the first selected bean per comment id contributes its id.
                // For example, two selected beans with comment id 7 put 7 into ids once.
                selectedCommentIds.clear();
                List<Integer> ids = new ArrayList<>();
                for(int i=0;i<dataList.size();i++){
                    if(dataList.get(i).getSelect() == 1
                            && selectedCommentIds.add(dataList.get(i).getCommentId())){
                        ids.add(dataList.get(i).getId());
                    }
                }
                // With nothing selected, no request is made and management mode stays open,
                // because the reset below is skipped.
                if(ids.isEmpty()){
                    return;
                }
                showLoading();
                MyApplication.api.artClipDelete(getToken(), ids, "discuss", new Response.Listener() {
                    @Override
                    public void onResponse(Object response) {
                        BaseVO baseVO = (BaseVO) response;
                        Integer code = baseVO.getCode();
                        hideLoading();
                        if (code == 200) {
                            // Removal compares bean.getId() with the collected comment ids; these
                            // line up because loadDiscuss sets both id and commentId from
                            // getCommentId. Iterator.remove is used so the list can shrink during
                            // the loop. Codes other than 200 leave the list unchanged with no
                            // message.
                            Iterator<DynamicVODataBean> iterator = dataList.iterator();
                            while(iterator.hasNext()){
                                DynamicVODataBean bean = iterator.next();
                                if(selectedCommentIds.contains(bean.getId())){
                                    iterator.remove();
                                }
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        hideLoading();
                        showServerError();
                    }
                });
                // This runs right after the request is queued, before any response, so browse mode
                // returns and all selections clear whatever the outcome. The response can still
                // tell what to remove because the ids are held in selectedCommentIds, not in the
                // select flags.
                for(int i = 0;i<dataList.size();i++){
                    dataList.get(i).setIs_show(false);
                    dataList.get(i).setSelect(0);
                }
                adapter.notifyDataSetChanged();
                titleView.setActionText("管理");
                bottomLayout.setVisibility(View.GONE);
            }
        });
        // A whole-row tap goes to onItemClick below; the adapter's own callback, set next, opens
        // WorksDetailsActivity for the given position, but only in browse mode.
        listView.getRefreshableView().setOnItemClickListener(this);

        adapter.setListener(new ClipDiscussAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                if(bottomLayout.getVisibility() == View.GONE) {
                    Intent intent = new Intent(getActivityContext(), WorksDetailsActivity.class);
                    intent.putExtra("work_id", dataList.get(pos).getWorkid());
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * A field rather than a local, so the asynchronous delete response can read it after the
     * select flags have already been reset.
     */
    Set<Integer> selectedCommentIds = new HashSet<>();

    /**
     * Fetches the signed-in user's collected comments with the token. On 200 with data it appends
     * one bean per record and enables the title action. Empty data or any other code except 401
     * shows emptyView and disables the action; 401 opens the re-login dialog.
     */
    private void loadDiscuss() {
        MyApplication.api.artClipDiscuss(getToken(), new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                ArtClipDiscussVO vo = (ArtClipDiscussVO) response;
                Integer code = vo.getCode();
                hideLoading();
                // The pull-down refresh is completed in every response branch so the list leaves
                // its refreshing state.
                listView.onPullDownRefreshComplete();
                if (code == 200) {
                    List<UserCollectDiscussVO> voList = vo.getData();
                    if(voList != null && !voList.isEmpty()){
                        for(UserCollectDiscussVO userCollectDiscussVO : voList){
                            DynamicVODataBean bean = new DynamicVODataBean();
                            bean.setWorkid(userCollectDiscussVO.getWorkid());
                            bean.setWorkImg(userCollectDiscussVO.getWorkImg());
                            bean.setWorkTime(userCollectDiscussVO.getWorkTime());
                            bean.setWorkTitle(userCollectDiscussVO.getWorkTitle());
                            bean.setCommentContent(userCollectDiscussVO.getCommentContent());
                            bean.setWorkAuthor(userCollectDiscussVO.getWorkAuthor());
                            bean.setUsername(userCollectDiscussVO.getUsername());
                            // New beans start unselected and without selection controls, whatever
                            // mode is active.
                            bean.setSelect(0);
                            bean.setIs_show(false);
                            // Id is set to the comment id so the delete response can match beans
                            // by getId.
                            bean.setId(userCollectDiscussVO.getCommentId());
                            bean.setCommentId(userCollectDiscussVO.getCommentId());
                            dataList.add(bean);
                        }
                        refreshAdapter();
                        titleView.setActionClickable(true);
                        emptyLayout.setVisibility(View.GONE);
                    }else {
                        titleView.setActionClickable(false);
                        emptyLayout.setVisibility(View.VISIBLE);
                        emptyLayout.removeAllViews();
                        emptyLayout.addView(emptyView);
                    }
                } else if (code == 401) {
                    showReloginDialog();
                } else {
                    showServerError();
                    titleView.setActionClickable(false);
                    emptyLayout.setVisibility(View.VISIBLE);
                    emptyLayout.removeAllViews();
                    emptyLayout.addView(emptyView);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                titleView.setActionClickable(false);
                hideLoading();
                listView.onPullDownRefreshComplete();
                emptyLayout.setVisibility(View.VISIBLE);
                emptyLayout.removeAllViews();
                showServerError();
                emptyLayout.addView(emptyView);
            }
        });
    }


    /**
     * Checks the network itself and, unlike loadDiscuss, copies no username and leaves id, select
     * and is_show at the bean's defaults. It never changes the title action, which initData made
     * non-clickable for this mode.
     */
    private void loadUserDiscuss() {
        if(!NetworkInputUtils.isNetworkAvailable(this)){
            emptyLayout.setVisibility(View.VISIBLE);
            emptyLayout.removeAllViews();
            emptyLayout.addView(errorView);
        }else {
            MyApplication.api.userArtClipDiscuss(userId, getToken(), new Response.Listener() {
                @Override
                public void onResponse(Object response) {
                    UserArtClipDiscussVO vo = (UserArtClipDiscussVO) response;
                    Integer code = vo.getCode();
                    // The whole response is logged with a fixed tag before its code is checked.
                    LogUtil.log("userArtClipDiscuss",vo.toString());
                    hideLoading();
                    listView.onPullDownRefreshComplete();
                    if (code == 200) {
                        List<ArtistDynamicVOData> voList = vo.getData();
                        if(voList != null && !voList.isEmpty()){
                            for(ArtistDynamicVOData dynamicVOData : voList){
                                DynamicVODataBean bean = new DynamicVODataBean();
                                bean.setWorkid(dynamicVOData.getWorkid());
                                bean.setWorkImg(dynamicVOData.getWorkImg());
                                bean.setWorkTime(dynamicVOData.getWorkTime());
                                bean.setWorkTitle(dynamicVOData.getWorkTitle());
                                bean.setWorkAuthor(dynamicVOData.getWorkAuthor());
                                bean.setCommentContent(dynamicVOData.getCommentContent());
                                bean.setCommentId(dynamicVOData.getCommentId());
                                dataList.add(bean);
                            }
                            refreshAdapter();
                            emptyLayout.setVisibility(View.GONE);
                        }else{
                            emptyLayout.setVisibility(View.VISIBLE);
                            emptyLayout.removeAllViews();
                            emptyLayout.addView(emptyView);
                        }
                    } else if (code == 401) {
                        showReloginDialog();
                    } else {
                        emptyLayout.setVisibility(View.VISIBLE);
                        emptyLayout.removeAllViews();
                        emptyLayout.addView(emptyView);
                        showServerError();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    hideLoading();
                    listView.onPullDownRefreshComplete();
                    emptyLayout.setVisibility(View.VISIBLE);
                    emptyLayout.removeAllViews();
                    emptyLayout.addView(emptyView);
                    showServerError();
                }
            });
        }
    }

    /**
     * Notifies only when dataList has entries; both load paths call it after appending at least
     * one bean.
     */
    private void refreshAdapter(){
        if(dataList.isEmpty()){
            return;
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onReload() {
        // Same branching as the pull-down listener, except that the title action's clickable state
        // is left alone when offline.
        if(!NetworkInputUtils.isNetworkAvailable(getActivityContext())){
            emptyLayout.setVisibility(View.VISIBLE);
            emptyLayout.removeAllViews();
            emptyLayout.addView(errorView);
        }else {
            showLoading();
            if(isWon){
                loadDiscuss();
            }else{
                loadUserDiscuss();
            }
        }
    }

    @Override
    public void initState() {

    }

    /**
     * In browse mode a row tap opens RepalyDetailsActivity with the work and comment ids. In
     * management mode it flips select between 0 and 1 and leaves any other value unchanged.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(bottomLayout.getVisibility() == View.GONE){
            Intent intent = new Intent(getActivityContext(), RepalyDetailsActivity.class);
            intent.putExtra("work_id",dataList.get(position).getWorkid());
            intent.putExtra("comment_id",dataList.get(position).getCommentId());
            startActivity(intent);
        }else{
            if(dataList.get(position).getSelect() == 0){
                dataList.get(position).setSelect(1);
            }else if(dataList.get(position).getSelect() == 1){
                dataList.get(position).setSelect(0);
            }
            adapter.notifyDataSetChanged();
        }
    }

}
