/*
 * Robolectric tests drive the splash screen through each way it can be launched, against a stub
 * backend that is started before every test and stopped after it. The cases are a first launch
 * that fetches the configuration and then onboards, later launches with and without the splash
 * delay, offline starts, a failed link session, deep links and push extras. Robolectric never
 * launches a started intent by itself, so each step builds the next activity from the intent the
 * previous one started, and extras travel through the chain as they would on a device. State
 * passes between steps through AppPreferences and the content provider.
 * HomeTestSupport.cacheConfig and the "onBoardingStatus" and "skip_splash_delay" flags preset that
 * state for returning users.
 */
package com.ralvatra.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvatra.R;
import com.ralvatra.database.DBProvider;
import com.ralvatra.features.topnews.scorecard.ScorecardDialogFragment;
import com.ralvatra.ui.articledetailview.NewsArticleDetailActivity;
import com.ralvatra.ui.home.HomeActivity;
import com.ralvatra.ui.home.HomeTestSupport;
import com.ralvatra.ui.onboarding.OnBoardingActivity;
import com.ralvatra.ui.onboarding.OnBoardingScreenStartActivity;
import com.ralvatra.util.AppPreferences;
import com.ralvatra.vo.AdsConfig.AdsConfiguration;
import com.ralvatra.vo.masterconfig.NewsPreference;
import com.ralvatra.vo.share.ShareData;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private BackendServer server;
    private Application app;
    private AppPreferences prefs;

    @Before
    public void setUp() throws Exception {
        server = HomeTestSupport.startBackend();
        app = RuntimeEnvironment.getApplication();
        prefs = AppPreferences.getInstance(app);
    }

    @After
    public void tearDown() {
        HomeTestSupport.stopBackend(server);
    }

    /**
     * Polls for up to 6000 ms until the splash has started an activity. Peeking leaves the intent
     * queued and getNextStartedActivity removes it, so a later call sees the following start. If
     * nothing starts in time, the null result fails the caller's next dereference.
     */
    private Intent next(SplashActivity splash) {
        HomeTestSupport.idleUntil(6000, () -> shadowOf(splash).peekNextStartedActivity() != null);
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstLaunchFetchesTheConfigurationThenOnboardingThenHome() {
        // Preferences are empty here, so setup() takes the first-launch path: fetch the
        // configuration, then open onboarding.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent started = next(splash);

        assertEquals(OnBoardingScreenStartActivity.class.getName(), started.getComponent().getClassName());
        // The stored master config date equals the backend's, which shows the configuration was
        // fetched and saved before onboarding opened.
        assertEquals(HomeTestSupport.CONFIG_DATE, prefs.getMasterConfigUpdatedDate());
        assertNotNull(prefs.getHorizontalMenu());
        assertTrue(prefs.isAdsConfigSaved());
        // The home ads config holds zones and a roll ad: the roll ad is stored under its id
        String homeAds = AdsConfiguration.getByCategory(app, "home").getId();
        // Filters the roll table by the home config's id. Exactly one row shows the roll ad is
        // keyed to the config that holds it.
        android.database.Cursor rolls = app.getContentResolver().query(Uri.withAppendedPath(DBProvider.contentUri, "roll"), null, "ad_config_id = ?", new String[]{homeAds}, null);
        assertEquals(1, rolls.getCount());
        rolls.close();

        OnBoardingScreenStartActivity start = Robolectric.buildActivity(OnBoardingScreenStartActivity.class).setup().get();
        // Waits for the right image, after which all three images must be visible.
        HomeTestSupport.idleUntil(3000, () -> start.findViewById(R.id.right_image).getVisibility() == View.VISIBLE);
        for (int image : new int[]{R.id.left_image, R.id.middle_image, R.id.right_image}) {
            assertEquals(View.VISIBLE, start.findViewById(image).getVisibility());
        }
        // The start button must open the onboarding pager and finish the start screen, so Back
        // cannot return to it.
        start.findViewById(R.id.start_button).performClick();
        assertEquals(OnBoardingActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        assertTrue(start.isFinishing());

        OnBoardingActivity onBoarding = Robolectric.buildActivity(OnBoardingActivity.class).setup().get();
        TextView next = onBoarding.findViewById(R.id.nextButton);
        // The button's label on the first page is a fixed localized string. On the last page it
        // must change to a different string, checked below.
        assertEquals("\u0906\u0917\u0947 \u092c\u0922\u093c\u0947\u0902", next.getText().toString());
        assertEquals(Color.BLACK, ((ImageView) onBoarding.findViewById(R.id.img_skip)).getImageTintList().getDefaultColor());
        ((androidx.viewpager.widget.ViewPager) onBoarding.findViewById(R.id.view_pager)).setCurrentItem(3);
        HomeTestSupport.idleUntil(200, () -> false);
        assertEquals("\u0939\u094b \u0917\u092f\u093e", next.getText().toString());
        // The Sports box starts checked, so the click below unchecks it before the preferences are
        // saved.
        CheckBox sports = findCheckBox(onBoarding.findViewById(R.id.view_pager), "Sports");
        assertTrue(sports.isChecked());
        sports.performClick();
        // Clicking the button on the last page saves the choices, marks onboarding done, opens
        // home and finishes the pager.
        next.performClick();

        // Four preferences are saved. Entry 0 (id 11, India, news) stays selected and entry 1 (id
        // 12) is stored unselected.
        List<NewsPreference> saved = prefs.getMasterConfig().getPreference();
        assertEquals(4, saved.size());
        assertEquals("11", saved.get(0).getId());
        assertEquals("India", saved.get(0).getTitle());
        assertEquals("news", saved.get(0).getType());
        assertTrue(saved.get(0).isSelected());
        assertEquals("12", saved.get(1).getId());
        assertFalse(saved.get(1).isSelected());
        assertTrue(prefs.isOnBoardingDone());
        assertEquals(HomeActivity.class.getName(), shadowOf(onBoarding).getNextStartedActivity().getComponent().getClassName());
        assertTrue(onBoarding.isFinishing());
    }

    /**
     * Depth-first search over the view tree that returns the first CheckBox whose label equals the
     * text exactly, or null if none matches. contentEquals compares the CharSequence by content,
     * so styled label text still matches.
     */
    private static CheckBox findCheckBox(android.view.View view, String text) {
        if (view instanceof CheckBox && text.contentEquals(((CheckBox) view).getText())) {
            return (CheckBox) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                CheckBox found = findCheckBox(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void laterLaunchesOpenHomeAfterTheDelayOrAtOnceWhenSkipped() throws Exception {
        // A cached configuration plus the onboarding flag make this a returning user, so the
        // splash goes straight to home once its delay passes.
        HomeTestSupport.cacheConfig(app);
        prefs.getEditor().putBoolean("onBoardingStatus", true).commit();

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The 1000 ms idle always runs in full. No start within it shows the delay is longer than
        // a second, and next() then waits up to six.
        HomeTestSupport.idleUntil(1000, () -> false);
        assertNull(shadowOf(splash).peekNextStartedActivity());
        Intent home = next(splash);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // With skip_splash_delay set, home must start within 300 ms on a fresh splash.
        prefs.getEditor().putBoolean("skip_splash_delay", true).commit();
        SplashActivity quick = Robolectric.buildActivity(SplashActivity.class).setup().get();
        HomeTestSupport.idleUntil(300, () -> shadowOf(quick).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(), shadowOf(quick).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void offlineHomeOpensFromTheCacheElseTheNoInternetDialogShows() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so it can be restored for caching below.
        android.net.NetworkInfo online = connectivity.getActiveNetworkInfo();
        // A null active network means offline. With nothing cached, the dialog shows during setup
        // and no activity starts.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        // Title and message are compared with string resources looked up by id.
        assertEquals(app.getString(2131820679), shadowOf(dialog).getTitle().toString());
        assertEquals(app.getString(2131820678), shadowOf(dialog).getMessage().toString());
        assertNull(shadowOf(splash).peekNextStartedActivity());

        // The network is restored only while cacheConfig runs, then removed again, so only the new
        // splash sees offline.
        shadowOf(connectivity).setActiveNetworkInfo(online);
        HomeTestSupport.cacheConfig(app);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        prefs.getEditor().putBoolean("onBoardingStatus", true).putBoolean("skip_splash_delay", true).commit();
        SplashActivity cached = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // No idle is needed: with a cache and no delay, home starts during setup even offline.
        assertEquals(HomeActivity.class.getName(), shadowOf(cached).getNextStartedActivity().getComponent().getClassName());
    }

    /** A link session that fails, as when the link service cannot be reached. */
    @Implements(value = Branch.InitSessionBuilder.class, isInAndroidSdk = false)
    public static class ShadowFailedSession {
        /**
         * Robolectric injects the builder instance this shadow stands in for.
         */
        @RealObject
        private Branch.InitSessionBuilder session;

        /**
         * Replaces the session start. It reads the builder's private callback and posts a failure,
         * an empty JSON object with a BranchError, to the main looper, so the result arrives later
         * as from a real call.
         */
        @Implementation
        protected void init() {
            Branch.BranchReferralInitListener callback = ReflectionHelpers.getField(session, "callback");
            new Handler(Looper.getMainLooper()).post(() -> callback.onInitFinished(new JSONObject(), new BranchError()));
        }
    }

    /**
     * instrumentedPackages is required because the shadowed builder is not an SDK class.
     */
    @Test
    @Config(shadows = ShadowFailedSession.class, instrumentedPackages = "io.branch.referral")
    public void aFailedLinkSessionStillOpensHome() throws Exception {
        HomeTestSupport.cacheConfig(app);
        prefs.getEditor().putBoolean("onBoardingStatus", true).putBoolean("skip_splash_delay", true).commit();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(HomeActivity.class.getName(), next(splash).getComponent().getClassName());
    }

    /** Opens the link as the system would: the screen it resolves to must be the splash. */
    private SplashActivity openLink(String uri) {
        // ACTION_VIEW with CATEGORY_BROWSABLE matches what a browser sends for a tapped link, so
        // the manifest filters decide the target.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo target = app.getPackageManager().resolveActivity(link, 0);
        assertEquals(SplashActivity.class.getName(), target.activityInfo.name);
        return Robolectric.buildActivity(SplashActivity.class, link).setup().get();
    }

    @Test
    public void aDeepLinkOpensTheSplashWhichHandsItToHomeAtOnce() throws Exception {
        HomeTestSupport.cacheConfig(app);
        prefs.getEditor().putBoolean("onBoardingStatus", true).commit();
        // The link's nav_to and id query values must reach home as a ShareData parcel under
        // "shareBundle".
        SplashActivity splash = openLink("ralvatra://open?nav_to=videos&id=4007");
        HomeTestSupport.idleUntil(1000, () -> shadowOf(splash).peekNextStartedActivity() != null);

        Intent home = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        ShareData share = home.getParcelableExtra("shareBundle");
        assertEquals("videos", share.getItemType());
        assertEquals("4007", share.getItemID());

        // Uri.encode keeps the page URL's own separators inside a single query value, so the
        // splash receives it whole.
        String page = server.baseUrl() + "web/scorecard";
        SplashActivity web = openLink("https://ralvatra.example/open?nav_to=webView&%24android_url=" + Uri.encode(page));
        // Home is built from the intent the web-link splash started. Idling lets it open the
        // scorecard dialog, whose WebView must have loaded the page.
        HomeActivity opened = Robolectric.buildActivity(HomeActivity.class, next(web)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ScorecardDialogFragment scorecard = (ScorecardDialogFragment) opened.getSupportFragmentManager().findFragmentByTag("scorecard_fragment_dialog");
        assertEquals(page, shadowOf((WebView) scorecard.requireView().findViewById(R.id.scorecard_web_view)).getLastLoadedUrl());
    }

    @Test
    public void aLinkOnTheFirstLaunchOpensItsTargetOnceOnboardingIsDone() throws Exception {
        // The location was refused before, so no permission request comes before the story.
        prefs.setLocationDenied(true);
        // On a first launch the link goes to onboarding first. Each screen is built from its
        // predecessor's started intent, so the link survives to home.
        SplashActivity splash = openLink("ralvatra://open?nav_to=story&id=1002");
        OnBoardingScreenStartActivity start = Robolectric.buildActivity(OnBoardingScreenStartActivity.class, next(splash)).setup().get();
        start.findViewById(R.id.start_button).performClick();
        OnBoardingActivity onBoarding = Robolectric.buildActivity(OnBoardingActivity.class, shadowOf(start).getNextStartedActivity()).setup().get();
        // Skipping onboarding must still carry the link through to home.
        onBoarding.findViewById(R.id.img_skip).performClick();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, shadowOf(onBoarding).getNextStartedActivity()).setup().get();
        // Home opens the linked story in the reader within three seconds; the reader's "data"
        // extra is JSON keyed by the story id.
        HomeTestSupport.idleUntil(3000, () -> shadowOf(home).peekNextStartedActivity() != null);

        Intent reader = shadowOf(home).getNextStartedActivity();
        assertEquals(NewsArticleDetailActivity.class.getName(), reader.getComponent().getClassName());
        assertTrue(new JSONObject(reader.getStringExtra("data")).has("1002"));
    }

    @Test
    public void aPushIsForwardedToHomeWithItsExtras() throws Exception {
        HomeTestSupport.cacheConfig(app);
        prefs.getEditor().putBoolean("onBoardingStatus", true).putBoolean("skip_splash_delay", true).commit();
        // The push payload is a JSON string holding a link under "l".
        Intent push = new Intent().putExtra("PUSH_RECEIVE_EVENT", "{\"l\":\"ralvatra://story?content_id=1002\"}");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, push).setup().get();
        HomeTestSupport.idleUntil(1000, () -> shadowOf(splash).peekNextStartedActivity() != null);

        Intent home = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // The payload reaches home unchanged, and no share bundle is built from it.
        assertEquals("{\"l\":\"ralvatra://story?content_id=1002\"}", home.getStringExtra("PUSH_RECEIVE_EVENT"));
        assertFalse(home.hasExtra("shareBundle") && home.getParcelableExtra("shareBundle") != null);
    }
}
