/*
 * Drives MainActivity's art clip tab, and the screens it leads to, under Robolectric against the
 * test server's in-memory data (server.db), which tests edit and then read back. Eight of the ten
 * tests begin with artClip, which logs in a phone, starts MainActivity, switches to the tab and
 * lets its first loads run. The other two open a screen by intent. Steps tap views or rows and
 * type into dialogs, then idle or settle so that requests and their UI updates land before
 * assertions read the shown texts or the server's lists.
 */
package com.evronia.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import com.evronia.app.AppTest;
import com.evronia.app.R;
import com.evronia.app.activity.ArtChipDetialsActivity;
import com.evronia.app.activity.ArtClipActivity;
import com.evronia.app.activity.ArtistHomepageActivity;
import com.evronia.app.activity.DiscoverActivity;
import com.evronia.app.activity.LoginActivity;
import com.evronia.app.activity.MainActivity;
import com.evronia.app.activity.MyArtClipDiscussActivity;
import com.evronia.app.activity.MyArtistListActivity;
import com.evronia.app.activity.PersonHomePageActivity;
import com.evronia.app.activity.RepalyDetailsActivity;
import com.evronia.app.activity.WorksSortActivity;
import com.evronia.app.utils.SignPrefs;
import java.util.List;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import server.Db;

/** The art clip (MainActivity's tab 2) and the screens it opens. */
public class ArtClipTest extends AppTest {
    /**
     * Set by artClip and kept so that a test can check which tab and child activity the host shows
     * after a tap, as viewMyArtClip does after "去关注".
     */
    private MainActivity main;

    /** A second start, logged in as the phone, then the art clip tab as the bottom bar opens it. */
    private ArtClipActivity artClip(String phone) throws Exception {
        // Logging in before start means the tab's first loads go out as this user.
        login(phone);
        main = start();
        // tab hands back the child activity behind the order_btn bottom-bar button, which the cast
        // takes as the art clip.
        ArtClipActivity clip = (ArtClipActivity) tab(main, R.id.order_btn);
        // Moves the clock 100 ms, so that work the tab schedules just after opening is due before
        // settle runs.
        later(100);
        settle();
        return clip;
    }

    /** Taps the list's row that shows the text, as a ListView hands a tap to its item listener. */
    private static void clickItem(View list, String text) {
        ListView listView = (ListView) list;
        View row = row(listView, text);
        // indexOfChild gives the row's place among the views on screen, not in the adapter; adding
        // getFirstVisiblePosition turns it back into the adapter position, e.g. child 1 with item
        // 4 first on screen is position 5.
        int at = listView.indexOfChild(row);
        listView.performItemClick(row, listView.getFirstVisiblePosition() + at, at);
        // Runs what the item listener posts, such as a started screen or a request, before the
        // caller checks.
        idle();
    }

    /** Taps the view with the id inside the row of the screen's list that shows the text. */
    private static void clickRow(Activity screen, String text, int id) {
        // The rows live in the ListView inside the pull-to-refresh wrapper, not in the wrapper
        // itself.
        ListView list = ((com.bananalab.pulltorefresh.PullToRefreshListView) screen.findViewById(R.id.mPullToRefreshListView))
                .getRefreshableView();
        // Clicks a child view of the row rather than the row, so the list's item listener is not
        // involved.
        row(list, text).findViewById(id).performClick();
        idle();
    }

    /** Types into the latest input dialog and presses its OK button. */
    private static void enter(String text) {
        // Takes the alert dialog shown last, so the caller must have just opened the input dialog.
        AlertDialog input = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) ((ViewGroup) input.findViewById(android.R.id.custom)).getChildAt(0)).setText(text);
        // The positive button submits whatever was typed, an empty string included.
        input.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** User 3's artists, pinned comments and works; an empty clip shows the sample comment, and "去关注" opens Discover. */
    @Test
    public void viewMyArtClip() throws Exception {
        // User 3's server data already holds collected works and a pinned comment, so the full
        // clip is expected at once.
        ArtClipActivity clip = artClip("13800000003");
        assertTrue(shown(clip).containsAll(List.of("林墨", "@小王", "层次太美了，想收藏！", "秋山图", "江村晚渡")));
        assertFalse(shown(clip).contains("还没有收藏内容"));

        // Emptying both collects and clipComments makes the next load return nothing, which the
        // clip shows as its empty state.
        server.db.user(3).collects.clear();
        server.db.user(3).clipComments.clear();
        pull(clip.findViewById(R.id.order_scroll), 10, 400); // down from the top, to refresh
        settle();
        assertTrue(shown(clip).contains("还没有收藏内容"));
        assertTrue(shown(clip).contains("这里可以收藏艺术品评论区的经典点评，赶快开始吧。"));
        assertFalse(shown(clip).contains("秋山图"));
        // The empty state's button switches MainActivity's tab host instead of starting a screen,
        // hence the checks on main's current tab (index 1) and child activity.
        assertTrue(click(clip.getWindow().getDecorView(), "去关注"));
        assertEquals(1, main.getTabHost().getCurrentTab());
        assertTrue(main.getLocalActivityManager().getCurrentActivity() instanceof DiscoverActivity);
    }

    /** A collected work's artist not yet followed is followed from the strip; the avatar opens the artist. */
    @Test
    public void followAnArtistFromTheStrip() throws Exception {
        // Collecting work 4 puts its artist, user 2, into the strip while user 3 does not follow
        // them yet.
        server.db.user(3).collects.add(4);
        ArtClipActivity clip = artClip("13800000003");
        View strip = clip.findViewById(R.id.recyclerView_top);
        // The strip fills in the background, so the row is polled for rather than read at once.
        assertTrue(waitFor(() -> row(strip, "苏青") != null));
        assertFalse(server.db.user(3).follows.contains(2));
        View follow = row(strip, "苏青").findViewById(R.id.is_follow);
        assertEquals(View.VISIBLE, follow.getVisibility());
        // An artist already followed shows no follow button; only one not yet followed does.
        assertEquals(View.GONE, row(strip, "林墨").findViewById(R.id.is_follow).getVisibility());
        follow.performClick();
        // The follow request completes later; the server's list is polled until user 2 appears in
        // it.
        assertTrue(waitFor(() -> server.db.user(3).follows.contains(2)));
        settle();
        assertEquals(View.GONE, row(strip, "苏青").findViewById(R.id.is_follow).getVisibility());
        // The refreshed strip is expected to put the newly followed artist first.
        assertEquals(row(strip, "苏青"), ((ViewGroup) strip).getChildAt(0));
        row(strip, "苏青").findViewById(R.id.order_header_item).performClick();
        // getNextStartedActivity takes the intent off the shadow's queue, so the started screen is
        // checked without being run.
        Intent artist = shadowOf(clip).getNextStartedActivity();
        assertEquals(ArtistHomepageActivity.class.getName(), artist.getComponent().getClassName());
        assertEquals(2, artist.getIntExtra("Artistid", -1));
    }

    /** In edit mode a selected work is removed after the confirmation; nothing selected shows its toast. */
    @Test
    public void removeWorksInEditMode() throws Exception {
        ArtClipActivity clip = artClip("13800000003");
        View root = clip.getWindow().getDecorView();
        // Edit mode with nothing selected: the delete button only shows a toast and asks nothing.
        click(root, "编辑");
        clip.findViewById(R.id.all_delete).performClick();
        assertEquals("没有选中任何作品", ShadowToast.getTextOfLatestToast());

        click(root, "编辑");
        View grid = clip.findViewById(R.id.clipMyGridView);
        // Selection goes through the cell's item_layout child, not the grid cell.
        row(grid, "江村晚渡").findViewById(R.id.item_layout).performClick();
        idle();
        clip.findViewById(R.id.all_delete).performClick();
        // Kept so the confirmation can be checked as closed after "确定".
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialogView()).contains("要将作品移出您的艺术夹？"));
        click(dialogView(), "确定");
        settle();
        // Only work 1 stays collected, so the removed "江村晚渡" is work 3.
        assertEquals(List.of(1), server.db.user(3).collects);
        assertFalse(confirm.isShowing());
        assertFalse(shown(clip).contains("江村晚渡"));
        assertTrue(shown(clip).contains("秋山图"));
    }

    /** Selected works go into a new folder (an empty name creates none), then into an existing one. */
    @Test
    public void moveWorksIntoFolders() throws Exception {
        ArtClipActivity clip = artClip("13800000003");
        View root = clip.getWindow().getDecorView();
        click(root, "编辑");
        row(clip.findViewById(R.id.clipMyGridView), "江村晚渡").findViewById(R.id.item_layout).performClick();
        idle();
        // all_readed opens the folder picker; its new_group_layout row asks for a folder name.
        clip.findViewById(R.id.all_readed).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.new_group_layout).performClick();
        // An empty name must create no sort on the server.
        enter("");
        settle();
        assertTrue(server.db.sorts.isEmpty());

        clip.findViewById(R.id.all_readed).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.new_group_layout).performClick();
        enter("山水");
        settle();
        assertEquals(1, server.db.sorts.size());
        // The new folder's id comes from the server, so it is read back rather than assumed.
        int shanshui = server.db.sorts.get(0).id;
        // workSort maps a work id to its folder id; work 3 is "江村晚渡".
        assertEquals(Integer.valueOf(shanshui), server.db.user(3).workSort.get(3));
        assertTrue(shown(clip).contains("山水"));
        // A work moved into a folder leaves the clip's grid, and the folder shows by name in its
        // place.
        assertFalse(shown(clip).contains("江村晚渡"));

        click(root, "编辑");
        row(clip.findViewById(R.id.clipMyGridView), "秋山图").findViewById(R.id.item_layout).performClick();
        idle();
        clip.findViewById(R.id.all_readed).performClick();
        Dialog groups = ShadowDialog.getLatestDialog();
        // The picker loads its folders after opening, so it is settled before a row is tapped.
        settle();
        clickItem(groups.findViewById(R.id.myListview), "山水");
        settle();
        // Work 1, "秋山图", now maps to the same folder as work 3.
        assertEquals(Integer.valueOf(shanshui), server.db.user(3).workSort.get(1));
        assertFalse(shown(clip).contains("秋山图"));
    }

    /** A folder is renamed in edit mode, opened, a work is taken out of it and one removed after the confirmation. */
    @Test
    public void renameOpenAndEmptyAFolder() throws Exception {
        // Folder 50, owned by user 3 and holding works 1 and 3, is put in the server data before
        // the clip first loads.
        Db.Sort sort = new Db.Sort();
        sort.id = 50;
        sort.userId = 3;
        sort.name = "山水";
        server.db.sorts.add(sort);
        server.db.user(3).workSort.put(1, 50);
        server.db.user(3).workSort.put(3, 50);
        ArtClipActivity clip = artClip("13800000003");
        View root = clip.getWindow().getDecorView();
        click(root, "编辑");
        // In edit mode a tap on the folder's root_layout asks for a new name instead of opening
        // the folder.
        row(clip.findViewById(R.id.clipMyGridView), "山水").findViewById(R.id.root_layout).performClick();
        enter("国画");
        settle();
        // The server renames the same Sort object the test holds, so the new name shows on
        // sort.name.
        assertEquals("国画", sort.name);
        assertTrue(shown(clip).contains("国画"));

        // "取消" leaves edit mode, after which the same tap opens the folder.
        click(root, "取消");
        row(clip.findViewById(R.id.clipMyGridView), "国画").findViewById(R.id.root_layout).performClick();
        WorksSortActivity folder = (WorksSortActivity) next(clip);
        settle();
        View page = folder.getWindow().getDecorView();
        assertTrue(shown(folder).containsAll(List.of("国画", "秋山图", "江村晚渡")));
        click(page, "编辑");
        row(folder.findViewById(R.id.work_group), "江村晚渡").findViewById(R.id.item_layout).performClick();
        idle();
        // Here all_readed offers a delete_layout row that takes the work out of the folder, not
        // out of the clip.
        folder.findViewById(R.id.all_readed).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_layout).performClick();
        settle();
        // Work 3 loses its folder yet stays collected, while work 1 keeps folder 50.
        assertNull(server.db.user(3).workSort.get(3));
        assertEquals(Integer.valueOf(50), server.db.user(3).workSort.get(1));
        assertTrue(server.db.user(3).collects.contains(3));
        assertFalse(shown(folder).contains("江村晚渡"));

        // "取消" must keep work 1 collected and "确定" must remove it; the assertion compares
        // membership with whether the button was "取消".
        for (String button : new String[] {"取消", "确定"}) {
            click(page, "编辑");
            row(folder.findViewById(R.id.work_group), "秋山图").findViewById(R.id.item_layout).performClick();
            idle();
            folder.findViewById(R.id.all_delete).performClick();
            assertTrue(click(dialogView(), button));
            settle();
            assertEquals(button.equals("取消"), server.db.user(3).collects.contains(1));
        }
        assertFalse(shown(folder).contains("秋山图"));
        click(page, "编辑"); // one tap after a removal enters edit mode
        // artclip_bottom_layout is the edit-mode action bar, so its visibility shows that edit
        // mode is on.
        assertEquals(View.VISIBLE, folder.findViewById(R.id.artclip_bottom_layout).getVisibility());
    }

    /** Another user's art clip from their home page, followed from there; following asks for login first. */
    @Test
    public void viewAndFollowSomeoneElsesArtClip() throws Exception {
        // User 2 views user 3's clip, so the detail screen shows another user's collection with a
        // follow button.
        login("13800000002");
        Activity person = open(new Intent(app, PersonHomePageActivity.class).putExtra("userid", 3));
        settle();
        person.findViewById(R.id.goto_artclip).performClick();
        ArtChipDetialsActivity other = (ArtChipDetialsActivity) next(person);
        later(100);
        settle();
        List<String> texts = shown(other);
        assertTrue(texts.contains("小王的艺术夹"));
        // On someone else's clip a comment shows with a leading "--".
        assertTrue(texts.containsAll(List.of("林墨", "@小王", "--层次太美了，想收藏！", "秋山图", "江村晚渡")));
        assertTrue(texts.contains("关注"));
        other.findViewById(R.id.follow_layout).performClick();
        settle();
        // The follow is recorded on the viewer, user 2, as following user 3.
        assertTrue(server.db.user(2).follows.contains(3));
        assertTrue(shown(other).contains("已关注"));

        // Removing the stored token logs out in place; the next follow tap must start
        // LoginActivity and leave the server's follow list as it was.
        SignPrefs.remove(app, "AccessToken_AccessToken");
        other.findViewById(R.id.follow_layout).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(other).getNextStartedActivity().getComponent().getClassName());
        assertTrue(server.db.user(2).follows.contains(3));
    }

    /** My collected artists from the art clip, and someone else's from their art clip; a row opens the artist. */
    @Test
    public void listCollectedArtists() throws Exception {
        // Collecting work 4 adds its artist, user 2, to the collected artists.
        server.db.user(3).collects.add(4);
        ArtClipActivity clip = artClip("13800000003");
        clip.findViewById(R.id.all_artist).performClick();
        MyArtistListActivity mine = (MyArtistListActivity) next(clip);
        later(100);
        settle();
        assertTrue(shown(mine).containsAll(List.of("收藏的艺术家", "林墨", "水墨山水画家", "苏青", "油画家")));
        // The tap goes to the row's artist_layout child, which opens the artist with Artistid 2.
        clickRow(mine, "苏青", R.id.artist_layout);
        Intent artist = shadowOf(mine).getNextStartedActivity();
        assertEquals(ArtistHomepageActivity.class.getName(), artist.getComponent().getClassName());
        assertEquals(2, artist.getIntExtra("Artistid", -1));

        // User 4 opens user 3's clip through the USERID extra, so the artist list's header reads
        // as someone else's.
        login("13800000004");
        ArtChipDetialsActivity other = (ArtChipDetialsActivity) open(new Intent(app, ArtChipDetialsActivity.class).putExtra("USERID", 3));
        later(100);
        settle();
        other.findViewById(R.id.all_artist).performClick();
        MyArtistListActivity theirs = (MyArtistListActivity) next(other);
        later(100);
        settle();
        assertTrue(shown(theirs).containsAll(List.of("TA收藏的艺术家", "林墨", "苏青")));
    }

    /** My collected comments open their thread and are deleted in edit mode; someone else's are listed read-only. */
    @Test
    public void listOpenAndDeleteCollectedComments() throws Exception {
        ArtClipActivity clip = artClip("13800000003");
        clip.findViewById(R.id.all_py).performClick();
        MyArtClipDiscussActivity mine = (MyArtClipDiscussActivity) next(clip);
        later(100);
        settle();
        assertTrue(shown(mine).containsAll(List.of("评语贴", "《秋山图》-林墨", "层次太美了，想收藏！")));
        // A tap on the comment's row opens its reply thread with the work's and the comment's ids.
        clickItem(((com.bananalab.pulltorefresh.PullToRefreshListView) mine.findViewById(R.id.mPullToRefreshListView))
                .getRefreshableView(), "层次太美了，想收藏！");
        Intent thread = shadowOf(mine).getNextStartedActivity();
        assertEquals(RepalyDetailsActivity.class.getName(), thread.getComponent().getClassName());
        assertEquals(1, thread.getIntExtra("work_id", -1));
        assertEquals(2, thread.getIntExtra("comment_id", -1));

        View page = mine.getWindow().getDecorView();
        click(page, "编辑");
        click(page, "删除");
        settle();
        // The first "删除" leaves only comment 2 in user 3's list; "全选" then selects the rest, so
        // the second empties it.
        assertEquals(List.of(2), server.db.user(3).clipComments);
        click(page, "全选");
        click(page, "删除");
        settle();
        assertTrue(server.db.user(3).clipComments.isEmpty());
        assertFalse(shown(mine).contains("层次太美了，想收藏！"));

        // Comment 5 gives user 4's clip a collected comment to list, viewed while user 3 is still
        // logged in.
        server.db.user(4).clipComments.add(5);
        ArtChipDetialsActivity other = (ArtChipDetialsActivity) open(new Intent(app, ArtChipDetialsActivity.class).putExtra("USERID", 4));
        later(100);
        settle();
        other.findViewById(R.id.all_py).performClick();
        MyArtClipDiscussActivity theirs = (MyArtClipDiscussActivity) next(other);
        later(100);
        settle();
        assertTrue(shown(theirs).containsAll(List.of("TA收藏的评语贴", "《外滩黄昏》-苏青", "光影处理得真好。")));
    }

    /** Screens opened without the id their callers always pass close at once. */
    @Test
    public void screensWithoutTheirIdClose() throws Exception {
        login("13800000003");
        for (Class<?> screen : new Class<?>[] {WorksSortActivity.class, ArtChipDetialsActivity.class,
                MyArtistListActivity.class, MyArtClipDiscussActivity.class}) {
            // Each screen is opened with no extras, the case in which it finishes during start.
            Activity opened = open(new Intent(app, screen));
            // The screen's simple name is the assertion message, so a failure names the screen.
            assertTrue(screen.getSimpleName(), opened.isFinishing());
        }
        settle();
    }

    /** A session the server no longer knows: the next refresh asks to log in again, which clears it and opens login. */
    @Test
    public void expiredSessionAsksToLogInAgain() throws Exception {
        ArtClipActivity clip = artClip("13800000003");
        // Clearing the server's tokens leaves the app's stored token unknown, so the next request
        // is refused.
        server.db.tokens.clear();
        pull(clip.findViewById(R.id.order_scroll), 10, 400);
        settle();
        assertTrue(texts(dialogView()).contains("请重新登录"));
        click(dialogView(), "确认");
        // Confirming empties the stored token and starts LoginActivity.
        assertEquals("", SignPrefs.getString2(app, "AccessToken_AccessToken", ""));
        assertEquals(LoginActivity.class.getName(), shadowOf(clip).getNextStartedActivity().getComponent().getClassName());
    }
}
