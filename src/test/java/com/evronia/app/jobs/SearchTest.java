/*
 * Robolectric tests that drive the Discover tab and the search screen against the test server,
 * whose `db` each test seeds before starting the app and inspects afterwards. `discover()` starts
 * the app on the Discover tab, and `search()` builds on it by opening the search screen from the
 * tab's search box. `searchFor` and `pullUp` act as the user would, and `assertOpens` checks the
 * screen and id that a tap launched. Replies and list loads arrive asynchronously, so each check
 * polls with `waitFor` or advances time with `later` and `idle`.
 */
package com.evronia.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import com.evronia.app.AppTest;
import com.evronia.app.R;
import com.evronia.app.activity.ArtistHomepageActivity;
import com.evronia.app.activity.CourseDetialsActivity;
import com.evronia.app.activity.DiscoverActivity;
import com.evronia.app.activity.LoginActivity;
import com.evronia.app.activity.PersonHomePageActivity;
import com.evronia.app.activity.SearchActivity;
import com.evronia.app.activity.WorksDetailsActivity;
import com.evronia.app.dialog.SearchDialog;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import server.Db;

/** The Discover tab's gallery and master courses, and search with its follow, like and "add this work". */
public class SearchTest extends AppTest {

    /** A second start, then the Discover tab. */
    private DiscoverActivity discover() throws Exception {
        // The Discover tab is the one behind the button with id `message_btn`; the cast fails if
        // `tab` returns any other activity.
        return (DiscoverActivity) tab(start(), R.id.message_btn);
    }

    /** The search screen as the Discover tab's search box opens it. */
    private SearchActivity search() throws Exception {
        DiscoverActivity tab = discover();
        tab.findViewById(R.id.homepage_edittext).performClick();
        // The search box is only a button here: tapping it starts a new screen, whose intent must
        // carry the title 搜索.
        Intent in = started(tab);
        assertEquals("搜索", in.getStringExtra("title"));
        SearchActivity screen = open(in);
        // Waiting for the 猜你喜欢 section means callers get a screen whose first reply has already
        // been shown.
        assertTrue(waitFor(() -> shown(screen, "猜你喜欢")));
        return screen;
    }

    /**
     * True when some view under the window's decor view shows the text, as found by `find`.
     */
    private static boolean shown(Activity screen, String text) {
        return find(screen.getWindow().getDecorView(), text) != null;
    }

    private static void assertOpens(Activity from, Class<?> screen, String extra, int id) {
        // Takes the intent that the last tap started, then checks its target class and the id it
        // passes.
        Intent in = started(from);
        assertEquals(screen.getName(), in.getComponent().getClassName());
        // The default of -1 makes a missing extra fail, since every id checked here is positive.
        assertEquals(id, in.getIntExtra(extra, -1));
    }

    /** Types the keyword and presses the keyboard's search key. */
    private static void searchFor(SearchActivity screen, String keyword) {
        EditText box = screen.findViewById(R.id.homepage_edittext_edit);
        box.setText(keyword);
        // Sends the keyboard's search action straight to the box, the same route the soft
        // keyboard's search key takes.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Runs the work the action posted, so a search request or a dialog has started before the
        // caller checks.
        idle();
    }

    /** A drag upwards over the view, as a user pulls up at the end of a list. */
    private static void pullUp(View view) {
        long t = SystemClock.uptimeMillis();
        // The three events share down time `t` and so form one gesture at x 50, with y going 300,
        // 150, 20: a 280-pixel drag upward over 100 ms.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 300, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, 150, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, 20, 0));
        idle();
    }

    /** The gallery, newest first, ten a page and the next at the end; a tap opens the work. */
    @Test
    public void galleryPagesAndOpensAWork() throws Exception {
        // Six works with ids 101 to 106, titled 新作1 to 新作6; newest first, 新作6 must appear on the
        // first page.
        for (int i = 1; i <= 6; i++) {
            Db.Work w = new Db.Work();
            w.id = 100 + i;
            w.artistId = 1;
            w.title = "新作" + i;
            w.img = "files/n" + i + ".jpg";
            server.db.works.add(w);
        }
        DiscoverActivity tab = discover();
        assertTrue(waitFor(() -> shown(tab, "新作6")));
        // The grid is the first child of the pull-to-refresh container.
        RecyclerView grid = (RecyclerView) ((ViewGroup) tab.findViewById(R.id.mPullToRefreshListView)).getChildAt(0);
        assertTrue(waitFor(() -> {
            // Each poll scrolls to the last item, which makes the grid ask for its next page,
            // until 秋山图, a work beyond the first page, is on screen.
            grid.scrollToPosition(grid.getAdapter().getItemCount() - 1);
            return find(grid, "秋山图") != null;
        }));
        assertEquals(12 + 1, grid.getAdapter().getItemCount());
        tapRow(grid, "秋山图");
        assertOpens(tab, WorksDetailsActivity.class, "work_id", 1);
    }

    /** Master courses by 综合, 热门 (most learners first) and 新增 (newest first); a tap opens the course; the end says so. */
    @Test
    public void masterCoursesInThreeOrders() throws Exception {
        Db.Course newest = new Db.Course();
        newest.id = 3;
        newest.artistId = 2;
        newest.name = "水彩速写";
        newest.img = "files/c3.jpg";
        newest.learnNum = 1;
        // Course 3 goes first in the server's list with only one learner, so 热门 leaves it out of
        // the top two while 综合 and 新增 put it first.
        server.db.courses.add(0, newest);
        DiscoverActivity tab = discover();
        assertTrue(click(tab.getWindow().getDecorView(), "大咖"));
        ViewPager orders = tab.findViewById(R.id.viewPager);
        String[] tabs = {"综合", "热门", "新增"};
        String[][] expected = {{"水彩速写", "山水画入门"}, {"山水画入门", "城市风景油画"}, {"水彩速写", "城市风景油画"}};
        for (int i = 0; i < 3; i++) {
            assertTrue(click(tab.getWindow().getDecorView(), tabs[i]));
            List<String> want = Arrays.asList(expected[i]);
            // Advances the clock past the page's 100 ms load delay before polling.
            later(100); // a page loads 100 ms after it shows
            // Compares only the first two course names on the page in view; `courses` drops every
            // other text, so prices and artist names cannot disturb the order.
            assertTrue(tabs[i], waitFor(() -> courses(current(orders)).size() >= 2
                    && courses(current(orders)).subList(0, 2).equals(want)));
        }
        tapRow(current(orders), "城市风景油画");
        assertOpens(tab, CourseDetialsActivity.class, "course_id", 2);
        View list = current(orders).findViewById(R.id.discover_scrollview);
        ListView rows = ((com.bananalab.pulltorefresh.PullToRefreshListView) list).getRefreshableView();
        // Selecting the last row puts the list at its end, so the following upward drag asks for
        // more rows and gets the 没有更多了 toast.
        rows.setSelection(rows.getCount() - 1);
        idle();
        pullUp(list);
        assertTrue(waitFor(() -> "没有更多了".equals(ShadowToast.getTextOfLatestToast())));
    }

    /** The page of the pager now in view. */
    private static View current(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The page in view is the child whose left edge equals the pager's scroll offset; if
            // none lines up, for example during a scroll, the result is null.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) return pager.getChildAt(i);
        }
        return null;
    }

    private List<String> courses(View page) {
        List<String> names = new ArrayList<>();
        // Keeps the page's texts in screen order; a text is added once for each course bearing
        // that name, so two courses named 水彩速写 would list it twice.
        for (String text : texts(page)) {
            for (Db.Course c : server.db.courses) if (c.name.equals(text)) names.add(text);
        }
        return names;
    }

    /** An empty keyword does nothing; guess-you-like opens a work; typing suggests words; a suggestion searches, and each floor's rows open their screens. */
    @Test
    public void searchSuggestsAndRoutesResults() throws Exception {
        SearchActivity screen = search();
        Dialog before = ShadowDialog.getLatestDialog();
        searchFor(screen, "");
        // The same dialog object as before means the empty keyword opened no new dialog.
        assertSame(before, ShadowDialog.getLatestDialog());
        View root = screen.getWindow().getDecorView();
        assertTrue(texts(root).containsAll(Arrays.asList("江村晚渡", "外滩黄昏", "雨后弄堂")));
        tapRow(root, "外滩黄昏");
        assertOpens(screen, WorksDetailsActivity.class, "work_id", 4);
        ((EditText) screen.findViewById(R.id.homepage_edittext_edit)).setText("入门");
        assertTrue(waitFor(() -> shown(screen, "山水画入门")));
        // The first tap hits the suggestion, which runs a search; the second hits the result row
        // in the 课程 section.
        tapRow(root, "山水画入门");
        assertTrue(waitFor(() -> shown(screen, "课程")));
        tapRow(root, "山水画入门");
        assertOpens(screen, CourseDetialsActivity.class, "course_id", 1);

        // 苏 matches both the artist 苏青 and the work 梧桐街角, so the results show a 用户 section and a
        // 作品 section.
        searchFor(screen, "苏");
        assertTrue(waitFor(() -> shown(screen, "用户") && shown(screen, "作品")));
        tapRow(root, "苏青");
        assertOpens(screen, ArtistHomepageActivity.class, "Artistid", 2);
        tapRow(root, "梧桐街角");
        assertOpens(screen, WorksDetailsActivity.class, "work_id", 5);
        searchFor(screen, "小王");
        assertTrue(waitFor(() -> row(root, "小王") != null));
        tapRow(root, "小王");
        assertOpens(screen, PersonHomePageActivity.class, "userid", 3);
    }

    /** Typing offline shows the network error; back online, typing suggests words again. */
    @Test
    public void suggestionsAfterBeingOffline() throws Exception {
        SearchActivity screen = search();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // A null active network makes the app see itself as offline; `online` is kept so the next
        // step can restore it.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ((EditText) screen.findViewById(R.id.homepage_edittext_edit)).setText("入门");
        assertTrue(waitFor(() -> shown(screen, "网络连接失败")));
        shadowOf(connectivity).setActiveNetworkInfo(online);
        ((EditText) screen.findViewById(R.id.homepage_edittext_edit)).setText("山水");
        assertTrue(waitFor(() -> shown(screen, "山水画入门")));
    }

    /** From the results a user is followed and unfollowed and a work liked, on the server too; without login the row asks for it. */
    @Test
    public void followAndLikeFromResults() throws Exception {
        SearchActivity screen = search();
        searchFor(screen, "苏");
        assertTrue(waitFor(() -> shown(screen, "用户")));
        View root = screen.getWindow().getDecorView();
        // Not yet logged in, so the tap opens the login screen instead of following.
        row(root, "苏青").findViewById(R.id.attention_layout).performClick();
        assertEquals(LoginActivity.class.getName(), started(screen).getComponent().getClassName());
        login("13800000004");
        row(root, "苏青").findViewById(R.id.attention_layout).performClick();
        assertTrue(waitFor(() -> shown(screen, "已关注")));
        // The follow is checked on the server: user 4 now follows user 2.
        assertTrue(server.db.user(4).follows.contains(2));
        // The same button toggles, so a second tap unfollows, and the row's label returns to 关注.
        row(root, "苏青").findViewById(R.id.attention_layout).performClick();
        assertTrue(waitFor(() -> texts(row(root, "苏青")).contains("关注")));
        assertFalse(server.db.user(4).follows.contains(2));
        // The like is checked on the server first; the row's count of 1 may only show after the
        // reply.
        row(root, "梧桐街角").findViewById(R.id.like_layout).performClick();
        assertTrue(waitFor(() -> server.db.work(5).likes.contains(4)));
        assertTrue(waitFor(() -> texts(row(root, "梧桐街角")).contains("1")));
    }

    /** "add this work" asks for login, then takes the work and the artist, both required, and the server keeps them. */
    @Test
    public void askForAMissingWork() throws Exception {
        SearchActivity screen = search();
        searchFor(screen, "不存在的画");
        View ask = screen.findViewById(R.id.textbtn);
        // The add-this-work button shows only once a search has returned nothing.
        assertTrue(waitFor(() -> ask.getVisibility() == View.VISIBLE));
        ask.performClick();
        assertEquals(LoginActivity.class.getName(), started(screen).getComponent().getClassName());
        login("13800000004");
        ask.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SearchDialog);
        ((EditText) dialog.findViewById(R.id.edit_works)).setText("富春山居图");
        dialog.findViewById(R.id.btn_submit).performClick();
        // A work without an artist is refused and the dialog stays open; the next step tries the
        // reverse.
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.edit_works)).setText("");
        ((EditText) dialog.findViewById(R.id.edit_artist)).setText("黄公望");
        dialog.findViewById(R.id.btn_submit).performClick();
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.edit_works)).setText("富春山居图");
        dialog.findViewById(R.id.btn_submit).performClick();
        assertTrue(waitFor(() -> "提交成功！".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(dialog.isShowing());
        // One accepted submission holds both fields, under the keys `worksName` and `artistName`.
        assertEquals(1, server.db.searchSubmits.size());
        assertEquals("富春山居图", server.db.searchSubmits.get(0).get("worksName"));
        assertEquals("黄公望", server.db.searchSubmits.get(0).get("artistName"));
    }
}
