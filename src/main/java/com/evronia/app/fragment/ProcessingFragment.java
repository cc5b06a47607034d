/*
 * Lists the user's orders fetched from myOrder with status argument 2 in a pull-to-refresh list,
 * opens the detail or payment screen for an order, and dials customer service. onCreateView runs
 * initViews and then fetchData, which creates the adapter over the shared orders list. loadOrders
 * refills that list and is driven by the pull-down listener, reLoadData and LoginEvent. Contacting
 * service chains three steps: onContactClick fetches the number into customerServiceNum,
 * checkCallPermission either shows the call dialog or asks for CALL_PHONE, and
 * onRequestPermissionsResult shows the dialog once the permission is granted.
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

/**
 * OrderListAdapter calls back into onPayClick and onContactClick with the order on the tapped row.
 */
public class ProcessingFragment extends BasePageFragment implements
		OrderListAdapter.OnOrderActionListener {
	private View rootView;
	PullToRefreshListView listView;
	/**
	 * orders is the same list object the adapter renders, so it is changed in place and followed
	 * by notifyDataSetChanged rather than replaced.
	 */
	List<OrderListVO> orders = new ArrayList<>();
	/**
	 * Filters repeats through OrderListVO equality; it is always cleared together with orders so
	 * the two stay in step.
	 */
	Set<OrderListVO> orderSet = new HashSet<>();
	LinearLayout emptyLayout;
	OrderListAdapter orderAdapter;
	/**
	 * Filled by the customerServiceNum response and read later by showCallDialog and its dial
	 * action; it stays empty until a 200 response arrives.
	 */
	String customerServiceNum = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = View.inflate(getActivity(), R.layout.activity_pay, null);

		// initViews must run first because fetchData attaches the adapter to listView; loadOrders
		// in turn needs orderAdapter from fetchData.
		initViews();
		fetchData();
		return rootView;
	}

	private void initViews() {
		listView = (PullToRefreshListView) rootView
				.findViewById(R.id.mSwipeRefreshLayout);
		emptyLayout = (LinearLayout) rootView.findViewById(R.id.empt_layout);

		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				loadOrders();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			}});
		listView.doPullRefreshing(true, 50);
		// Only pull-down is enabled because one myOrder call returns the whole list, with no
		// paging.
		listView.setScrollLoadEnabled(false);
		listView.setPullLoadEnabled(false);
		listView.setPullRefreshEnabled(true);

	}
	
	private void loadOrders(){
		// When offline, the refresh indicator is still ended and error_view is shown, and the
		// current rows are kept.
		if (!NetworkInputUtils.isNetworkAvailable(getContext())) {
			showToastSafe("请检查网络");
			listView.onPullDownRefreshComplete();
			emptyLayout.setVisibility(View.VISIBLE);
			emptyLayout.removeAllViews();
			emptyLayout.addView(error_view);
			return;
		}
		// Cleared before the request so a reload replaces rather than appends. The adapter is
		// notified at once so it never indexes rows that are gone.
		orders.clear();
		orderSet.clear();
		orderAdapter.notifyDataSetChanged();
		// The progress lock is released in both the success and the error callback.
		showLockTransProgress();
		MyApplication.api.myOrder(getToken(), 2,new
				Response.Listener<MyOrderVO>() {
					@Override
					public void onResponse(MyOrderVO response) {
						dismissLockTransProgress();
						listView.onPullDownRefreshComplete();
						Integer code = response.getCode();
						if (code == 200) {
							List<OrderListVO> temp = response.getData();
							if (temp == null || temp.isEmpty()) {
								emptyLayout.setVisibility(View.VISIBLE);
								emptyLayout.removeAllViews();
								emptyLayout.addView(emptyview);
								return;
							}
							for (OrderListVO vo:temp){
								// add returns false for an order already seen, so an order
								// repeated in one response is listed once.
								if (orderSet.add(vo)) {
									orders.add(vo);
								}
							}
							orderAdapter.notifyDataSetChanged();
                            emptyLayout.setVisibility(View.GONE);
						} else if (code == 401) {
							showExitDialog();
						}else if (code == 500){
                            emptyLayout.setVisibility(View.VISIBLE);
                            emptyLayout.removeAllViews();
                            emptyLayout.addView(emptyview);
                            show500();
                        }
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						dismissLockTransProgress();
						emptyLayout.setVisibility(View.VISIBLE);
						emptyLayout.removeAllViews();
						emptyLayout.addView(emptyview);
						listView.onPullDownRefreshComplete();
					}
				});
	}

	@Override
	public void fetchData() {

		orderAdapter = new OrderListAdapter(getContext(), orders);
		orderAdapter.setOnOrderListener(this);
		listView.getRefreshableView().setAdapter(orderAdapter);
		listView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The row position indexes orders directly, so it assumes rows map one to one onto
				// list entries.
				OrderListVO vo = orders.get(position);
                // Without an order number the detail screen would have nothing to load, so a toast
                // is shown and nothing starts.
                if (vo.getOrderNum() == null) {
                    showToastSafe("错误的订单编号");
                    return;
                }
				Intent intent = new Intent(getActivity(), OrderDeitalsActivity.class);
				intent.putExtra("ORDERID",vo.getOrderNum());
				startActivity(intent);
			}
		});
	}

	/**
	 * 支付事件
	 * @param orderListVO OrderListVO
	 */
	@Override
	public void onPayClick(OrderListVO orderListVO) {
		Intent intent = new Intent(getActivity(), TransactionActivty.class);
		intent.putExtra("ORDERID",orderListVO.getOrderNum());
		startActivity(intent);
	}

	/**
	 * 登录成功事件，重新加载订单
	 *
	 * @param event 事件
	 */
	@Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
	public void onEvent(LoginEvent event) {
		LogUtil.log("登录 成功", "");
		loadOrders();
	}

	/**
	 * 联系客服
	 * @param orderListVO orderListVO
	 */
	@Override
	public void onContactClick(OrderListVO orderListVO) {
		// The number is fetched again on every tap; non-200 codes and network errors end the flow
		// with no feedback.
		MyApplication.api.customerServiceNum(
				new Response.Listener<BaseVO>() {
					@Override
					public void onResponse(BaseVO response) {
						if (response.getCode() == 200) {
							String data = response.getData();
							customerServiceNum = data;
							checkCallPermission();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {

					}
				});
	}

	@Override
	public void reLoadData() {
		loadOrders();
	}

	/**
	 * Only an identifier matched in onRequestPermissionsResult.
	 */
	private static int REQUEST_CALL_PERMISSION = 0x515;
	private void checkCallPermission() {
		if (ContextCompat.checkSelfPermission(getActivity(),
				Manifest.permission.CALL_PHONE)
				!= PackageManager.PERMISSION_GRANTED) {
			// The fragment's own requestPermissions routes the answer back to this fragment's
			// onRequestPermissionsResult.
			requestPermissions(
					new String[]{Manifest.permission.CALL_PHONE},
					REQUEST_CALL_PERMISSION);
		} else {
			showCallDialog();
		}
	}
	private void showCallDialog() {
		StringBuffer buffer = new StringBuffer();
		// split with limit 2 puts only the first dash into brackets, so "010-12345678" is shown as
		// "(010) 12345678" and "400-800-123" as "(400) 800-123".
		if (customerServiceNum.contains("-")) {
			String[] split = customerServiceNum.split("-",2);
			buffer.append("(");buffer.append(split[0]);buffer.append(") ");
			buffer.append(split[1]);
		}else buffer.append(customerServiceNum);
		confirmDialog.setTitle(""+buffer.toString());
		// The labels are crossed over: the confirm button reads "取消" and only dismisses, while the
		// cancel button reads "呼叫" and places the call.
		confirmDialog.setConfirmText("取消");
		confirmDialog.setCancelText("呼叫");
		confirmDialog.setListener(new ConfirmDialog.ConfirmListener() {
			@Override
			public void onConfirm() {
				dismissDialogSafe(confirmDialog);
			}
			@Override
			public void onCancel() {
				// Dials the raw number, not the bracketed title.
				Intent intent = new Intent(Intent.ACTION_CALL,
						Uri.parse("tel:" + customerServiceNum));
				// ACTION_CALL needs CALL_PHONE, which can be revoked while the dialog is open; if
				// it is missing, this returns and leaves the dialog showing.
				if (ActivityCompat.checkSelfPermission(getActivity(),
						Manifest.permission.CALL_PHONE) !=
						PackageManager.PERMISSION_GRANTED) {
					return;
				}
				startActivity(intent);
				dismissDialogSafe(confirmDialog);
			}
		});
		showDialogSafe(confirmDialog);
	}
	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String[] permissions,
										   int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions,
				grantResults);
		// Other request codes are left to the super call alone.
		if (requestCode == REQUEST_CALL_PERMISSION) {
			// an interrupted request delivers empty results
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
				showCallDialog();
			else {
                showToastSafe("您没有通过权限");
            }
			return;
		}
	}


}
