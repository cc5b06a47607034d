package com.evronia.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import com.evronia.app.AppTest;
import com.evronia.app.R;
import com.evronia.app.activity.ImagePagerActivity;
import com.evronia.app.activity.OrderDeitalsActivity;
import com.evronia.app.activity.OrderListActivity;
import com.evronia.app.activity.TransactionActivty;
import com.evronia.app.adapter.OrderListAdapter;
import io.swagger.client.model.OrderListVO;
import java.util.List;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import server.Db;

/** My orders in their four tabs, paying one from the list, customer service, the order detail. */
@Config(qualifiers = "h1000dp")
public class OrderTest extends AppTest {

    /** Starts the app logged in as 小王 and opens 我的订单 from the Mine tab. */
    private Activity orders() throws Exception {
        Activity orders = fromMine("13800000003", "我的订单");
        assertTrue(orders instanceof OrderListActivity);
        return orders;
    }

    /** Taps the tab's title; its page's list once it shows the given number of orders (lists load after 50 ms). */
    private static ListView page(Activity orders, int tab, int rows) {
        click(orders.findViewById(R.id.indicator), new String[] {"全部", "待付款", "进行中", "已完成"}[tab]);
        later(100);
        settle(); // a page shown again reloads: its old rows stay until the reply
        View view = tabPage(orders, tab).getView();
        ListView list = ((com.bananalab.pulltorefresh.PullToRefreshListView) view.findViewById(R.id.mSwipeRefreshLayout))
                .getRefreshableView();
        assertTrue(waitFor(() -> list.getChildCount() == rows));
        return list;
    }

    /** The fragment showing the tab's page. */
    private static Fragment tabPage(Activity orders, int tab) {
        return ((FragmentActivity) orders).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager_table + ":" + tab);
    }

    /** A paid customization of 小王 by 林墨 in the given state (3 painting, 6 sent), with its address. */
    private Db.Order customization(int status) {
        Db.Address a = new Db.Address();
        a.id = 900;
        a.userId = 3;
        a.recieverName = "王小二";
        a.recieverPhone = "13800000003";
        a.province = "浙江省";
        a.city = "杭州市";
        a.district = "西湖区";
        a.content = "文三路1号";
        server.db.addresses.add(a);
        Db.Customize z = new Db.Customize();
        z.id = 901;
        z.userId = 3;
        z.artistId = 1;
        z.status = status;
        z.content = "一幅荷花";
        z.ticai = "花鸟";
        z.leixing = "国画";
        z.addressId = 900;
        z.expressNumber = status >= 6 ? "SF1001" : null;
        server.db.customizes.add(z);
        Db.Order o = courseOrder(1, true);
        o.type = 1;
        o.customizeId = z.id;
        o.videoIds.clear();
        z.orderNo = o.orderNo;
        return o;
    }

    /** The four tabs list my orders by state; a row opens its detail. */
    @Test
    public void myOrdersInTheirFourTabs() throws Exception {
        Db.Order pending = courseOrder(1, false);
        courseOrder(2, true);
        customization(3);
        Activity orders = orders();
        ListView all = page(orders, 0, 3);
        assertEquals(List.of("私人定制", "林墨", "一幅荷花", "定制中", "联系客服", "城市风景油画", "苏青", "20", "已完成",
                "山水画入门", "林墨", "9.9", "待付款", "去支付"), texts(all));
        assertEquals(List.of("山水画入门", "林墨", "9.9", "待付款", "去支付"), texts(page(orders, 1, 1)));
        assertEquals(List.of("私人定制", "林墨", "一幅荷花", "定制中", "联系客服"), texts(page(orders, 2, 1)));
        assertEquals(List.of("城市风景油画", "苏青", "20", "已完成"), texts(page(orders, 3, 1)));

        tapRow(page(orders, 0, 3), "山水画入门");
        Activity detail = next(orders);
        assertTrue(detail instanceof OrderDeitalsActivity);
        assertEquals(pending.orderNo, detail.getIntent().getStringExtra("ORDERID"));
        assertTrue(waitFor(() -> texts(detail.getWindow().getDecorView()).contains(pending.orderNo)));
        assertTrue(texts(detail.getWindow().getDecorView()).containsAll(List.of("订单详情", "待付款", "山水画入门", "¥9.9", "去支付")));
    }

    /** A row without an order number opens nothing and says so. */
    @Test
    public void aRowWithoutOrderNumberShowsItsToast() throws Exception {
        courseOrder(1, false).orderNo = null;
        Activity orders = orders();
        ListView all = page(orders, 0, 1);
        tapRow(all, "山水画入门");
        assertEquals("错误的订单编号", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(orders).getNextStartedActivity());
    }

    /** 去支付 on a pending course order opens the payment; the balance a test set pays it and the list follows. */
    @Test
    public void payAPendingCourseOrderFromTheList() throws Exception {
        Db.Order topUp = courseOrder(1, true); // the balance a test sets: a paid top-up of 300 beans
        topUp.type = 2;
        topUp.goodsId = 2;
        topUp.videoIds.clear();
        Db.Order pending = courseOrder(1, false);
        Activity orders = orders();
        ListView all = page(orders, 0, 1);
        click(row(all, "山水画入门"), "去支付");
        Activity pay = next(orders);
        assertTrue(pay instanceof TransactionActivty);
        assertEquals(pending.orderNo, pay.getIntent().getStringExtra("ORDERID"));
        View screen = pay.getWindow().getDecorView();
        assertTrue(waitFor(() -> texts(screen).containsAll(List.of("山水画入门", "9.9", "剩余：300", "立即支付99.0艺豆"))));
        pay.findViewById(R.id.goto_pay).performClick();
        assertTrue(waitFor(() -> "购买成功".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(pay.isFinishing());
        assertTrue(pending.paid);
        assertEquals(201, server.db.balance(3), 0);
        assertTrue(server.db.bought(3).containsAll(List.of(2, 3)));
        assertTrue(waitFor(() -> texts(all).contains("已完成")));
    }

    /** 联系客服 offers the number; 取消 closes it without a call, 呼叫 dials. */
    private static void dials(Activity orders, Runnable contact) {
        for (String button : new String[] {"取消", "呼叫"}) {
            contact.run();
            idle();
            assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
            View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            assertTrue(texts(dialog).contains("(400) 800-1234"));
            assertTrue(click(dialog, button));
            Intent call = shadowOf(orders).getNextStartedActivity();
            if (button.equals("取消")) {
                assertNull(call);
            } else {
                assertEquals(Intent.ACTION_CALL, call.getAction());
                assertEquals("tel:400-800-1234", call.getDataString());
            }
        }
    }

    /** 联系客服 on a customization asks for the phone permission, then offers the call and dials, from each tab. */
    @Test
    public void callCustomerServiceAboutAnOrder() throws Exception {
        customization(2).paid = false; // accepted, not yet paid: under 待付款 and 进行中
        courseOrder(2, true); // finished: its row has no button, the page's own handler is called
        Activity orders = orders();
        ListView all = page(orders, 0, 2);
        ShadowActivity shadow = shadowOf(orders);
        click(row(all, "一幅荷花"), "联系客服");
        assertTrue(waitFor(() -> shadow.getLastRequestedPermission() != null));
        ShadowActivity.PermissionsRequest asked = shadow.getLastRequestedPermission();
        assertEquals(List.of(Manifest.permission.CALL_PHONE), List.of(asked.requestedPermissions));
        orders.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED});
        idle();
        assertEquals("您没有通过权限", ShadowToast.getTextOfLatestToast());

        shadow.grantPermissions(Manifest.permission.CALL_PHONE);
        shadow.clearNextStartedActivities(); // the permission request
        dials(orders, () -> click(row(all, "一幅荷花"), "联系客服"));
        for (int tab : new int[] {1, 2}) {
            ListView list = page(orders, tab, 1);
            dials(orders, () -> click(row(list, "一幅荷花"), "联系客服"));
        }
        ListView done = page(orders, 3, 1);
        OrderListAdapter.OnOrderActionListener page = (OrderListAdapter.OnOrderActionListener) tabPage(orders, 3);
        OrderListVO row = ((OrderListAdapter) done.getAdapter()).getData2().get(0);
        dials(orders, () -> page.onContactClick(row));
    }

    /** A sent customization's detail: no voucher, copy the number, call, confirm receipt after the question. */
    @Test
    public void orderDetailConfirmsReceiptAndCopiesTheNumber() throws Exception {
        Db.Order order = customization(6);
        Activity orders = orders();
        ListView all = page(orders, 0, 1);
        tapRow(all, "一幅荷花");
        Activity detail = next(orders);
        View screen = detail.getWindow().getDecorView();
        assertTrue(waitFor(() -> texts(screen).contains(order.orderNo)));
        assertTrue(texts(screen).containsAll(List.of("定制中", "一幅荷花", "林墨", "花鸟/国画", "快递", "SF1001", "王小二",
                "浙江省杭州市西湖区文三路1号", "交易凭证:", "暂无", "联系客服", "确认收货")));

        click(screen, "复制订单号");
        assertEquals("复制成功！", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(order.orderNo, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        shadowOf(detail).grantPermissions(Manifest.permission.CALL_PHONE);
        click(screen, "联系客服");
        assertTrue(waitFor(() -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("400-800-1234")));
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "呼叫");
        assertEquals("tel:400-800-1234", shadowOf(detail).getNextStartedActivity().getDataString());

        click(screen, "确认收货");
        View question = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(texts(question).contains("确定收货"));
        click(question, "取消");
        assertEquals(6, server.db.customize(901).status);
        click(screen, "确认收货");
        click(question, "确定");
        assertTrue(waitFor(() -> texts(screen).contains("已完成")));
        assertEquals(7, server.db.customize(901).status);
        assertFalse(texts(screen).contains("确认收货"));
    }

    /** An order's payment voucher shows on the detail, and a tap opens it in the image pager. */
    @Test
    public void orderDetailShowsTheVoucher() throws Exception {
        Db.Order order = customization(6);
        order.voucher = "files/v1.jpg";
        Activity orders = orders();
        tapRow(page(orders, 0, 1), "一幅荷花");
        Activity detail = next(orders);
        assertTrue(waitFor(() -> texts(detail.getWindow().getDecorView()).contains(order.orderNo)));
        assertFalse(texts(detail.getWindow().getDecorView()).contains("暂无"));
        View voucher = detail.findViewById(R.id.order_info_6_1_content_image);
        assertEquals(View.VISIBLE, voucher.getVisibility());
        voucher.performClick();
        Intent pager = shadowOf(detail).getNextStartedActivity();
        assertEquals(ImagePagerActivity.class.getName(), pager.getComponent().getClassName());
        assertEquals(List.of(server.url() + "files/v1.jpg"), pager.getStringArrayListExtra("currentItem"));
    }
}
