/*
 * Opens the notifications hub through a "notifications_hub" share on HomeActivity and checks its
 * title. It then checks that the newest notification is listed first, that a story entry starts
 * the reader and that a video entry plays in the maximized panel. ScreenTestBase supplies await,
 * which polls a named condition, and findText, which finds a view by its text.
 */
package com.ralvatra.ui.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.ralvatra.R;
import com.ralvatra.features.ScreenTestBase;
import com.ralvatra.features.player.VideoPanelTest;
import com.ralvatra.features.topnews.AppState;
import com.ralvatra.ui.articledetailview.NewsArticleDetailActivity;
import com.ralvatra.ui.home.HomeActivity;
import com.ralvatra.ui.home.HomeTestSupport;
import com.ralvatra.vo.share.ShareData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationsHubFragmentTest extends ScreenTestBase {

    @Test
    public void notificationsNewestFirstAStoryOneOpensTheReaderAndAVideoOneThePanel() throws Exception {
        // Stores menus and master config and clears the cached response as the home tests do, so
        // HomeActivity opens as on a later launch.
        HomeTestSupport.cacheConfig(RuntimeEnvironment.getApplication());
        AppState.cachedResponse = null;
        ShareData share = new ShareData();
        share.setItemType("notifications_hub");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("shareBundle", share)).setup().get();
        // The hub is added under a tag and loads its list asynchronously, so both are awaited
        // before they are read.
        await("hub opened", () -> home.getSupportFragmentManager().findFragmentByTag("activity_fragment_notifications_hub") != null);
        NotificationsHubFragment hub = (NotificationsHubFragment) home.getSupportFragmentManager().findFragmentByTag("activity_fragment_notifications_hub");
        assertEquals(home.getString(R.string.notifications_hub), ((TextView) hub.requireView().findViewById(R.id.list_title)).getText().toString());
        await("listed", () -> findText(hub.requireView(), "Watch: unboxing") != null);
        // The first list child must be the newest item, with its title and time on two lines.
        assertEquals("Monsoon arrives early along the southern coast\n2024-05-20 07:30:00",
                ((TextView) ((android.view.ViewGroup) hub.requireView().findViewById(R.id.list_items)).getChildAt(0)).getText().toString());

        findText(hub.requireView(), "Home side wins").performClick();
        Intent reader = shadowOf(home).getNextStartedActivity();
        assertEquals(NewsArticleDetailActivity.class.getName(), reader.getComponent().getClassName());
        // The extra must be exactly a JSON object with the item id as key and its type as value.
        assertEquals("{\"1007\":\"story\"}", reader.getStringExtra("data"));

        findText(hub.requireView(), "Watch: unboxing").performClick();
        // Also waits for a playing source, which is set after the player's view exists.
        await("video plays", () -> home.videoPlayerFragment != null && home.videoPlayerFragment.getView() != null
                && VideoPanelTest.playing(home.videoPlayerFragment) != null);
        assertTrue(home.draggablePanel.isMaximized());
        assertTrue(VideoPanelTest.playing(home.videoPlayerFragment).contains("/media/video/4007"));
    }
}
