/*
 * Shows the orders returned by myOrder for the current token with argument 3 in a pull-to-refresh
 * list, and lets the user open an order, pay for it or call customer service. onCreateView runs
 * initView and then fetchData, and that order matters: loadOrders notifies orderAdapter, which
 * only fetchData creates. Each load empties orders and orderSet before the request, then refills
 * them from the response without duplicates, and puts an empty or error view into emptyLayout when
 * there is nothing to list. The contact action fetches a number into servicePhone, checks
 * CALL_PHONE and then shows a dialog that dials it.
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

public class PendingEvaluationFragment  extends BasePageFragment implements OrderListAdapter.OnOrderActionListener {

    private  View rootView;
    PullToRefreshListView refreshList;
    LinearLayout emptyLayout;
    OrderListAdapter orderAdapter;
    /**
     * Handed to orderAdapter in fetchData and only changed in place, never reassigned, so each
     * change must be followed by notifyDataSetChanged.
     */
    List<OrderListVO> orders=new ArrayList<>();
    /**
     * Holds the orders added during the current load, so an order repeated in one response (by
     * OrderListVO's equals and hashCode) reaches orders only once.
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
        // Starts a pull-down refresh with delay argument 50, so the listener above does the first
        // load; that load needs orderAdapter, which fetchData creates only after initView returns.
        refreshList.doPullRefreshing(true, 50);
        refreshList.setScrollLoadEnabled(false);
        refreshList.setPullLoadEnabled(false);
       refreshList.setPullRefreshEnabled(true);

    }

    private void loadOrders() {
        // With no network no request is made, the rows already shown stay, and error_view replaces
        // whatever emptyLayout held.
        if (!NetworkInputUtils.isNetworkAvailable(getContext())){
           showToastSafe("请检查网络");
            emptyLayout.setVisibility(View.VISIBLE);
            emptyLayout.removeAllViews();
            emptyLayout.addView(error_view);
            return;
        }
        // Clearing happens before the request, and the adapter is notified of it at once.
        orders.clear();
        orderSet.clear();
        orderAdapter.notifyDataSetChanged();
        showLockTransProgress();
        // Sends the token and the constant 3; the listener has the raw Response.Listener type, so
        // the response has to be cast to MyOrderVO.
        MyApplication.api.myOrder(getToken(), 3, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                handleOrders((MyOrderVO) response);
            }
            public void handleOrders(MyOrderVO myOrderVO) {
                dismissLockTransProgress();
                refreshList.onPullDownRefreshComplete();
                Integer code = myOrderVO.getCode();
                // Only 200, 401 and 500 change the view; any other code leaves the list cleared
                // and emptyLayout as it was.
                if (code==200){
                    List<OrderListVO>data = myOrderVO.getData();
                    if (data!=null&&!data.isEmpty()){
                        for (OrderListVO o:data) {
                            // Set.add returns false for a repeat, so a response of A, B, A gives
                            // orders A, B in first-seen order.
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
                    // A 401 leaves the list cleared and shows only the exit dialog.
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
                // A Volley failure is shown exactly like a 500, and the pull-down animation is
                // ended here as well.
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
    public void fetchData() {
        orderAdapter=new OrderListAdapter(getContext(),orders);
        orderAdapter.setOnOrderListener(this);
        refreshList.getRefreshableView().setAdapter(orderAdapter);
        refreshList.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position indexes orders directly.
                OrderListVO orderListVO = orders.get(position);
                if (orderListVO.getOrderNum()==null){
                    showToastSafe("错误的订单编号");
                    return;
                }
                Intent intent=new Intent(getActivity(),OrderDeitalsActivity.class);
                // The detail screen gets the order number under the ORDERID key; onPayClick uses
                // the same key for TransactionActivty.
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

    @Override
    public void reLoadData() {
       loadOrders();
    }

    @Override
    public void onContactClick(OrderListVO order) {
        // The number is fetched again on every tap; the order argument is not used.
        MyApplication.api.customerServiceNum(new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                handleServiceNumber((BaseVO) response);
            }
            public void handleServiceNumber(BaseVO response) {
                Integer code = response.getCode();
                if (code==200){
                    String data = response.getData();
                    servicePhone=data;
                    checkCallPermission();

                }
            }
        }, new Response.ErrorListener() {
            // Failures are ignored, so the tap then shows no dialog or message.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

    }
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
        // Splits only at the first hyphen: 0123-456-789 becomes (0123) 456-789, and a number with
        // no hyphen stays as it is. Only the title is formatted; the raw servicePhone is what gets
        // dialed.
        StringBuffer phone=new StringBuffer();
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
        // The cancel button is labeled call and runs onCancel, which places the call; the confirm
        // button is labeled cancel and only dismisses the dialog.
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

                // Checked again at click time; if the permission is missing the method returns and
                // the dialog stays open.
                if (ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.CALL_PHONE)
                        != PackageManager.PERMISSION_GRANTED) {

                    //没有调用电话的权限，直接返回
                    return;
                }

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
        // The parameter hides the static field, so this.requestCode is needed to compare against
        // 1301.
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

    /**
     * Because sticky is set, EventBus delivers the last sticky LoginEvent as soon as this object
     * registers, so an earlier login still starts a load.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(LoginEvent event){
        LogUtil.log("登录 成功","");
        loadOrders();
    }
}
