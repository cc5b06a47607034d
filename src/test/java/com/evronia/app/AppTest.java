package com.evronia.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import com.android.volley.RequestQueue;
import com.bumptech.glide.Glide;
import com.evronia.app.activity.MainActivity;
import com.evronia.app.application.MyApplication;
import com.evronia.app.utils.SignPrefs;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;
import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import server.Db;
import server.Server;

/**
 * Host part of the tests: a fresh backend stand-in in-process on a free loopback port for each test, the app's API pointed
 * at it, and the steps a user's screens go through (start, follow the next started screen, wait for replies).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected Server server;
    protected Application app;

    @Before
    public void host() throws Exception {
        server = Server.start(0);
        // screens of earlier tests stay subscribed to the process-wide EventBus: each test gets a fresh one
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        app = RuntimeEnvironment.getApplication();
        MyApplication.api.setBasePath(server.url());
        // the real LocalActivityManager of MainActivity's tabs asks ActivityThread for the system context
        Object thread = ReflectionHelpers.callStaticMethod(ActivityThread.class, "currentActivityThread");
        ReflectionHelpers.setField(thread, "mSystemContext", ((android.content.ContextWrapper) app).getBaseContext());
    }

    @After
    public void stopServer() {
        // pictures still loading would reach the screens of the next test (Glide posts them to the main looper): they land now
        Map<?, ?> pictures = ReflectionHelpers.getField(ReflectionHelpers.getField(Glide.get(app), "engine"), "jobs");
        waitFor(pictures::isEmpty);
        // so would replies still on their way
        ((RequestQueue) ReflectionHelpers.getField(MyApplication.api, "queue")).cancelAll(request -> true);
        server.stop();
    }

    /** Runs what is due on the main looper, as the app's own thread would. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds (server replies arrive on it), for at most 10 s. */
    public static boolean waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) return true;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return false;
    }

    /** Creates, starts and resumes the activity the intent names. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Opens the screen the given one started last, or null when it started none. */
    public static <T extends Activity> T next(Activity from) throws ClassNotFoundException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent == null ? null : open(intent);
    }

    /** The launcher screen, looked up through the PackageManager as a device would. */
    public Activity launch() throws ClassNotFoundException {
        return open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Logs the given phone in through the server's code check, and keeps the session as LoginActivity does. */
    public String login(String phone) {
        String token = null;
        for (Db.User user : server.db.users) {
            if (phone.equals(user.phone)) {
                token = "test-token-" + user.id;
                server.db.tokens.put(token, user.id);
                SignPrefs.putInt(app, "USERID", user.id);
            }
        }
        SignPrefs.putString(app, "AccessToken_AccessToken", token);
        return token;
    }

    /** Every shown text under the view, in order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) out.add(text.toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }

    /** Clicks the first shown view whose text is the given one. */
    public static boolean click(View root, String text) {
        View v = find(root, text);
        if (v == null) return false;
        v.performClick();
        idle();
        return true;
    }

    public static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Every shown text of the screen's window, in order. */
    protected static List<String> shown(Activity screen) {
        return texts(screen.getWindow().getDecorView());
    }

    /** The window of the latest dialog. */
    protected static View dialogView() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Lets the main looper's clock run on by the given milliseconds, as a device's would: the screens' delayed loads run. */
    protected static void later(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Idles until every request the app has sent got its reply delivered. */
    protected static void settle() {
        Set<?> inFlight = ReflectionHelpers.getField(ReflectionHelpers.getField(MyApplication.api, "queue"), "mCurrentRequests");
        assertTrue(waitFor(() -> {
            synchronized (inFlight) {
                return inFlight.isEmpty();
            }
        }));
    }

    /** The intent of the next screen started (by any screen), taken from the queue; null when there is none. */
    protected static Intent started(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    /** The class name of the next screen started, taken from the queue; null when there is none. */
    protected static String startedScreen(Activity from) {
        Intent intent = started(from);
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** A second start (agreement and guide done) up to MainActivity's home tab. */
    protected MainActivity start() throws ClassNotFoundException {
        SignPrefs.putBoolean(app, "isFirst", false);
        SignPrefs.putBoolean(app, "is_frist", true);
        Activity splash = launch();
        assertTrue(waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null));
        MainActivity main = (MainActivity) next(splash);
        while (started(splash) != null) ; // a slow first start may let the splash timer tick twice
        return main;
    }

    /** Taps the bottom bar's button; the tab's screen it shows. */
    protected static Activity tab(MainActivity main, int button) {
        main.findViewById(button).performClick();
        idle();
        return main.getLocalActivityManager().getCurrentActivity();
    }

    /** Mine (tab 3) after a login of the phone. */
    protected Activity mineTab(MainActivity main, String phone) {
        login(phone);
        return tab(main, R.id.mine_btn);
    }

    /** A second start logged in as the phone, then Mine's menu row with the title: the screen it opens. */
    protected Activity fromMine(String phone, String title) throws ClassNotFoundException {
        login(phone);
        Activity mine = tab(start(), R.id.mine_btn);
        menu(mine, title);
        return next(mine);
    }

    /** Taps the row of Mine's menu that shows the title, as a finger on it would. */
    protected static void menu(Activity mine, String title) {
        assertTrue("no row " + title, pick(mine.findViewById(R.id.myListview), title));
    }

    /** Taps the first row showing the text in any list under the view (shown or scrolled away); false while there is none. */
    protected static boolean pick(View root, String text) {
        if (root instanceof AbsListView && ((AbsListView) root).getAdapter() != null) {
            AbsListView list = (AbsListView) root;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                View v = list.getAdapter().getView(i, null, list);
                if (texts(v).contains(text)) {
                    list.performItemClick(v, i, i);
                    idle();
                    return true;
                }
            }
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (pick(((ViewGroup) root).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** The innermost shown list row (of a ListView, GridView or RecyclerView) under the view that shows the text. */
    protected static View row(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View row = row(((ViewGroup) view).getChildAt(i), text);
                if (row != null) return row;
            }
        }
        boolean inList = view.getParent() instanceof AdapterView || view.getParent() instanceof RecyclerView;
        return inList && find(view, text) != null ? view : null;
    }

    /** Taps that row as a finger would: a list hands it to its item listener. */
    protected static void tapRow(View root, String text) {
        View row = row(root, text);
        if (row.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) row.getParent();
            int position = list.getPositionForView(row);
            list.performItemClick(row, position, list.getItemIdAtPosition(position));
        } else {
            row.performClick();
        }
        idle();
    }

    /** Taps the text where a finger would: its nearest parent with a click listener, or its list row. */
    protected static void tap(View root, String text) {
        View view = find(root, text);
        while (!view.hasOnClickListeners() && !(view.getParent() instanceof AdapterView)) view = (View) view.getParent();
        if (view.hasOnClickListeners()) {
            view.performClick();
        } else {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        }
        idle();
    }

    /** A finger drawn over the view from height fromY to toY: downwards pulls to refresh, upwards at the end loads more. */
    protected static void pull(View view, int fromY, int toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, toY, 0));
        idle();
    }

    /** Types the text into the screen's edit field with the id. */
    protected static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** In the open camera/album sheet, picks "相册" and answers the picker with a small PNG of the given file name. */
    protected void pickPicture(Activity screen, String fileName) throws IOException {
        assertTrue(click(dialogView(), "相册"));
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        File png = new File(app.getCacheDir(), fileName);
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
    }

    /** An address of 小王 (user 3, the buyer) on the server: 北京市北京市东城区东四1号. */
    protected Db.Address address(int id) {
        Db.Address a = new Db.Address();
        a.id = id;
        a.userId = 3;
        a.recieverName = "小王";
        a.recieverPhone = "13900000000";
        a.province = "北京市";
        a.city = "北京市";
        a.district = "东城区";
        a.content = "东四1号";
        server.db.addresses.add(a);
        return a;
    }

    /** A course order of 小王 (user 3) for the course's paid lectures at its discount price, as the server's createOrder makes it. */
    protected Db.Order courseOrder(int courseId, boolean paid) {
        Db.Order o = new Db.Order();
        o.orderNo = "2024010110000" + server.db.nextId++;
        o.userId = 3;
        o.courseId = courseId;
        for (Db.Video v : server.db.videos) if (v.courseId == courseId && !v.isFree) o.videoIds.add(v.id);
        o.amount = server.db.course(courseId).discountPrice;
        o.createTime = "2024-01-01 10:00";
        o.paid = paid;
        server.db.orders.add(o);
        return o;
    }
}
