/*
 * Runs the message-centre screens on a test server whose data each test seeds or edits. A test
 * logs in, starts the main activity and opens the Mine tab, then taps Mine's message entry to
 * reach the centre, whose fragment pages 0 (notices) and 1 (in-app messages) hold the lists. Tests
 * tap rows or buttons, then check the intents started, the toasts and dialogs shown and the read
 * flags or rows left on the server. The `main` field is set only by `mine`, so `mine` must run
 * before anything reads it.
 */
package com.evronia.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import com.evronia.app.AppTest;
import com.evronia.app.R;
import com.evronia.app.activity.LoginActivity;
import com.evronia.app.activity.MainActivity;
import com.evronia.app.activity.MessageDetialsActivity;
import com.evronia.app.activity.MineActivity;
import com.evronia.app.activity.MyMessageActivity;
import com.evronia.app.activity.OrderDeitalsActivity;
import com.evronia.app.activity.RepalyDetailsActivity;
import com.evronia.app.activity.WorksDetailsActivity;
import com.evronia.app.service.CheckNewMessageService;
import com.evronia.app.utils.SignPrefs;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import server.Db;

/** The message centre (Mine's "message_layout") and the new-message badge. */
public class MessageTest extends AppTest {
    /**
     * Null until `mine` runs; the badge test reads the bottom bar's badge from it.
     */
    private MainActivity main;

    /** A second start, logged in as the phone, then the Mine tab as the bottom bar opens it. */
    private MineActivity mine(String phone) throws Exception {
        login(phone);
        // Login comes first, so the screens started here open as that user.
        main = start();
        MineActivity mine = (MineActivity) tab(main, R.id.mine_btn);
        // Lets the Mine tab's requests finish before a test reads it.
        settle();
        return mine;
    }

    /** Mine's message entry, as a user taps it. */
    private MyMessageActivity messages(MineActivity mine) throws Exception {
        mine.findViewById(R.id.message_layout).performClick();
        // The started intent is turned into the activity the test drives.
        MyMessageActivity centre = (MyMessageActivity) next(mine);
        settle();
        return centre;
    }

    /** Taps the row of the page's list that shows the text, as a ListView hands a tap to its item listener. */
    private static void tap(MyMessageActivity centre, int page, String text) {
        assertTrue("no row " + text, pick(list(centre, page), text));
        settle();
    }

    /** The texts of every row of the page's list, shown or scrolled away. */
    private static List<String> rows(MyMessageActivity centre, int page) {
        ListView list = list(centre, page);
        List<String> out = new java.util.ArrayList<>();
        // Each row is built through the adapter rather than read from the list's children, so rows
        // scrolled off screen are included too.
        for (int i = 0; i < list.getAdapter().getCount(); i++) out.addAll(texts(list.getAdapter().getView(i, null, list)));
        return out;
    }

    private static ListView list(MyMessageActivity centre, int page) {
        // The page index is the fragment's place in the manager's list, 0 for notices and 1 for
        // in-app messages in these tests.
        return (ListView) centre.getSupportFragmentManager().getFragments().get(page).getView()
                .findViewById(R.id.discover_scrollview);
    }

    /**
     * Every notice goes to user 3 from user 1 about work 3, so a type-1 notice opens work 3.
     */
    private void notice(int id, int type, String content, String orderNum) {
        Db.Notice n = new Db.Notice();
        n.id = id;
        n.userId = 3;
        n.fromUserId = 1;
        n.msgType = type;
        n.workid = 3;
        n.content = content;
        n.orderNum = orderNum;
        n.time = "2024-03-06 10:00";
        server.db.notices.add(n);
    }

    /** Each notice opens its target (work, comment thread, order) and is marked read; a type-5 notice without an order toasts. */
    @Test
    public void readNoticesAndFollowThem() throws Exception {
        // Ids 11 to 13 are added after the seeded notices, and each is found by its content.
        notice(11, 1, "赞了你收藏的作品", null);
        notice(12, 5, "你的订单已发货", "D2024001");
        notice(13, 5, "订单异常", null);
        MyMessageActivity centre = messages(mine("13800000003"));
        assertTrue(shown(centre).containsAll(List.of("消息中心", "通知", "站内信")));
        assertTrue(rows(centre, 0).containsAll(List.of("林墨", "谢谢喜欢。", "阿May", "赞了你的评论", "赞了你收藏的作品")));

        tap(centre, 0, "谢谢喜欢。");
        // The work and comment ids come from the seeded reply notice, and opening it marks it read
        // on the server.
        Intent thread = shadowOf(centre).getNextStartedActivity();
        assertEquals(RepalyDetailsActivity.class.getName(), thread.getComponent().getClassName());
        assertEquals(1, thread.getIntExtra("work_id", -1));
        assertEquals(2, thread.getIntExtra("comment_id", -1));
        assertTrue(server.db.notices.get(0).isRead);

        tap(centre, 0, "赞了你收藏的作品");
        Intent work = shadowOf(centre).getNextStartedActivity();
        assertEquals(WorksDetailsActivity.class.getName(), work.getComponent().getClassName());
        assertEquals(3, work.getIntExtra("work_id", -1));

        tap(centre, 0, "你的订单已发货");
        Intent order = shadowOf(centre).getNextStartedActivity();
        assertEquals(OrderDeitalsActivity.class.getName(), order.getComponent().getClassName());
        // A type-5 notice passes its order number as the ORDERID extra.
        assertEquals("D2024001", order.getStringExtra("ORDERID"));

        tap(centre, 0, "订单异常");
        // A type-5 notice with a null order number only toasts and starts nothing.
        assertEquals("错误的订单编号", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(centre).getNextStartedActivity());
        // Of the five notices, only id 2 is never tapped here, so it is the only one still unread.
        for (Db.Notice n : server.db.notices) assertEquals(n.id != 2, n.isRead);
    }

    /** The 站内信 tab lists in-app messages; one opens with its title, time and content and is marked read. */
    @Test
    public void readInAppMessages() throws Exception {
        MyMessageActivity centre = messages(mine("13800000003"));
        // Switches to the in-app message page; `idle` lets the switch run before reading the
        // screen.
        centre.findViewById(R.id.message_title_layout).performClick();
        idle();
        assertTrue(shown(centre).containsAll(List.of("课程上新", "你收藏的课程更新了第三讲。", "欢迎")));
        tap(centre, 1, "课程上新");
        assertTrue(server.db.stations.get(1).isRead);
        // Only the tapped message, index 1, is marked read; index 0 stays unread.
        assertFalse(server.db.stations.get(0).isRead);
        MessageDetialsActivity detail = (MessageDetialsActivity) next(centre);
        assertTrue(shown(detail).containsAll(List.of("课程上新", "2024-03-04 18:00", "你收藏的课程更新了第三讲。")));
    }

    /** Clearing asks first, then empties the server's notices (or messages); with none there is only a toast. */
    @Test
    public void clearNoticesAndMessages() throws Exception {
        MineActivity mine = mine("13800000003");
        MyMessageActivity centre = messages(mine);
        View page = centre.getWindow().getDecorView();
        // The first tap only opens the confirm dialog; the count check below shows nothing is
        // deleted before it is confirmed.
        click(page, "清空");
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("确认清空通知"));
        assertEquals(2, server.db.notices.size());
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "清空");
        settle();
        assertTrue(server.db.notices.isEmpty());
        // Clearing on the notice page leaves the in-app messages alone.
        assertEquals(2, server.db.stations.size());
        assertFalse(rows(centre, 0).contains("谢谢喜欢。"));

        // A fresh centre reloads from the server, which now has no notices, so clearing only shows
        // a toast.
        centre = messages(mine);
        page = centre.getWindow().getDecorView();
        click(page, "清空");
        assertEquals("没有通知！", ShadowToast.getTextOfLatestToast());
        centre.findViewById(R.id.message_title_layout).performClick();
        idle();
        click(page, "清空");
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("确认清空站内信"));
        // Cancel keeps both messages.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消");
        assertEquals(2, server.db.stations.size());
        click(page, "清空");
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "清空");
        settle();
        assertTrue(server.db.stations.isEmpty());
        assertFalse(rows(centre, 1).contains("欢迎"));

        // A third visit reloads the emptied messages, so clearing that page only toasts.
        centre = messages(mine);
        centre.findViewById(R.id.message_title_layout).performClick();
        idle();
        click(centre.getWindow().getDecorView(), "清空");
        assertEquals("没有站内信！", ShadowToast.getTextOfLatestToast());
    }

    /** With the notices cleared, the same screen still clears the letters. */
    @Test
    public void clearBothTabsInOneVisit() throws Exception {
        // Clears both pages in one visit, unlike the test above, which reopens the centre in
        // between.
        MyMessageActivity centre = messages(mine("13800000003"));
        View page = centre.getWindow().getDecorView();
        click(page, "清空");
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "清空");
        settle();
        centre.findViewById(R.id.message_title_layout).performClick();
        idle();
        click(page, "清空");
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "清空");
        settle();
        assertTrue(server.db.notices.isEmpty());
        assertTrue(server.db.stations.isEmpty());
    }

    /** The service the resumed screen starts asks the server; the badge shows while something is unread, the tab dots follow the lists. */
    @Test
    public void newMessageBadge() throws Exception {
        MineActivity mine = mine("13800000003");
        View badge = main.findViewById(R.id.has_newmessage);
        View mineDot = mine.findViewById(R.id.new_message);
        assertEquals(View.GONE, badge.getVisibility());
        // Resuming the screen starts the check service. Robolectric does not run it, so the test
        // builds the service from that intent and runs its start command itself.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(CheckNewMessageService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(CheckNewMessageService.class, started).create().startCommand(0, 1);
        // Idle, then settle, then idle again, so the server's reply reaches the service and then
        // the views.
        idle();
        settle();
        idle();
        // The seeded data has unread notices and messages, so both the bar badge and Mine's dot
        // show.
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals(View.VISIBLE, mineDot.getVisibility());

        MyMessageActivity centre = messages(mine);
        assertEquals(View.VISIBLE, centre.findViewById(R.id.new_notice).getVisibility());
        assertEquals(View.VISIBLE, centre.findViewById(R.id.message_new).getVisibility());
        tap(centre, 0, "谢谢喜欢。");
        // After both unread notices are tapped the notice dot hides, while the unread in-app
        // message keeps its own dot on.
        tap(centre, 0, "赞了你的评论");
        assertEquals(View.GONE, centre.findViewById(R.id.new_notice).getVisibility());
        assertEquals(View.VISIBLE, centre.findViewById(R.id.message_new).getVisibility());

        // Marked read on the server only; the views learn of it at the next check, which the test
        // reaches by moving the clock on 30000 ms.
        for (Db.Station m : server.db.stations) m.isRead = true;
        later(30000);
        settle();
        idle();
        assertEquals(View.GONE, badge.getVisibility());
        assertEquals(View.GONE, mineDot.getVisibility());
    }

    /** A message detail opened without its message closes; a session the server no longer knows asks to log in again. */
    @Test
    public void detailWithoutMessageAndExpiredSession() throws Exception {
        // A detail screen opened with no message finishes at once.
        assertTrue(open(new Intent(app, MessageDetialsActivity.class)).isFinishing());
        login("13800000003");
        // Dropping every token makes the server reject the stored session.
        server.db.tokens.clear();
        MyMessageActivity centre = open(new Intent(app, MyMessageActivity.class));
        settle();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(texts(dialog).contains("请重新登录"));
        click(dialog, "确认");
        // Confirming the dialog empties the stored access token and opens the login screen.
        assertEquals("", SignPrefs.getString2(app, "AccessToken_AccessToken", ""));
        assertEquals(LoginActivity.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
    }
}
