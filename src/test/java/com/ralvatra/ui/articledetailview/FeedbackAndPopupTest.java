/*
 * Checks the feedback screen and the popup host. Feedback loads a fixed form into its web view and
 * closes on back. When offline it shows a retry layout, still loads nothing on retry, and loads
 * the form once a connectivity broadcast reports the network is back. The popup test only checks
 * that the first text in its layout shows the app name.
 */
package com.ralvatra.ui.articledetailview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ralvatra.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FeedbackAndPopupTest {

    /**
     * The form address the feedback screen is expected to load, compared with the web view's last
     * loaded URL.
     */
    private static final String FORM = "https://docs.google.com/forms/d/e/YOUR_FORM_ID/viewform";

    @Test
    public void feedbackLoadsItsForm() {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        assertEquals("Feedback", ((TextView) activity.findViewById(R.id.headingTv)).getText().toString());
        assertEquals(FORM, shadowOf((WebView) activity.findViewById(R.id.feedbackWebView)).getLastLoadedUrl());
        activity.findViewById(R.id.button_back).performClick();
        assertEquals(true, activity.isFinishing());
    }

    @Test
    public void offlineFeedbackShowsItsRetryLayoutAndReloadsOnReconnect() {
        ActivityController<FeedbackActivity> controller = Robolectric.buildActivity(FeedbackActivity.class);
        // Both the not-yet-created activity and the application are marked offline before setup,
        // so onCreate already sees no network and loads nothing.
        NewsArticleDetailActivityTest.setOnline(controller.get(), false);
        NewsArticleDetailActivityTest.setOnline(RuntimeEnvironment.getApplication(), false);
        FeedbackActivity activity = controller.setup().get();
        WebView webView = activity.findViewById(R.id.feedbackWebView);
        assertEquals(null, shadowOf(webView).getLastLoadedUrl());

        // The error is raised through the screen's own WebViewClient, as a failed page load would
        // raise it, to switch the screen to the error layout.
        shadowOf(webView).getWebViewClient().onReceivedError(webView, -2, "offline", FORM);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ad_error_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ad_content_layout).getVisibility());
        // Retry while still offline starts the refresh animation but loads nothing.
        activity.findViewById(R.id.error_stub_retry_layout).performClick();
        assertNotNull(activity.findViewById(R.id.error_stub_refresh_view).getAnimation());
        assertEquals(null, shadowOf(webView).getLastLoadedUrl());

        NewsArticleDetailActivityTest.setOnline(activity, true);
        // The connectivity broadcast goes through LocalBroadcastManager with the network_status
        // extra set to true. Idling the main looper delivers it, after which the form loads and
        // the content layout returns.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("com.ralvatra.connectivity_changed")
                .putExtra(activity.getString(R.string.network_status), true));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(FORM, shadowOf(webView).getLastLoadedUrl());
        assertEquals(View.GONE, activity.findViewById(R.id.ad_error_layout).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ad_content_layout).getVisibility());
    }

    @Test
    public void popupShowsItsLayout() {
        PopupActivity activity = Robolectric.buildActivity(PopupActivity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        View popup = content.getChildAt(0);
        // The popup's first child is a group whose first TextView shows the app name.
        assertEquals(activity.getString(R.string.app_name), ((TextView) ((ViewGroup) popup).getChildAt(0)).getText().toString());
    }
}
