/*
 * Walks the app's start from the launcher to the tabs. The splash shows an agreement dialog on a
 * first start; accepting opens the image guide, and the guide opens MainActivity on its home tab.
 * Refusing ends the app, and a start with the first-run flags already set goes straight to
 * MainActivity. Each test follows started activities with next() and polls asynchronous work with
 * waitFor against the shared server and app from AppTest.
 */
package com.evronia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.widget.TabHost;
import com.evronia.app.activity.DiscoverActivity;
import com.evronia.app.activity.GalleryImageActivity;
import com.evronia.app.activity.LoginActivity;
import com.evronia.app.activity.MineActivity;
import com.evronia.app.activity.HomePageActivity;
import com.evronia.app.activity.MainActivity;
import com.evronia.app.activity.SplashActivity;
import com.evronia.app.utils.SignPrefs;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The start, as the README's start command runs it: the launcher screen, the agreement, the guide and the
 * home tab with the server's cards; each screen reached is printed with its visible texts.
 */
public class StartTest extends AppTest {

    /**
     * Prints the screen's class name with its visible texts and returns the same activity, so it
     * can wrap a launch() or next() call.
     */
    private Activity show(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName() + ": " + texts(screen.getWindow().getDecorView()));
        return screen;
    }

    /** Accept the agreement, pass the guide, reach the home tab with the recommendation cards. */
    @Test
    public void firstStartReachesTheHomeTab() throws Exception {
        Activity splash = show(launch());
        assertTrue(splash instanceof SplashActivity);
        // On a first start the splash is expected to have opened the agreement as the latest
        // AlertDialog.
        AlertDialog agreement = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        System.out.println("== agreement: " + texts(agreement.getWindow().getDecorView()));
        agreement.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The guide is started asynchronously after the click; peek only looks, so next() can
        // still take the recorded start.
        assertTrue(waitFor(() -> org.robolectric.Shadows.shadowOf(splash).peekNextStartedActivity() != null));
        Activity guide = show(next(splash));
        assertTrue(guide instanceof GalleryImageActivity);
        assertTrue(splash.isFinishing());
        ((ViewPager) guide.findViewById(R.id.viewpager)).setCurrentItem(2);
        // Lets the pager settle on index 2 before start_btn is tapped.
        idle();
        guide.findViewById(R.id.start_btn).performClick();
        Activity main = next(guide);
        assertTrue(main instanceof MainActivity);
        TabHost tabs = ((MainActivity) main).getTabHost();
        assertEquals(0, tabs.getCurrentTab());
        // The current tab's activity comes from the local activity manager; tab 0 is expected to
        // hold the home page.
        Activity home = ((MainActivity) main).getLocalActivityManager().getCurrentActivity();
        assertTrue(home instanceof HomePageActivity);
        // The first recommendation the server holds must show once the home tab has loaded its
        // cards.
        String firstCard = server.db.recommend.get(0).title;
        assertTrue(waitFor(() -> texts(home.getWindow().getDecorView()).contains(firstCard)));
        show(main);
    }

    /** Refusing the agreement closes the app; it shows again on the next start. */
    @Test
    public void refusingTheAgreementExits() throws Exception {
        Activity splash = launch();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs the pending main-looper work so the refusal's finish takes effect before the
        // checks.
        idle();
        assertTrue(splash.isFinishing());
        // getNextStartedActivity returning null shows that refusing started nothing.
        assertNull(org.robolectric.Shadows.shadowOf(splash).getNextStartedActivity());
        // isFirst is still true, which is what makes the agreement show again on the next start.
        assertTrue(SignPrefs.getBoolean2(app, "isFirst", true));
    }

    /** A second start skips the agreement and the guide; the tabs switch, and the gated ones ask for login. */
    @Test
    public void secondStartOpensTheTabs() throws Exception {
        // With isFirst false the splash shows no agreement; is_frist is set alongside it before
        // the launch.
        SignPrefs.putBoolean(app, "isFirst", false);
        SignPrefs.putBoolean(app, "is_frist", true);
        Activity splash = launch();
        assertNull(ShadowAlertDialog.getLatestDialog());
        assertTrue(waitFor(() -> org.robolectric.Shadows.shadowOf(splash).peekNextStartedActivity() != null));
        MainActivity main = (MainActivity) next(splash);
        // message_btn switches to tab 1 without a login.
        main.findViewById(R.id.message_btn).performClick();
        idle();
        assertEquals(1, main.getTabHost().getCurrentTab());
        assertTrue(main.getLocalActivityManager().getCurrentActivity() instanceof DiscoverActivity);
        // Each gated tab opens LoginActivity while logged out and leaves the current tab on 1;
        // getNextStartedActivity consumes each intent, so every pass checks its own start.
        for (int gated : new int[] {R.id.order_btn, R.id.mine_btn}) {
            main.findViewById(gated).performClick();
            assertEquals(LoginActivity.class.getName(),
                    org.robolectric.Shadows.shadowOf((Activity) main).getNextStartedActivity().getComponent().getClassName());
            assertEquals(1, main.getTabHost().getCurrentTab());
        }
        // Once a session exists, the same Mine button switches the tab instead of asking for
        // login.
        login("13800000001");
        main.findViewById(R.id.mine_btn).performClick();
        idle();
        assertTrue(main.getLocalActivityManager().getCurrentActivity() instanceof MineActivity);
    }
}
