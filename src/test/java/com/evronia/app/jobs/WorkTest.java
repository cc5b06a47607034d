/*
 * Drives the work detail screen, `WorksDetailsActivity`, against the seeded `server.db`.
 * `work(id)` opens the screen the way the gallery does and waits until the title is on screen and
 * the loading dialog is gone. The list helpers then find comment rows by text while skipping the
 * list's header row, and `pullUp` triggers the next comment page. Actions go through views, the
 * emoticon keyboard or a comment's dialog, and each result is checked both on screen and in
 * `server.db`. Several tests rely on the seed data: work 1 has 2 likes and 4 comments, there are 5
 * comments overall, and comment 1 belongs to 林墨 (user 1) while comment 2 belongs to 小王 (user 3).
 */
package com.evronia.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import com.bananalab.pulltorefresh.PullToRefreshScrollView;
import com.evronia.app.AppTest;
import com.evronia.app.R;
import com.evronia.app.activity.ArtistDetailsActivity;
import com.evronia.app.activity.ImagePagerActivity;
import com.evronia.app.activity.LoginActivity;
import com.evronia.app.activity.PersonHomePageActivity;
import com.evronia.app.activity.RepalyDetailsActivity;
import com.evronia.app.activity.WorksDetailsActivity;
import com.meiqia.meiqiasdk.activity.MQConversationActivity;
import java.util.List;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import server.Db;
import sj.keyboard.XhsEmoticonsKeyBoard;

/** A work's detail screen, its likes, collects, follows, image, comments and chat. */
public class WorkTest extends AppTest {

    /** Opens a work's detail screen as the gallery does (extra work_id) and waits for its title. */
    private Activity work(int id) throws Exception {
        // The extra key must be exactly "work_id", which is the key the detail screen reads.
        Intent intent = new Intent(app, WorksDetailsActivity.class);
        intent.putExtra("work_id", id);
        Activity screen = open(intent);
        String title = server.db.work(id).title;
        // `getLatestDialog()` is dereferenced here, so opening the screen must show a dialog.
        // Waiting for it to close means the first load has finished, not just that the title
        // arrived.
        assertTrue(waitFor(() -> shown(screen).contains(title) && !ShadowDialog.getLatestDialog().isShowing()));
        return screen;
    }

    /** Scrolls the screen's pull-to-refresh view to its end and pulls up there. */
    private static void pullUp(Activity screen) {
        // Scrolling by the content child's height puts the view at its end. A pull-up only loads
        // more from the end, and idling lets the scroll settle before the drag.
        PullToRefreshScrollView pull = screen.findViewById(R.id.mPullToRefreshScrollView);
        ScrollView scroll = pull.getRefreshableView();
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        idle();
        pull(pull, 400, 100);
    }

    /** The number of rows in the list, its header left out. */
    private static int rows(Activity screen, int listId) {
        ListView list = screen.findViewById(listId);
        // A `ListView` with header views counts them in its adapter. For example, 1 header plus 10
        // comments gives 11 − 1 = 10 rows.
        return list.getAdapter().getCount() - list.getHeaderViewsCount();
    }

    /** The shown row of the list whose content is the given text. */
    private static View row(Activity screen, int listId, String content) {
        ListView list = screen.findViewById(listId);
        // Only on-screen children are searched, so a row scrolled out of view yields null. Header
        // positions are skipped even when their text matches.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (find(list.getChildAt(i), content) != null && list.getPositionForView(list.getChildAt(i)) >= list.getHeaderViewsCount()) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static void tapRow(Activity screen, int listId, String content) {
        ListView list = screen.findViewById(listId);
        View row = row(screen, listId, content);
        // The position comes from the list itself, so it already includes the header offset that
        // item click handlers expect.
        list.performItemClick(row, list.getPositionForView(row), 0);
        idle();
    }

    private static XhsEmoticonsKeyBoard keyboard(Activity screen) {
        return screen.findViewById(R.id.ek_bar);
    }

    /** The emoji panel's grid. */
    private static View findGrid(View view) {
        // A depth-first search that returns the first `GridView` found, or null when the tree has
        // none.
        if (view instanceof GridView) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findGrid(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Idling after the send button only runs work already posted. The caller must still wait for
     * the server's answer before checking the result.
     */
    private static void send(Activity screen, String text) {
        keyboard(screen).getEtChat().setText(text);
        keyboard(screen).getBtnSend().performClick();
        idle();
    }

    private Db.Comment commentOf(int userId, String content) {
        // A linear scan that returns the first comment matching both author and text, or null.
        // That lets callers wait on it becoming non-null.
        for (Db.Comment m : server.db.comments) if (m.userId == userId && m.content.equals(content)) return m;
        return null;
    }

    /** The work's image, author, info lines and counts. */
    @Test
    public void detailShowsTheWork() throws Exception {
        Activity screen = work(1);
        List<String> texts = shown(screen);
        for (String s : new String[] {"林墨", "水墨山水画家", "尺寸：68×136cm", "材质：宣纸", "年代：2016", "关注", "加入艺术夹"}) {
            assertTrue(s, texts.contains(s));
        }
        // These counts come from the seed: work 1 has 2 likes and 4 comments.
        assertEquals("2", ((TextView) screen.findViewById(R.id.grallery_like_count)).getText().toString());
        assertEquals("4", ((TextView) screen.findViewById(R.id.grallery_comm_count)).getText().toString());
    }

    /** Without a work id the screen closes; an unknown work shows the empty view. */
    @Test
    public void detailWithoutOrUnknownWork() throws Exception {
        Activity none = open(new Intent(app, WorksDetailsActivity.class));
        // With no `work_id` extra the screen finishes at once. An id the server does not know
        // keeps the screen open and shows the empty view with exactly one child.
        assertTrue(none.isFinishing());
        Intent intent = new Intent(app, WorksDetailsActivity.class).putExtra("work_id", 999);
        Activity unknown = open(intent);
        View empty = unknown.findViewById(R.id.empt_layout);
        assertTrue(waitFor(() -> empty.getVisibility() == View.VISIBLE && ((ViewGroup) empty).getChildCount() == 1));
    }

    /** Like and unlike; the count comes from the server. */
    @Test
    public void likeAndUnlike() throws Exception {
        login("13800000003");
        Activity screen = work(3);
        TextView count = screen.findViewById(R.id.grallery_like_count);
        screen.findViewById(R.id.like_layout).performClick();
        // Work 3 starts with no likes, so one like shows "1" and adds user 3. The second tap
        // undoes it and shows "0".
        assertTrue(waitFor(() -> "1".contentEquals(count.getText())));
        assertTrue(server.db.work(3).likes.contains(3));
        screen.findViewById(R.id.like_layout).performClick();
        assertTrue(waitFor(() -> "0".contentEquals(count.getText())));
        assertFalse(server.db.work(3).likes.contains(3));
    }

    /** Add to and remove from the art clip. */
    @Test
    public void collectAndUncollect() throws Exception {
        login("13800000003");
        Activity screen = work(2);
        screen.findViewById(R.id.isCollect_layout).performClick();
        assertTrue(waitFor(() -> shown(screen).contains("已收藏")));
        assertTrue(server.db.user(3).collects.contains(2));
        screen.findViewById(R.id.isCollect_layout).performClick();
        assertTrue(waitFor(() -> shown(screen).contains("加入艺术夹")));
        assertFalse(server.db.user(3).collects.contains(2));
    }

    /** Follow and unfollow the author. */
    @Test
    public void followAndUnfollowTheAuthor() throws Exception {
        login("13800000003");
        Activity screen = work(4);
        screen.findViewById(R.id.isFollow_layout).performClick();
        assertTrue(waitFor(() -> shown(screen).contains("已关注")));
        // The author of work 4 is user 2. Following from the detail screen adds 2 to user 3's
        // follow list.
        assertTrue(server.db.user(3).follows.contains(2));
        screen.findViewById(R.id.isFollow_layout).performClick();
        // `contains` matches whole entries, so "已关注" does not satisfy this check; only the plain
        // "关注" label does.
        assertTrue(waitFor(() -> shown(screen).contains("关注")));
        assertFalse(server.db.user(3).follows.contains(2));
    }

    /** Logged out, like, collect, follow, the author, send, a comment and its replies open LoginActivity; nothing changes. */
    @Test
    public void actionsAskForLogin() throws Exception {
        Activity screen = work(1);
        // Each tap while logged out must start exactly one `LoginActivity`. The check after the
        // loop shows that no further screen was queued.
        for (int id : new int[] {R.id.like_layout, R.id.isCollect_layout, R.id.isFollow_layout, R.id.grallery_author_layout}) {
            screen.findViewById(id).performClick();
            idle();
            assertEquals(LoginActivity.class.getName(), startedScreen(screen));
        }
        send(screen, "好画");
        assertEquals(LoginActivity.class.getName(), startedScreen(screen));
        tapRow(screen, R.id.comment_list, "层次太美了，想收藏！");
        assertEquals(LoginActivity.class.getName(), startedScreen(screen));
        click(screen.getWindow().getDecorView(), "2条回复");
        assertEquals(LoginActivity.class.getName(), startedScreen(screen));
        assertEquals(null, startedScreen(screen));
        // Nothing reached the server: work 1 keeps its 2 likes and the comment total stays at 5.
        assertEquals(2, server.db.work(1).likes.size());
        assertEquals(5, server.db.comments.size());
    }

    /** A like the server refuses (an expired session) is rolled back, so the next tap asks for the like again. */
    @Test
    public void refusedLikeIsRolledBack() throws Exception {
        String token = login("13800000003");
        Activity screen = work(3);
        // Removing the token makes the server reject the next request as if the session had
        // expired. The loading dialog shows during the request and closes after the refusal.
        server.db.tokens.remove(token);
        screen.findViewById(R.id.like_layout).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()));
        assertTrue(server.db.work(3).likes.isEmpty());
        // The token is restored for user 3. If the refused like had stayed set on screen, this tap
        // would send an unlike, and the like would never reach `likes`.
        server.db.tokens.put(token, 3);
        screen.findViewById(R.id.like_layout).performClick();
        assertTrue(waitFor(() -> server.db.work(3).likes.contains(3)));
    }

    /** The image opens the pager; a tap closes it. */
    @Test
    public void zoomTheImage() throws Exception {
        Activity screen = work(1);
        screen.findViewById(R.id.grallery_details_image).performClick();
        Activity pager = next(screen);
        assertTrue(pager instanceof ImagePagerActivity);
        ViewPager view = pager.findViewById(R.id.viewPager);
        assertEquals(1, view.getAdapter().getCount());
        // Idling first lets the pager create its page view, so `getChildAt(0)` exists.
        idle();
        view.getChildAt(0).performClick();
        assertTrue(pager.isFinishing());
        // An `ImageUrls` extra of the wrong type (an int instead of a list) makes the pager finish
        // at once.
        assertTrue(open(new Intent(app, ImagePagerActivity.class).putExtra("ImageUrls", 0)).isFinishing());
    }

    /** Comments come ten a page; pulling up at the end loads the next, then says there are no more. */
    @Test
    public void commentsArePaged() throws Exception {
        // Adds 10 comments by user 3 to work 4, ids 100–109, on top of its one seeded comment.
        // That makes 11 in all: a first page of 10 and a second page of 1.
        for (int i = 0; i < 10; i++) {
            Db.Comment m = new Db.Comment();
            m.id = 100 + i;
            m.workId = 4;
            m.userId = 3;
            m.content = "评论" + i;
            server.db.comments.add(m);
        }
        Activity screen = work(4);
        assertTrue(waitFor(() -> rows(screen, R.id.comment_list) == 10));
        assertTrue(shown(screen).contains("评论9"));
        pullUp(screen);
        assertTrue(waitFor(() -> rows(screen, R.id.comment_list) == 11));
        assertTrue(waitFor(() -> shown(screen).contains("光影处理得真好。")));
        pullUp(screen);
        // The third page is empty, so the toast appears and the row count stays at 11.
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
        assertEquals(11, rows(screen, R.id.comment_list));
    }

    /** A comment with an emoji from the keyboard, one with 贴艺术夹 ticked lands in my art clip, then a reply through a comment's dialog. */
    @Test
    public void commentAndReply() throws Exception {
        login("13800000004");
        Activity screen = work(1);
        XhsEmoticonsKeyBoard keyboard = keyboard(screen);
        keyboard.getEtChat().setText("好画");
        // Placing the cursor at 2, the end of "好画", means the emoji is inserted after the text.
        // The expected string is built the same way.
        keyboard.getEtChat().setSelection(2);
        click(keyboard, new String(Character.toChars(0x1F60A)));
        // The first cell of the emoji panel's grid inserts the character appended to `text` in the
        // next line.
        ViewGroup cell = (ViewGroup) ((GridView) findGrid(keyboard)).getChildAt(0);
        cell.performClick();
        String text = "好画" + new String(Character.toChars(0x1F604));
        assertEquals(text, keyboard.getEtChat().getText().toString());
        keyboard.getBtnSend().performClick();
        assertTrue(waitFor(() -> shown(screen).contains(text)));
        assertEquals("发表成功", ShadowToast.getTextOfLatestToast());
        // A comment sent straight from the keyboard is top-level (`parentId` 0) and is not added
        // to the art clip unless 贴艺术夹 is ticked.
        assertEquals(0, commentOf(4, text).parentId);
        assertFalse(server.db.user(4).clipComments.contains(commentOf(4, text).id));
        assertTrue(click(keyboard, "贴艺术夹"));
        send(screen, "贴上");
        assertTrue(waitFor(() -> shown(screen).contains("贴上")));
        assertTrue(server.db.user(4).clipComments.contains(commentOf(4, "贴上").id));

        tapRow(screen, R.id.comment_list, "层次太美了，想收藏！");
        // The reply option turns the keyboard into a reply to comment 2's author, 小王, as the hint
        // shows. The next send carries `replyToId` 2 and raises its reply count from 2 to 3.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_repaly).performClick();
        assertEquals("回复：小王", keyboard.getEtChat().getHint().toString());
        send(screen, "我也想要");
        assertTrue(waitFor(() -> commentOf(4, "我也想要") != null));
        assertEquals(2, commentOf(4, "我也想要").replyToId);
        assertTrue(waitFor(() -> shown(screen).contains("3条回复")));
    }

    /** Empty text sends nothing (no request, so no loading dialog). */
    @Test
    public void emptyCommentIsIgnored() throws Exception {
        login("13800000004");
        Activity screen = work(1);
        keyboard(screen).getBtnSend().performClick();
        // No request means the loading dialog from `work()` is the latest and stays hidden. There
        // is no new comment and no toast either.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(5, server.db.comments.size());
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    /** Like a comment, pin it, copy it and report it; delete one's own; report only others', delete only one's own. */
    @Test
    public void commentActions() throws Exception {
        login("13800000003");
        Activity screen = work(1);
        // Comments may load after the title that `work()` waited for, so the row is awaited before
        // use.
        assertTrue(waitFor(() -> row(screen, R.id.comment_list, "层次太美了，想收藏！") != null));
        row(screen, R.id.comment_list, "层次太美了，想收藏！").findViewById(R.id.comment_like_layout).performClick();
        assertTrue(waitFor(() -> server.db.comment(2).likes.contains(3)));
        // Comment 2 starts with 2 likes, so user 3's like shows "3" in that row.
        assertTrue(waitFor(() -> "3".contentEquals(((TextView) row(screen, R.id.comment_list, "层次太美了，想收藏！")
                .findViewById(R.id.comment_item_like_count)).getText())));

        Dialog before = ShadowDialog.getLatestDialog();
        ((ListView) screen.findViewById(R.id.comment_list)).performItemClick(null, 0, 0); // the list's header row
        assertEquals(before, ShadowDialog.getLatestDialog());

        String others = "这幅画画了整整一个秋天。";
        tapRow(screen, R.id.comment_list, others);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Comment 1 belongs to another user, so its dialog hides delete and offers clip, copy and
        // report. Each action needs the row tapped again because the dialog closes after one
        // choice.
        assertEquals(View.GONE, dialog.findViewById(R.id.dialog_delete).getVisibility());
        dialog.findViewById(R.id.dialog_add).performClick();
        assertTrue(waitFor(() -> "贴艺术夹成功".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(server.db.user(3).clipComments.contains(1));
        tapRow(screen, R.id.comment_list, others);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_copy).performClick();
        assertEquals("复制成功！", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(others, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        tapRow(screen, R.id.comment_list, others);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_report).performClick();
        assertTrue(waitFor(() -> "您已成功举报该评论！".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(server.db.comment(1).reports.contains(3));

        tapRow(screen, R.id.comment_list, "层次太美了，想收藏！");
        dialog = ShadowDialog.getLatestDialog();
        // Comment 2 is user 3's own, so report is hidden and delete is offered. Deleting it leaves
        // 1 row.
        assertEquals(View.GONE, dialog.findViewById(R.id.dialog_report).getVisibility());
        dialog.findViewById(R.id.dialog_delete).performClick();
        assertTrue(waitFor(() -> "您已成功删除该评论！".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(null, server.db.comment(2));
        assertEquals(1, rows(screen, R.id.comment_list));
    }

    /** The reply count opens the thread; a reply shows in it; deleting the head comment closes it. */
    @Test
    public void commentThread() throws Exception {
        login("13800000003");
        Activity screen = work(1);
        assertTrue(waitFor(() -> shown(screen).contains("2条回复")));
        click(screen.getWindow().getDecorView(), "2条回复");
        Activity thread = next(screen);
        assertTrue(thread instanceof RepalyDetailsActivity);
        // The thread's list loads after a delay, so the clock is advanced before the wait.
        later(1000);
        assertTrue(waitFor(() -> shown(thread).containsAll(List.of("回复（2）", "层次太美了，想收藏！", "谢谢喜欢。", "同感！"))));
        // This reply is addressed to 林墨. Its "@林墨" link opens that user's homepage with `userid`
        // 1, read with default -1 so a missing extra fails.
        assertTrue(click(thread.getWindow().getDecorView(), "@林墨")); // 阿May's reply to 林墨
        Intent repliedTo = started(thread);
        assertEquals(PersonHomePageActivity.class.getName(), repliedTo.getComponent().getClassName());
        assertEquals(1, repliedTo.getIntExtra("userid", -1));
        send(thread, "谢谢大家");
        assertTrue(waitFor(() -> shown(thread).contains("谢谢大家")));
        // A reply sent from the thread screen gets the head comment (id 2) as its parent.
        assertEquals(2, commentOf(3, "谢谢大家").parentId);
        ((ListView) thread.findViewById(R.id.myListview)).getChildAt(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_delete).performClick();
        assertTrue(waitFor(thread::isFinishing));
        assertEquals(null, server.db.comment(2));
    }

    /** An author's comment row leads to the author's notes. */
    @Test
    public void authorNotes() throws Exception {
        Activity screen = work(1);
        assertTrue(waitFor(() -> shown(screen).contains("查看作者介绍")));
        ((View) find(screen.getWindow().getDecorView(), "查看作者介绍").getParent()).performClick();
        Activity notes = next(screen);
        assertTrue(notes instanceof ArtistDetailsActivity);
        // The notes list only the author's own comments on this work: one, comment 1.
        assertTrue(waitFor(() -> shown(notes).containsAll(List.of("作者说（1）", "这幅画画了整整一个秋天。"))));
    }

    /** The chat opens with the work named in the preset text. */
    @Test
    public void chatAboutTheWork() throws Exception {
        login("13800000003");
        Activity screen = work(1);
        screen.findViewById(R.id.robot_layout).performClick();
        Activity chat = next(screen);
        assertTrue(chat instanceof MQConversationActivity);
        List<String> texts = shown(chat);
        // The preset message carries the work's title, its author and its id. The next check
        // expects user 3's id to be passed to the chat as the customer.
        assertTrue(texts.toString(), texts.contains("我正在浏览《秋山图》作者：林墨作品id：1"));
        assertTrue(texts.contains("customer: 3"));
    }
}
