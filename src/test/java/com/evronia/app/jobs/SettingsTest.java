/*
 * Drives the Mine tab's social and settings screens end to end and checks each result both on
 * screen and in the in-memory server state, `server.db`. Each test logs in as 13800000003, who is
 * `server.db.user(3)`. It reaches a screen with the helper pair "open a row or button, then
 * `next`", acts through views and dialogs, and then asserts. UI text is asserted alongside `Db`
 * fields, so a change must keep both sides in step. Waits wrap anything that depends on a server
 * round trip; toasts and dialogs are read from Robolectric's shadows.
 */
package com.evronia.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import com.evronia.app.AppTest;
import com.evronia.app.R;
import com.evronia.app.activity.LoginActivity;
import com.evronia.app.activity.MainActivity;
import com.evronia.app.activity.PersonHomePageActivity;
import com.evronia.app.dialog.TitleDialog;
import com.evronia.app.dialog.UpdateDialog;
import com.evronia.app.utils.SignPrefs;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import server.Db;

/** Follows and fans, customer service, and the settings screen (push, bindings, cache, feedback, about, logout). */
public class SettingsTest extends AppTest {

    /** The settings screen, from Mine's "设置" row. */
    private Activity settings(Activity mine) throws Exception {
        // The row tap must come before `next`, because `next` returns the activity that `mine`
        // started.
        menu(mine, "设置");
        return next(mine);
    }

    /**
     * True only for `VISIBLE`, so a view that is `GONE` or `INVISIBLE` both count as not shown.
     */
    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The fans list follows back, a fan's row opens the homepage, the follow list unfollows after the confirm. */
    @Test
    public void followsAndFans() throws Exception {
        // Logging in with this number makes the current user `server.db.user(3)`. `me` is a live
        // reference, so later checks on `me.follows` see the server's changes directly.
        Activity mine = mineTab(start(), "13800000003");
        Db.User me = server.db.user(3);
        mine.findViewById(R.id.fans_layout).performClick();
        Activity fans = next(mine);
        later(100); // the list's first load waits 50 ms
        View root = fans.getWindow().getDecorView();
        assertTrue(texts(root).contains("粉丝列表"));
        // The fan 阿May is user 4. Her row first offers "+ 关注" because user 3 does not follow her
        // yet.
        assertTrue(waitFor(() -> texts(root).contains("阿May") && texts(root).contains("+ 关注")));
        // Following back adds 4 to `me.follows`. The row's label then turns into 互相关注, the
        // mutual-follow state.
        tap(root, "+ 关注");
        assertTrue(waitFor(() -> me.follows.contains(4)));
        assertTrue(waitFor(() -> texts(root).contains("互相关注")));
        // The extra is read with default 0, so a missing `userid` fails the assertion rather than
        // passing by accident.
        assertTrue(pick(root, "阿May"));
        Intent home = shadowOf(fans).getNextStartedActivity();
        assertEquals(PersonHomePageActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(4, home.getIntExtra("userid", 0));

        // The follow list starts with 林墨 (user 1) as a mutual follow. Tapping 已关注 only asks for
        // confirmation; user 1 is removed from `me.follows` after 确定. The row then drops out while
        // 阿May stays.
        mine.findViewById(R.id.follow_layout).performClick();
        Activity follows = next(mine);
        later(100);
        View list = follows.getWindow().getDecorView();
        assertTrue(waitFor(() -> texts(list).contains("林墨") && texts(list).contains("互相关注")));
        tap(list, "已关注");
        assertTrue(texts(dialogView()).contains("确定不再关注？"));
        assertTrue(click(dialogView(), "确定"));
        assertTrue(waitFor(() -> !me.follows.contains(1)));
        assertTrue(waitFor(() -> !texts(list).contains("林墨") && texts(list).contains("阿May")));
    }

    /** The number comes from the server; after the phone permission is granted, "呼叫" dials it. */
    @Test
    public void callCustomerService() throws Exception {
        Activity mine = mineTab(start(), "13800000003");
        menu(mine, "联系客服");
        // Without `CALL_PHONE` the first tap only toasts and starts the permission request. The
        // number dialog must not appear yet.
        assertTrue(waitFor(() -> "请打开电话权限".equals(ShadowToast.getTextOfLatestToast())));
        Intent ask = shadowOf(mine).getNextStartedActivity();
        assertEquals(Manifest.permission.CALL_PHONE, ask.getStringArrayExtra("permissions")[0]);
        // Exactly one activity was started, the permission request, so nothing was dialled before
        // the grant.
        assertEquals(null, shadowOf(mine).getNextStartedActivity());
        // The grant must happen before the request activity runs, so that its result code reports
        // success. That code is then handed back to `mine` as the request's result.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        Activity permission = open(ask);
        shadowOf(mine).receiveResult(ask, shadowOf(permission).getResultCode(), null);
        // Idling lets the result handler show the dialog with the number fetched from the server.
        idle();
        assertTrue(texts(dialogView()).contains("400-800-1234"));
        assertTrue(click(dialogView(), "呼叫"));
        Intent call = shadowOf(mine).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:400-800-1234", call.getDataString());
    }

    /** The permission still refused gives its toast and no dialog. */
    @Test
    public void callRefused() throws Exception {
        Activity mine = mineTab(start(), "13800000003");
        menu(mine, "联系客服");
        // The request intent appears only after the tap is handled, so the test waits for it
        // instead of reading it at once.
        assertTrue(waitFor(() -> shadowOf(mine).peekNextStartedActivity() != null));
        Intent ask = shadowOf(mine).getNextStartedActivity();
        // The latest dialog is captured before the result is delivered. An equal dialog afterwards
        // proves the refusal opened none.
        Dialog before = ShadowDialog.getLatestDialog();
        // Result code 1 is delivered directly, without granting the permission, so the app sees it
        // still refused.
        shadowOf(mine).receiveResult(ask, 1, null);
        idle();
        assertEquals("依然没有打开电话权限", ShadowToast.getTextOfLatestToast());
        assertEquals(before, ShadowDialog.getLatestDialog());
    }

    /** The push switch reaches the server, stops or resumes push and keeps the choice. */
    @Test
    public void messagePush() throws Exception {
        Activity settings = settings(mineTab(start(), "13800000003"));
        CompoundButton push = settings.findViewById(R.id.switch_button1);
        // Push starts enabled for user 3. The first click turns it off and the second turns it
        // back on.
        assertTrue(push.isChecked());
        // Mode 0 is `MODE_PRIVATE`. The same preferences file is read after each click for its
        // "stopped" flag.
        SharedPreferences jpush = app.getSharedPreferences("jpush_standin", 0);
        push.performClick();
        assertTrue(waitFor(() -> !server.db.user(3).msgPush));
        assertTrue(waitFor(() -> !SignPrefs.getBoolean2(app, "MSGPUSH", true)));
        assertTrue(jpush.getBoolean("stopped", false));
        push.performClick();
        assertTrue(waitFor(() -> SignPrefs.getBoolean2(app, "MSGPUSH", false)));
        // These two are checked without waiting, so they must be set no later than the MSGPUSH
        // preference awaited just above.
        assertTrue(server.db.user(3).msgPush);
        assertFalse(jpush.getBoolean("stopped", true));
    }

    /** WeChat is bound through the sign-in stand-in, QQ unbound after the confirm; the rows follow the server. */
    @Test
    public void bindAndUnbind() throws Exception {
        Activity settings = settings(mineTab(start(), "13800000003"));
        settings.findViewById(R.id.bindother_layout).performClick();
        Activity bind = next(settings);
        assertTrue(waitFor(() -> "13800000003".contentEquals(((TextView) bind.findViewById(R.id.bind_phone_tv)).getText())));
        // User 3 starts with QQ bound (its unbind row visible) and with WeChat and Weibo unbound
        // (their add rows visible).
        assertTrue(shown(bind, R.id.un_bind_qq) && shown(bind, R.id.add_bind_wx) && shown(bind, R.id.add_bind_wb));
        Db.User me = server.db.user(3);
        bind.findViewById(R.id.add_bind_wx).performClick();
        assertTrue(waitFor(() -> me.openids.containsKey("wx")));
        // The openid saved by the server keeps the "wx-" prefix of the value produced by the
        // sign-in flow.
        assertTrue(me.openids.get("wx").startsWith("wx-"));
        assertTrue(waitFor(() -> shown(bind, R.id.un_bind_wx)));
        bind.findViewById(R.id.un_bind_qq).performClick();
        assertTrue(texts(dialogView()).contains("解除QQ绑定后无法使用QQ登录"));
        // The unbind only happens after 解除绑定 in the warning dialog; afterwards the row flips to
        // its add state.
        assertTrue(click(dialogView(), "解除绑定"));
        assertTrue(waitFor(() -> !me.openids.containsKey("qq")));
        assertTrue(waitFor(() -> shown(bind, R.id.add_bind_qq)));
    }

    /** The cache size is shown, and after the confirm the cache is empty. */
    @Test
    public void clearCache() throws Exception {
        File cached = new File(app.getCacheDir(), "img/cached.bin");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            // Writes 300000 bytes. The regex accepts only 300–399 kB, so the size must be shown in
            // 1000-byte units. In 1024-byte units, 300000 / 1024 ≈ 293 kB would fail the match.
            out.write(new byte[300000]);
        }
        Activity settings = settings(mineTab(start(), "13800000003"));
        TextView size = settings.findViewById(R.id.item_text_content);
        // The message argument is the shown text itself, so a failure reports what was displayed.
        assertTrue(size.getText().toString(), size.getText().toString().matches("3\\d\\d kB"));
        settings.findViewById(R.id.clear_layout).performClick();
        assertTrue(click(dialogView(), "确定"));
        // Checked right after the confirm click without waiting, so the size label and the
        // deletion must both finish during that click.
        assertEquals("0 B", size.getText().toString());
        assertFalse(cached.exists());
    }

    /** Feedback reaches the server and the screen closes after its dialog; empty content sends nothing. */
    @Test
    public void feedback() throws Exception {
        Activity settings = settings(mineTab(start(), "13800000003"));
        settings.findViewById(R.id.feedback_layout).performClick();
        Activity form = next(settings);
        ((EditText) form.findViewById(R.id.feedback_phone)).setText("13800000003");
        form.findViewById(R.id.submit).performClick();
        // With only a phone number and no content, submit must send nothing, so after idling the
        // feedback list is still empty.
        idle();
        assertTrue(server.db.feedback.isEmpty());
        ((EditText) form.findViewById(R.id.feedback_content)).setText("希望增加水彩分类");
        form.findViewById(R.id.submit).performClick();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof TitleDialog));
        assertTrue(texts(dialogView()).contains("意见反馈提交成功"));
        // The feedback is already stored by the time the success dialog shows, so no wait is
        // needed.
        assertEquals("希望增加水彩分类", server.db.feedback.get(0).get("content"));
        assertTrue(click(dialogView(), "知道了"));
        assertTrue(form.isFinishing());
    }

    /** The version is shown; up to date, then a newer server version opens the update dialog and its download. */
    @Test
    public void aboutAndUpdate() throws Exception {
        Activity settings = settings(mineTab(start(), "13800000003"));
        settings.findViewById(R.id.aboutus_layout).performClick();
        Activity about = next(settings);
        assertEquals("1.0", ((TextView) about.findViewById(R.id.verson_name)).getText().toString());
        about.findViewById(R.id.check_verson).performClick();
        assertTrue(waitFor(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast())));
        // Raising the server's `versionCode` above the installed build's is what turns the same
        // button from the up-to-date toast into the update dialog.
        server.db.version.versionCode = 2;
        server.db.version.versionName = "1.1";
        about.findViewById(R.id.check_verson).performClick();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog));
        assertTrue(texts(dialogView()).contains(server.db.version.updateContent));
        dialogView().findViewById(R.id.confir_btn).performClick();
        idle();
        // Confirming the update sets `CHECK_Verson` and queues exactly one `DownloadManager`
        // request, for the server's apk path.
        assertTrue(SignPrefs.getBoolean2(app, "CHECK_Verson", false));
        android.app.DownloadManager downloads = (android.app.DownloadManager) app.getSystemService(android.content.Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        assertTrue(shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString().endsWith("/files/app.apk"));
    }

    /** An apk of "null" is refused; without a market app rating gives its toast. */
    @Test
    public void aboutMistakes() throws Exception {
        // The about screen is opened directly, with no login, to show that neither check needs a
        // session.
        Activity about = open(new Intent(app, com.evronia.app.activity.AboutUsActivity.class));
        server.db.version.versionCode = 2;
        // An apk value of the literal text "null" must end in the error toast instead of a
        // download.
        server.db.version.apk = "null";
        about.findViewById(R.id.check_verson).performClick();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog));
        dialogView().findViewById(R.id.confir_btn).performClick();
        idle();
        assertEquals("服务器返回错误！", ShadowToast.getTextOfLatestToast());
        about.findViewById(R.id.reward).performClick();
        // Robolectric has no app installed that can handle the rating intent, so the reward button
        // falls back to this toast.
        assertEquals("您的手机没有安装应用市场", ShadowToast.getTextOfLatestToast());
    }

    /** Log out clears the session, goes back to the home tab and opens Login; the gated tabs ask again. */
    @Test
    public void logout() throws Exception {
        MainActivity main = start();
        Activity settings = settings(mineTab(main, "13800000003"));
        settings.findViewById(R.id.logout).performClick();
        assertTrue(click(dialogView(), "确定"));
        assertTrue(settings.isFinishing());
        // The defaults "x" and 0 differ from the expected cleared values ("" and -1), so a key
        // that was merely left missing fails.
        assertEquals("", SignPrefs.getString2(app, "AccessToken_AccessToken", "x"));
        assertEquals(-1, SignPrefs.getInt(app, "USERID", 0));
        // Logout returns `main` to tab 0, the home tab, before Login is started from the settings
        // screen.
        assertEquals(0, main.getTabHost().getCurrentTab());
        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        // Both gated tabs must start Login and leave `main` on tab 0. Each iteration consumes one
        // started intent.
        for (int gated : new int[] {R.id.order_btn, R.id.mine_btn}) {
            main.findViewById(gated).performClick();
            assertEquals(LoginActivity.class.getName(),
                    shadowOf((Activity) main).getNextStartedActivity().getComponent().getClassName());
            assertEquals(0, main.getTabHost().getCurrentTab());
        }
    }
}
