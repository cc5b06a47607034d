/*
 * Pages through the user's customized orders in a pull-to-refresh list, ten per request, and also
 * holds the confirm, receipt and payment calls for those orders. pageNumber is the shared cursor:
 * pull-down and onReload reset it to 1, and pull-up raises it. loadOrderList reads pageNumber to
 * choose the page, to decide whether the result replaces or extends orderList, and to pick which
 * refresh gesture to complete. When a load fails because there is no network or because of a
 * Volley error, the cursor is stepped back so the next pull-up asks for the same page again.
 * confirmOrder and confirmReceipt reload from page 1 on success, and payOrder passes the payment
 * fields returned by the server to the WXAPI client.
 */
package com.evronia.app.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bananalab.pulltorefresh.PullToRefreshBase;
import com.bananalab.pulltorefresh.PullToRefreshListView;
import com.evronia.app.R;
import com.evronia.app.adapter.CustomizeOrderAdapter2;
import com.evronia.app.application.MyApplication;
import com.evronia.app.base.StepActivity;
import com.evronia.app.utils.LogUtil;
import com.evronia.app.utils.NetworkInputUtils;
import com.evronia.app.utils.SignPrefs;
import com.evronia.app.view.BackActionTitleViwe;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.swagger.client.model.InlineResponse2006;
import io.swagger.client.model.InlineResponse2006OrderList;
import io.swagger.client.model.InlineResponse2009;
import io.swagger.client.model.WxpayVO;
import io.swagger.client.model.WxpayVOData;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class CustomizeOrderListActivity extends StepActivity {
    @ViewInject(R.id.mPullToRefreshListView)
    PullToRefreshListView refreshListView;
    @ViewInject(R.id.mytitle)
    BackActionTitleViwe titleBar;
    @ViewInject(R.id.empt_layout)
    LinearLayout emptyLayout;

    private CustomizeOrderAdapter2 orderAdapter;
    /**
     * Passed to the adapter and read by item clicks. Page 1 replaces its contents and later pages
     * append to it.
     */
    private List<InlineResponse2006OrderList> orderList = new ArrayList<>();
    /**
     * The 1-based page index sent to getOrderList. It is changed before a load starts and rolled
     * back if that load fails.
     */
    private int pageNumber = 1;

    @Override
    protected int tryInitInflater() {
        return R.layout.customize_order_list_activity;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        titleBar.setTitle("我的订单");

        // Starts a pull-down refresh after a 50 ms delay. initData never calls loadOrderList
        // itself, so the opening load relies on this refresh reaching the listener set in
        // initState.
        refreshListView.doPullRefreshing(true, 50L);
        refreshListView.setPullRefreshEnabled(true);
        refreshListView.setPullLoadEnabled(true);
        refreshListView.setScrollLoadEnabled(false);
        orderAdapter = new CustomizeOrderAdapter2(this, orderList);
        // A transparent divider with zero height and a transparent selector remove the separator
        // lines and the press highlight from the list.
        refreshListView.getRefreshableView().setDivider(new ColorDrawable(getResources().getColor(R.color.trans)));
        refreshListView.getRefreshableView().setDividerHeight(0);
        refreshListView.getRefreshableView().setSelector(new ColorDrawable(getResources().getColor(R.color.trans)));
        refreshListView.getRefreshableView().setAdapter(orderAdapter);

        refreshListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The click position is used directly as the index into orderList.
                InlineResponse2006OrderList orderList2 = orderList.get(i);

                Intent intent = new Intent();
                intent.setClass(CustomizeOrderListActivity.this, CustomizeUserOrderDetailsActivity.class);
                // The order's workid is passed as the "customizeId" extra for the details screen.
                intent.putExtra("customizeId", orderList2.getWorkid());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initState() {
        titleBar.setListener(new BackActionTitleViwe.BackActionListener() {
            @Override
            public void onBackClick() {
                exitWithSlideOut();
            }

            @Override
            public void onActionClick() {

            }
        });

        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNumber = 1;
                loadOrderList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page number is raised before loading. loadOrderList lowers it again if the
                // request cannot be made or fails.
                pageNumber++;
                loadOrderList();
            }
        });
    }

    @Override
    public void beforeExit() {

    }

    @Override
    public void onReload() {
        // A reload always starts over from the first page.
        pageNumber = 1;
        loadOrderList();
    }

    /**
     * On code 200 the list is reloaded from page 1 so the changed order state shows. Other codes
     * produce no message; network errors show a server error.
     */
    public void confirmOrder(Integer customizeId) {
        showLoading();
        MyApplication.api.confirmWorks(getAccessToken(), customizeId, new Response.Listener<InlineResponse2009>() {
            @Override
            public void onResponse(InlineResponse2009 inlineResponse2009) {
                hideLoading();
                Integer code = inlineResponse2009.getCode();
                if (code == 200) {
                    showToast("确认成功");
                    pageNumber = 1;
                    loadOrderList();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                hideLoading();
                showServerError();
            }
        });
    }

    /**
     * Works like confirmOrder but calls confirmTake: code 200 shows a toast and reloads from page
     * 1, other codes show nothing, and a Volley error shows a server error.
     */
    public void confirmReceipt(Integer customizeId) {
        showLoading();
        MyApplication.api.confirmTake(getAccessToken(), customizeId, new Response.Listener<InlineResponse2009>() {
            @Override
            public void onResponse(InlineResponse2009 inlineResponse2009) {
                hideLoading();
                Integer code = inlineResponse2009.getCode();
                if (code == 200) {
                    showToast("确认成功");
                    pageNumber = 1;
                    loadOrderList();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                hideLoading();
                showServerError();
            }
        });
    }

    /**
     * Asks the server to create a payment for orderId and, on code 200 with data, builds a PayReq
     * from the returned fields and sends it through a WXAPI instance created for the returned app
     * id.
     */
    public void payOrder(String orderId) {
        if (!NetworkInputUtils.isNetworkAvailable(this)) {
            showToast("请检查网络");
            return;
        }

        showLoading();

        MyApplication.api.wxpayUnifiedorder(getAccessToken(), orderId, new Response.Listener<WxpayVO>() {
            @Override
            public void onResponse(WxpayVO wxpayVO) {
                hideLoading();
                Integer code = wxpayVO.getCode();
                // The full response is logged before the code is checked.
                LogUtil.log("wxpayUnifiedorder", wxpayVO.toString());
                if (code == 200) {
                    // Code 200 with no data block does nothing beyond hiding the loading
                    // indicator.
                    if (wxpayVO.getData() != null) {
                        WxpayVOData wxpayData = wxpayVO.getData();
                        String appId = wxpayData.getAppid();
                        // The app id from the server is saved in SignPrefs under "WX_APP_ID"
                        // before the request is sent.
                        SignPrefs.putString(getActivityContext(), "WX_APP_ID", wxpayData.getAppid());

                        String partnerId = wxpayData.getPartnerid();
                        String prepayId = wxpayData.getPrepayid();
                        String nonceStr = wxpayData.getNoncestr();
                        String packageValue = wxpayData.getPackage();
                        String timeStamp = wxpayData.getTimestamp();
                        String sign = wxpayData.getSign();
                        // The API object is created and registered with the app id from the
                        // server, not a fixed one, and registerApp runs before sendReq.
                        IWXAPI api = WXAPIFactory.createWXAPI(getActivityContext(), appId);
                        api.registerApp(appId);
                        PayReq req = new PayReq();
                        req.appId = appId;
                        req.partnerId = partnerId;
                        req.prepayId = prepayId;
                        req.nonceStr = nonceStr;
                        req.timeStamp = timeStamp;
                        req.packageValue = packageValue;
                        req.sign = sign;
                        // Every pay request carries the fixed extData value "APP".
                        req.extData = "APP";
                        api.sendReq(req);

                    }


                } else if (code == 401) {
                    showReloginDialog();
                } else if (code == 400) {
                    // Code 400 shows the server's own message instead of the generic error.
                    showToast(wxpayVO.getMsg());
                } else {
                    showServerError();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A transport failure here only hides the loading indicator and shows no message.
                hideLoading();
            }
        });
    }

    /**
     * Loads the page given by pageNumber. It needs pageNumber to be set already, and on failure it
     * rolls pageNumber back to the previous page.
     */
    private void loadOrderList() {
        if (!NetworkInputUtils.isNetworkAvailable(this)) {
            emptyLayout.setVisibility(View.VISIBLE);
            emptyLayout.removeAllViews();
            emptyLayout.addView(errorView);
            // The gesture is completed before pageNumber is lowered. From page 2, lowering it
            // first would make it 1 and complete the pull-down instead of the pull-up.
            completeRefresh();
            if (pageNumber > 1) {
                pageNumber--;
            }
            return;
        }

        showLoading();

        // Requests ten orders per page.
        MyApplication.api.getOrderList(getAccessToken(), pageNumber, 10, new Response.Listener<InlineResponse2006>() {
            @Override
            public void onResponse(InlineResponse2006 response) {
                hideLoading();
                Integer code = response.getCode();

                if (code == 200) {
                    List<InlineResponse2006OrderList> prducts = response.getOrderList();
                    if (prducts != null && prducts.size() > 0) {
                        // A non-empty first page replaces the list, ends the pull-down and turns
                        // pull-up loading back on, in case an earlier empty page had turned it
                        // off.
                        if (pageNumber == 1) {
                            orderList.clear();
                            refreshListView.onPullDownRefreshComplete();
                            refreshListView.setPullLoadEnabled(true);
                        } else {
                            refreshListView.onPullUpRefreshComplete();
                        }

                        // Later pages are appended after the orders already shown.
                        orderList.addAll(prducts);
                        emptyLayout.setVisibility(View.GONE);
                        orderAdapter.notifyDataSetChanged();
                    } else {
                        // An empty page 1 shows the empty view. An empty later page shows a toast
                        // and turns pull-up loading off until a non-empty page 1 arrives.
                        if (pageNumber == 1) {
                            orderList.clear();
                            orderAdapter.notifyDataSetChanged();
                            refreshListView.onPullDownRefreshComplete();
                            emptyLayout.setVisibility(View.VISIBLE);
                            emptyLayout.removeAllViews();
                            emptyLayout.addView(emptyView);
                        } else {
                            refreshListView.onPullUpRefreshComplete();
                            showToast("已经到底了");
                            refreshListView.setPullLoadEnabled(false);
                        }
                    }
                } else if(code == 401) {
                    // Code 401 ends the running gesture and asks the user to log in again.
                    completeRefresh();
                    showReloginDialog();
                } else {
                    // Any other code ends the gesture, shows a server error and puts the empty
                    // view in place. pageNumber is left as it was.
                    completeRefresh();
                    showServerError();
                    emptyLayout.setVisibility(View.VISIBLE);
                    emptyLayout.removeAllViews();
                    emptyLayout.addView(emptyView);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                hideLoading();
                completeRefresh();
                // Example: a pull-up from page 3 requested page 4. The failure first completes the
                // pull-up, then restores pageNumber to 3, so the next pull-up asks for page 4
                // again.
                if (pageNumber > 1) {
                    pageNumber--;
                }
                showServerError();
                emptyLayout.setVisibility(View.VISIBLE);
                emptyLayout.removeAllViews();
                emptyLayout.addView(emptyView);
            }
        });
    }

    /** Completes the pull-down or, for a later page, the pull-up that this load answers. */
    private void completeRefresh() {
        // Uses the page the current load asked for, so it has to run before any rollback of
        // pageNumber.
        if (pageNumber > 1) {
            refreshListView.onPullUpRefreshComplete();
        } else {
            refreshListView.onPullDownRefreshComplete();
        }
    }
}
