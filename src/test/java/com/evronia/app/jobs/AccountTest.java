/*
 * Tests account flows against the in-process server, whose state in server.db (phone codes,
 * tokens, users, files, verification applications) the tests both seed and read back. A test
 * starts the app with start(), mineTab() or login() and open(), taps views, and follows started
 * activities with next(). Where the app expects an activity result, the test feeds it back with
 * receiveResult. Asynchronous work is awaited by polling waitFor, while toasts and dialogs are
 * read through Robolectric shadows. The helpers edit, pickPhoto and byPhone are shared between the
 * profile and verification tests.
 */
package com.evronia.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import androidx.test.platform.app.InstrumentationRegistry;
import com.evronia.app.AppTest;
import com.evronia.app.R;
import com.evronia.app.activity.AgreementActivity;
import com.evronia.app.activity.AuthenticationActivity;
import com.evronia.app.activity.BindPhoneActivity;
import com.evronia.app.activity.EditTextActivity;
import com.evronia.app.activity.LoginActivity;
import com.evronia.app.activity.MainActivity;
import com.evronia.app.activity.MineActivity;
import com.evronia.app.dialog.BindDialog;
import com.evronia.app.dialog.TitleDialog;
import com.evronia.app.utils.SignPrefs;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Map;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import server.Db;

/** Logging in (phone code, third-party account, binding a phone), agreements, Mine, the profile, verification. */
public class AccountTest extends AppTest {

    /** Taps the Mine tab; without a session it opens LoginActivity. */
    private LoginActivity loginFromMine(MainActivity main) throws Exception {
        // With no stored access token, the Mine tab starts LoginActivity instead of switching, and
        // next() returns that started screen.
        main.findViewById(R.id.mine_btn).performClick();
        return (LoginActivity) next((Activity) main);
    }

    /** The code the server sent logs the phone in; the session is kept and the Mine tab opens. */
    @Test
    public void phoneLogin() throws Exception {
        MainActivity main = start();
        LoginActivity login = loginFromMine(main);
        type(login, R.id.login_phone_edit, "13800000003");
        login.findViewById(R.id.btn_get_code).performClick();
        // The code is generated on the server, so the test waits until the server has stored one
        // for this number.
        assertTrue(waitFor(() -> server.db.phoneCodes.containsKey("13800000003")));
        assertTrue(waitFor(() -> "已发送短信验证码，请注意查收".equals(ShadowToast.getTextOfLatestToast())));
        TextView getCode = login.findViewById(R.id.btn_get_code);
        // The pattern accepts 50 to 59 seconds left, so a countdown that has already ticked from,
        // say, 59 to 57 still passes, as long as the button is disabled.
        assertTrue(waitFor(() -> getCode.getText().toString().matches("5\\ds后可获取") && !getCode.isEnabled()));
        // Reads back the code the server issued, so the test never needs to know it in advance.
        type(login, R.id.phone_code_edit, server.db.phoneCodes.get("13800000003"));
        ((CheckBox) login.findViewById(R.id.cb_login)).setChecked(true);
        login.findViewById(R.id.login_btn).performClick();
        // A successful login finishes the login screen.
        assertTrue(waitFor(login::isFinishing));
        String token = SignPrefs.getString2(app, "AccessToken_AccessToken", "");
        // The stored token must map to user id 3 on the server, the account that owns this phone.
        assertEquals(Integer.valueOf(3), server.db.tokens.get(token));
        assertEquals("小王", SignPrefs.getString2(app, "USERNAME", ""));
        // After login the app stores the user id as the alias in the jpush_standin preferences.
        assertEquals("3", app.getSharedPreferences("jpush_standin", 0).getString("alias", null));
        Activity mine = tab(main, R.id.mine_btn);
        assertTrue(mine instanceof MineActivity);
        // The intro comes from the server's profile, so it appears only after Mine has loaded it.
        assertTrue(waitFor(() -> texts(mine.getWindow().getDecorView()).contains("喜欢看画")));
    }

    /** Each mistake shows its toast and sends nothing; a wrong code shows the server's message. */
    @Test
    public void phoneLoginMistakes() throws Exception {
        LoginActivity login = loginFromMine(start());
        // Each case lists the phone, the code and the expected toast. The second phone starts with
        // 2, the third has only 10 digits and the fourth has no code. The toast is read right
        // after the click, so these checks are made before any request is sent.
        String[][] cases = {{"13800000003", "1", "请先阅读并同意《用户服务协议》"}, {"23800000003", "1", "请输入正确的手机号！"},
                {"1380000000", "1", "请输入正确的手机号！"}, {"13800000003", "", "请输入验证码！"}};
        for (String[] c : cases) {
            ((CheckBox) login.findViewById(R.id.cb_login)).setChecked(!c[2].startsWith("请先"));
            type(login, R.id.login_phone_edit, c[0]);
            type(login, R.id.phone_code_edit, c[1]);
            login.findViewById(R.id.login_btn).performClick();
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        type(login, R.id.login_phone_edit, "");
        // An empty phone number disables the login button.
        assertTrue(!login.findViewById(R.id.login_btn).isEnabled());
        type(login, R.id.login_phone_edit, "13800000003");
        // Seeding a known code makes 654321 a wrong one, so the error toast comes from the
        // server's reply.
        server.db.phoneCodes.put("13800000003", "123456");
        type(login, R.id.phone_code_edit, "654321");
        login.findViewById(R.id.login_btn).performClick();
        assertTrue(waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(!login.isFinishing());
        // A failed login stores no token, so the default empty string comes back.
        assertEquals("", SignPrefs.getString2(app, "AccessToken_AccessToken", ""));
    }

    /** An unknown QQ account binds a phone that has an account (merge confirmed); the next QQ login goes straight in. */
    @Test
    public void thirdPartyLoginBindsAPhone() throws Exception {
        MainActivity main = start();
        LoginActivity login = loginFromMine(main);
        // The QQ account is unknown to the server, so login opens BindPhoneActivity and finishes
        // itself.
        login.findViewById(R.id.login_qq).performClick();
        assertTrue(waitFor(() -> shadowOf(login).peekNextStartedActivity() != null));
        BindPhoneActivity bind = (BindPhoneActivity) next(login);
        assertTrue(login.isFinishing());
        type(bind, R.id.login_phone_edit, "13800000004");
        bind.findViewById(R.id.btn_get_code).performClick();
        assertTrue(waitFor(() -> server.db.phoneCodes.containsKey("13800000004")));
        type(bind, R.id.phone_code_edit, server.db.phoneCodes.get("13800000004"));
        ((CheckBox) bind.findViewById(R.id.cb_login)).setChecked(true);
        bind.findViewById(R.id.login_btn).performClick();
        // Phone 13800000004 already belongs to user 4, so the server's reply leads to the merge
        // dialog, which names that user.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof BindDialog));
        Dialog merge = ShadowDialog.getLatestDialog();
        assertTrue(texts(merge.getWindow().getDecorView()).contains("阿May"));
        // Confirming the merge attaches the QQ id to user 4 and logs in as that user.
        merge.findViewById(R.id.dialog_confirm).performClick();
        assertTrue(waitFor(bind::isFinishing));
        Db.User may = server.db.user(4);
        assertTrue(may.openids.get("qq").startsWith("qq-"));
        assertEquals(Integer.valueOf(4), server.db.tokens.get(SignPrefs.getString2(app, "AccessToken_AccessToken", "")));
        // The alias is written after the login completes, so it is polled rather than read once.
        assertTrue(waitFor(() -> "4".equals(app.getSharedPreferences("jpush_standin", 0).getString("alias", null))));

        // Clearing the token logs out. The second QQ login then finds the stored id and goes
        // straight in, with no bind screen.
        SignPrefs.putString(app, "AccessToken_AccessToken", "");
        LoginActivity again = loginFromMine(main);
        again.findViewById(R.id.login_qq).performClick();
        assertTrue(waitFor(again::isFinishing));
        assertEquals(Integer.valueOf(4), server.db.tokens.get(SignPrefs.getString2(app, "AccessToken_AccessToken", "")));
        assertEquals("阿May", SignPrefs.getString2(app, "USERNAME", ""));
    }

    /** Binding a phone: no agreement, a bad phone, no code, a wrong code. */
    @Test
    public void bindPhoneMistakes() throws Exception {
        LoginActivity login = loginFromMine(start());
        // WeChat login for an unknown account opens the same bind screen.
        login.findViewById(R.id.login_wx).performClick();
        assertTrue(waitFor(() -> shadowOf(login).peekNextStartedActivity() != null));
        BindPhoneActivity bind = (BindPhoneActivity) next(login);
        bind.findViewById(R.id.login_btn).performClick();
        assertEquals("请先阅读并同意《用户服务协议》", ShadowToast.getTextOfLatestToast());
        ((CheckBox) bind.findViewById(R.id.cb_login)).setChecked(true);
        type(bind, R.id.login_phone_edit, "1390000000");
        // The get-code button checks the phone itself: 10 digits give the phone toast, and no code
        // is requested.
        bind.findViewById(R.id.btn_get_code).performClick();
        assertEquals("请输入正确的手机号！", ShadowToast.getTextOfLatestToast());
        type(bind, R.id.login_phone_edit, "13900000009");
        bind.findViewById(R.id.login_btn).performClick();
        assertEquals("请输入验证码！", ShadowToast.getTextOfLatestToast());
        // No code was issued for this phone, so the server rejects 000000.
        type(bind, R.id.phone_code_edit, "000000");
        bind.findViewById(R.id.login_btn).performClick();
        assertTrue(waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
        // a new phone: no merge dialog, a new account holding the WeChat id
        server.db.phoneCodes.put("13900000009", "111111");
        type(bind, R.id.phone_code_edit, "111111");
        bind.findViewById(R.id.login_btn).performClick();
        assertTrue(waitFor(bind::isFinishing));
        // The new account is found by phone, and its WeChat id carries the wx- prefix.
        assertTrue(byPhone("13900000009").openids.get("wx").startsWith("wx-"));
    }

    /**
     * Scans the server's users in order and returns the first with this phone, or null if there is
     * none.
     */
    private Db.User byPhone(String phone) {
        for (Db.User u : server.db.users) if (phone.equals(u.phone)) return u;
        return null;
    }

    /** The user agreement from Login, the payment agreement from the wallet. */
    @Test
    public void agreements() throws Exception {
        MainActivity main = start();
        LoginActivity login = loginFromMine(main);
        // The agreement link opens a screen that loads its HTML into the web view.
        login.findViewById(R.id.user_agreement).performClick();
        Activity user = next(login);
        assertTrue(waitFor(() -> html(user) != null && html(user).contains("用户服务协议")));
        // With titleExtraKey 5 the agreement screen is expected to be finishing right after it
        // opens.
        assertTrue(open(new Intent(app, AgreementActivity.class).putExtra(AgreementActivity.titleExtraKey, 5)).isFinishing());
        Activity mine = mineTab(main, "13800000003");
        // The 我的艺豆 menu row opens the wallet, which links to the payment agreement.
        menu(mine, "我的艺豆");
        Activity wallet = next(mine);
        wallet.findViewById(R.id.pay_agreement).performClick();
        Activity pay = next(wallet);
        assertTrue(waitFor(() -> html(pay) != null && html(pay).contains("支付协议")));
    }

    /**
     * Returns the data of the web view's last loadDataWithBaseURL, or null before any load, so
     * waitFor can poll while the page is not yet loaded.
     */
    private static String html(Activity agreement) {
        return shadowOf((WebView) agreement.findViewById(R.id.webView)).getLastLoadDataWithBaseURL() == null ? null
                : shadowOf((WebView) agreement.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data;
    }

    /** Mine shows the server's name, intro, counts and the artist badge or the verification link. */
    @Test
    public void mineSummary() throws Exception {
        Activity mine = mineTab(start(), "13800000003");
        // Name, intro and counts all come from user 3's server record, so the first one is
        // awaited.
        assertTrue(waitFor(() -> "小王".contentEquals(((TextView) mine.findViewById(R.id.user_name)).getText())));
        assertEquals("喜欢看画", ((TextView) mine.findViewById(R.id.user_infor)).getText().toString());
        assertEquals("1", ((TextView) mine.findViewById(R.id.follow_num)).getText().toString());
        assertEquals("1", ((TextView) mine.findViewById(R.id.fans_count)).getText().toString());
        assertEquals("4", ((TextView) mine.findViewById(R.id.message_num)).getText().toString());
        // An unverified user sees no artist badge, and the verification link is shown instead.
        assertEquals(View.GONE, mine.findViewById(R.id.user_type).getVisibility());
        assertEquals("认证艺术家", ((TextView) mine.findViewById(R.id.rz_textivew)).getText().toString());
        // Changing the server record and resuming Mine makes it reload, and the badge replaces the
        // link.
        server.db.user(3).isAuth = true;
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(mine); // back on the tab
        assertTrue(waitFor(() -> mine.findViewById(R.id.user_type).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, mine.findViewById(R.id.rz_textivew).getVisibility());
    }

    /** A token the server no longer knows asks for login again; "确认" drops it and opens Login. */
    @Test
    public void staleSessionAsksForLogin() throws Exception {
        Activity mine = mineTab(start(), "13800000003");
        // Clearing the server's tokens makes the stored one unknown, so the next reload is
        // refused.
        server.db.tokens.clear();
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(mine);
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && texts(dialogView()).contains("请重新登录")));
        // click reports whether a view with that text was found and tapped.
        assertTrue(click(dialogView(), "确认"));
        // Confirming wipes the local token, and Login is the next screen started.
        assertEquals("", SignPrefs.getString2(app, "AccessToken_AccessToken", ""));
        assertEquals(LoginActivity.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
    }

    /** Taps the row, types the value in the edit screen it opens and confirms; the result goes back. */
    private void edit(Activity screen, int rowId, String value) throws Exception {
        screen.findViewById(rowId).performClick();
        // The started intent is consumed here, and the same intent is passed to receiveResult so
        // the request code matches.
        Intent asked = shadowOf(screen).getNextStartedActivity();
        Activity edit = open(asked);
        ((EditText) edit.findViewById(R.id.ac_edit)).setText(value);
        // action2 confirms the edit and sets the screen's result.
        edit.findViewById(R.id.action2).performClick();
        // Hands the edit screen's result code and intent back to the calling screen.
        shadowOf(screen).receiveResult(asked, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        // Runs the caller's result handling, which sends the change to the server.
        idle();
    }

    /** Idles the main looper until the condition holds or the time is up. */
    private static boolean waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
        // Idles first, then checks, then sleeps 20 ms, so main-thread callbacks run before each
        // test of the condition. It returns false once the time is up.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) return true;
            Thread.sleep(20);
        }
        return false;
    }

    /** Every field of the profile is edited and saved on the server; Mine shows the new name and intro. */
    @Test
    public void editProfile() throws Exception {
        Activity mine = mineTab(start(), "13800000003");
        // action2 on Mine opens the profile screen, whose fields load from the server.
        mine.findViewById(R.id.action2).performClick();
        Activity data = next(mine);
        assertTrue(waitFor(() -> "小王".contentEquals(((TextView) data.findViewById(R.id.nickname)).getText())));
        Db.User me = server.db.user(3);
        edit(data, R.id.nick_layout, "小王同学");
        // Each edit reaches the server asynchronously, so the test waits on the server's field,
        // not the screen.
        assertTrue(waitFor(() -> "小王同学".equals(me.name)));
        edit(data, R.id.graduateschool_layout, "美院附中");
        edit(data, R.id.person_info_layout, "爱画画");
        assertTrue(waitFor(() -> "爱画画".equals(me.intro) && "美院附中".equals(me.graduate)));
        data.findViewById(R.id.sex_layout).performClick();
        // Choosing 女 is stored on the server as gender 2.
        assertTrue(click(dialogView(), "女"));
        assertTrue(waitFor(() -> "2".equals(me.gender)));
        data.findViewById(R.id.birthday_layout).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ((DatePicker) shadowOf(picker).getView()).updateDate(1990, 0, 31);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(() -> "1990-01-31".equals(me.birthday)));
        data.findViewById(R.id.city_layout).performClick();
        idle();
        View regions = dialogView();
        // The region dialog steps from province to city to district. Each list fills only after
        // the previous pick, so every pick is polled on the same dialog view.
        for (String place : new String[] {"广东省", "广州市", "天河区"}) assertTrue(waitFor(() -> pick(regions, place)));
        // The three picks are saved as one comma-joined city.
        assertTrue(waitFor(() -> "广东省,广州市,天河区".equals(me.city)));
        data.findViewById(R.id.header_image).performClick();
        pickPhoto(data);
        // After upload the image URL points under /files/up, and its last path segment is the key
        // of the file the server holds.
        assertTrue(waitFor(() -> me.img.contains("/files/up")));
        assertTrue(server.db.files.containsKey(me.img.substring(me.img.lastIndexOf('/') + 1)));
        // The new head image URL is also kept in USERHEAD.
        assertTrue(waitFor(() -> me.img.equals(SignPrefs.getString2(app, "USERHEAD", ""))));
        assertTrue(texts(data.getWindow().getDecorView()).containsAll(
                Arrays.asList("小王同学", "女", "1990-01-31", "广东省,广州市,天河区", "美院附中", "爱画画")));
        data.findViewById(R.id.back2).performClick();
        assertTrue(data.isFinishing());
        // Going back finishes the profile screen, and Mine is expected to show the new name and
        // intro.
        assertTrue(waitFor(() -> texts(mine.getWindow().getDecorView()).containsAll(Arrays.asList("小王同学", "爱画画"))));
    }

    /** An empty edit is refused with its toast and the screen stays. */
    @Test
    public void emptyEditIsRefused() throws Exception {
        // The edit screen reads its title and request code from these extras.
        Intent intent = new Intent(app, EditTextActivity.class).putExtra("ACTITLE", "昵称").putExtra("REQUESTCODE", 101);
        Activity edit = open(intent);
        // Confirming with nothing typed shows the toast and keeps the screen open.
        edit.findViewById(R.id.action2).performClick();
        assertEquals("没有填写任何信息", ShadowToast.getTextOfLatestToast());
        assertTrue(!edit.isFinishing());
    }

    /** In the open camera/album sheet, picks "相册" and answers the gallery with a fresh photo. */
    private void pickPhoto(Activity screen) throws Exception {
        // The camera or album sheet must already be open; choosing 相册 starts the gallery intent
        // taken next.
        assertTrue(click(dialogView(), "相册"));
        Intent gallery = shadowOf(screen).getNextStartedActivity();
        // A real 40 by 30 JPEG in the cache lets the screen decode and upload an actual image.
        File photo = File.createTempFile("photo", ".jpg", app.getCacheDir());
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Answers the gallery request with the file's Uri, as a picker would.
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    }

    /** Only a tap on a homepage switch reaches the server, and their state goes back to the profile screen. */
    @Test
    public void homepageSwitches() throws Exception {
        Activity mine = mineTab(start(), "13800000003");
        mine.findViewById(R.id.top_layout).performClick();
        Activity data = next(mine);
        Db.User me = server.db.user(3);
        assertTrue(waitFor(() -> "小王".contentEquals(((TextView) data.findViewById(R.id.nickname)).getText())));
        data.findViewById(R.id.person_setting_layout).performClick();
        Intent asked = shadowOf(data).getNextStartedActivity();
        // The switch screen receives the current state of both switches as extras, and both are on
        // here.
        assertTrue(asked.getBooleanExtra("ShowArtClip", false) && asked.getBooleanExtra("ShowDynamic", false));
        // At this point the server's showDynamic is false, while the extras still say true.
        me.showDynamic = false; // changed elsewhere since the profile loaded: opening the switches keeps it
        Activity settings = open(asked);
        CompoundButton artClip = settings.findViewById(R.id.switch_button1);
        assertTrue(artClip.isChecked());
        // A fixed 500 ms wait with no early exit, then a check that merely opening the switches
        // sent nothing to the server.
        waitFor(() -> false, 500);
        assertTrue(me.showArtClip && !me.showDynamic);
        // Tapping the art-clip switch sends only that flag, so the server's showDynamic stays
        // false even though the screen still holds true.
        artClip.performClick();
        assertTrue(waitFor(() -> !me.showArtClip));
        assertFalse(me.showDynamic);
        settings.findViewById(R.id.back2).performClick();
        assertTrue(settings.isFinishing());
        // The result reports the screen's own values: art clip off, and dynamic still true from
        // the extras.
        Intent result = shadowOf(settings).getResultIntent();
        assertTrue(!result.getBooleanExtra("ShowArtClip", true) && result.getBooleanExtra("ShowDynamic", false));
        // Delivering the result updates the profile screen, so the next opening passes ShowArtClip
        // false.
        shadowOf(data).receiveResult(asked, shadowOf(settings).getResultCode(), result);
        data.findViewById(R.id.person_setting_layout).performClick();
        assertTrue(!shadowOf(data).getNextStartedActivity().getBooleanExtra("ShowArtClip", true));
    }

    /** The verification form filled in, six works uploaded, the phone code; the server holds the application. */
    @Test
    public void artistVerification() throws Exception {
        Activity mine = mineTab(start(), "13800000003");
        assertTrue(waitFor(() -> "认证艺术家".contentEquals(((TextView) mine.findViewById(R.id.rz_textivew)).getText())));
        mine.findViewById(R.id.rz_textivew).performClick();
        Activity qa = next(mine);
        // The question screen's textView leads to the verification form.
        qa.findViewById(R.id.textView).performClick();
        Activity form = next(qa);
        ((EditText) form.findViewById(R.id.edit_name)).setText("王小明");
        form.findViewById(R.id.choice_birthday).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ((DatePicker) shadowOf(picker).getView()).updateDate(1995, 5, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        form.findViewById(R.id.choice_sex).performClick();
        // 男 is sent as gender 1, as the joined check below expects.
        assertTrue(click(dialogView(), "男"));
        ((EditText) form.findViewById(R.id.user_school)).setText("中国美术学院");
        form.findViewById(R.id.choice_title).performClick();
        assertTrue(waitFor(() -> pick(dialogView(), "美术教师")));
        form.findViewById(R.id.choice_city).performClick();
        idle();
        View regions = dialogView();
        for (String place : new String[] {"广东省", "深圳市", "南山区"}) assertTrue(waitFor(() -> pick(regions, place)));
        form.findViewById(R.id.choice_leixing).performClick();
        assertTrue(waitFor(() -> pick(dialogView(), "油画")));
        ((EditText) form.findViewById(R.id.user_experience)).setText("2019年个展");
        GridView works = form.findViewById(R.id.customized_gridview);
        // After n photos the grid has n + 1 cells, so the tapped cell at index n - 1 is always the
        // last one. For example, after the first photo the count is 2.
        for (int n = 1; n <= 6; n++) {
            works.getAdapter().getView(n - 1, null, works).findViewById(R.id.sub_image).performClick();
            pickPhoto(form);
            int count = n + 1;
            assertTrue(waitFor(() -> works.getAdapter().getCount() == count));
        }
        ((EditText) form.findViewById(R.id.edit_phone)).setText("13800000003");
        form.findViewById(R.id.getcode_tv).performClick();
        assertTrue(waitFor(() -> server.db.phoneCodes.containsKey("13800000003")));
        ((EditText) form.findViewById(R.id.edit_code)).setText(server.db.phoneCodes.get("13800000003"));
        form.findViewById(R.id.submit_tv).performClick();
        // A successful submit shows a TitleDialog with the confirmation text.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof TitleDialog));
        View done = dialogView();
        assertTrue(texts(done).contains("您已提交认证。"));
        assertTrue(click(done, "我知道了"));
        assertTrue(form.isFinishing());
        Map<String, String> application = server.db.authApplications.get(0);
        // Joins the stored fields with a pipe in a fixed order, so one assertion checks them all.
        assertEquals("王小明|1995-06-01|1|中国美术学院|美术教师|广东省,深圳市,南山区|油画|2019年个展|13800000003",
                String.join("|", application.get("name"), application.get("birthday"), application.get("gender"),
                        application.get("school"), application.get("jobTitle"), application.get("city"),
                        application.get("category"), application.get("experience"), application.get("phone")));
        // The six uploaded works are stored as one comma-separated value.
        assertEquals(6, application.get("works").split(",").length);
        // The server marks the user as under review. After resuming, Mine shows 认证中 and the link
        // can no longer be tapped.
        assertTrue(server.db.user(3).authIng);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(mine); // back on the tab
        assertTrue(waitFor(() -> "认证中".contentEquals(((TextView) mine.findViewById(R.id.rz_textivew)).getText())));
        assertTrue(!mine.findViewById(R.id.rz_textivew).isClickable());
    }

    /** Each missing field stops the form with its toast, in screen order; fewer than six works too. */
    @Test
    public void verificationMistakes() throws Exception {
        // Logs in and opens the form directly, without going through Mine.
        login("13800000003");
        Activity form = open(new Intent(app, AuthenticationActivity.class));
        form.findViewById(R.id.submit_tv).performClick();
        assertEquals("请填写名字", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.edit_name)).setText("王小明");
        form.findViewById(R.id.submit_tv).performClick();
        assertEquals("请选择出生日期", ShadowToast.getTextOfLatestToast());
        ((TextView) form.findViewById(R.id.user_birthday)).setText("1995-06-01");
        form.findViewById(R.id.submit_tv).performClick();
        assertEquals("请选择性别", ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.choice_sex).performClick();
        assertTrue(click(dialogView(), "女"));
        // Each pair holds the expected toast and the id name of the field to fill afterwards. The
        // works step has no text field, hence null.
        String[][] fields = {{"请填写毕业院校", "user_school"}, {"请选择职称", "user_title"}, {"请选择常驻城市", "user_city"},
                {"请选择创作类别", "leixing"}, {"请填写参展经历", "user_experience"}, {"作品图不能少于6幅", null}};
        // Every submit must stop at the first empty field. Filling that field with x lets the next
        // submit reach the next check, which proves the order.
        for (String[] f : fields) {
            form.findViewById(R.id.submit_tv).performClick();
            assertEquals(f[0], ShadowToast.getTextOfLatestToast());
            // getIdentifier turns the id name into the resource id at run time.
            if (f[1] != null) ((TextView) form.findViewById(app.getResources().getIdentifier(f[1], "id", app.getPackageName()))).setText("x");
        }
        // No submit got past the checks, so the server holds no application.
        assertTrue(server.db.authApplications.isEmpty());
    }
}
