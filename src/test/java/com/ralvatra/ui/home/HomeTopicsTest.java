/*
 * Checks that topic choices reach the home tab strip. A topic clicked on the onboarding pager
 * hides its tab when HomeActivity opens with the intent onboarding started. Toggling topics in the
 * settings customize screen then swaps which tabs show once settings is left. setUp starts the
 * server and stores config as in the other home tests; find and tab look up views by their visible
 * text.
 */
package com.ralvatra.ui.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ralvatra.R;
import com.ralvatra.features.topnews.AppState;
import com.ralvatra.ui.onboarding.OnBoardingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class HomeTopicsTest {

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

    /** The first check box or switch with that text under the view. */
    private static CompoundButton find(View view, String text) {
        // Searches depth first and returns the first CompoundButton whose text equals the given
        // text; contentEquals compares against any CharSequence. Returns null when nothing
        // matches.
        if (view instanceof CompoundButton && text.contentEquals(((TextView) view).getText())) {
            return (CompoundButton) view;
        }
        // The ViewGroup test is part of the loop condition, so a leaf view ends without iterating.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            CompoundButton found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Returns the visibility of the tab with the given title; every child of home_tabs is cast to
     * TextView. A missing title throws AssertionError, so a renamed tab fails the test instead of
     * passing.
     */
    private static int tab(HomeActivity home, String title) {
        LinearLayout tabs = home.findViewById(R.id.home_tabs);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (title.contentEquals(((TextView) tabs.getChildAt(i)).getText())) {
                return tabs.getChildAt(i).getVisibility();
            }
        }
        throw new AssertionError("no tab " + title);
    }

    @Test
    public void theTopicsPickedInOnboardingAndSwitchedInSettingsShapeTheTabs() {
        OnBoardingActivity onBoarding = Robolectric.buildActivity(OnBoardingActivity.class).setup().get();
        ((ViewPager) onBoarding.findViewById(R.id.view_pager)).setCurrentItem(3);
        // The always-false condition pumps the looper for about 200 ms so the chosen pager page is
        // laid out before it is searched.
        HomeTestSupport.idleUntil(200, () -> false);
        ((CheckBox) find(onBoarding.findViewById(R.id.view_pager), "Sports")).performClick();
        onBoarding.findViewById(R.id.nextButton).performClick();

        // Home opens with exactly the intent that finishing onboarding started.
        HomeActivity home = HomeActivityTest.openHome(shadowOf(onBoarding).getNextStartedActivity());
        assertEquals(View.GONE, tab(home, "Sports"));
        assertEquals(View.VISIBLE, tab(home, "India"));
        assertEquals(View.VISIBLE, tab(home, "Videos"));

        home.findViewById(R.id.settings_icon).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The customize screen opens inside settings; the two back_button clicks below leave first
        // customize, then settings.
        home.findViewById(R.id.customize_sections).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        find(home.findViewById(R.id.page_content), "Sports").performClick();
        find(home.findViewById(R.id.page_content), "India").performClick();
        home.findViewById(R.id.back_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.back_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, tab(home, "Sports"));
        assertEquals(View.GONE, tab(home, "India"));
    }
}
