/*
 * Checks what back does on nested screens of HomeActivity. Inside settings, it steps from a
 * sub-screen to the settings menu before closing settings. After a live TV link delivered as a new
 * intent, it returns to the feed tab and moves the bold tab marking back. The tap and back helpers
 * idle the main looper after each action because fragment changes are committed through posted
 * work.
 */
package com.ralvatra.ui.home;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ralvatra.R;
import com.ralvatra.features.topnews.AppState;
import com.ralvatra.ui.livetv.LiveTvFragment;
import com.ralvatra.ui.settings.NotificationSettingsFragment;
import com.ralvatra.ui.settings.SettingsFragment;
import com.ralvatra.ui.settings.SettingsHostFragment;
import com.ralvatra.vo.share.ShareData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class HomeBackTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = HomeTestSupport.startBackend();
        HomeTestSupport.cacheConfig(RuntimeEnvironment.getApplication());
        AppState.cachedResponse = null;
    }

    @After
    public void tearDown() {
        HomeTestSupport.stopBackend(server);
    }

    private static void tap(HomeActivity home, int id) {
        home.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void back(HomeActivity home) {
        home.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Settings screens live in the host fragment's child manager, so the current screen is read
     * from there. This fails if the main container does not hold the settings host.
     */
    private static Fragment settingsScreen(HomeActivity home) {
        SettingsHostFragment settings = (SettingsHostFragment) home.getSupportFragmentManager().findFragmentById(R.id.container_activity_main);
        return settings.getChildFragmentManager().findFragmentById(R.id.settings_container);
    }

    /**
     * The selected tab is recognised by a bold typeface, and a null typeface counts as not bold.
     */
    private static boolean bold(View tab) {
        Typeface typeface = ((TextView) tab).getTypeface();
        return typeface != null && typeface.getStyle() == Typeface.BOLD;
    }

    @Test
    public void backFromASettingsScreenReturnsToTheSettingsMenu() {
        HomeActivity home = HomeActivityTest.openHome(new Intent());
        tap(home, R.id.settings_icon);
        tap(home, R.id.notification_settings);
        assertTrue(settingsScreen(home) instanceof NotificationSettingsFragment);
        back(home);
        assertTrue(settingsScreen(home) instanceof SettingsFragment);

        // Back from offline reading also lands on the settings menu, and one more back removes
        // settings entirely.
        tap(home, R.id.offline_reading);
        back(home);
        assertTrue(settingsScreen(home) instanceof SettingsFragment);
        back(home);
        assertNull(home.getSupportFragmentManager().findFragmentById(R.id.container_activity_main));
    }

    @Test
    public void backFromLiveTvMarksTheFeedsTabAgain() {
        // The controller is kept instead of using openHome, because a new intent must later be
        // delivered to the running activity.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup();
        HomeActivity home = controller.get();
        HomeTestSupport.idleUntil(5000, () -> HomeActivityTest.feedList(home) != null && HomeActivityTest.feedList(home).getCount() > 0);
        LinearLayout tabs = home.findViewById(R.id.home_tabs);
        // The second tab is chosen first, so the test can show that leaving live TV selects the
        // feed tab and not this one.
        tabs.getChildAt(1).performClick();

        ShareData live = new ShareData();
        live.setItemType("livetv");
        // A share bundle with item type livetv, delivered as a new intent, must open
        // LiveTvFragment in the home tab container.
        controller.newIntent(new Intent().putExtra("shareBundle", live));
        assertTrue(HomeTestSupport.idleUntil(5000, () -> HomeActivityTest.shownSection(home) instanceof LiveTvFragment));
        back(home);
        assertTrue(home.getHomeFragment().isHomeTabSelected());
        assertTrue(bold(tabs.getChildAt(0)));
        assertFalse(bold(tabs.getChildAt(1)));
    }
}
