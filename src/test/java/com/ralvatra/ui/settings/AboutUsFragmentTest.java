/*
 * Hosts AboutUsFragment through ScreenTestBase and waits until the apps loaded from the server are
 * listed. Each app row shows its name and rating. A tap starts a view intent for the store app's
 * market URI, or for the web store page when nothing can handle that URI.
 */
package com.ralvatra.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.TextView;

import com.ralvatra.R;
import com.ralvatra.features.ScreenTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AboutUsFragmentTest extends ScreenTestBase {

    private AboutUsFragment open() throws Exception {
        AboutUsFragment aboutUs = new AboutUsFragment();
        aboutUs.setTitle("About us");
        host(aboutUs);
        // The app list arrives asynchronously, so open returns only once a known row is shown.
        await("apps listed", () -> findText(aboutUs.requireView(), "Stand-in Puzzles") != null);
        return aboutUs;
    }

    @Test
    public void showsAboutTextAndOpensAnAppInTheStore() throws Exception {
        AboutUsFragment aboutUs = open();
        assertEquals("About us", ((TextView) aboutUs.requireView().findViewById(R.id.about_us_title)).getText().toString());
        await("about text", () -> ((TextView) aboutUs.requireView().findViewById(R.id.about_us_description))
                .getText().toString().startsWith("We are a team of reporters"));
        // Name and rating are joined with a star, here the rating 4.1 on this row.
        assertEquals("Stand-in Radio ★ 4.1", findText(aboutUs.requireView(), "Stand-in Radio").getText().toString());

        findText(aboutUs.requireView(), "Stand-in Radio").performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=com.example.standin.radio"), store.getData());
    }

    @Test
    public void withoutAStoreAppTheWebPageOpens() throws Exception {
        AboutUsFragment aboutUs = open();
        // With checkActivities on, only intents that some registered activity resolves can be
        // started. Registering a browser for the web page alone leaves the market URI unresolved,
        // which sends the fragment to its fallback.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.standin.reader"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(web, browser);

        findText(aboutUs.requireView(), "Stand-in Reader").performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getData().toString().startsWith("https://play.google.com/"));
    }
}
