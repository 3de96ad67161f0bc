/*
 * Checks that the scorecard fragment, given its URL and title before it is hosted, shows the title
 * and loads the URL in its web view as an embedded screen. Its close button must then remove it
 * from the activity.
 */
package com.ralvatra.features.topnews.scorecard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.ralvatra.R;
import com.ralvatra.features.ScreenTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScorecardDialogFragmentTest extends ScreenTestBase {

    @Test
    public void showsTheTitledPageEmbeddedAndClosesBack() {
        ScorecardDialogFragment dialog = new ScorecardDialogFragment();
        String url = server.baseUrl() + "web/scorecard";
        dialog.setUrl(url);
        dialog.setTitle("Series decider");
        host(dialog);
        assertEquals("Series decider", ((TextView) dialog.requireView().findViewById(R.id.scorecard_title)).getText().toString());
        assertEquals(url, shadowOf((WebView) dialog.requireView().findViewById(R.id.scorecard_web_view)).getLastLoadedUrl());
        // With no Dialog object, the fragment was added as ordinary content rather than shown as a
        // dialog.
        assertNull(dialog.getDialog());

        dialog.requireView().findViewById(R.id.scorecard_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Closing leaves no fragment under the "screen" tag.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("screen"));
    }
}
