/*
 * Runs one Robolectric scenario against a local backend. A guest signs in through the navigation
 * drawer's header, declines one logout prompt and accepts a second. The test then checks that the
 * old session's token is refused by the server. The two private helpers idle the main looper
 * around reading the header or pressing a dialog button, because the drawer and dialogs update
 * through posted work.
 */
package com.ralvatra.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ralvatra.R;
import com.ralvatra.features.topnews.AppState;
import com.ralvatra.https.RetrofitClient;
import com.ralvatra.ui.login.activity.LoginActivity;
import com.ralvatra.util.AppUtils;
import com.ralvatra.vo.SocialLoginUser;
import com.ralvatra.vo.logout.Logout;
import com.ralvatra.webservice.ApiClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class DrawerLogoutTest {

    /**
     * A fresh backend is started in setUp and stopped in tearDown, so no server state carries over
     * between tests.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = HomeTestSupport.startBackend();
        HomeTestSupport.cacheConfig(RuntimeEnvironment.getApplication());
        // The field is static and outlives a single test, so it is reset to make every test start
        // with no cached response.
        AppState.cachedResponse = null;
    }

    @After
    public void tearDown() {
        HomeTestSupport.stopBackend(server);
    }

    /**
     * Idles first so queued fragment transactions and view updates are applied. The drawer
     * fragment is found by its tag, so it must already be attached, or the chained calls throw.
     */
    private static TextView header(HomeActivity home) {
        shadowOf(Looper.getMainLooper()).idle();
        return home.getSupportFragmentManager().findFragmentByTag("navigation_drawer_fragment").getView().findViewById(R.id.list_title);
    }

    /**
     * Clicks a button of the most recent dialog, so a new dialog must have appeared since the last
     * call. Idling afterwards runs the work the click posts.
     */
    private static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aUserLoggedInFromTheDrawerLogsOutThereAfterConfirming() throws Exception {
        // While the user is a guest, a header tap starts LoginActivity for a result. The recorded
        // intent is reused both to build the real login screen and to route its result back to
        // home.
        HomeActivity home = HomeActivityTest.openHome(new Intent());
        header(home).performClick();
        Intent request = shadowOf(home).getNextStartedActivityForResult().intent;
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, request).setup().get();
        ((EditText) login.findViewById(R.id.login_email)).setText("asha@example.com");
        ((EditText) login.findViewById(R.id.login_password)).setText("asha1234");
        login.findViewById(R.id.login_submit).performClick();
        // Waits up to five seconds of looper time for the login request to complete and the login
        // screen to finish itself.
        HomeTestSupport.idleUntil(5000, login::isFinishing);
        // The two activities are built separately, so the login screen's result code and intent
        // are handed to home by hand.
        shadowOf(home).receiveResult(request, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        // Captured before logout so that the old user id and token can be replayed against the
        // server afterwards.
        SocialLoginUser user = AppUtils.getUser();

        // Once logged in, the same header tap asks for confirmation. The negative answer must
        // leave the session and the shown name unchanged.
        header(home).performClick();
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("Asha", header(home).getText().toString());

        header(home).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        // Logout completes asynchronously, so the stored login state is polled rather than checked
        // right after the click.
        assertTrue(HomeTestSupport.idleUntil(5000, () -> !AppUtils.isLoggedIn()));
        assertEquals(home.getString(R.string.drawer_guest), header(home).getText().toString());
        // The token from before logout is sent again. The backend must reject it with
        // NotAuthorizedException, which shows the logout reached the server and not only local
        // state.
        assertThrows(RetrofitClient.NotAuthorizedException.class,
                () -> ApiClient.getService().authTokenVerification(new Logout(user.userId, user.authToken)).execute());
    }
}
