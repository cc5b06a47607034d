/*
 * Runs the payment screen for one order, whose id arrives in the intent extra ORDERID. The screen
 * loads the order's price and course name and the user's balance, then lets the user pick Alipay,
 * WeChat or balance through the shared payType code (1001, 1002, 1003). The pay button sends the
 * order id to the matching server call and hands the result to the payment SDK. Success is
 * reported three ways: directly for balance, through a handler message for Alipay, and through a
 * StateFlagHolder bus event for WeChat. Each success path shows a toast, posts LoginEvent and
 * closes the screen.
 */
package com.evronia.app.activity;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.evronia.app.R;
import com.evronia.app.application.MyApplication;
import com.evronia.app.pay.PayResult;
import com.evronia.app.base.StepActivity;
import com.evronia.app.dialog.ConfirmDialog;
import com.evronia.app.event.BalanceRefreshEvent;
import com.evronia.app.event.LoginEvent;
import com.evronia.app.event.StateFlagHolder;
import com.evronia.app.utils.LogUtil;
import com.evronia.app.utils.NetworkInputUtils;
import com.evronia.app.utils.SignPrefs;
import com.evronia.app.utils.StringUtils;
import com.evronia.app.view.BackActionTitleViwe;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.swagger.client.model.AlipayVO;
import io.swagger.client.model.BaseVO;
import io.swagger.client.model.MyOrderDetailVO;
import io.swagger.client.model.OrderDetailVO;
import io.swagger.client.model.WxpayVO;
import io.swagger.client.model.WxpayVOData;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ViewInject;

public class TransactionActivty extends StepActivity implements View.OnClickListener{

    @ViewInject(R.id.titleview)
    BackActionTitleViwe titleView;

    @ViewInject(R.id.myGlod_textview)
    TextView balanceView;

    @ViewInject(R.id.price)
    TextView priceView;

    @ViewInject(R.id.title_textview)
    TextView titleTextView;

    /**
     * Whole-number balance shown in balanceView; the server string is parsed as a double and
     * truncated, so "15.9" becomes 15.
     */
    int balance;
    /**
     * Course price from the order detail; it stays 0.0 until that request succeeds, and
     * onSelectClick reads it to build the pay button label.
     */
    double coursePrice;

    @ViewInject(R.id.ali_icon)
    ImageView aliIcon;

    @ViewInject(R.id.wx_icon)
    ImageView wxIcon;

    @ViewInject(R.id.hc_icon)
    ImageView hcIcon;

    @ViewInject(R.id.ali_layout)
    LinearLayout aliLayout;

    @ViewInject(R.id.wx_layout)
    LinearLayout wxLayout;

    @ViewInject(R.id.hc_layout)
    LinearLayout hcLayout;

    @ViewInject(R.id.goto_pay)
    TextView gotoPayView;

    @ViewInject(R.id.ali_icon_view)
    ImageView aliIconView;

    @ViewInject(R.id.wx_icon_view)
    ImageView wxIconView;

    @ViewInject(R.id.hc_icon_view)
    ImageView hcIconView;

    @ViewInject(R.id.empt_layout)
    LinearLayout emptyLayout;

    @ViewInject(R.id.pay_agreement)
    TextView payAgreementView;

    /**
     * One dialog instance, reconfigured each time a balance payment comes back with code 400.
     */
    ConfirmDialog confirmDialog;

    @Override
    protected int tryInitInflater() {
        // Registers for bus events, which the two @Subscribe onEvent methods at the end of the
        // class depend on.
        registerEventBus();
        return R.layout.transaction_activty;
    }

    @Override
    protected void initViews() {
        confirmDialog = new ConfirmDialog(this);
    }

    @Override
    protected void initData() {
        Glide.with(this).load(R.mipmap.pay_ali)
                .into((aliIconView));
        Glide.with(this).load(R.mipmap.pay_wx)
                .into((wxIconView));
        Glide.with(this).load(R.mipmap.pay_hc)
                .into((hcIconView));
        // Fetches the balance once for display; the same handling is repeated in
        // onEvent(BalanceRefreshEvent).
        MyApplication.api.myMoneyBalance(
                getAccessToken(),
                new Response.Listener<BaseVO>() {
                    @Override
                    public void onResponse(BaseVO response) {
                        handleResponse(response);
                    }

                    public void handleResponse(BaseVO ret) {
                        Integer code = ret.getCode();
                        if (code == 200) {
                            String value = ret.getData();
                            // A missing or empty data string counts as a zero balance rather than
                            // being parsed.
                            if(value == null || value.equals("")){
                                balance = 0;
                            }else{
                                // Truncation toward zero drops any fraction, e.g. "8.99" gives 8.
                                double sum = Double.parseDouble(""+value);
                                balance = (int)sum;
                            }
                            balanceView.setText("剩余：" + balance);
                        } else if (code == 401) {
                            showReloginDialog();
                        }else{
                            showServerError();
                            balanceView.setText("剩余：0艺豆");
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        showServerError();
                    }
                });
    }

    /**
     * Loads the price and course name for orderId; initState and onReload both call it. Without a
     * network it shows errorView in the empty layout and sends no request.
     */
    private void loadOrderDetail() {
        if(!NetworkInputUtils.isNetworkAvailable(this)){
            emptyLayout.setVisibility(View.VISIBLE);
            emptyLayout.removeAllViews();
            emptyLayout.addView(errorView);
            return;
        }

        MyApplication.api.myOrderDetail(
                getAccessToken(),
                orderId,
                new Response.Listener<MyOrderDetailVO>() {
                    @Override
                    public void onResponse(MyOrderDetailVO response) {
                        handleResponse(response);
                    }

                    public void handleResponse(MyOrderDetailVO ret) {
                        Integer code = ret.getCode();
                        if (code == 200) {
                            emptyLayout.setVisibility(View.GONE);
                            OrderDetailVO orderDetailVO = ret.getData();
                            // The price arrives as a string; shown via string concatenation it
                            // gains a decimal, e.g. "99" displays as 99.0.
                            double price = Double.parseDouble(orderDetailVO.getCourseprice());
                            coursePrice = price;
                            priceView.setText("" + price);
                            titleTextView.setText(orderDetailVO.getCourseName());
                            // Re-applies the current selection so the pay button label uses the
                            // freshly loaded coursePrice.
                            onSelectClick(payType);
                        } else if (code == 401) {
                            showReloginDialog();
                        }else{
                            // Any other code, and any transport error below, replaces the content
                            // with emptyView, which hides the order.
                            emptyLayout.setVisibility(View.VISIBLE);
                            emptyLayout.removeAllViews();
                            emptyLayout.addView(emptyView);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        emptyLayout.setVisibility(View.VISIBLE);
                        emptyLayout.removeAllViews();
                        emptyLayout.addView(emptyView);
                    }
                });
    }

    /**
     * Set in initState and sent with every order and payment request.
     */
    String orderId;
    @Override
    protected void initState() {
        titleView.setTitle("支付");
        titleView.setActionClickable(false);
        orderId = getIntent().getStringExtra("ORDERID");
        // An empty id shows emptyView, but execution still reaches loadOrderDetail, which then
        // requests with that id.
        if(StringUtils.isEmpty(orderId)){
            emptyLayout.setVisibility(View.VISIBLE);
            emptyLayout.removeAllViews();
            emptyLayout.addView(emptyView);
        }

        loadOrderDetail();
    }

    @Override
    public void beforeExit() {
    }

    @Override
    protected void initListeners() {
        // Only the back button does anything; the action button is disabled in initState.
        titleView.setListener(new BackActionTitleViwe.BackActionListener() {
            @Override
            public void onBackClick() {
                exitWithSlideOut();
            }

            @Override
            public void onActionClick() {

            }
        });
        payAgreementView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivityContext(), AgreementActivity.class);
                // Passes 3 as the title extra that AgreementActivity reads.
                intent.putExtra(AgreementActivity.titleExtraKey, 3);
                startActivity(intent);
            }
        });


        // All three option rows share this activity's onClick, which maps the row id to a payType.
        hcLayout.setOnClickListener(this);
        aliLayout.setOnClickListener(this);
        wxLayout.setOnClickListener(this);
        gotoPayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dispatches on the current selection; a payType outside 1001 to 1003 makes the
                // button do nothing.
                switch (payType){
                    case 1001 : {
                        payByAlipay();
                    }break;
                    case 1002 : {
                        payByWechat();
                    }break;
                    case 1003 : {
                        payByBalance();
                    }break;
                }
            }
        });
    }

    /**
     * Pays from the in-app balance on the server side. Code 200 ends the flow here; 400 offers a
     * route to WalletActivity; 401 asks for login again.
     */
    private void payByBalance() {
        if (!NetworkInputUtils.isNetworkAvailable(this)) {
            showToastSafe("请检查网络");
            return;
        }
        // The loading indicator is hidden in both the response and the error listener, so every
        // request outcome clears it.
        showLoading();
        MyApplication.api.moneyPayment(
                getAccessToken(),
                orderId,
                new Response.Listener<BaseVO>() {
                    @Override
                    public void onResponse(BaseVO response) {
                        handleResponse(response);
                    }

                    public void handleResponse(BaseVO baseVO) {
                        hideLoading();
                        Integer code = baseVO.getCode();
                        if (code == 200) {
                            showToastSafe("购买成功");
                            // LoginEvent is posted on each successful payment path, just before
                            // the screen closes.
                            EventBus.getDefault().post(new LoginEvent());
                            exitWithSlideOut();
                        } else if (code == 401) {
                            showReloginDialog();
                        }else if(code == 400){
                            // The button labels are crossed with the callbacks: the cancel button
                            // carries the top-up text and its onCancel opens WalletActivity, while
                            // the confirm button carries the cancel text and only dismisses.
                            confirmDialog.setTitle("艺豆余额不足，请充值");
                            confirmDialog.setCancelText("去充值");
                            confirmDialog.setConfirmText("取消");
                            confirmDialog.setListener(new ConfirmDialog.ConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    dismissDialogSafe(confirmDialog);
                                }

                                @Override
                                public void onCancel() {
                                    dismissDialogSafe(confirmDialog);
                                    //goto wallet
                                    Intent intent = new Intent(getActivityContext(), WalletActivity.class);
                                    startActivity(intent);
                                }
                            });
                            showDialogSafe(confirmDialog);
                        }else{
                            showServerError();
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
     * Asks the server for a signed WeChat prepay order and forwards its fields unchanged to the
     * WeChat SDK. The payment outcome is not handled here; onEvent(StateFlagHolder) acts on it
     * while payType is still 1002.
     */
    private void payByWechat(){
        if (!NetworkInputUtils.isNetworkAvailable(this)) {
            showToastSafe("请检查网络");
            return;
        }
        showLoading();
        MyApplication.api.wxpayUnifiedorder(
                getAccessToken(),
                orderId,
                new Response.Listener<WxpayVO>() {
                    @Override
                    public void onResponse(WxpayVO response) {
                        handleResponse(response);
                    }

                    public void handleResponse(WxpayVO wxpayVO) {
                        hideLoading();
                        Integer code = wxpayVO.getCode();
                        // Logs the whole server response before the code is checked.
                        LogUtil.log("wxpayUnifiedorder", wxpayVO.toString());
                        if (code == 200) {
                            // A 200 with no data ends silently; the loading indicator is already
                            // hidden at that point.
                            if(wxpayVO.getData() == null){
                                return;
                            }
                            WxpayVOData wxpayData = wxpayVO.getData();
                            String appId = wxpayData.getAppid();
                            // Stores the server-supplied app id under WX_APP_ID in SignPrefs as
                            // well as using it below.
                            SignPrefs.putString(getActivityContext(), "WX_APP_ID", wxpayData.getAppid());
                            String partnerId = wxpayData.getPartnerid();
                            String prepayId = wxpayData.getPrepayid();
                            String nonceStr = wxpayData.getNoncestr();
                            String packageValue = wxpayData.getPackage();
                            String timeStamp = wxpayData.getTimestamp();
                            String sign = wxpayData.getSign();

                            // The SDK instance is created and registered with the app id from this
                            // response before the request is sent.
                            IWXAPI msgApi = WXAPIFactory.createWXAPI(getActivityContext(), appId);
                            msgApi.registerApp(appId);
                            // Every field of the request comes straight from the server response,
                            // which signed it; only extData is set locally.
                            PayReq request = new PayReq();
                            request.appId = appId;
                            request.partnerId = partnerId;
                            request.prepayId = prepayId;
                            request.nonceStr = nonceStr;
                            request.timeStamp = timeStamp;
                            request.packageValue = packageValue;
                            request.sign = sign;
                            request.extData = "APP";
                            msgApi.sendReq(request);
                        } else if (code == 401) {
                            showReloginDialog();
                        }else if(code == 400){
                            showToastSafe(wxpayVO.getMsg());
                        }else{
                            showServerError();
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
     * Asks the server for a signed Alipay order string and runs the Alipay SDK with it. The SDK's
     * raw result is passed back through the handler as message what == 1.
     */
    private void payByAlipay() {
        if (!NetworkInputUtils.isNetworkAvailable(this)) {
            showToastSafe("请检查网络");
            return;
        }
        showLoading();
        MyApplication.api.alipayOrderString(
                getAccessToken(),
                orderId,
                new Response.Listener<AlipayVO>() {
                    @Override
                    public void onResponse(AlipayVO response) {
                        handleResponse(response);
                    }

                    public void handleResponse(AlipayVO alipayVO) {
                        hideLoading();
                        LogUtil.log("alipayOrderString", alipayVO.toString());
                        Integer code = alipayVO.getCode();
                        if (code == 200) {
                            final String orderString = alipayVO.getData();
                            // PayTask.pay blocks until the user finishes in the Alipay UI, so it
                            // runs on a new thread rather than in this callback.
                            Runnable payRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    // 构造PayTask 对象
                                    PayTask alipay = new PayTask(TransactionActivty.this);
                                    String result = alipay.pay(orderString, true);
                                    // The raw result string travels as msg.obj; onHandleMessage
                                    // matches on what == 1 and parses it there.
                                    Message msg = new Message();
                                    msg.what = 1;
                                    msg.obj = result;
                                    // 发送支付结果
                                    getHandler().sendMessage(msg);
                                }
                            };
                            new Thread(payRunnable).start();
                        } else if (code == 401) {
                            showReloginDialog();
                        }else if(code == 400){
                            showToastSafe(alipayVO.getMsg());
                        }else{
                            showServerError();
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

    // 1001 Alipay, 1002 WeChat, 1003 balance
    int payType = 1003;

    /**
     * Shows the tick icon for the chosen method only and rewrites the pay button label. Alipay and
     * WeChat show the price in yuan; balance shows the price times 10 in beans, e.g. 12.5 becomes
     * 125.0. An unknown code leaves everything unchanged.
     */
    void onSelectClick(int pType){
        switch (pType){
            case 1001:{
                aliIcon.setVisibility(View.VISIBLE);
                wxIcon.setVisibility(View.INVISIBLE);
                hcIcon.setVisibility(View.INVISIBLE);
                gotoPayView.setText("立即支付"+coursePrice+"元");
            }break;
            case 1002:{
                aliIcon.setVisibility(View.INVISIBLE);
                wxIcon.setVisibility(View.VISIBLE);
                hcIcon.setVisibility(View.INVISIBLE);
                gotoPayView.setText("立即支付"+coursePrice+"元");
            }break;
            case 1003:{
                aliIcon.setVisibility(View.INVISIBLE);
                wxIcon.setVisibility(View.INVISIBLE);
                hcIcon.setVisibility(View.VISIBLE);
                gotoPayView.setText("立即支付"+(coursePrice*10)+"艺豆");
            }break;
        }
    }

    @Override
    public void onClick(View v) {
        // Updates payType from the tapped row; since payType starts at 1003, balance is selected
        // until the user picks another row.
        switch (v.getId()){
            case R.id.ali_layout:{
                payType = 1001;
            }break;
            case R.id.wx_layout:{
                payType = 1002;
            }break;
            case R.id.hc_layout:{
                payType = 1003;
            }break;
        }
        // Called even when an unknown view id leaves payType unchanged; it then just redraws the
        // current selection.
        onSelectClick(payType);
    }

    @Override
    protected void onHandleMessage(Message msg) {
        // The base handler runs first for every message; only what == 1 is an Alipay result.
        super.onHandleMessage(msg);
        if (msg.what == 1) {
            // Parses the raw string from the payment thread in payByAlipay into a PayResult whose
            // status is checked below.
            PayResult payResult = new PayResult((String) msg.obj);
            payResult.getResult();

            String resultStatus = payResult.getResultStatus();
            LogUtil.log("resultStatus", resultStatus);
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                Toast.makeText(getActivityContext(), "购买成功", Toast.LENGTH_SHORT).show();
                EventBus.getDefault().post(new LoginEvent());
                exitWithSlideOut();
            } else {
                // 判断resultStatus 为非9000则代表可能支付失败
                Toast.makeText(getActivityContext(), "本次支付失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Retries only the order detail; the balance is refreshed separately by BalanceRefreshEvent.
     */
    @Override
    public void onReload() {
        loadOrderDetail();
    }

    /**
     * Sticky delivery means a BalanceRefreshEvent posted before this activity registered is still
     * received once it registers. It reloads the balance with the same code handling as initData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(BalanceRefreshEvent event) {
        MyApplication.api.myMoneyBalance(
                getAccessToken(),
                new Response.Listener<BaseVO>() {
                    @Override
                    public void onResponse(BaseVO response) {
                        handleResponse(response);
                    }

                    public void handleResponse(BaseVO ret) {
                        Integer code = ret.getCode();
                        if (code == 200) {
                            String value = ret.getData();
                            if(value == null || value.equals("")){
                                balance = 0;
                            }else{
                                double sum = Double.parseDouble(""+value);
                                balance = (int)sum;
                            }
                            balanceView.setText("剩余：" + balance);
                        } else if (code == 401) {
                            showReloginDialog();
                        }else{
                            showServerError();
                            balanceView.setText("剩余：0艺豆");
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        showServerError();
                    }
                });
    }

    /**
     * The result event is ignored unless WeChat is the current selection, so a flag event arriving
     * while another method is chosen has no effect here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    public void onEvent(StateFlagHolder stateFlagHolder) {
        if (payType == 1002){
            // An enabled flag takes the same success path as the other methods; anything else only
            // shows a failure toast and keeps the screen open.
            if (stateFlagHolder.getEnabled()) {
                showToastSafe("购买成功");
                EventBus.getDefault().post(new LoginEvent());
                exitWithSlideOut();
            } else {
                showToastSafe("支付失败");
            }
        }
    }
}
