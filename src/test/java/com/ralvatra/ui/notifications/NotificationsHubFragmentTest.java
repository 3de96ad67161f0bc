package com.ralvatra.ui.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.ralvatra.R;
import com.ralvatra.features.ScreenTestBase;
import com.ralvatra.ui.articledetailview.NewsArticleDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotificationsHubFragmentTest extends ScreenTestBase {

    @Test
    public void notificationsNewestFirstAndAStoryOneOpensTheReader() throws Exception {
        NotificationsHubFragment hub = new NotificationsHubFragment();
        hub.setTitle("Notifications");
        host(hub);
        assertEquals("Notifications", ((TextView) hub.requireView().findViewById(R.id.list_title)).getText().toString());
        await("listed", () -> findText(hub.requireView(), "Watch: unboxing") != null);
        assertEquals("Monsoon arrives early along the southern coast\n2024-05-20 07:30:00",
                ((TextView) ((android.view.ViewGroup) hub.requireView().findViewById(R.id.list_items)).getChildAt(0)).getText().toString());

        findText(hub.requireView(), "Home side wins").performClick();
        Intent reader = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsArticleDetailActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals("{\"1007\":\"story\"}", reader.getStringExtra("data"));

        findText(hub.requireView(), "Watch: unboxing").performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
