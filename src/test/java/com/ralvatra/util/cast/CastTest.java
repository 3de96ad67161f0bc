/*
 * Checks the Cast setup under Robolectric. The options provider named in the app's manifest
 * metadata is loaded by reflection and must give the default media receiver, with
 * ExpandedControlsActivity as the expanded controller. Then HomeActivity is opened with a shared
 * video against a local backend. It must host a MyMiniControllerFragment in cast_mini_controller
 * and a MediaRouteButton among the player view's direct children. The backend from
 * HomeTestSupport.startBackend is stopped in the finally block even when an assertion fails.
 */
package com.ralvatra.util.cast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.ViewGroup;

import androidx.mediarouter.app.MediaRouteButton;

import com.google.android.gms.cast.CastMediaControlIntent;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.OptionsProvider;
import com.ralvatra.R;
import com.ralvatra.features.topnews.AppState;
import com.ralvatra.ui.home.HomeActivity;
import com.ralvatra.ui.home.HomeTestSupport;
import com.ralvatra.vo.share.ShareData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class CastTest {

    @Test
    public void theOptionsNameAReceiverAndTheExpandedControllerAndHomeAndThePlayerHaveTheirCastControls() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The class name is read from application metadata under the key the Cast framework uses.
        // Without GET_META_DATA, ApplicationInfo.metaData would be null and getString would throw.
        String provider = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA)
                .metaData.getString(CastContext.OPTIONS_PROVIDER_CLASS_NAME_KEY);
        // newInstance needs the provider to have a public no-argument constructor.
        CastOptions options = ((OptionsProvider) Class.forName(provider).newInstance()).getCastOptions(app);
        assertEquals(CastMediaControlIntent.DEFAULT_MEDIA_RECEIVER_APPLICATION_ID, options.getReceiverApplicationId());
        assertEquals(ExpandedControlsActivity.class.getName(), options.getCastMediaOptions().getExpandedControllerActivityClassName());

        BackendServer server = HomeTestSupport.startBackend();
        try {
            HomeTestSupport.cacheConfig(app);
            // cachedResponse is a static field, so without this reset a value set by an earlier
            // test in the same JVM would still be there.
            AppState.cachedResponse = null;
            ShareData video = new ShareData();
            video.setItemType("videos");
            video.setItemID("4007");
            // The shared video goes in as the "shareBundle" extra (type "videos", id "4007"). The
            // wait below depends on this extra leading to a video player fragment.
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("shareBundle", video)).setup().get();
            // This polls, with a limit of 5000 passed to idleUntil, until the player fragment
            // exists and has a view; otherwise getView below could be null.
            HomeTestSupport.idleUntil(5000, () -> home.videoPlayerFragment != null && home.videoPlayerFragment.getView() != null);
            assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.cast_mini_controller) instanceof MyMiniControllerFragment);
            ViewGroup player = (ViewGroup) home.videoPlayerFragment.getView();
            boolean castButton = false;
            // Only direct children are checked, so the MediaRouteButton must sit at the top level
            // of the player's root ViewGroup. The |= keeps the flag true once any child matches.
            for (int i = 0; i < player.getChildCount(); i++) {
                castButton |= player.getChildAt(i) instanceof MediaRouteButton;
            }
            assertTrue(castButton);
        } finally {
            HomeTestSupport.stopBackend(server);
        }
    }
}
