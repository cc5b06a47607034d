/*
 * Drives the screens that follow an order for a customized painting, from both the buyer's and the
 * artist's side, against a server whose database the tests seed and inspect. Each test seeds
 * customizations through order(), opens a list or screen as buyer or artist, and taps labelled
 * buttons. It then checks toasts, the next started activity with its extras, and the status and
 * order rows in server.db. Lists and replies arrive asynchronously, so each check on a screen or
 * on the server after a tap sits in waitFor. rowWith, tapRow and pullDown all work on the list
 * inside the screen's mPullToRefreshListView.
 */
package com.evronia.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import com.bananalab.pulltorefresh.PullToRefreshListView;
import com.evronia.app.AppTest;
import com.evronia.app.R;
import com.evronia.app.activity.AddPlanActivity;
import com.evronia.app.activity.ArtistCustomizeOrderListActivity;
import com.evronia.app.activity.ArtistHomepageActivity;
import com.evronia.app.activity.CustomizeOrderDetailsActivity;
import com.evronia.app.activity.CustomizeOrderListActivity;
import com.evronia.app.activity.CustomizeUserOrderDetailsActivity;
import com.evronia.app.activity.PlanListActivity;
import com.evronia.app.utils.SignPrefs;
import com.meiqia.meiqiasdk.activity.MQConversationActivity;
import java.util.Arrays;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import server.Db;

/** Customized paintings after ordering: the buyer's and the artist's orders, details and progress. */
public class CustomizeOrderTest extends AppTest {
    /**
     * Login phone numbers for the two sides; the rows order() builds belong to user 3 as buyer and
     * user 1 as artist.
     */
    private static final String BUYER = "13800000003", ARTIST = "13800000001";

    /** The buyer pays (WeChat: stays unpaid), approves the works, confirms receipt, views progress, contacts support. */
    @Test
    public void buyerPaysApprovesAndReceives() throws Exception {
        // One order per buyer action: status 2 awaits payment, 4 awaits approval of the works, 6
        // has been sent.
        Db.Customize toPay = order(101, 2), done = order(102, 4), sent = order(103, 6);
        Activity list = fromMine(BUYER, "私人定制订单");
        assertTrue(list instanceof CustomizeOrderListActivity);
        later(100); // a list starts its first load 50 ms after it opens
        // 确认收货 belongs to the status-6 row, so seeing it shows the list has loaded that order
        // before any row is tapped.
        assertTrue(waitFor(() -> texts(list.getWindow().getDecorView()).contains("确认收货")));
        tapRow(list, "支付");
        // Paying by WeChat puts an app id in SignPrefs under WX_APP_ID, while the order itself
        // remains unpaid at status 2, as the next two asserts check.
        assertTrue(waitFor(() -> "wx-stand-in".equals(SignPrefs.getString2(app, "WX_APP_ID", ""))));
        assertFalse(server.db.order(toPay.orderNo).paid);
        assertEquals(2, server.db.status(toPay));
        tapRow(list, "确认作品");
        assertTrue(waitFor(() -> "确认成功".equals(ShadowToast.getTextOfLatestToast())));
        // Approving moves the order from 4 to 5, and the refreshed row then reads 待寄出.
        assertEquals(5, server.db.status(done));
        assertTrue(waitFor(() -> rowWith(list, "待寄出") >= 0));
        tapRow(list, "确认收货");
        // Receipt moves 6 to 7; the condition waits for both the server and the refreshed row
        // showing 已完成.
        assertTrue(waitFor(() -> server.db.status(sent) == 7 && rowWith(list, "已完成") >= 0));
        // With the order marked paid directly in the server's database, the same 支付 button now
        // only answers 订单已支付.
        server.db.order(toPay.orderNo).paid = true;
        tapRow(list, "支付");
        assertTrue(waitFor(() -> "订单已支付".equals(ShadowToast.getTextOfLatestToast())));
        // A pull-down reload brings the row up to date, and the paid order's row then offers 查看进程.
        pullDown(list);
        assertTrue(waitFor(() -> rowWith(list, "查看进程") >= 0));
        tapRow(list, "查看进程");
        Activity plans = next(list);
        assertTrue(plans instanceof PlanListActivity);
        // The defaults 0 and false make a missing customizeId or isCustomer extra fail these
        // asserts.
        assertEquals(101, plans.getIntent().getIntExtra("customizeId", 0));
        assertTrue(plans.getIntent().getBooleanExtra("isCustomer", false));
        tap(list, "联系客服");
        // The support chat is checked only as the next started intent, read through the shadow
        // without that screen being created.
        assertEquals(MQConversationActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    /** The buyer's order detail: the order number to copy, the artist, the progress. */
    @Test
    public void buyerSeesTheOrderDetail() throws Exception {
        // State 3 yields a paid order while the customization row keeps status 2; the detail shows
        // it as 创作中.
        Db.Customize paid = order(101, 3);
        Activity list = fromMine(BUYER, "私人定制订单");
        later(100);
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.mPullToRefreshListView))
                .getRefreshableView();
        assertTrue(waitFor(() -> rows.getAdapter().getCount() == 1));
        // Clicks row 0 through the adapter view; no view is passed, so only the position and id
        // matter.
        rows.performItemClick(null, 0, 0);
        Activity detail = next(list);
        assertTrue(detail instanceof CustomizeUserOrderDetailsActivity);
        // Once the order number shows, the detail reply has been applied, so the other fields are
        // read straight after without waiting.
        assertTrue(waitFor(() -> texts(detail.getWindow().getDecorView()).contains(paid.orderNo)));
        // Artist name, state, the single progress note seeded by order() and the buyer's name.
        assertTrue(texts(detail.getWindow().getDecorView()).containsAll(Arrays.asList("林墨", "创作中", "初稿已完成", "小王")));
        tap(detail, "复制");
        assertEquals("订单号复制成功。", ShadowToast.getTextOfLatestToast());
        ClipboardManager clip = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip's first item must equal the order number exactly.
        assertEquals(paid.orderNo, clip.getPrimaryClip().getItemAt(0).getText().toString());
        detail.findViewById(R.id.artist_layout).performClick();
        Intent artist = shadowOf(detail).getNextStartedActivity();
        assertEquals(ArtistHomepageActivity.class.getName(), artist.getComponent().getClassName());
        // Artistid carries artistId 1 from order().
        assertEquals(1, artist.getIntExtra("Artistid", 0));
        tap(detail, "创作进程 >");
        Activity plans = next(detail);
        assertTrue(plans instanceof PlanListActivity);
        later(100);
        assertTrue(waitFor(() -> texts(plans.getWindow().getDecorView()).contains("初稿已完成")));
        // The buyer sees the progress notes but no 添加进程 button, unlike the artist's list in
        // artistAcceptsReportsAndSends.
        assertFalse(texts(plans.getWindow().getDecorView()).contains("添加进程"));
    }

    /** The artist accepts a new order (待接单), reports progress once it is paid, and marks the works sent. */
    @Test
    public void artistAcceptsReportsAndSends() throws Exception {
        // fresh (status 1) has no order yet; confirmed (status 5) waits to be sent.
        Db.Customize fresh = order(101, 1), confirmed = order(102, 5);
        SignPrefs.putBoolean(app, "isCustomize", true); // as an artist's login stores it
        Activity list = fromMine(ARTIST, "我的定制列表");
        assertTrue(list instanceof ArtistCustomizeOrderListActivity);
        later(100);
        // Waiting for 作品寄出 on the status-5 row makes sure the list has loaded before the 待接单 row
        // is looked up.
        assertTrue(waitFor(() -> texts(list.getWindow().getDecorView()).contains("作品寄出")));
        assertTrue(rowWith(list, "待接单") >= 0);
        tap(list, "确认接单");
        assertTrue(waitFor(() -> "接单成功".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(2, server.db.status(fresh));
        // The order reached through fresh.orderNo after accepting must have an amount of exactly
        // 3000 (delta 0).
        assertEquals(3000, server.db.order(fresh.orderNo).amount, 0);
        assertTrue(waitFor(() -> rowWith(list, "待支付") >= 0));
        tap(list, "作品寄出");
        assertTrue(waitFor(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast())));
        // Sending moves 5 to 6; the refreshed row then reads 待收货.
        assertEquals(6, server.db.status(confirmed));
        assertTrue(waitFor(() -> rowWith(list, "待收货") >= 0));
        // Marking the new order paid on the server and reloading makes 进程反馈 appear for it.
        server.db.order(fresh.orderNo).paid = true;
        pullDown(list);
        assertTrue(waitFor(() -> texts(list.getWindow().getDecorView()).contains("进程反馈")));
        tap(list, "进程反馈");
        Activity plans = next(list);
        assertTrue(plans instanceof PlanListActivity);
        assertEquals(101, plans.getIntent().getIntExtra("customizeId", 0));
        // Checked without waitFor, so the button has to be on screen as soon as the plan list
        // opens.
        assertTrue(texts(plans.getWindow().getDecorView()).contains("添加进程"));
    }

    /** The artist's order detail shows the first progress note and leads to the progress list. */
    @Test
    public void artistSeesTheOrderDetail() throws Exception {
        // One paid customization, so the list holds exactly one row.
        order(101, 3);
        SignPrefs.putBoolean(app, "isCustomize", true); // as an artist's login stores it
        Activity list = fromMine(ARTIST, "我的定制列表");
        later(100);
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.mPullToRefreshListView))
                .getRefreshableView();
        assertTrue(waitFor(() -> rows.getAdapter().getCount() == 1));
        rows.performItemClick(null, 0, 0);
        Activity detail = next(list);
        assertTrue(detail instanceof CustomizeOrderDetailsActivity);
        assertTrue(waitFor(() -> texts(detail.getWindow().getDecorView()).contains("初稿已完成")));
        // 3000.0元 is the order amount written with one decimal place; 一幅山水 is the content from
        // order().
        assertTrue(texts(detail.getWindow().getDecorView()).containsAll(Arrays.asList("一幅山水", "创作中", "3000.0元", "小王")));
        tap(detail, "创作进程 >");
        Activity plans = next(detail);
        assertTrue(plans instanceof PlanListActivity);
        assertEquals(101, plans.getIntent().getIntExtra("customizeId", 0));
    }

    /** The artist adds progress: no description shows its toast; an entry without images; one with four, marked done. */
    @Test
    public void artistAddsProgress() throws Exception {
        Db.Customize paid = order(101, 3);
        // Clearing the seeded note leaves the plan list empty, so afterwards the only plans are
        // the two this test adds.
        paid.plans.clear();
        login(ARTIST);
        SignPrefs.putBoolean(app, "isCustomize", true);
        // Opened straight by intent with customizeId 101, skipping the lists.
        PlanListActivity plans = (PlanListActivity) open(new Intent(app, PlanListActivity.class).putExtra("customizeId", 101));
        later(100);
        // Two rounds: 起稿 with no images, then 上色完成 with four images and the done mark.
        for (String note : new String[] {"起稿", "上色完成"}) {
            tap(plans, "添加进程");
            Activity add = next(plans);
            assertTrue(add instanceof AddPlanActivity);
            // Submitting before any description is typed must only toast; the round then goes on
            // in the same add screen.
            add.findViewById(R.id.sub_btn).performClick();
            assertEquals("请填写描述信息", ShadowToast.getTextOfLatestToast());
            if (note.equals("上色完成")) {
                AdapterView<?> grid = add.findViewById(R.id.customized_gridview);
                // Each call adds one image, so the add cell sits at index i after the i images
                // already shown.
                for (int i = 0; i < 4; i++) addImage(add, grid, i);
                assertEquals(4, grid.getAdapter().getCount());
                tap(add, "标记为已完成");
            }
            ((EditText) add.findViewById(R.id.content)).setText(note);
            add.findViewById(R.id.sub_btn).performClick();
            // A successful submit finishes the add screen; its toast is read after that.
            assertTrue(waitFor(add::isFinishing));
            assertEquals("操作成功。", ShadowToast.getTextOfLatestToast());
            // Robolectric does not hand a finished screen's result back by itself, so it is
            // delivered here with the starting intent, result code and data, after which the plan
            // list shows the new note.
            shadowOf(plans).receiveResult(add.getIntent(), shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
            assertTrue(waitFor(() -> texts(plans.getWindow().getDecorView()).contains(note)));
        }
        // After both adds, the plan at index 0 is the one whose images field lists four
        // comma-separated names.
        assertEquals(4, paid.plans.get(0).images.split(",").length);
        // The 标记为已完成 mark moved the customization from its stored status 2 to 4.
        assertEquals(4, server.db.status(paid));
    }

    /**
     * A customization from the buyer (小王, user 3) to the artist (林墨, user 1) in the given state, with an address and
     * one progress note; from state 2 on it has its order, paid (by this test code) from state 3 on.
     */
    private Db.Customize order(int id, int status) {
        // The address argument follows the customization id, e.g. order 101 uses address(1101), so
        // orders with different ids get different addresses.
        Db.Address a = address(id + 1000);
        Db.Customize z = new Db.Customize();
        z.id = id;
        z.userId = 3;
        z.artistId = 1;
        z.addressId = a.id;
        z.content = "一幅山水";
        z.leixing = "国画";
        z.ticai = "山水";
        z.price = "500-3000";
        z.images = "";
        // State 3 is stored as 2: a paid order and one awaiting payment differ only in the order's
        // paid flag below. E.g. order(101, 3) gives status 2 with paid true, order(101, 2) status
        // 2 with paid false.
        z.status = status == 3 ? 2 : status;
        Db.Plan plan = new Db.Plan();
        plan.beizhu = "初稿已完成";
        plan.images = "files/w1.jpg";
        z.plans.add(plan);
        server.db.customizes.add(z);
        // States below 2 get no order, leaving orderNo unset and the price as the range 500-3000.
        if (status >= 2) {
            Db.Order o = new Db.Order();
            o.orderNo = "2024010100" + id;
            // A fixed prefix plus the id, so each customization's order number is distinct and can
            // be matched on screen.
            o.userId = 3;
            o.type = 1;
            o.customizeId = id;
            o.amount = 3000;
            o.paid = status >= 3;
            server.db.orders.add(o);
            z.orderNo = o.orderNo;
            // Once there is an order, the price becomes the single figure that matches amount
            // 3000.
            z.price = "3000";
        }
        return z;
    }

    /** Taps the text on the screen where a finger would. */
    private static void tap(Activity screen, String text) {
        // Searches the whole window's decor view, not just the content view.
        tap(screen.getWindow().getDecorView(), text);
    }

    /** Scrolls the screen's list to the row showing the text and taps the text there. */
    private static void tapRow(Activity screen, String text) {
        ListView rows = ((PullToRefreshListView) screen.findViewById(R.id.mPullToRefreshListView))
                .getRefreshableView();
        // rowWith counts every adapter row while the tap searches the views on screen, so the row
        // is scrolled into view and idle() runs before tapping.
        rows.setSelection(rowWith(screen, text));
        idle();
        tap(screen, text);
    }

    /**
     * Index of the first adapter row whose freshly built view shows the text, or -1; rows off
     * screen count too, because each is built with getView and a null convertView.
     */
    private static int rowWith(Activity screen, String text) {
        ListView rows = ((PullToRefreshListView) screen.findViewById(R.id.mPullToRefreshListView))
                .getRefreshableView();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if (texts(rows.getAdapter().getView(i, null, rows)).contains(text)) return i;
        }
        return -1;
    }

    /** A pull-down gesture on the screen's list. */
    private static void pullDown(Activity screen) {
        PullToRefreshListView list = screen.findViewById(R.id.mPullToRefreshListView);
        // Back to the top first, so the drag starts a pull-to-refresh rather than a scroll.
        list.getRefreshableView().setSelection(0);
        idle();
        // The 50 to 400 order is the reverse of the upward pull, 400 to 50, used for paging in
        // allArtistsArePagedToTheEnd.
        pull(list, 50, 400);
    }

    /** Taps the add cell (after the n images shown), chooses the album and answers the picker with a picture. */
    private void addImage(Activity screen, AdapterView<?> grid, int n) throws Exception {
        // Cell n is the add cell while n images are shown, e.g. after two images the cell at index
        // 2 is tapped.
        grid.getAdapter().getView(n, null, grid).findViewById(R.id.sub_image).performClick();
        pickPicture(screen, "plan" + n + ".png");
        // The remove button turning visible on cell n shows that the picked picture now fills that
        // cell.
        assertTrue(waitFor(() -> grid.getAdapter().getView(n, null, grid).findViewById(R.id.sub_image_remove)
                .getVisibility() == View.VISIBLE));
    }
}
