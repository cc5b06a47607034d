package com.evronia.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import com.evronia.app.AppTest;
import com.evronia.app.R;
import com.evronia.app.activity.AgreementActivity;
import com.evronia.app.activity.MoneyRecordActivity;
import com.evronia.app.activity.TransactionActivty;
import com.evronia.app.activity.WalletActivity;
import com.evronia.app.utils.SignPrefs;
import com.evronia.app.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;
import java.time.Duration;
import java.util.List;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import server.Db;

/** Paying an order with the balance, WeChat or Alipay; the wallet, its records and the agreement. */
@Config(qualifiers = "h1000dp")
public class WalletTest extends AppTest {

    /** The payment screen with the extra its callers pass, logged in as 小王, once the order is shown. */
    private TransactionActivty pay(Db.Order order) throws Exception {
        login("13800000003");
        Intent intent = new Intent(app, TransactionActivty.class).putExtra("ORDERID", order.orderNo);
        TransactionActivty pay = open(intent);
        assertTrue(waitFor(() -> texts(pay.getWindow().getDecorView()).contains("立即支付99.0艺豆")));
        return pay;
    }

    /** WeChat's answer to a payment, delivered to the app's WXPayEntryActivity as WeChat sends it. */
    private void wechatAnswers(int errCode) throws Exception {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        String content = "weixin://sendresp?appid=wx-stand-in";
        // the checksum WeChat signs its answer with, computed by the SDK's own (obfuscated) helper
        Intent intent = new Intent(app, WXPayEntryActivity.class).putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", 0)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, 0, "com.tencent.mm"));
        assertTrue(open(intent).isFinishing());
    }

    /** Paying from a balance of 0 is refused with the offer to top up, which opens the wallet. */
    @Test
    public void aShortBalanceOffersTheWallet() throws Exception {
        Db.Order order = courseOrder(1, false);
        TransactionActivty pay = pay(order);
        assertTrue(waitFor(() -> texts(pay.getWindow().getDecorView()).containsAll(List.of("山水画入门", "9.9", "剩余：0"))));
        pay.findViewById(R.id.goto_pay).performClick();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("艺豆余额不足，请充值")));
        View offer = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(texts(offer).containsAll(List.of("去充值", "取消")));
        click(offer, "去充值");
        assertEquals(WalletActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        assertFalse(order.paid);
        assertFalse(pay.isFinishing());
    }

    /** WeChat gets its pay request and answers unpaid; Alipay, with no service here, fails. The order stays unpaid. */
    @Test
    public void wechatAndAlipayLeaveTheOrderUnpaid() throws Exception {
        Db.Order order = courseOrder(1, false);
        TransactionActivty pay = pay(order);
        View screen = pay.getWindow().getDecorView();
        tap(screen, "微信支付");
        assertTrue(texts(screen).contains("立即支付9.9元"));
        pay.findViewById(R.id.goto_pay).performClick();
        assertTrue(waitFor(() -> "wx-stand-in".equals(SignPrefs.getString2(app, "WX_APP_ID", ""))));
        wechatAnswers(PayResp.ErrCode.ERR_USER_CANCEL);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());

        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        tap(screen, "支付宝");
        assertTrue(texts(screen).contains("立即支付9.9元"));
        pay.findViewById(R.id.goto_pay).performClick();
        assertTrue(waitFor(() -> "本次支付失败".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(pay.isFinishing());
        assertFalse(order.paid);
    }

    /** The wallet from the Mine tab: balance and goods; a WeChat top-up creates its order, and the wallet reloads on WeChat's answer. */
    @Test
    public void walletTopsUpWithWechat() throws Exception {
        Activity wallet = fromMine("13800000003", "我的艺豆");
        View screen = wallet.getWindow().getDecorView();
        assertTrue(waitFor(() -> texts(screen).containsAll(List.of("我的艺豆", "交易记录", "0", "6元", "30元", "128元", "60艺豆"))));
        tapRow(wallet.findViewById(R.id.myListview), "30元");
        assertTrue(texts(screen).contains("300艺豆"));
        click(screen, "300艺豆");
        assertTrue(waitFor(() -> "wx-stand-in".equals(SignPrefs.getString2(app, "WX_APP_ID", ""))));
        Db.Order topUp = server.db.orders.get(server.db.orders.size() - 1);
        assertEquals(2, topUp.type);
        assertEquals(2, topUp.goodsId);
        assertFalse(topUp.paid);
        assertEquals(0, server.db.balance(3), 0);

        topUp.paid = true;
        wechatAnswers(PayResp.ErrCode.ERR_OK);
        assertTrue(waitFor(() -> texts(screen).contains("300")));
    }

    /** The wallet's 交易记录 lists the paid top-up and the balance payment, newest first, with the balance after each. */
    @Test
    public void transactionRecords() throws Exception {
        Db.Order topUp = courseOrder(1, false); // a paid top-up of 300 beans, as only a test can make it
        topUp.type = 2;
        topUp.goodsId = 2;
        topUp.videoIds.clear();
        topUp.paid = true;
        Db.Order bought = courseOrder(1, false);
        bought.payWay = "balance";
        bought.payTime = "2024-01-02 09:30";
        bought.paid = true;
        login("13800000003");
        Activity wallet = open(new Intent(app, WalletActivity.class));
        click(wallet.getWindow().getDecorView(), "交易记录");
        Activity records = next(wallet);
        assertTrue(records instanceof MoneyRecordActivity);
        later(100);
        View screen = records.getWindow().getDecorView();
        assertTrue(waitFor(() -> texts(screen).contains("充值")));
        List<String> shown = List.of("交易记录", "山水画入门", "2024-01-02 09:30", "剩余：201艺豆", "-99",
                "充值", "2024-01-01 10:00", "剩余：300艺豆", "+300");
        assertEquals(shown, texts(screen));
        ((MoneyRecordActivity) records).onReload(); // a reload shows each record once
        settle();
        assertEquals(shown, texts(screen));
    }

    /** The wallet's agreement line opens the payment agreement (type 3) from the server. */
    @Test
    public void paymentAgreement() throws Exception {
        login("13800000003");
        Activity wallet = open(new Intent(app, WalletActivity.class));
        click(wallet.getWindow().getDecorView(), "充值即表示同意《充值服务协议》");
        Activity agreement = next(wallet);
        assertTrue(agreement instanceof AgreementActivity);
        WebView page = agreement.findViewById(R.id.webView);
        assertTrue(waitFor(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null));
        assertEquals(server.db.agreements.get("3"), shadowOf(page).getLastLoadDataWithBaseURL().data);
    }

    /** Without an order number the payment screen is empty; with no goods loaded the top-up does nothing. */
    @Test
    public void payScreensWithoutTheirData() throws Exception {
        login("13800000003");
        Activity pay = open(new Intent(app, TransactionActivty.class));
        assertTrue(waitFor(() -> texts(pay.findViewById(R.id.empt_layout)).contains("暂无数据")));

        server.db.goods.clear();
        Activity wallet = open(new Intent(app, WalletActivity.class));
        click(wallet.getWindow().getDecorView(), "立即充值");
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(server.db.orders.isEmpty());
    }
}
