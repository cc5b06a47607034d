/*
 * Shows the user's orders in a pull-to-refresh list and sends order actions on to other screens.
 * onCreateView inflates the layout, initViews looks up the views and wires pull-down to
 * loadOrders, and fetchData then creates the adapter over the shared orderList. loadOrders clears
 * orderList and orderSet, requests the orders, and refills the list from the response, using the
 * set to drop repeats. A contact click fetches the service number, checks the CALL_PHONE
 * permission, and then shows a confirm dialog that can dial that number.
 */
package com.evronia.app.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bananalab.pulltorefresh.PullToRefreshBase;
import com.bananalab.pulltorefresh.PullToRefreshListView;
import com.evronia.app.R;
import com.evronia.app.activity.OrderDeitalsActivity;
import com.evronia.app.activity.TransactionActivty;
import com.evronia.app.adapter.OrderListAdapter;
import com.evronia.app.application.MyApplication;
import com.evronia.app.bean.BasePageFragment;
import com.evronia.app.dialog.ConfirmDialog;
import com.evronia.app.event.LoginEvent;
import com.evronia.app.utils.LogUtil;
import com.evronia.app.utils.NetworkInputUtils;

import io.swagger.client.model.BaseVO;
import io.swagger.client.model.MyOrderVO;
import io.swagger.client.model.OrderListVO;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AllOrderFragment extends BasePageFragment implements OrderListAdapter.OnOrderActionListener {

    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult, which
     * routes a CALL_PHONE grant back to dialCustomerService.
     */
    private static int REQUEST_CALL_PHONE = 1301;

    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = View.inflate(getActivity(), R.layout.activity_pay, null);
        // The order matters: fetchData uses orderListView, which initViews looks up, and
        // loadOrders needs the orderAdapter that fetchData creates.
        initViews();
        fetchData();
        return rootView;
    }


    /**
     * Both views are looked up in initViews; emptyLayout is refilled with either the error view or
     * the empty view whenever there is nothing to list.
     */
    PullToRefreshListView orderListView;
    LinearLayout emptyLayout;

    private void initViews() {
        orderListView = (PullToRefreshListView) rootView.findViewById(R.id.mSwipeRefreshLayout);
        emptyLayout = (LinearLayout) rootView.findViewById(R.id.empt_layout);
        // Only pull-down is handled; the pull-up callback is empty, and pull and scroll loading
        // are switched off below.
        orderListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadOrders();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });
        // Starts a pull-down refresh when the view is created, with a delay argument of 50, so the
        // first load reaches loadOrders through the listener above.
        orderListView.doPullRefreshing(true, 50);
        orderListView.setScrollLoadEnabled(false);
        orderListView.setPullLoadEnabled(false);
        orderListView.setPullRefreshEnabled(true);
    }

    /**
     * orderList backs the adapter and keeps the display order, while orderSet only detects repeats
     * through OrderListVO's equals and hashCode; the two are cleared together so they stay in
     * step.
     */
    List<OrderListVO> orderList = new ArrayList<>();
    Set<OrderListVO> orderSet = new HashSet<>();

    private void loadOrders() {
        // When offline, the error view is shown and the method returns before clearing the current
        // list or starting a request.
        if (!NetworkInputUtils.isNetworkAvailable(getContext())) {
            showToastSafe("请检查网络");
            emptyLayout.setVisibility(View.VISIBLE);
            emptyLayout.removeAllViews();
            emptyLayout.addView(error_view);
            return;
        }
        // The old rows are cleared and the adapter is notified before the request, so they are
        // gone even if the request later fails.
        orderList.clear();
        orderSet.clear();
        orderAdapter.notifyDataSetChanged();
        showLockTransProgress();
        // Asks for the orders with the session token and 0 as the second argument; the result
        // arrives in one of the two listeners below.
        MyApplication.api.myOrder(
                getToken(),
                0,
                new Response.Listener() {
                    @Override
                    public void onResponse(Object response) {
                        handleOrderResponse((MyOrderVO) response);
                    }

                    public void handleOrderResponse(MyOrderVO myOrderVO) {
                        // The progress lock and the refresh indicator are stopped first, so they
                        // end on every path, including codes that no branch handles.
                        dismissLockTransProgress();
                        orderListView.onPullDownRefreshComplete();
                        Integer code = myOrderVO.getCode();
                        // A 200 fills the list, a 401 shows the exit dialog, and a 500 shows the
                        // empty view plus show500; any other code only stops the indicators.
                        if (code == 200) {
                            List<OrderListVO> dataList = myOrderVO.getData();
                            if (dataList != null && !dataList.isEmpty()) {
                                for (OrderListVO order : dataList) {
                                    // Set.add returns false for an order already seen, so a
                                    // response [A, B, A] adds only A and B to orderList.
                                    if (orderSet.add(order)) {
                                        orderList.add(order);
                                    }
                                }
                                orderAdapter.notifyDataSetChanged();
                                emptyLayout.setVisibility(View.GONE);
                            } else {
                                emptyLayout.setVisibility(View.VISIBLE);
                                emptyLayout.removeAllViews();
                                emptyLayout.addView(emptyview);
                            }
                        } else if (code == 401) {
                            showExitDialog();
                        } else if (code == 500) {
                            emptyLayout.setVisibility(View.VISIBLE);
                            emptyLayout.removeAllViews();
                            emptyLayout.addView(emptyview);
                            show500();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network failure is treated like a 500: the empty view is shown and
                        // show500 runs, and the refresh indicator is closed last.
                        dismissLockTransProgress();
                        emptyLayout.setVisibility(View.VISIBLE);
                        emptyLayout.removeAllViews();
                        emptyLayout.addView(emptyview);
                        show500();
                        orderListView.onPullDownRefreshComplete();
                    }
                });
    }

    OrderListAdapter orderAdapter;

    @Override
    public void reLoadData() {
        loadOrders();
    }

    @Override
    public void fetchData() {
        // The adapter holds orderList itself, so changes made in loadOrders appear once
        // notifyDataSetChanged is called.
        orderAdapter = new OrderListAdapter(getContext(), orderList);
        orderListView.getRefreshableView().setAdapter(orderAdapter);
        orderAdapter.setOnOrderListener(this);
        orderListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                OrderListVO order = orderList.get(position);
                // An order without an order number shows a toast instead of opening its details.
                if (order.getOrderNum() == null) {
                    showToastSafe("错误的订单编号");
                    return;
                }
                Intent intent = new Intent(getActivity(), OrderDeitalsActivity.class);
                // The details screen and the payment screen both receive the order number under
                // the "ORDERID" extra.
                intent.putExtra("ORDERID", order.getOrderNum());
                startActivity(intent);
            }
        });

    }

    @Override
    public void onPayClick(OrderListVO order) {
        Intent intent = new Intent(getActivity(), TransactionActivty.class);
        intent.putExtra("ORDERID", order.getOrderNum());
        startActivity(intent);
    }

    /**
     * Sticky delivery means a LoginEvent posted before this subscriber was registered is still
     * handed to it once registered, so the orders reload after login.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(LoginEvent loginEvent) {
        LogUtil.log("登录 成功", "");
        loadOrders();
    }

    @Override
    public void onContactClick(OrderListVO order) {
        // Only a 200 response stores the number and moves on to the permission check; errors and
        // other codes are ignored without any message.
        MyApplication.api.customerServiceNum(new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                handleServiceNumResponse((BaseVO) response);
            }

            public void handleServiceNumResponse(BaseVO baseVO) {
                if (baseVO.getCode() == 200) {
                    String phone = baseVO.getData();
                    servicePhone = phone;
                    checkCallPermission();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

    }
    /**
     * Starts empty and is set only by a successful customerServiceNum response; both the dialog
     * title and the tel: URI read it.
     */
    String servicePhone = "";
    private void checkCallPermission() {
        // Without CALL_PHONE, the permission is requested and the flow continues in
        // onRequestPermissionsResult; with it, the dial dialog opens at once.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CALL_PHONE);
        } else {
            dialCustomerService();
        }
    }

    private void dialCustomerService() {
        StringBuffer message = new StringBuffer();
        // The split stops at the first hyphen, so "010-1234-5678" is shown as "(010) 1234-5678"; a
        // number without a hyphen is shown as is.
        if (servicePhone.contains("-")) {
            String[] split = servicePhone.split("-", 2);
            message.append("(");
            message.append(split[0]);
            message.append(") ");
            message.append(split[1]);
        } else {
            message.append(servicePhone);
        }
        confirmDialog.setTitle("" + message.toString());
        confirmDialog.setCancelText("呼叫");
        confirmDialog.setConfirmText("取消");
        // onCancel places the call and onConfirm only closes the dialog; the texts set just above
        // label those two buttons to match.
        confirmDialog.setListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                dismissDialogSafe(confirmDialog);
            }

            @Override
            public void onCancel() {
                //用intent启动拨打电话  
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + servicePhone));
                // ACTION_CALL needs CALL_PHONE at the moment startActivity runs; without it, the
                // method returns and leaves the dialog open.
                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                startActivity(intent);
                dismissDialogSafe(confirmDialog);
            }
        });
        showDialogSafe(confirmDialog);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CALL_PHONE) {
            // An empty grantResults, as when the request is interrupted, counts as a denial and
            // shows the toast.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                dialCustomerService();
            } else {
                showToastSafe("您没有通过权限");
            }
        }
    }
}
