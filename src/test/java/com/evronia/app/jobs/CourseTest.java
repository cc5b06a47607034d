package com.evronia.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.HandlerThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;
import cn.jzvd.JZMediaInterface;
import cn.jzvd.Jzvd;
import com.evronia.app.AppTest;
import com.evronia.app.R;
import com.evronia.app.activity.BuyCourseActivity;
import com.evronia.app.activity.CourseDetialsActivity;
import com.evronia.app.activity.DiscoverActivity;
import com.evronia.app.activity.LoginActivity;
import com.evronia.app.activity.MineActivity;
import com.evronia.app.activity.MyCourseCollectActivity;
import com.evronia.app.activity.MyCourseHistoreActivity;
import com.evronia.app.activity.PlayVideoActivity;
import com.evronia.app.activity.TransactionActivty;
import com.evronia.app.utils.SignPrefs;
import com.evronia.app.view.MyVideoView;
import java.util.List;
import java.util.Set;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import server.Db;

/**
 * Courses and video: a course's screen and lectures, the one-minute trial, collecting and buying a
 * course, play history, collected and bought courses, and the standalone player. Lectures play through the served player with the project's
 * media interface: the test gives the player's texture view its surface as a screen does, Robolectric's media
 * player serves every video as ten minutes long, and playback time passes with the main looper's clock.
 */
public class CourseTest extends AppTest {

    @Before
    public void tenMinuteVideos() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            ShadowMediaPlayer.MediaInfo video = new ShadowMediaPlayer.MediaInfo(600000, 0);
            video.scheduleInfoAtOffset(1, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
            return video;
        });
        JZMediaInterface.SAVED_SURFACE = null;
    }

    /** The player of this test lets go of its video, so that no later test's clock plays it on. */
    @After
    public void releasePlayer() {
        Jzvd.releaseAllVideos();
    }

    static <T extends Activity> T course(int id) throws Exception {
        return open(new Intent(RuntimeEnvironment.getApplication(), CourseDetialsActivity.class).putExtra("course_id", id));
    }

    /** Waits until the player sets up the video, gives its texture view a surface and waits until it plays. */
    static void plays(Jzvd player, String video) {
        assertTrue(waitFor(() -> player.state == Jzvd.STATE_PREPARING && player.textureView != null));
        assertTrue(player.jzDataSource.getCurrentUrl().toString().endsWith(video));
        player.textureView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 360);
        assertTrue(waitFor(() -> {
            // The player's own thread runs what is due before the clock moves on: a start it has not yet run would
            // otherwise begin after the step and miss the rendering-start info due a millisecond into playback.
            HandlerThread media = player.mediaInterface.mMediaHandlerThread;
            if (media.isAlive()) shadowOf(media.getLooper()).idle();
            idle();
            if (media.isAlive()) shadowOf(media.getLooper()).idle();
            later(10);
            if (media.isAlive()) shadowOf(media.getLooper()).idle();
            return player.state == Jzvd.STATE_PLAYING;
        }));
    }

    /** Playback time passes. */
    static void watch(int seconds) {
        later(seconds * 1000L);
    }

    /** The class name of the next screen started, left in the queue; null when there is none. */
    static String peekStartedScreen(Activity from) {
        Intent next = shadowOf(from).peekNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** An order the user paid for these lectures (test code marks payment; the app can't). */
    void paid(int userId, int courseId, Integer... videoIds) {
        Db.Order order = new Db.Order();
        order.orderNo = "paid-" + userId + "-" + courseId;
        order.userId = userId;
        order.courseId = courseId;
        order.videoIds.addAll(List.of(videoIds));
        order.paid = true;
        server.db.orders.add(order);
    }

    /**
     * A course row of the discover tab opens the course; its first lecture plays as it opens, a tap plays the
     * chosen one, and logged out a tap asks for login. A course id of -1 closes the screen.
     */
    @Test
    public void viewACourseAndPlayItsLectures() throws Exception {
        login("13800000004");
        Activity discover = open(new Intent(app, DiscoverActivity.class));
        View courses = discover.getWindow().getDecorView();
        click(courses, "大咖");
        assertTrue(waitFor(() -> find(courses, "山水画入门") != null));
        tap(courses, "山水画入门");
        CourseDetialsActivity course = next(discover);
        View root = course.getWindow().getDecorView();
        assertTrue(waitFor(() -> texts(root).contains("第一讲 笔墨基础")));
        assertTrue(texts(root).containsAll(List.of("林墨", "更新至第3讲", "128人学习", "收藏课程", "免费", "试看一分钟", "¥9.9")));
        plays(course.videoView, "v1.mp4");

        ((ListView) course.fragments.get(0).getScrollableView()).setSelection(2);
        later(100);
        tap(root, "第三讲 完整构图");
        plays(course.videoView, "v3.mp4");

        SignPrefs.remove(app, "AccessToken_AccessToken");
        tap(root, "第三讲 完整构图");
        assertEquals(LoginActivity.class.getName(), peekStartedScreen(course));
        assertTrue(course(-1).isFinishing());
    }

    /** The intro tab shows the course's HTML intro; the recommendation tab lists what artists say of it. */
    @Test
    public void readTheIntroAndTheRecommendedArt() throws Exception {
        CourseDetialsActivity course = course(1);
        View root = course.getWindow().getDecorView();
        click(root, "课程简介");
        WebView intro = (WebView) course.fragments.get(1).getScrollableView();
        assertTrue(waitFor(() -> shadowOf(intro).getLastLoadDataWithBaseURL() != null));
        assertEquals(server.db.course(1).intro, shadowOf(intro).getLastLoadDataWithBaseURL().data);
        click(root, "大咖推介");
        assertTrue(waitFor(() -> texts(root).containsAll(List.of("《秋山图》", "笔墨扎实，讲解由浅入深。", "苏青 油画家"))));
    }

    /** A lecture played to its end is recorded with its length, and the next lecture plays. */
    @Test
    public void aWatchedLectureIsRecordedAndTheNextOnePlays() throws Exception {
        login("13800000004");
        CourseDetialsActivity course = course(1);
        plays(course.videoView, "v1.mp4");
        watch(600);
        assertTrue(waitFor(() -> Integer.valueOf(600).equals(server.db.user(4).watched.get(1))));
        assertEquals("即将播放下一讲", ShadowToast.getTextOfLatestToast());
        plays(course.videoView, "v2.mp4");
        assertEquals(View.VISIBLE, course.findViewById(R.id.bottom_layout).getVisibility()); // still unbought
    }

    /**
     * An unbought lecture stops at one minute and offers to buy it; a drag past the minute lands on it, and
     * playing on after "取消" stops again. "确认" orders the lecture and opens the payment screen.
     */
    @Test
    public void theTrialStopsAtOneMinuteAndOffersToBuy() throws Exception {
        login("13800000004");
        CourseDetialsActivity course = course(1);
        View root = course.getWindow().getDecorView();
        plays(course.videoView, "v1.mp4");
        tap(root, "第二讲 树石画法");
        plays(course.videoView, "v2.mp4");
        course.videoView.onStartTrackingTouch(course.videoView.progressBar);
        course.videoView.onProgressChanged(course.videoView.progressBar, 50, true);
        course.videoView.onStopTrackingTouch(course.videoView.progressBar);
        idle();
        waitFor(() -> course.videoView.getCurrentPositionWhenPlaying() / 1000 == 60); // the player seeks on its own thread
        assertEquals(60, course.videoView.getCurrentPositionWhenPlaying() / 1000);

        watch(2);
        assertTrue(waitFor(() -> course.videoView.state == Jzvd.STATE_PAUSE));
        Dialog trial = ShadowDialog.getLatestDialog();
        assertTrue(trial.isShowing());
        assertTrue(texts(trial.getWindow().getDecorView()).contains("该课为收费课程，只有1分钟的试看时间，请续费后再继续观看。"));
        click(trial.getWindow().getDecorView(), "取消");
        assertFalse(trial.isShowing());
        course.videoView.startButton.performClick();
        watch(1);

        assertTrue(waitFor(() -> course.videoView.state == Jzvd.STATE_PAUSE && trial.isShowing()));

        click(trial.getWindow().getDecorView(), "确认");
        assertTrue(waitFor(() -> peekStartedScreen(course) != null));
        Intent pay = shadowOf(course).getNextStartedActivity();
        assertEquals(TransactionActivty.class.getName(), pay.getComponent().getClassName());
        Db.Order order = server.db.orders.get(0);
        assertEquals(order.orderNo, pay.getStringExtra("ORDERID"));
        assertEquals(List.of(2), order.videoIds);
        assertFalse(order.paid);
    }

    /** Collect and uncollect the course; the server keeps the state; logged out the button asks for login. */
    @Test
    public void collectAndUncollectACourse() throws Exception {
        CourseDetialsActivity course = course(1);
        View root = course.getWindow().getDecorView();
        assertTrue(waitFor(() -> texts(root).contains("林墨")));
        tap(root, "收藏课程");
        assertEquals(LoginActivity.class.getName(), peekStartedScreen(course));

        login("13800000004");
        tap(root, "收藏课程");
        assertTrue(waitFor(() -> texts(root).contains("已收藏")));
        assertTrue(server.db.user(4).courseCollects.contains(1));
        tap(root, "已收藏");
        assertTrue(waitFor(() -> texts(root).contains("收藏课程")));
        assertFalse(server.db.user(4).courseCollects.contains(1));
    }

    /** The series row of the pay-way dialog orders every paid lecture; once all are paid the server's refusal shows. */
    @Test
    public void buyAWholeSeries() throws Exception {
        CourseDetialsActivity course = course(1);
        View root = course.getWindow().getDecorView();
        assertTrue(waitFor(() -> texts(root).contains("林墨")));
        tap(root, "立即购买");
        assertEquals(LoginActivity.class.getName(), shadowOf(course).getNextStartedActivity().getComponent().getClassName());

        login("13800000004");
        tap(root, "立即购买");
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        tap(dialog, "按系列购买");
        click(dialog, "确定");
        assertTrue(waitFor(() -> peekStartedScreen(course) != null));
        Intent pay = shadowOf(course).getNextStartedActivity();
        assertEquals(TransactionActivty.class.getName(), pay.getComponent().getClassName());
        Db.Order order = server.db.order(pay.getStringExtra("ORDERID"));
        assertEquals(List.of(2, 3), order.videoIds);
        assertEquals(9.9, order.amount, 0.001);

        order.paid = true;
        tap(root, "立即购买");
        tap(dialog, "按系列购买");
        click(dialog, "确定");
        assertTrue(waitFor(() -> "您已购买了整个系列课程，无须重复购买".equals(ShadowToast.getTextOfLatestToast())));
        View reopened = course(1).getWindow().getDecorView();
        assertTrue(waitFor(() -> reopened.findViewById(R.id.bottom_layout).getVisibility() == View.GONE));
    }

    /** After switching lectures, choose single lectures, see their count and price, and order them; nothing chosen shows its toast. */
    @Test
    public void buySingleChapters() throws Exception {
        login("13800000004");
        CourseDetialsActivity course = course(1);
        View root = course.getWindow().getDecorView();
        plays(course.videoView, "v1.mp4");
        tap(root, "第二讲 树石画法"); // the buy bar stays after switching lectures
        assertTrue(course.videoView.jzDataSource.getCurrentUrl().toString().endsWith("v2.mp4"));
        tap(root, "立即购买");
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        BuyCourseActivity buy = next(course);
        View screen = buy.getWindow().getDecorView();
        assertTrue(waitFor(() -> texts(screen).containsAll(List.of("章节购买", "免费", "第三讲 完整构图", "￥5.00", "￥7.50"))));
        click(screen, "立即购买");
        assertEquals("暂无可购买课程~！", ShadowToast.getTextOfLatestToast());

        tap(screen, "第三讲 完整构图");
        assertTrue(texts(screen).containsAll(List.of("选购1节，需支付", "￥7.50")));
        click(screen, "立即购买");
        assertTrue(waitFor(() -> peekStartedScreen(buy) != null));
        Intent pay = shadowOf(buy).getNextStartedActivity();
        assertEquals(TransactionActivty.class.getName(), pay.getComponent().getClassName());
        Db.Order order = server.db.order(pay.getStringExtra("ORDERID"));
        assertEquals(List.of(3), order.videoIds);
        assertEquals(7.5, order.amount, 0.001);

        order.paid = true;
        CourseDetialsActivity again = course(1);
        assertTrue(waitFor(() -> texts(again.getWindow().getDecorView()).contains("林墨")));
        tap(again.getWindow().getDecorView(), "立即购买");
        assertEquals(BuyCourseActivity.class.getName(), peekStartedScreen(again));
    }

    /** Play history lists the watched lectures and the time watched; a row opens its course; chosen rows are deleted. */
    @Test
    public void playHistory() throws Exception {
        login("13800000004");
        server.db.user(4).watched.put(1, 600);
        server.db.user(4).watched.put(5, 30);
        Activity mine = open(new Intent(app, MineActivity.class));
        tap(mine.getWindow().getDecorView(), "播放历史");
        MyCourseHistoreActivity history = next(mine);
        View screen = history.getWindow().getDecorView();
        assertTrue(waitFor(() -> texts(screen).containsAll(List.of("城市风景油画", "苏青", "第2讲 00:30", "山水画入门", "第1讲 10:00"))));
        tap(screen, "山水画入门");
        Intent course = shadowOf(history).getNextStartedActivity();
        assertEquals(CourseDetialsActivity.class.getName(), course.getComponent().getClassName());
        assertEquals(1, course.getIntExtra("course_id", -1));

        click(screen, "管理");
        tap(screen, "城市风景油画");
        click(screen, "删除");
        assertTrue(waitFor(() -> !texts(screen).contains("城市风景油画")));
        assertEquals(Set.of(1), server.db.user(4).watched.keySet());
    }

    /** Collected courses open their course and are uncollected in edit mode; purchased courses list the paid ones. */
    @Test
    public void collectedAndPurchasedCourses() throws Exception {
        login("13800000003");
        server.db.user(3).courseCollects.add(2);
        Activity mine = open(new Intent(app, MineActivity.class));
        tap(mine.getWindow().getDecorView(), "课程收藏");
        MyCourseCollectActivity collected = next(mine);
        View screen = collected.getWindow().getDecorView();
        assertTrue(waitFor(() -> texts(screen).containsAll(List.of("课程收藏", "山水画入门", "林墨", "更新至3讲", "城市风景油画"))));
        tap(screen, "山水画入门");
        Intent course = shadowOf(collected).getNextStartedActivity();
        assertEquals(CourseDetialsActivity.class.getName(), course.getComponent().getClassName());
        assertEquals(1, course.getIntExtra("course_id", -1));

        click(screen, "管理");
        tap(screen, "城市风景油画");
        click(screen, "删除");
        assertTrue(waitFor(() -> !texts(screen).contains("城市风景油画")));
        assertEquals(Set.of(1), server.db.user(3).courseCollects);

        paid(3, 2, 5);
        tap(mine.getWindow().getDecorView(), "已购课程");
        View bought = next(mine).getWindow().getDecorView();
        assertTrue(waitFor(() -> texts(bought).containsAll(List.of("已购课程", "城市风景油画"))));
        assertFalse(texts(bought).contains("山水画入门"));
    }

    static PlayVideoActivity player(int courseId, int lecture) throws Exception {
        return open(new Intent(RuntimeEnvironment.getApplication(), PlayVideoActivity.class)
                .putExtra("course_id", courseId).putExtra("IsCollect", false).putExtra("video_id", lecture));
    }

    /**
     * The standalone player (course_id, IsCollect, video_id: the lecture's place in the list, -1 for the first
     * free one) plays the free lecture, collects the course, records the finished lecture and plays the next,
     * whose trial stops at one minute; "确认" orders it and opens the payment screen.
     */
    @Test
    public void theStandalonePlayer() throws Exception {
        login("13800000004");
        PlayVideoActivity player = player(1, -1);
        View screen = player.getWindow().getDecorView();
        MyVideoView video = player.findViewById(R.id.mVideoView);
        plays(video, "v1.mp4");
        assertTrue(texts(screen).containsAll(List.of("共3讲", "第一讲 笔墨基础", "第二讲 树石画法", "收藏课程")));
        assertEquals("握笔、用墨。", ((TextView) player.findViewById(R.id.couse_content)).getText().toString().trim());
        tap(screen, "收藏课程");
        assertTrue(waitFor(() -> player.findViewById(R.id.collection_layout).getVisibility() == View.GONE));
        assertTrue(server.db.user(4).courseCollects.contains(1));

        watch(600);
        assertTrue(waitFor(() -> Integer.valueOf(600).equals(server.db.user(4).watched.get(1))));
        assertEquals("即将播放下一讲", ShadowToast.getTextOfLatestToast());
        plays(video, "v2.mp4");
        watch(61);
        assertTrue(waitFor(() -> video.state == Jzvd.STATE_PAUSE && ShadowDialog.getLatestDialog().isShowing()));
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认");
        assertTrue(waitFor(() -> peekStartedScreen(player) != null));
        Intent pay = shadowOf(player).getNextStartedActivity();
        assertEquals(TransactionActivty.class.getName(), pay.getComponent().getClassName());
        assertEquals(List.of(2), server.db.order(pay.getStringExtra("ORDERID")).videoIds);
    }

    /** With no free lecture it says so and plays the first; switching or leaving while playing records the time. */
    @Test
    public void theStandalonePlayerRecordsWhereALectureWasLeft() throws Exception {
        login("13800000004");
        server.db.video(1).isFree = false;
        PlayVideoActivity player = player(1, -1);
        View screen = player.getWindow().getDecorView();
        MyVideoView video = player.findViewById(R.id.mVideoView);
        plays(video, "v1.mp4");
        assertEquals("没有免费课程", ShadowToast.getTextOfLatestToast());
        watch(30);
        tap(screen, "第三讲 完整构图");
        plays(video, "v3.mp4");
        assertEquals(Integer.valueOf(30), server.db.user(4).watched.get(1));
        watch(20);
        player.findViewById(R.id.back_layout).performClick();
        assertTrue(waitFor(() -> Integer.valueOf(20).equals(server.db.user(4).watched.get(3))));
        assertTrue(player.isFinishing());
    }
}
