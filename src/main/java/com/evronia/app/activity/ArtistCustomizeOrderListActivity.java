/*
 * Shows customize orders as a paged pull-to-refresh list, fetched ten rows per request through the
 * shared API client with the access token. Every path that loads (pull down, pull up, reload, and
 * a successful confirm or send action) first sets pageNo and then calls loadOrders. The callbacks
 * of loadOrders read pageNo again to decide whether to replace or append rows and which refresh
 * state to close. The orders list is shared by the adapter, the response handler and the item
 * click handler. Tapping a row opens the details screen for that order's id.
 */
package com.evronia.app.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.bananalab.pulltorefresh.PullToRefreshBase;
import com.bananalab.pulltorefresh.PullToRefreshBase.OnRefreshListener;
import com.bananalab.pulltorefresh.PullToRefreshListView;
import com.evronia.app.R;
import com.evronia.app.adapter.CustomizeOrderAdapter;
import com.evronia.app.application.MyApplication;
import com.evronia.app.base.StepActivity;
import com.evronia.app.utils.NetworkInputUtils;
import com.evronia.app.view.BackActionTitleViwe;
import com.evronia.app.view.BackActionTitleViwe.TitleListener;

import io.swagger.client.model.InlineResponse2007;
import io.swagger.client.model.InlineResponse2007ArtOrderList;
import io.swagger.client.model.InlineResponse2009;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
  * 客户定制订单列表页面
  * 
  */
public class ArtistCustomizeOrderListActivity extends StepActivity {
	@ViewInject(R.id.mytitle)
	BackActionTitleViwe titleView;
	@ViewInject(R.id.mPullToRefreshListView)
	PullToRefreshListView refreshListView;
	@ViewInject(R.id.empt_layout)
	LinearLayout emptyLayout;

	private CustomizeOrderAdapter adapter;
	/**
	 * Rows are changed only with clear and addAll, never reassigned, so the list handed to the
	 * adapter in initData stays the one being edited; each change is followed by
	 * notifyDataSetChanged.
	 */
	private List<InlineResponse2007ArtOrderList> orders = new ArrayList<>();
	/**
	 * One-based page number sent to the server; it is reset to 1 for a full reload, raised by one
	 * for each pull-up and lowered again if that page fails.
	 */
	private int pageNo = 1;
	
	@Override
	public void beforeExit() {
	}

	@Override
	protected void initData() {
		titleView.setTitle("定制列表");
		refreshListView.doPullRefreshing(true, 50);
		refreshListView.setPullRefreshEnabled(true);
		// 不启用上拉加载
		refreshListView.setPullLoadEnabled(false);
		// 设置可以滚动加载
		refreshListView.setScrollLoadEnabled(true);

		adapter = new CustomizeOrderAdapter(this, orders);
		refreshListView.getRefreshableView()
				.setDivider(new ColorDrawable(getResources().getColor(
						R.color.trans)));
		refreshListView.getRefreshableView().setDividerHeight(0);
		refreshListView.getRefreshableView()
				.setSelector(new ColorDrawable(getResources().getColor(
						R.color.trans)));
		refreshListView.getRefreshableView().setAdapter(adapter);
	}
	
	/**
	 * Asks the server to accept the order with the given id; code 200 reloads from page 1 so the
	 * list shows the new state, while any other code only hides the loading indicator, with no
	 * message.
	 */
	public void confirmOrder(Integer orderId) {
		showLoading();
		MyApplication.api.confirmOrder(getAccessToken(), orderId, new Listener() {

			@Override
			public void onResponse(Object response) {
				InlineResponse2009 rep = (InlineResponse2009) response;
				handleConfirmResponse(rep);
			}

			public void handleConfirmResponse(InlineResponse2009 response) {
				hideLoading();
				Integer code = response.getCode();
				if (code == 200) {
					showToastSafe("接单成功");
					pageNo = 1;
					loadOrders();
				}
			}

		}, new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				hideLoading();
				showServerError();

			}
		});
	}

	/**
	 * Follows the same flow as confirmOrder but calls sendWorks and shows its own toast; success
	 * also restarts at page 1.
	 */
	public void sendWorks(Integer orderId) {
		showLoading();
		MyApplication.api.sendWorks(getAccessToken(), orderId, new Listener() {

			@Override
			public void onResponse(Object response) {
				InlineResponse2009 rep = (InlineResponse2009) response;
				handleConfirmResponse(rep);
			}

			public void handleConfirmResponse(InlineResponse2009 response) {
				hideLoading();
				Integer code = response.getCode();
				if (code == 200) {
					showToastSafe("操作成功");
					pageNo = 1;
					loadOrders();
				}
			}

		}, new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				hideLoading();
				showServerError();

			}
		});
	}

	@Override
	protected void initListeners() {
		titleView.setListener(new TitleListener() {

			@Override
			public void onBackClick() {
				exitWithSlideOut();
			}

			@Override
			public void onActionClick() {
			}
		});

		refreshListView
				.setOnRefreshListener(new OnRefreshListener<ListView>() {
					@Override
					public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
						pageNo = 1;
						loadOrders();
					}

					@Override
					public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
						// Moves to the next page of 10 before loading, so the response is appended
						// to the rows already shown instead of replacing them.
						pageNo++;
						loadOrders();
					}
				});

		refreshListView.getRefreshableView()
				.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// position indexes orders directly, so list rows must stay in the same
						// order as orders; the detail screen receives the order id under
						// "customizeId".
						InlineResponse2007ArtOrderList order = orders
								.get(position);
						Intent intent = new Intent();
						intent.putExtra("customizeId", order.getId());
						intent.setClass(ArtistCustomizeOrderListActivity.this,
								CustomizeOrderDetailsActivity.class);
						startActivity(intent);
					}

				});
	}

	@Override
	public void onReload() {
		// A full reload starts over at page 1, so the response replaces the rows rather than
		// appending.
		pageNo = 1;
		loadOrders();
	}

	private void loadOrders() {
		// With no network, the error view replaces the content of the empty area and no request is
		// sent, so pageNo keeps whatever value the caller set.
		if (!NetworkInputUtils.isNetworkAvailable(this)) {
			emptyLayout.setVisibility(View.VISIBLE);
			emptyLayout.removeAllViews();
			emptyLayout.addView(errorView);
			return;
		}
		showLoading();
		// Requests page pageNo with a page size of 10; both callbacks read pageNo when the answer
		// arrives, not the value it had when the request was sent.
		MyApplication.api.getCustomizeList(getAccessToken(), pageNo, 10,
				new Listener() {
					@Override
					public void onResponse(Object response) {
						InlineResponse2007 rep = (InlineResponse2007) response;
						handleOrdersResponse(rep);
					}

					public void handleOrdersResponse(InlineResponse2007 response) {
						hideLoading();
						Integer code = response.getCode();
						if (code == 200) {
							List<InlineResponse2007ArtOrderList> arr = response
									.getArtOrderList();
							// A null list is handled the same way as an empty page.
							if (null != arr && arr.size() > 0) {
								// Page 1 clears old rows only once the response has arrived.
								if (pageNo == 1) {
									orders.clear();
									refreshListView.onPullDownRefreshComplete();
								} else {
									refreshListView.onPullUpRefreshComplete();
								}
								// Example: after page 1 with 10 rows, a page 2 with 10 rows leaves
								// 20 rows in orders.
								orders.addAll(arr);
								emptyLayout.setVisibility(View.GONE);
								adapter.notifyDataSetChanged();
							} else {
								// An empty first page clears stale rows and shows the empty view;
								// an empty later page keeps the rows already shown and only
								// reports the end.
								if (pageNo == 1) {
									orders.clear();
									adapter.notifyDataSetChanged();
									refreshListView.onPullDownRefreshComplete();
									emptyLayout.setVisibility(View.VISIBLE);
									emptyLayout.removeAllViews();
									emptyLayout.addView(emptyView);
								} else {
									refreshListView.onPullUpRefreshComplete();
									showToastSafe("已经到底了");
									refreshListView.setPullLoadEnabled(false);
								}
							}  
						} else if (code == 401) {
							// A 401 shows the relogin dialog and leaves the rows and the refresh
							// state as they are.
							showReloginDialog();
						} else {
							// Other codes keep the existing rows in orders but make the empty area
							// visible with the empty view.
							showServerError();
							emptyLayout.setVisibility(View.VISIBLE);
							emptyLayout.removeAllViews();
							emptyLayout.addView(emptyView);
						}
					}
				}, new ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						hideLoading();
						// The state completed here matches the failed page; a failed later page is
						// requested again on the next load.
						if (pageNo == 1) {
							refreshListView.onPullDownRefreshComplete();
						} else {
							// Example: pulling up from page 2 sets pageNo to 3; if page 3 fails,
							// pageNo returns to 2, rows 1 to 20 stay, and the next pull-up asks
							// for page 3.
							pageNo--;
							refreshListView.onPullUpRefreshComplete();
						}
						showServerError();
						emptyLayout.setVisibility(View.VISIBLE);
						emptyLayout.removeAllViews();
						emptyLayout.addView(emptyView);
					}
				});

	}

	@Override
	protected int tryInitInflater() {
		return R.layout.customize_order_list_activity;
	}

	@Override
	protected void initViews() {
	}

	@Override
	protected void initState() {
	}
}
