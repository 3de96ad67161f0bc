/*
 * Launches HomeActivity under Robolectric and checks where each share type leads: an activity, a
 * fragment, a home section or the video player. The share arrives either as a "shareBundle"
 * ShareData extra or as the intent behind a push notification's action. The last test checks how
 * successive back presses unwind stacked layers. setUp must publish the server's base URL before
 * cacheConfig fetches menus and master config through the API, so that order matters. Targets are
 * found through the fragment container, a fragment tag or the shadow's next started activity.
 */
package com.ralvatra.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.ralvatra.R;
import com.ralvatra.features.player.VideoPlayerFragment;
import com.ralvatra.features.topnews.AppState;
import com.ralvatra.ui.articledetailview.NewsArticleDetailActivity;
import com.ralvatra.ui.livetv.LiveTvFragment;
import com.ralvatra.ui.magazine.detail.MagazineDetailFragment;
import com.ralvatra.vo.share.ShareData;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class HomeShareTargetsTest {

    /**
     * Started in setUp and stopped in tearDown, so every test talks to a fresh server on a free
     * port.
     */
    private BackendServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = HomeTestSupport.startBackend();
        app = RuntimeEnvironment.getApplication();
        HomeTestSupport.cacheConfig(app);
        // Cleared before each launch so HomeActivity cannot reuse a response left in the static
        // field by an earlier test.
        AppState.cachedResponse = null;
        // The location was refused before, so no permission request comes before the shared screen.
        com.ralvatra.util.AppPreferences.getInstance(app).setLocationDenied(true);
    }

    @After
    public void tearDown() {
        // Also clears the API base property and JobIntentService's static scheduler map, which
        // later tests rely on.
        HomeTestSupport.stopBackend(server);
    }

    /**
     * Builds the launch intent HomeActivity reads its share target from: the type picks the
     * screen, the id may be null for types that need none, and every share carries the same title.
     */
    private static Intent share(String type, String id) {
        ShareData data = new ShareData();
        data.setItemType(type);
        data.setItemID(id);
        data.setItemTitle("Shared");
        return new Intent().putExtra("shareBundle", data);
    }

    /**
     * Idles the main looper first so fragment transactions posted during launch have committed;
     * returns whatever fragment sits in container_activity_main, or null when nothing was added
     * there.
     */
    private static Fragment activityFragment(HomeActivity home) {
        shadowOf(Looper.getMainLooper()).idle();
        return home.getSupportFragmentManager().findFragmentById(R.id.container_activity_main);
    }

    @Test
    public void sharedStoriesScreensAndVideosOpenTheirTarget() throws Exception {
        // A story share starts NewsArticleDetailActivity rather than a fragment. Its "data" extra
        // is a JSON object keyed by item id with the type as value, here {"1002":"story"}, and
        // "isShare" marks it as coming from a share.
        HomeActivity story = HomeActivityTest.openHome(share("story", "1002"));
        Intent reader = shadowOf(story).getNextStartedActivity();
        assertEquals(NewsArticleDetailActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals("story", new JSONObject(reader.getStringExtra("data")).getString("1002"));
        assertTrue(reader.getBooleanExtra("isShare", false));

        // Magazine, settings (which needs no id) and poll shares each put their fragment in the
        // activity container, read after idling.
        assertTrue(activityFragment(HomeActivityTest.openHome(share("magazine", "m1"))) instanceof MagazineDetailFragment);
        assertTrue(activityFragment(HomeActivityTest.openHome(share("settings", null))) instanceof com.ralvatra.ui.settings.SettingsHostFragment);
        assertTrue(activityFragment(HomeActivityTest.openHome(share("poll", "7001"))) instanceof com.ralvatra.features.interactive.poll.PollFragment);

        // Live TV appears as a home section only after asynchronous loading, so the looper is
        // pumped for up to 3000 ms. idleUntil returns false on timeout rather than throwing, which
        // is why the assertion repeats the check.
        HomeActivity live = HomeActivityTest.openHome(share("livetv", "2"));
        HomeTestSupport.idleUntil(3000, () -> HomeActivityTest.shownSection(live) instanceof LiveTvFragment);
        assertTrue(HomeActivityTest.shownSection(live) instanceof LiveTvFragment);

        HomeActivity video = HomeActivityTest.openHome(share("videos", "4007"));
        // Waits until the player fragment exists and has a view before reading the panel. The
        // panel must then be maximized, and the playing source must contain the media path for
        // item 4007.
        HomeTestSupport.idleUntil(5000, () -> video.videoPlayerFragment != null && video.videoPlayerFragment.getView() != null);
        assertTrue(video.draggablePanel.isMaximized());
        assertTrue(com.ralvatra.features.player.VideoPanelTest.playing(video.videoPlayerFragment).contains("/media/video/4007"));
    }

    @Test
    public void eachOtherShareTypeOpensItsScreen() {
        // Each row holds a share type, an item id (null where the type needs none) and the tag the
        // screen's fragment is added under.
        String[][] screens = {
                {"photos", "3001", "activity_fragment_photo_view"},
                {"notifications_hub", null, "activity_fragment_notifications_hub"},
                {"briefly", null, "activity_fragment_newswrap"},
                {"anchorlist", null, "activity_fragment_anchors"},
                {"webView", "w1", "scorecard_fragment_dialog"},
                {"feedback", null, "about_us_fragment"},
                {"notification_settings", null, "activity_fragment_notification_settings"},
                {"blog", "6001", "manual_fragment"},
                {"quiz", "8001", "quiz_fragment"}};
        for (String[] screen : screens) {
            HomeActivity home = HomeActivityTest.openHome(share(screen[0], screen[1]));
            shadowOf(Looper.getMainLooper()).idle();
            // The share type is the assertion message, so a failure names the row whose screen was
            // missing.
            assertNotNull(screen[0], home.getSupportFragmentManager().findFragmentByTag(screen[2]));
        }
        // An anchorlist share with an id opens that anchor's AnchorDetailActivity instead of the
        // list fragment. That activity is then built from the captured intent, and the name it
        // loads from the server is polled for up to 5000 ms because the fetch is asynchronous.
        HomeActivity anchor = HomeActivityTest.openHome(share("anchorlist", "301"));
        Intent profile = shadowOf(anchor).getNextStartedActivity();
        assertEquals(com.ralvatra.ui.anchors.AnchorDetailActivity.class.getName(), profile.getComponent().getClassName());
        android.app.Activity shown = org.robolectric.Robolectric.buildActivity(com.ralvatra.ui.anchors.AnchorDetailActivity.class, profile).setup().get();
        android.widget.TextView name = shown.findViewById(R.id.name);
        HomeTestSupport.idleUntil(5000, () -> name.length() > 0);
        assertEquals("Meera Kapoor", name.getText().toString());
        // A register share starts an activity for result with request code 11, the same code a
        // story uses when it opens login.
        HomeActivity register = HomeActivityTest.openHome(share("register", null));
        assertEquals(11, shadowOf(register).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void aPushWithAShareActionBuildsItsNotificationWhoseActionOpensTheShare() throws Exception {
        // "l" carries the deep link whose content_id names the story. "u" is custom JSON whose
        // "id" 42 becomes the notification id read back below, and "pw_share" asks for a share
        // action.
        Bundle push = new Bundle();
        push.putString("header", "Morning headlines");
        push.putString("title", "Monsoon arrives early");
        push.putString("l", "ralvatra://story?content_id=1002");
        push.putString("u", "{\"id\":\"42\"}");
        push.putString("pw_share", "1");
        com.pushwoosh.Pushwoosh.getInstance().registerForPushNotifications();
        // Earlier pushes in the tray: one whose custom data is not JSON, one without an id
        for (String earlier : new String[]{"not json", "{\"title\":\"Earlier\"}"}) {
            // Copies of the push without "pw_share": one whose custom data is not JSON and one
            // with no id. Delivering them first checks that malformed earlier pushes neither throw
            // nor occupy id 42, since the share push must still be found there with its action.
            Bundle shown = new Bundle(push);
            shown.remove("pw_share");
            shown.putString("u", earlier);
            com.pushwoosh.Pushwoosh.getInstance().deliverPush(shown);
        }
        com.pushwoosh.Pushwoosh.getInstance().deliverPush(push);

        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // Looked up by the id from the "u" JSON. Its first action must be titled "share", and the
        // intent saved in that action's PendingIntent must target HomeActivity.
        Notification notification = shadowOf(manager).getNotification(42);
        assertNotNull(notification);
        assertEquals("share", notification.actions[0].title.toString());
        Intent action = shadowOf(notification.actions[0].actionIntent).getSavedIntent();
        assertEquals(HomeActivity.class.getName(), action.getComponent().getClassName());

        // Opening home with that action intent follows the deep link to the reader for content
        // 1002 and cancels notification 42, so the tray no longer holds it.
        HomeActivity home = HomeActivityTest.openHome(action);
        Intent reader = shadowOf(home).getNextStartedActivity();
        assertEquals(NewsArticleDetailActivity.class.getName(), reader.getComponent().getClassName());
        assertTrue(new JSONObject(reader.getStringExtra("data")).has("1002"));
        assertNull(shadowOf(manager).getNotification(42));
    }

    @Test
    public void backLeavesEachLayerInTurn() {
        // Builds up layers on a plain launch: the live TV section, the settings fragment and a
        // comment dialog flag set directly on the activity. The first back press must clear the
        // flag and leave no back stack entry. The second returns to the home tab without
        // finishing.
        HomeActivity home = HomeActivityTest.openHome(new Intent());
        home.getHomeFragment().openLiveTv(null);
        // A condition that is always false just pumps the main looper for about 200 ms of real and
        // looper time.
        HomeTestSupport.idleUntil(200, () -> false);
        home.openSettings();
        shadowOf(Looper.getMainLooper()).idle();
        home.isCommentDialogOpen = true;

        home.onBackPressed();
        assertFalse(home.isCommentDialogOpen);
        assertEquals(0, home.getSupportFragmentManager().getBackStackEntryCount());
        home.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.getHomeFragment().isHomeTabSelected());
        assertFalse(home.isFinishing());

        com.ralvatra.vo.savedcontent.SavedContent saved = new com.ralvatra.vo.savedcontent.SavedContent();
        saved.setId("4001");
        saved.setTitle("Saved clip");
        saved.setFilePath("/sdcard/clip.mp4");
        // The saved clip opens the draggable video panel. Back then only minimizes it, and opening
        // settings while it is maximized minimizes it too.
        home.openSavedContent(saved);
        home.onBackPressed();
        assertTrue(home.draggablePanel.isMinimized());
        assertFalse(home.isFinishing());
        home.draggablePanel.maximize();
        home.openSettings();
        assertTrue(home.draggablePanel.isMinimized());
        assertTrue(activityFragment(home) instanceof com.ralvatra.ui.settings.SettingsHostFragment);
        // With the panel minimized and settings shown, one back press leaves settings and the next
        // finishes the activity, so a minimized panel takes no back press.
        home.onBackPressed();
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}
