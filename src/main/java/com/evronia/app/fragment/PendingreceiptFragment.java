/*
 * Lists the orders that myOrder returns for the current token with argument 1, in a
 * pull-to-refresh list from which an order can be opened, paid for or raised with customer
 * service. initView sets up the list and its pull-down listener, and fetchData then attaches an
 * adapter over the orders list; loadOrders depends on that adapter already being there. Every load
 * empties the list, asks the server again, adds each returned order once and falls back to an
 * empty or error view in emptyLayout. Contacting support fetches a number, checks CALL_PHONE, asks
 * for it if needed and then offers a dialog that dials the number.
 */
package com.evronia.app.fragment;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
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

public class PendingreceiptFragment extends BasePageFragment implements OrderListAdapter.OnOrderActionListener {

    private  View rootView;
    PullToRefreshListView refreshList;
    LinearLayout emptyLayout;
    OrderListAdapter orderAdapter;
    /**
     * Filled in place by loadOrders and read by the adapter and the click handler;
     * notifyDataSetChanged follows each clear and each refill.
     */
    List<OrderListVO> orders=new ArrayList<>();
    /**
     * Cleared together with orders at the start of each load, so duplicates are only removed
     * within a single response.
     */
    Set<OrderListVO>orderSet=new HashSet<>();
    String servicePhone="";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView= View.inflate(getActivity(),R.layout.activity_pay,null);
        initView();
        fetchData();
        return rootView;
    }



    private void initView() {
        refreshList= (PullToRefreshListView) rootView.findViewById(R.id.mSwipeRefreshLayout);
        emptyLayout= (LinearLayout) rootView.findViewById(R.id.empt_layout);

        refreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadOrders();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }

        });
        // The pull-down this starts calls loadOrders through the listener, and loadOrders needs
        // orderAdapter, which fetchData sets up after initView.
        refreshList.doPullRefreshing(true, 50);
        refreshList.setScrollLoadEnabled(false);
        refreshList.setPullLoadEnabled(false);
       refreshList.setPullRefreshEnabled(true);

    }

    private void loadOrders() {
        // Offline, the request is skipped, the old rows remain and error_view is put into
        // emptyLayout.
        if (!NetworkInputUtils.isNetworkAvailable(getContext())){
           showToastSafe("请检查网络");
            emptyLayout.setVisibility(View.VISIBLE);
            emptyLayout.removeAllViews();
            emptyLayout.addView(error_view);
            return;
        }
        orders.clear();
        orderSet.clear();
        orderAdapter.notifyDataSetChanged();
        showLockTransProgress();
        // Sends 1 where PendingEvaluationFragment sends 3; the response comes back untyped and is
        // cast to MyOrderVO.
        MyApplication.api.myOrder(getToken(), 1, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                handleOrders((MyOrderVO) response);
            }
            public void handleOrders(MyOrderVO myOrderVO) {
                dismissLockTransProgress();
                refreshList.onPullDownRefreshComplete();
                Integer code = myOrderVO.getCode();
                // For codes other than 200, 401 and 500 the list stays cleared and emptyLayout is
                // left untouched.
                if (code==200){
                    List<OrderListVO>data = myOrderVO.getData();
                    if (data!=null&&!data.isEmpty()){
                        for (OrderListVO o:data) {
                            // An order already in orderSet is skipped, so a response of X, Y, X
                            // fills orders with X, Y.
                            if (orderSet.add(o)){
                                orders.add(o);
                            }
                        }
                        orderAdapter.notifyDataSetChanged();
                        emptyLayout.setVisibility(View.GONE);
                    }else {
                        emptyLayout.setVisibility(View.VISIBLE);
                        emptyLayout.removeAllViews();
                        emptyLayout.addView(emptyview);
                    }
                }else if (code==401){//重新登录
                    // On 401 the list stays empty and the exit dialog is shown.
                    showExitDialog();
                }else if (code==500){
                    emptyLayout.setVisibility(View.VISIBLE);
                    emptyLayout.removeAllViews();
                    emptyLayout.addView(emptyview);
                    show500();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A Volley error ends the progress and the pull-down animation and shows the same
                // empty view and show500 as a 500 reply.
                dismissLockTransProgress();
                emptyLayout.setVisibility(View.VISIBLE);
                emptyLayout.removeAllViews();
                emptyLayout.addView(emptyview);
                show500();
                refreshList.onPullDownRefreshComplete();
            }
        });
    }

    @Override
    public void reLoadData() {
        // A reload from the base class goes through the same clear-and-fetch as a pull-down.
        loadOrders();
    }

    @Override
    public void fetchData() {
        orderAdapter=new OrderListAdapter(getContext(),orders);
        orderAdapter.setOnOrderListener(this);
        refreshList.getRefreshableView().setAdapter(orderAdapter);
        refreshList.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Relies on the row position matching the index in orders; a row whose order has
                // no number shows a toast instead of opening.
                OrderListVO orderListVO = orders.get(position);
                if (orderListVO.getOrderNum()==null){
                    showToastSafe("错误的订单编号");
                    return;
                }
                Intent intent=new Intent(getActivity(),OrderDeitalsActivity.class);
                intent.putExtra("ORDERID",orderListVO.getOrderNum());
                startActivity(intent);
            }
        });

    }

    @Override
    public void onPayClick(OrderListVO order) {
        Intent pay=new Intent(getActivity(),TransactionActivty.class);
        pay.putExtra("ORDERID",order.getOrderNum());
        startActivity(pay);
    }

    /**
     * Sticky delivery means a LoginEvent posted before this fragment registered still reaches it
     * and starts a reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(LoginEvent event){
        LogUtil.log("登录 成功","");
        loadOrders();
    }

    @Override
    public void onContactClick(OrderListVO order) {
        // The tapped order is not used; only the service number is requested.
        MyApplication.api.customerServiceNum(new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                handleServiceNumber((BaseVO) response);
            }
            public void handleServiceNumber(BaseVO response) {
                Integer code = response.getCode();
                if (code==200){
                    String data = response.getData();
                    // Kept in a field so that showCallDialog can still read it when it runs later
                    // from the permission callback.
                    servicePhone=data;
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
     * Static, so all instances share 1301; the result callback matches on it.
     */
    private static int requestCode=1301;

    private void checkCallPermission() {
        if (ContextCompat.checkSelfPermission(getActivity(),
                android.Manifest.permission.CALL_PHONE)

                != PackageManager.PERMISSION_GRANTED
                ) {
            requestPermissions(
                    new String[]{android.Manifest.permission.CALL_PHONE},
                    requestCode);
        }else {
            showCallDialog();

        }
    }

    private void showCallDialog() {
        StringBuffer phone=new StringBuffer();
        // A hyphen splits the title at its first occurrence, e.g. 020-88-99 becomes (020) 88-99;
        // the tel: URI still uses servicePhone unchanged.
        if (servicePhone.contains("-")){
            String[] num = servicePhone.split("-", 2);
            phone.append("(");
            phone.append(num[0]);
            phone.append(")");
            phone.append(" ");
            phone.append(num[1]);
        }else {
            phone.append(servicePhone);
        }
        confirmDialog.setTitle(""+phone.toString());
        // The cancel button is labeled call and triggers onCancel, which dials; the confirm button
        // is labeled cancel and closes the dialog.
        confirmDialog.setCancelText("呼叫");
        confirmDialog.setConfirmText("取消");
        confirmDialog.setListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                dismissDialogSafe(confirmDialog);
            }

            @Override
            public void onCancel() {
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + servicePhone));

                // If CALL_PHONE is no longer granted when call is tapped, nothing happens and the
                // dialog stays shown.
                if (ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.CALL_PHONE)
                        != PackageManager.PERMISSION_GRANTED) {

                    //没有调用电话的权限，直接返回
                    return;
                }

                // ACTION_CALL dials straight away, which is why the permission must be held at
                // this point.
                startActivity(intent);
                dismissDialogSafe(confirmDialog);
            }
        });
        showDialogSafe(confirmDialog);

    }
    @Override

    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // this.requestCode reads the static field that the parameter hides; an empty grantResults
        // counts as a denial.
        if (requestCode==this.requestCode){
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //拨打电话权限请求成功
                showCallDialog();

            } else {
                showToastSafe("您没有通过权限");
            }
            return;
        }
    }
}
