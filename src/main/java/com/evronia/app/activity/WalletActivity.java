/*
 * Shows the user's balance and a selectable list of top-up goods, then turns the chosen item into
 * a server order and hands the returned payment parameters to the WeChat open SDK. loadData fills
 * both displays with two independent requests. It runs on creation, on a StateFlagHolder event and
 * after a pay-result message. Selection is kept in two places that must agree: the select flag on
 * each MyGoodsVO in goodsList, and the selectedGoodsId field that the pay button reads. Paying is
 * a strict chain: onClick creates the order and stores it in currentOrder, and only then does
 * startWxPay ask for the signed payment parameters for that order id.
 */
package com.evronia.app.activity;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evronia.app.R;
import com.evronia.app.adapter.TopUpAdapter;
import com.evronia.app.application.MyApplication;
import com.evronia.app.pay.PayResult;
import com.evronia.app.base.StepActivity;
import com.evronia.app.bean.MyGoodsVO;
import com.evronia.app.event.WalletExitEvent;
import com.evronia.app.event.StateFlagHolder;
import com.evronia.app.utils.LogUtil;
import com.evronia.app.utils.NetworkInputUtils;
import com.evronia.app.utils.SignPrefs;
import com.evronia.app.view.BackActionTitleViwe;
import com.evronia.app.view.MyListView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.swagger.client.model.BaseVO;
import io.swagger.client.model.CreateOrderVO;
import io.swagger.client.model.GoodsGetVO;
import io.swagger.client.model.GoodsVO;
import io.swagger.client.model.OrderVO;
import io.swagger.client.model.WxpayVO;
import io.swagger.client.model.WxpayVOData;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ViewInject;

public class WalletActivity extends StepActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    @ViewInject(R.id.titleview)
    BackActionTitleViwe titleView;

    @ViewInject(R.id.my_banans)
    TextView balanceText;

    @ViewInject(R.id.myListview)
    MyListView goodsListView;

    @ViewInject(R.id.to_pay)
    TextView payButton;

    @ViewInject(R.id.empt_layout)
    LinearLayout emptyLayout;

    /**
     * Built over goodsList in initViews; every change this class makes to the list is followed by
     * notifyDataSetChanged so the list view redraws.
     */
    TopUpAdapter goodsAdapter;

    @ViewInject(R.id.pay_agreement)
    TextView agreementText;

    /**
     * Set only by a successful order-creation response; startWxPay reads its order id, so it must
     * not run before that response has been stored.
     */
    OrderVO currentOrder;

    /**
     * Shared with goodsAdapter. After a load or a tap exactly one entry has select 1, and that
     * entry's id is held in selectedGoodsId.
     */
    List<MyGoodsVO> goodsList = new ArrayList<>();

    int orderState = 1001;

    /**
     * -1 means nothing is chosen. loadData sets it before the goods request returns, and it stays
     * -1 if the goods list comes back empty, in which case onClick returns without creating an
     * order.
     */
    int selectedGoodsId = -1;

    @Override
    protected int tryInitInflater() {
        // Registered before the layout is returned so onEvent can receive StateFlagHolder events.
        registerEventBus();
        return R.layout.wallet_activity;
    }

    @Override
    protected void initViews() {

        goodsAdapter = new TopUpAdapter(getActivityContext(), goodsList);
        goodsListView.setAdapter(goodsAdapter);
        titleView.setTitle("我的艺豆");
        titleView.setActionText("交易记录");
        // Runs after the adapter is attached, since loadData calls notifyDataSetChanged on
        // goodsAdapter.
        loadData();
    }

    /**
     * Sends the balance and goods requests back to back; their responses arrive independently, so
     * the balance can show while the goods list is still empty, or the reverse.
     */
    private void loadData() {
        // When offline, the error view replaces the empty layout's contents and the current list
        // and selection are left as they are.
        if (!NetworkInputUtils.isNetworkAvailable(this)) {
            emptyLayout.setVisibility(View.VISIBLE);
            emptyLayout.removeAllViews();
            emptyLayout.addView(errorView);
            return;
        }
        // Clearing first means a failed or empty goods response leaves no stale item selectable,
        // and selectedGoodsId goes back to -1 to match.
        goodsList.clear();
        selectedGoodsId = -1;
        goodsAdapter.notifyDataSetChanged();
        MyApplication.api.myMoneyBalance(getAccessToken(), new Response.Listener<BaseVO>() {
            @Override
            public void onResponse(BaseVO response) {
                handleResponse(response);
            }

            public void handleResponse(BaseVO response) {

                Integer code = response.getCode();
                // A 200 with blank data still counts as nothing to show; 401 asks the user to log
                // in again instead of showing the empty view.
                if (code == 200) {
                    String data = response.getData();
                    if (TextUtils.isEmpty(data)) {
                        emptyLayout.setVisibility(View.VISIBLE);
                        emptyLayout.removeAllViews();
                        emptyLayout.addView(emptyView);
                    } else {
                        // The balance is shown as the raw data string from the server.
                        balanceText.setText(data);
                        emptyLayout.setVisibility(View.GONE);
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
                emptyLayout.setVisibility(View.VISIBLE);
                emptyLayout.removeAllViews();
                emptyLayout.addView(emptyView);
                showServerError();
            }
        });

        MyApplication.api.goodsGet(new Response.Listener<GoodsGetVO>() {
            @Override
            public void onResponse(GoodsGetVO response) {
                handleResponse(response);
            }

            public void handleResponse(GoodsGetVO response) {
                // Non-200 codes and the error listener change nothing, so the cleared list stays
                // empty and the pay button stays inert.
                if (response.getCode() == 200) {
                    List<GoodsVO> data = response.getData();
                    //默认选择第一个
                    if (data != null && !data.isEmpty()) {
                        goodsList.clear();
                        // Each GoodsVO is wrapped with a select flag: index 0 gets 1 and the rest
                        // get 0, so three goods give flags 1, 0, 0.
                        for (int i = 0; i < data.size(); i++) {
                            GoodsVO goodsVO = data.get(i);
                            MyGoodsVO myGoodsVO = new MyGoodsVO();
                            myGoodsVO.setData(goodsVO);

                            if (i == 0) {
                                myGoodsVO.setSelect(1);
                            } else {
                                myGoodsVO.setSelect(0);
                            }
                            goodsList.add(myGoodsVO);
                        }
                        //默认选择第一个
                        MyGoodsVO goodsVO = goodsList.get(0);
                        // The pay button shows the selected item's name and onClick sends
                        // selectedGoodsId, so both are taken from the first entry to match its
                        // flag.
                        selectedGoodsId = goodsList.get(0).getData().getId();
                        payButton.setText(goodsVO.getData().getName());
                        goodsAdapter.notifyDataSetChanged();

                    }
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });


    }

    @Override
    protected void initListeners() {
        goodsListView.setOnItemClickListener(this);
        payButton.setOnClickListener(this);

        agreementText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent agreement = new Intent(getActivityContext(), AgreementActivity.class);
                agreement.putExtra(AgreementActivity.titleExtraKey, 3);
                startActivity(agreement);
            }
        });

        titleView.setListener(new BackActionTitleViwe.BackActionListener() {
            @Override
            public void onBackClick() {
                exitWithSlideOut();
            }

            @Override
            public void onActionClick() {
                //交易记录
                Intent moneyIntent = new Intent(getActivityContext(), MoneyRecordActivity.class);
                startActivity(moneyIntent);
            }
        });
    }

    /**
     * Any StateFlagHolder event reloads balance and goods, which also resets the selection to the
     * first item.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    public void onEvent(StateFlagHolder stateFlagHolder) {
        loadData();
    }

    @Override
    protected void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        // A message with what 1 carries the pay result as a String in obj, which PayResult parses
        // into status and result; balance and goods are reloaded after either outcome.
        if (msg.what == 1) {

            PayResult payResult = null;
            Object obj = msg.obj;

            payResult = new PayResult((String) obj);

            // 同步返回需要验证的信息
            String resultInfo = payResult.getResult();

            String resultStatus = payResult.getResultStatus();
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                Toast.makeText(getActivityContext(), "支付成功", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivityContext(), "本次支付失败", Toast.LENGTH_SHORT).show();
            }

            //刷新艺豆数量
            loadData();

        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initState() {

    }

    @Override
    public void onReload() {

    }

    @Override
    public void beforeExit() {
        // Posted as the screen is about to exit, so subscribers can react to the wallet closing.
        EventBus.getDefault().post(new WalletExitEvent());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rewrites every flag so that only the tapped row is 1. Tapping position 2 of three goods
        // gives 0, 0, 1 and sets selectedGoodsId to that item's id.
        for (int i = 0; i < goodsList.size(); i++) {
            MyGoodsVO myGoodsVO = goodsList.get(i);

            if (i == position) {
                myGoodsVO.setSelect(1);
                selectedGoodsId = myGoodsVO.getData().getId();
            } else {
                myGoodsVO.setSelect(0);
            }
        }

        MyGoodsVO myGoodsVO = goodsList.get(position);

        payButton.setText(myGoodsVO.getData().getName());
        goodsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Nothing is selected until the goods list loads, so the tap is ignored instead of
        // creating an order for id -1.
        if (selectedGoodsId == -1)
            return;
        // Both listeners of the order request hide this indicator; startWxPay then shows it again
        // for its own request.
        showLoading();
        //选择充值商品
        MyApplication.api.rechargeCreateOrder(getAccessToken(), selectedGoodsId, new Response.Listener<CreateOrderVO>() {
            @Override
            public void onResponse(CreateOrderVO response) {
                handleResponse(response);
            }

            public void handleResponse(CreateOrderVO response) {
                hideLoading();
                // Only a 200 goes on to payment; any other code just closes the loading indicator
                // and shows no message.
                if (response.getCode() == 200) {
                    //保存订单参数
                    currentOrder = response.getData();
                    orderState = 1002;
                    //发起支付
                    startWxPay();
                    LogUtil.log("createOrderVO", currentOrder.toString());
                }

            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoading();
            }
        });

    }

    /**
     * Requires currentOrder from a successful order response. Asks the server for the signed
     * parameters for that order id and copies them field by field into the SDK's PayReq.
     */
    private void startWxPay() {
        showLoading();
        //获取支付Sign
        MyApplication.api.wxpayUnifiedorder(getAccessToken(), currentOrder.getOrderid(), new Response.Listener<WxpayVO>() {
            @Override
            public void onResponse(WxpayVO response) {
                handleResponse(response);
            }

            public void handleResponse(WxpayVO response) {
                Integer wxResultCode = response.getCode();
                LogUtil.log("wxpayUnifiedorder", response.toString());
                hideLoading();
                if (wxResultCode == 200) {
                    WxpayVOData data = response.getData();
                    final IWXAPI msgApi;

                    String appId = data.getAppid();
                    // The app id from this response is also saved under WX_APP_ID in SignPrefs.
                    SignPrefs.putString(getActivityContext(), "WX_APP_ID", data.getAppid());
                    String partnerId = data.getPartnerid();
                    String prepayId = data.getPrepayid();
                    String nonceStr = data.getNoncestr();
                    String pkg = data.getPackage();
                    String timestamp = data.getTimestamp();
                    String sign = data.getSign();

                    // The SDK handle is created and registered with the same app id that goes into
                    // the request, before sendReq is called.
                    msgApi = WXAPIFactory.createWXAPI(getActivityContext(), appId);
                    msgApi.registerApp(appId);

                    //准备数据
                    PayReq req = new PayReq();
                    req.appId = appId;
                    req.partnerId = partnerId;
                    req.prepayId = prepayId;
                    req.nonceStr = nonceStr;
                    req.timeStamp = timestamp;
                    req.packageValue = pkg;
                    req.sign = sign;
                    // extData is the fixed tag "APP" on every request.
                    req.extData = "APP";


                    //微信支付
                    msgApi.sendReq(req);
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoading();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
