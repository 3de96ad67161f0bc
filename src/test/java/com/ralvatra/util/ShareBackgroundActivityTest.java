/*
 * Checks ShareBackgroundActivity, which is started with a ShareData extra under "data" and a link
 * under "deeplink". With both present it waits, then opens a chooser for a text share and
 * finishes. With either one missing it finishes at once and shares nothing.
 */
package com.ralvatra.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ralvatra.vo.share.ShareData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ShareBackgroundActivityTest {

    /**
     * Points the intent at the activity and runs it through create, start and resume.
     */
    private static ShareBackgroundActivity start(Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), ShareBackgroundActivity.class);
        return Robolectric.buildActivity(ShareBackgroundActivity.class, intent).setup().get();
    }

    private static ShareData item() {
        ShareData data = new ShareData();
        data.setItemTitle("A story");
        // The content URL does not appear in the shared text; only the title and the deep link do.
        data.setContentUrl("http://127.0.0.1:1/story/7");
        return data;
    }

    @Test
    public void sharesTheItemsDeepLinkThenFinishes() {
        ShareBackgroundActivity activity = start(new Intent().putExtra("data", item())
                .putExtra("deeplink", "ralvatra://story/7"));
        // The share is not sent during setup, so the activity is still running until the delayed
        // work runs.
        assertFalse(activity.isFinishing());

        // Advancing the main looper by 500 ms runs the delayed share. The chooser is then the next
        // started activity, with the send intent wrapped as EXTRA_INTENT.
        ShadowLooper.idleMainLooper(500);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The text is the item title, a newline, then the deep link.
        assertEquals("A story\nralvatra://story/7", send.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void finishesAtOnceWithoutDataOrLink() {
        ShareBackgroundActivity noData = start(new Intent().putExtra("deeplink", "ralvatra://story/7"));
        assertTrue(noData.isFinishing());

        ShareBackgroundActivity noLink = start(new Intent().putExtra("data", item()));
        assertTrue(noLink.isFinishing());
        // Even after the same 500 ms no activity is started, so the early finish also skips the
        // delayed share.
        ShadowLooper.idleMainLooper(500);
        assertNull(shadowOf(noLink).getNextStartedActivity());
    }
}
