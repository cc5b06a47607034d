package com.evronia.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import com.evronia.app.AppTest;
import com.evronia.app.R;
import com.evronia.app.activity.ArtistHomepageActivity;
import com.evronia.app.activity.ArtistRecommendActivity;
import com.evronia.app.activity.CourseDetialsActivity;
import com.evronia.app.activity.CourseRecommendActivity;
import com.evronia.app.activity.CustomizedActivty;
import com.evronia.app.activity.GaoqingActivity;
import com.evronia.app.activity.HomePageActivity;
import com.evronia.app.activity.ImagePagerActivity;
import com.evronia.app.activity.LoginActivity;
import com.evronia.app.activity.RecommendTemplateActivity;
import com.evronia.app.activity.SearchActivity;
import com.evronia.app.activity.SignUpActivity;
import com.evronia.app.activity.WorksDetailsActivity;
import com.evronia.app.activity.WorksRecommendActivity;
import com.evronia.app.application.MyApplication;
import com.evronia.app.dialog.SignupDialog;
import com.evronia.app.dialog.UpdateDialog;
import com.evronia.app.utils.SignPrefs;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import server.Db;

/** The home tab's update prompt, its recommendation cards and the screens they open. */
public class HomeTest extends AppTest {

    /** A second start, as a user who has passed the agreement and the guide: the home tab with its cards. */
    private HomePageActivity home() throws Exception {
        HomePageActivity home = (HomePageActivity) start().getLocalActivityManager().getCurrentActivity();
        String first = server.db.recommend.get(0).title;
        assertTrue(waitFor(() -> find(home.getWindow().getDecorView(), first) != null));
        return home;
    }

    /** Brings the card to the middle and taps its picture; returns what that started. */
    private Intent card(HomePageActivity home, int index) {
        ViewPager pager = home.findViewById(R.id.myViewPager);
        pager.setCurrentItem(index, false);
        idle();
        View page = find(pager, server.db.recommend.get(index).title);
        while (page.getParent() != pager) page = (View) page.getParent();
        page.findViewById(R.id.banner_imageview).performClick();
        idle();
        return shadowOf((Activity) home).getNextStartedActivity();
    }

    /** The screen the home card opens, as the card's intent starts it, once its list has the given text. */
    private Activity fromCard(int index, String shown) throws Exception {
        Activity screen = open(card(home(), index));
        assertTrue(waitFor(() -> find(screen.getWindow().getDecorView(), shown) != null));
        return screen;
    }

    /** Taps the row of the screen's list that shows the text. */
    private static void tapRow(Activity screen, String text) {
        tapRow(screen.getWindow().getDecorView(), text);
    }

    /** A newer version on the server brings a prompt that back can't close; confirming queues the apk download. */
    @Test
    public void newerVersionPromptsUpdate() throws Exception {
        server.db.version.versionCode = 2;
        server.db.version.versionName = "1.1";
        home();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog));
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(texts(prompt.getWindow().getDecorView()).contains("是否升级到1.1版本？"));
        prompt.onBackPressed();
        assertTrue(prompt.isShowing());
        prompt.findViewById(R.id.confir_btn).performClick();
        assertFalse(prompt.isShowing());
        assertTrue(SignPrefs.getBoolean2(app, "CHECK_Verson", false));
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        assertEquals(Uri.parse(server.url() + "files/app.apk"), shadowOf(shadowOf(downloads).getRequest(0)).getUri());
    }

    /** Each card opens its screen with the extras it reads; customized asks for login first; no prompt at the same version. */
    @Test
    public void cardsRouteByType() throws Exception {
        Db.Card untyped = new Db.Card();
        untyped.type = "work";
        untyped.title = "无编号";
        server.db.recommend.add(untyped);
        HomePageActivity home = home();
        Intent works = card(home, 0);
        assertEquals(WorksRecommendActivity.class.getName(), works.getComponent().getClassName());
        assertEquals(1, works.getIntExtra(WorksRecommendActivity.SOURCE_TAG, -1));
        assertEquals("本周佳作", works.getStringExtra("TITLE"));
        Intent artists = card(home, 1);
        assertEquals(ArtistRecommendActivity.class.getName(), artists.getComponent().getClassName());
        assertEquals(2, artists.getIntExtra(ArtistRecommendActivity.RECOMMEND_KEY, -1));
        Intent courses = card(home, 2);
        assertEquals(CourseRecommendActivity.class.getName(), courses.getComponent().getClassName());
        assertEquals(3, courses.getIntExtra(CourseRecommendActivity.EXTRA_RECOMMEND, -1));
        Intent flexible = card(home, 3);
        assertEquals(RecommendTemplateActivity.class.getName(), flexible.getComponent().getClassName());
        assertEquals(4, flexible.getIntExtra("RecommendTemplateId", -1));
        assertEquals(LoginActivity.class.getName(), card(home, 4).getComponent().getClassName());
        login("13800000003");
        Thread.sleep(1000); // the card takes one tap a second
        assertEquals(CustomizedActivty.class.getName(), card(home, 4).getComponent().getClassName());
        assertEquals(GaoqingActivity.class.getName(), card(home, 5).getComponent().getClassName());
        assertNull(card(home, 6));
        assertFalse(ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        home.findViewById(R.id.homepage_edittext).performClick();
        Intent search = started(home);
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("搜索", search.getStringExtra("title"));
    }

    /** With no cards from the server the home tab shows its empty view. */
    @Test
    public void noCardsShowsTheEmptyView() throws Exception {
        server.db.recommend.clear();
        Activity home = start().getLocalActivityManager().getCurrentActivity();
        assertTrue(waitFor(() -> find(home.findViewById(R.id.empt_layout), "暂无数据") != null));
    }

    /** The works card's list, ten a page, the next page at the end, the footer picture; a tap opens the work. */
    @Test
    public void worksListPagesAndOpensAWork() throws Exception {
        Db.Card card = server.db.recommend.get(0);
        for (int i = 1; i <= 8; i++) {
            Db.Work w = new Db.Work();
            w.id = 100 + i;
            w.artistId = 2;
            w.title = "新作" + i;
            w.img = "files/n" + i + ".jpg";
            server.db.works.add(w);
            card.works.add(w.id);
        }
        Activity list = fromCard(0, "秋山图");
        RecyclerView rows = (RecyclerView) ((ViewGroup) list.findViewById(R.id.mPullToRefreshListView)).getChildAt(0);
        assertTrue(waitFor(() -> {
            rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
            return find(rows, "新作8") != null;
        }));
        assertEquals(12 + 2, rows.getAdapter().getItemCount()); // the works, the end slot and the footer picture
        rows.scrollToPosition(0);
        idle();
        tapRow(list, "秋山图");
        Intent work = started(list);
        assertEquals(WorksDetailsActivity.class.getName(), work.getComponent().getClassName());
        assertEquals(1, work.getIntExtra("work_id", -1));
        list.findViewById(R.id.jump_mq).performClick();
        assertTrue(started(list).getComponent().getClassName().startsWith("com.meiqia"));
    }

    /** The artists card's floors; a tap on an artist asks for login, then opens the artist. */
    @Test
    public void artistFloorsOpenAnArtist() throws Exception {
        Activity list = fromCard(1, "苏青");
        assertTrue(texts(list.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("国画", "林墨", "油画")));
        tapRow(list, "苏青");
        assertEquals(LoginActivity.class.getName(), started(list).getComponent().getClassName());
        login("13800000003");
        tapRow(list, "苏青");
        Intent artist = started(list);
        assertEquals(ArtistHomepageActivity.class.getName(), artist.getComponent().getClassName());
        assertEquals(2, artist.getIntExtra("Artistid", -1));
    }

    /** The courses card's floors; a tap opens the course. */
    @Test
    public void courseFloorsOpenACourse() throws Exception {
        Activity list = fromCard(2, "城市风景油画");
        tapRow(list, "城市风景油画");
        Intent course = started(list);
        assertEquals(CourseDetialsActivity.class.getName(), course.getComponent().getClassName());
        assertEquals(2, course.getIntExtra("course_id", -1));
    }

    /** The topic page's title and items; image, artist, work and course rows open their screens; sign-up needs login. */
    @Test
    public void topicPageRoutesItsItems() throws Exception {
        Activity page = fromCard(3, "江村晚渡");
        assertTrue(texts(page.getWindow().getDecorView()).containsAll(java.util.Arrays.asList(
                "春季写生活动", "和画家一起走进江南", "2024-04-01", "四月，我们一起去江南写生。", "山水画入门")));
        ListView items = page.findViewById(R.id.cust_scroll);
        String[] screens = {null, ImagePagerActivity.class.getName(), null, ArtistHomepageActivity.class.getName(),
                WorksDetailsActivity.class.getName(), CourseDetialsActivity.class.getName()};
        for (int i = 0; i < screens.length; i++) {
            items.performItemClick(items.getChildAt(i), i, i);
            Intent in = started(page);
            assertEquals(screens[i], in == null ? null : in.getComponent().getClassName());
        }
        page.findViewById(R.id.btn_sub).performClick();
        assertEquals("请登录后重试", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), started(page).getComponent().getClassName());
        login("13800000004");
        page.findViewById(R.id.btn_sub).performClick();
        Intent signUp = started(page);
        assertEquals(SignUpActivity.class.getName(), signUp.getComponent().getClassName());
        assertEquals(4, signUp.getIntExtra("templateid", -1));
    }

    private SignUpActivity signUp() throws Exception {
        login("13800000004");
        Intent in = new Intent(app, SignUpActivity.class);
        in.putExtra("templateid", 4);
        return open(in);
    }

    /** Sign up with name, phone, a remark and three pictures from the album (no room for a fourth); the server keeps it. */
    @Test
    public void signUpForTheEvent() throws Exception {
        SignUpActivity form = signUp();
        GridView pictures = form.findViewById(R.id.myGridView);
        File photo = new File(app.getCacheDir(), "pick.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        for (int n = 1; n <= 3; n++) {
            pictures.getChildAt(pictures.getChildCount() - 1).findViewById(R.id.sub_image).performClick();
            assertTrue(click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "相册"));
            Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
            shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
            int uploaded = n;
            assertTrue(waitFor(() -> server.db.files.size() == uploaded && pictures.getChildCount() == Math.min(uploaded + 1, 3)));
            settle(); // the third picture's cell count is the second's: the reply must reach the form too
        }
        assertEquals(3, pictures.getAdapter().getCount());
        type(form, R.id.signup_ed_name, "阿May");
        type(form, R.id.signup_ed_phone, "13900000000");
        type(form, R.id.signup_ed_bz, "带画板");
        form.findViewById(R.id.sub_btn).performClick();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof SignupDialog));
        Map<String, String> row = server.db.signups.get(0);
        assertEquals("4", row.get("templateid"));
        assertEquals("阿May", row.get("name"));
        assertEquals("13900000000", row.get("phone"));
        assertEquals("带画板", row.get("remarks"));
        assertEquals(3, row.get("imgs").split(",").length);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_botton).performClick();
        assertTrue(form.isFinishing());
    }

    /** An empty name, an empty phone and a phone of the wrong length each show their tip and send nothing. */
    @Test
    public void signUpChecksNameAndPhone() throws Exception {
        SignUpActivity form = signUp();
        String[][] cases = {{"", "13900000000", "请输入姓名"}, {"阿May", "", "请输入手机号"}, {"阿May", "1390000000", "请输入正确的11位手机号"}};
        for (String[] c : cases) {
            type(form, R.id.signup_ed_name, c[0]);
            type(form, R.id.signup_ed_phone, c[1]);
            form.findViewById(R.id.sub_btn).performClick();
            idle();
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
            assertTrue(texts(form.getWindow().getDecorView()).contains(c[2]));
        }
        assertTrue(server.db.signups.isEmpty());
    }

    /** The HD card's grid lists the HD works, each picture in its image's proportions; a tap opens the work; a failed request shows the error. */
    @Test
    public void hdWorksOpenAWork() throws Exception {
        Activity grid = fromCard(5, "外滩黄昏");
        assertFalse(texts(grid.getWindow().getDecorView()).contains("荷塘清趣"));
        int itemWidth = (((GaoqingActivity) grid).screenWidth - UIUtil.dip2px(grid, 54D)) / 2;
        View landscape = row(grid.getWindow().getDecorView(), "秋山图"); // 800 x 600
        assertEquals(itemWidth * 600 / 800, landscape.findViewById(R.id.image).getLayoutParams().height);
        tapRow(grid, "外滩黄昏");
        Intent work = started(grid);
        assertEquals(WorksDetailsActivity.class.getName(), work.getComponent().getClassName());
        assertEquals(4, work.getIntExtra("work_id", -1));

        MyApplication.api.setBasePath(server.url() + "gone/");
        Activity failed = open(new Intent(app, GaoqingActivity.class));
        assertTrue(waitFor(() -> shown(failed).contains("加载失败")));
    }

    /** Screens the cards open close themselves when their caller's extra is missing (title, or the template id). */
    @Test
    public void screensWithoutTheirExtrasClose() throws Exception {
        for (Class<?> type : new Class<?>[] {WorksRecommendActivity.class, ArtistRecommendActivity.class,
                CourseRecommendActivity.class, RecommendTemplateActivity.class, SignUpActivity.class}) {
            Activity screen = open(new Intent(app, type));
            assertTrue(type.getSimpleName(), screen.isFinishing());
        }
    }
}
