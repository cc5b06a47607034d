/*
 * Shows the user's transaction records in a pull-to-refresh list whose user gestures are all
 * turned off. initData requests one programmatic refresh, and the refresh listener set in
 * initState runs loadMoneyRecords; onReload runs the same load directly. A successful non-empty
 * reply replaces the contents of the records list shared with the adapter, while offline, empty,
 * error and non-200 replies show an overlay in the empty layout instead.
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
import com.evronia.app.adapter.MoneyRecordAdapter;
import com.evronia.app.application.MyApplication;
import com.evronia.app.base.StepActivity;
import com.evronia.app.utils.LogUtil;
import com.evronia.app.utils.NetworkInputUtils;
import com.evronia.app.view.BackActionTitleViwe;

import io.swagger.client.model.MoneyRecordVO;
import io.swagger.client.model.MyMoneyRecordVO;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class MoneyRecordActivity extends StepActivity{
    @ViewInject(R.id.titleview)
    BackActionTitleViwe titleView;
    @ViewInject(R.id.mPullToRefreshListView)
    PullToRefreshListView listView;
    MoneyRecordAdapter adapter;
    @ViewInject(R.id.empt_layout)
    LinearLayout emptyLayout;

    /**
     * Owned by this activity and handed to the adapter as its data; it is only modified in place,
     * so the adapter always sees the current rows.
     */
    List<MoneyRecordVO> records = new ArrayList<>();
    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        // With pull-down, pull-up and scroll loading all disabled, the only loads are this
        // programmatic refresh and onReload.
        listView.setPullLoadEnabled(false);
        listView.setPullRefreshEnabled(false);
        listView.setScrollLoadEnabled(false);
        listView.doPullRefreshing(true,50L);
    }

    @Override
    protected void initListeners() {
        titleView.setTitle("交易记录");

        adapter = new MoneyRecordAdapter(this, records);
        listView.getRefreshableView().setAdapter(adapter);
        listView.getRefreshableView().setDividerHeight(0);
        listView.getRefreshableView().setDivider(new ColorDrawable(getActivityContext().getResources().getColor(R.color.trans)));
    }

    @Override
    protected void initState() {
        titleView.setListener(new BackActionTitleViwe.OnTitleClickListener() {
            @Override
            public void onBackClick() {
                exitWithSlideOut();
            }

            @Override
            public void onActionClick() {

            }
        });

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>(){
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadMoneyRecords();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });
    }

    /**
     * Offline, the error view is shown and the method returns before any request. A code-200 reply
     * with null or empty data shows the empty view but leaves the previous rows in records.
     */
    private void loadMoneyRecords(){
        if (!NetworkInputUtils.isNetworkAvailable(MoneyRecordActivity.this)){
            emptyLayout.setVisibility(View.VISIBLE);
            emptyLayout.removeAllViews();
            emptyLayout.addView(errorView);
            return;
        }
        showLoading();
        MyApplication.api.myMoneyRecord(getAccessToken(), new Response.Listener<MyMoneyRecordVO>() {
            @Override
            public void onResponse(MyMoneyRecordVO response) {
                LogUtil.log("myMoneyRecord",response.toString());
                // The loading indicator and the refresh state are ended before the code is
                // checked, so every reply path finishes both.
                hideLoading();
                listView.onPullDownRefreshComplete();
                Integer code = response.getCode();
                if (code==200){
                    List<MoneyRecordVO> data = response.getData();
                    if (data == null || data.isEmpty()){
                        emptyLayout.setVisibility(View.VISIBLE);
                        emptyLayout.removeAllViews();
                        emptyLayout.addView(emptyView);
                        return;
                    }
                    // The adapter was built on this same list, so replacing its contents and
                    // notifying is enough to show the rows.
                    records.clear();
                    records.addAll(data);
                    emptyLayout.setVisibility(View.GONE);
                    adapter.notifyDataSetChanged();
                }else if (code==401){
                    showReloginDialog();
                }else {
                    emptyLayout.setVisibility(View.VISIBLE);
                    emptyLayout.removeAllViews();
                    emptyLayout.addView(emptyView);
                    showServerError();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A request error ends loading and refreshing the same way a reply does, then
                // shows the empty view with a server error.
                listView.onPullDownRefreshComplete();
                hideLoading();
                emptyLayout.setVisibility(View.VISIBLE);
                emptyLayout.removeAllViews();
                showServerError();
                emptyLayout.addView(emptyView);
            }
        });
    }


    /**
     * Calls the loader directly rather than through the refresh view, so no pull-refresh state is
     * started for it.
     */
    @Override
    public void onReload() {
        loadMoneyRecords();
    }

    @Override
    protected int tryInitInflater() {
        return R.layout.pulllistview_layout;
    }

    @Override
    public void beforeExit() {

    }
}
