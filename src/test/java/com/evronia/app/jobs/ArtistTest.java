/*
 * Drives an artist's homepage and its tabs, the experience and course screens it opens, and an
 * ordinary user's homepage under Robolectric, against the test server's in-memory data. Tests
 * reach the homepage through a work's author row, or through artist, which opens it with the
 * Artistid extra, waits for the name and moves the clock on. Tab pages come from setting the
 * ViewPager and taking that fragment's view. A view inside a row is found by climbing from a shown
 * text to the nearest ancestor that holds the wanted id. Most checks poll with waitFor, because
 * loads and follow or collect requests finish after the tap returns.
 */
package com.evronia.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ScrollView;
import android.widget.TextView;
import com.bananalab.pulltorefresh.PullToRefreshBase;
import com.evronia.app.AppTest;
import com.evronia.app.R;
import com.evronia.app.activity.ArtistExperienceActivity;
import com.evronia.app.activity.ArtistHomepageActivity;
import com.evronia.app.activity.CourseDetialsActivity;
import com.evronia.app.activity.LoginActivity;
import com.evronia.app.activity.PersonHomePageActivity;
import com.evronia.app.activity.RepalyDetailsActivity;
import com.evronia.app.activity.WorksDetailsActivity;
import com.evronia.app.utils.SignPrefs;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import server.Db;

/** An artist's homepage, its tabs, follow, experience and course; an ordinary user's homepage. */
public class ArtistTest extends AppTest {

    /** Logs in as LoginActivity leaves it: the token and the user's id. */
    private void loginAs(String phone, int id) {
        login(phone);
        // The stored USERID must match the phone's user; personHomepageRules switches between
        // users 4 and 3 this way.
        SignPrefs.putInt(app, "USERID", id);
    }

    /** An artist's homepage, opened as a work's author row opens it (extra Artistid). */
    private Activity artist(int id) throws Exception {
        Activity screen = open(new Intent(app, ArtistHomepageActivity.class).putExtra("Artistid", id));
        // The name is read from the server's user record, so the wait matches whatever name the
        // data holds.
        String name = server.db.user(id).name;
        assertTrue(waitFor(() -> shown(screen).contains(name)));
        later(1000); // the first loads wait 50–500 ms
        return screen;
    }

    /** Scrolls a pull-to-refresh view to its end and pulls up there. */
    private static void pullUp(PullToRefreshBase<?> pull) {
        View inner = pull.getRefreshableView();
        // A list is scrolled by selecting its last item. Any other view is cast to ScrollView and
        // scrolled by its content's height, which ScrollView.scrollTo clamps to the bottom.
        if (inner instanceof AbsListView) {
            ((AbsListView) inner).setSelection(((AbsListView) inner).getCount() - 1);
        } else {
            inner.scrollTo(0, ((ScrollView) inner).getChildAt(0).getHeight());
        }
        idle();
        // Drags from 300 to 50, an upward pull, the reverse of the 10-to-400 refresh pull used
        // elsewhere.
        pull(pull, 300, 50);
    }

    /** The shown view under root that holds the text, climbed up to the one with the given id. */
    private static View within(View root, String text, int id) {
        // Starts at the view that shows the text and climbs parent by parent until one contains
        // the id, so in a list it finds the id in the same row as the text. It returns null when
        // the text is missing or no ancestor holds the id.
        View v = find(root, text);
        while (v != null && v.findViewById(id) == null) v = (View) v.getParent();
        return v == null ? null : v.findViewById(id);
    }

    /** The tab page (fragment view) of an artist's homepage. */
    private static View page(Activity home, int index) {
        ViewPager pager = home.findViewById(R.id.scrollableLayout_view_pager);
        // Setting the page makes the pager create that fragment, and idle lets it attach; the
        // index into getFragments expects the manager to hold the pages in tab order.
        pager.setCurrentItem(index);
        idle();
        return ((FragmentActivity) home).getSupportFragmentManager().getFragments().get(index).getView();
    }

    /** From a work's author to the artist's homepage: header, experience, course card and the three tabs. */
    @Test
    public void artistHomepage() throws Exception {
        login("13800000003");
        Activity work = open(new Intent(app, WorksDetailsActivity.class).putExtra("work_id", 1));
        assertTrue(waitFor(() -> shown(work).contains("林墨")));
        // The author row starts ArtistHomepageActivity, which next hands back.
        work.findViewById(R.id.grallery_author_layout).performClick();
        Activity home = next(work);
        assertTrue(home instanceof ArtistHomepageActivity);
        assertTrue(waitFor(() -> shown(home).contains("林墨")));
        later(1000);
        // The expected texts include the experience as stored on the server and the three tab
        // titles; artist 1 has the "私人定制" tab.
        List<String> expected = Arrays.asList("水墨山水画家", "已关注", "粉丝 2 | 关注 1", server.db.user(1).experience,
                "山水画入门", "更新至第3讲", "作品", "动态", "私人定制", "秋山图", "荷塘清趣", "江村晚渡");
        // This wait is not asserted; the loop below names any missing text in its failure message
        // instead.
        waitFor(() -> shown(home).containsAll(expected));
        List<String> texts = shown(home);
        for (String s : expected) {
            assertTrue(s, texts.contains(s));
        }
    }

    /** Follow and unfollow the artist; logged out it asks for login. No customization tab for this one. */
    @Test
    public void followTheArtist() throws Exception {
        Activity guest = artist(2);
        assertFalse(shown(guest).contains("私人定制"));
        // Logged out, the follow button starts LoginActivity rather than sending a request.
        guest.findViewById(R.id.follow_layout).performClick();
        assertEquals(LoginActivity.class.getName(), startedScreen(guest));
        login("13800000003");
        Activity home = artist(2);
        home.findViewById(R.id.follow_layout).performClick();
        assertTrue(waitFor(() -> shown(home).contains("已关注")));
        assertTrue(server.db.user(3).follows.contains(2));
        home.findViewById(R.id.follow_layout).performClick();
        // After unfollowing, the exact text "关注" shows in place of "已关注".
        assertTrue(waitFor(() -> shown(home).contains("关注")));
        assertFalse(server.db.user(3).follows.contains(2));
    }

    /** The works tab pages twelve at a time to its end; a work opens, collect toggles (login first). */
    @Test
    public void artistWorks() throws Exception {
        // Ten extra works for artist 1 join its three existing ones, 13 in all: the first page
        // holds 12 and one pull-up brings the 13th.
        for (int i = 0; i < 10; i++) {
            Db.Work w = new Db.Work();
            w.id = 100 + i;
            w.artistId = 1;
            w.title = "新作" + i;
            w.img = "files/n.jpg";
            server.db.works.add(w);
        }
        Activity guest = artist(1);
        View works = page(guest, 0);
        assertTrue(waitFor(() -> texts(works).contains("荷塘清趣")));
        // As a guest, collecting starts LoginActivity.
        within(works, "荷塘清趣", R.id.collection_layout).performClick();
        assertEquals(LoginActivity.class.getName(), startedScreen(guest));

        login("13800000003");
        Activity home = artist(1);
        View grid = page(home, 0);
        PullToRefreshBase<?> pull = grid.findViewById(R.id.mPullToRefreshGridView);
        AbsListView inner = (AbsListView) pull.getRefreshableView();
        assertTrue(waitFor(() -> inner.getAdapter().getCount() == 12));
        within(grid, "荷塘清趣", R.id.collection_layout).performClick();
        // "荷塘清趣" is work 2, as the work_id of the opened intent confirms.
        assertTrue(waitFor(() -> server.db.user(3).collects.contains(2)));
        assertTrue(waitFor(() -> texts(within(grid, "荷塘清趣", R.id.item_content)).contains("已收藏")));
        within(grid, "荷塘清趣", R.id.item_image).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(WorksDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(2, opened.getIntExtra("work_id", -1));

        // The first pull-up loads the 13th work; the second finds nothing more and shows the end
        // toast.
        pullUp(pull);
        assertTrue(waitFor(() -> inner.getAdapter().getCount() == 13));
        pullUp(pull);
        assertTrue(waitFor(() -> "已经到底了".equals(ShadowToast.getTextOfLatestToast())));
    }

    /** The dynamics tab: like one; the work, the replied-to name and the reply count lead on. */
    @Test
    public void artistDynamics() throws Exception {
        // Reply 100 by user 4 under comment 1 on work 1 gives the dynamic its "1条回复".
        Db.Comment reply = new Db.Comment();
        reply.id = 100;
        reply.workId = 1;
        reply.userId = 4;
        reply.parentId = 1;
        reply.replyToId = 1;
        reply.content = "学习了";
        server.db.comments.add(reply);
        login("13800000004");
        Activity home = artist(1);
        View dynamics = page(home, 1);
        String note = "这幅画画了整整一个秋天。";
        assertTrue(waitFor(() -> texts(dynamics).containsAll(List.of("谢谢喜欢。", "@小王", note, "1条回复"))));
        within(dynamics, note, R.id.comment_item_like_layout).performClick();
        assertTrue(waitFor(() -> server.db.comment(1).likes.contains(4)));
        // The shown count goes to 2 after user 4's like, so one like was there before.
        assertTrue(waitFor(() -> "2".contentEquals(((TextView) within(dynamics, note, R.id.comment_item_like_count)).getText())));

        // The username line of a dynamic opens its work, not a person.
        within(dynamics, note, R.id.comment_item_username).performClick();
        Intent work = shadowOf(home).getNextStartedActivity();
        assertEquals(WorksDetailsActivity.class.getName(), work.getComponent().getClassName());
        assertEquals(1, work.getIntExtra("work_id", -1));
        // The "@" name opens the replied-to user's homepage, user 3.
        click(dynamics, "@小王");
        Intent person = shadowOf(home).getNextStartedActivity();
        assertEquals(PersonHomePageActivity.class.getName(), person.getComponent().getClassName());
        assertEquals(3, person.getIntExtra("userid", -1));
        click(dynamics, "1条回复");
        Activity thread = next(home);
        assertTrue(thread instanceof RepalyDetailsActivity);
        // The thread loads after a delay, so the clock is moved on before polling for the note and
        // the reply.
        later(1000);
        assertTrue(waitFor(() -> shown(thread).containsAll(List.of(note, "学习了"))));
    }

    /** "全部" shows the artist's whole experience; without the artist's data the screen closes. */
    @Test
    public void artistExperience() throws Exception {
        Activity home = artist(1);
        home.findViewById(R.id.allexperience_layout).performClick();
        Activity experience = next(home);
        assertTrue(experience instanceof ArtistExperienceActivity);
        assertTrue(shown(experience).containsAll(List.of("艺术家简介", "林墨", server.db.user(1).experience)));
        // Opened without extras, the experience screen finishes at once.
        assertTrue(open(new Intent(app, ArtistExperienceActivity.class)).isFinishing());
    }

    /** The course card opens the artist's course. */
    @Test
    public void artistCourse() throws Exception {
        Activity home = artist(1);
        home.findViewById(R.id.course_layout).performClick();
        Activity course = next(home);
        assertTrue(course instanceof CourseDetialsActivity);
        assertEquals(1, course.getIntent().getIntExtra("course_id", -1));
        assertTrue(waitFor(() -> shown(course).contains("山水画入门")));
    }

    /** From a comment's avatar to the user's homepage: collected works, dynamics, collect and follow. */
    @Test
    public void personHomepage() throws Exception {
        loginAs("13800000004", 4);
        Activity work = open(new Intent(app, WorksDetailsActivity.class).putExtra("work_id", 1));
        assertTrue(waitFor(() -> shown(work).contains("层次太美了，想收藏！")));
        // The avatar in the comment's row opens the commenter's homepage, user 3.
        within(work.getWindow().getDecorView(), "层次太美了，想收藏！", R.id.comment_item_userheader).performClick();
        Activity person = next(work);
        assertTrue(person instanceof PersonHomePageActivity);
        assertTrue(waitFor(() -> shown(person).containsAll(List.of("小王", "已关注", "TA的艺术夹", "秋山图", "江村晚渡",
                "TA的动态", "层次太美了，想收藏！"))));
        within(person.getWindow().getDecorView(), "秋山图", R.id.collection_layout).performClick();
        // Collecting a work from someone else's homepage adds work 1 to the viewer's collects.
        assertTrue(waitFor(() -> server.db.user(4).collects.contains(1)));
        // User 4 already follows user 3 ("已关注"), so this tap unfollows.
        person.findViewById(R.id.follow_layout).performClick();
        assertTrue(waitFor(() -> shown(person).contains("关注")));
        assertFalse(server.db.user(4).follows.contains(3));
    }

    /** Hidden blocks show as private; one's own page has no follow button; no user id closes it. */
    @Test
    public void personHomepageRules() throws Exception {
        // With both flags off, others see user 3's clip and dynamics as not public.
        server.db.user(3).showArtClip = false;
        server.db.user(3).showDynamic = false;
        loginAs("13800000004", 4);
        Activity other = open(new Intent(app, PersonHomePageActivity.class).putExtra("userid", 3));
        assertTrue(waitFor(() -> shown(other).containsAll(List.of("TA的艺术夹未公开", "TA的动态未公开"))));
        assertFalse(shown(other).contains("秋山图"));
        // The owner still sees their own clip despite the flags, and has no follow button.
        loginAs("13800000003", 3);
        Activity own = open(new Intent(app, PersonHomePageActivity.class).putExtra("userid", 3));
        assertTrue(waitFor(() -> shown(own).contains("秋山图")));
        assertEquals(View.GONE, own.findViewById(R.id.follow_layout).getVisibility());
        assertFalse(shown(own).contains("TA的艺术夹未公开"));
        // Without a userid extra the homepage finishes during start.
        assertTrue(open(new Intent(app, PersonHomePageActivity.class)).isFinishing());
    }
}
