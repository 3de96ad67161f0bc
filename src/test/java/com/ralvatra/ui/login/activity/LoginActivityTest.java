/*
 * Drives LoginActivity against the server supplied by the Backend rule. logIn fills both fields
 * and submits; the request is asynchronous, so each test then waits with Backend.await. A good
 * login finishes with RESULT_OK, a "user" extra and a stored user; a refused one keeps the
 * activity open with the server's message. The last test follows the story reader's login request
 * (code 11) through to the result being handed back to the reader.
 */
package com.ralvatra.ui.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvatra.R;
import com.ralvatra.ui.articledetailview.Backend;
import com.ralvatra.util.AppUtils;
import com.ralvatra.vo.SocialLoginUser;

import com.ralvatra.ui.articledetailview.NewsArticleDetailActivity;
import com.ralvatra.ui.articledetailview.NewsArticleDetailActivityTest;
import com.ralvatra.ui.articledetailview.story.NewsArticleFragment;

import org.junit.Rule;
import org.robolectric.shadows.ShadowActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Rule
    public Backend backend = new Backend();

    /**
     * Returns right after the click, before any response arrives, so callers must wait on a
     * condition.
     */
    private static LoginActivity logIn(String email, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.login_email)).setText(email);
        ((EditText) activity.findViewById(R.id.login_password)).setText(password);
        activity.findViewById(R.id.login_submit).performClick();
        return activity;
    }

    @Test
    public void loginStoresTheUserAndReturnsIt() throws Exception {
        final LoginActivity activity = logIn("asha@example.com", "asha1234");
        Backend.await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        SocialLoginUser user = (SocialLoginUser) shadowOf(activity).getResultIntent().getSerializableExtra("user");
        assertEquals("70001", user.userId);
        assertTrue(AppUtils.isLoggedIn());
        // The returned user and the stored one carry the same token, so the result and the stored
        // login agree.
        assertEquals(user.authToken, AppUtils.getUser().authToken);
    }

    @Test
    public void aRefusedLoginShowsTheServersMessage() throws Exception {
        final LoginActivity activity = logIn("asha@example.com", "wrong");
        final TextView message = activity.findViewById(R.id.login_message);
        Backend.await(() -> message.length() > 0);
        assertFalse(activity.isFinishing());
        assertFalse(AppUtils.isLoggedIn());
        // The message text doubles as the assertion message. It must not begin with "HTTP", so a
        // raw status line shown instead of the server's own message fails.
        assertFalse(message.getText().toString(), message.getText().toString().startsWith("HTTP"));
    }

    @Test
    public void loginFromAStoryReturnsTheUserToIt() throws Exception {
        NewsArticleDetailActivity story = NewsArticleDetailActivityTest.openStory();
        story.openLogin();
        ShadowActivity.IntentForResult request = shadowOf(story).getNextStartedActivityForResult();
        assertEquals(11, request.requestCode);
        // Built from the requesting intent so login sees whatever extras the reader passed.
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class, request.intent).setup().get();
        ((EditText) login.findViewById(R.id.login_email)).setText("vikram@example.com");
        ((EditText) login.findViewById(R.id.login_password)).setText("vikram1234");
        login.findViewById(R.id.login_submit).performClick();
        Backend.await(login::isFinishing);
        // Hands the login result to the reader as the system would after login finishes. The
        // stored user then has the second account's id, and the reader still shows the same story
        // page.
        shadowOf(story).receiveResult(request.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        assertEquals("70002", AppUtils.getUser().userId);
        assertEquals("City council approves new bus routes for the east side",
                NewsArticleDetailActivityTest.page(story, NewsArticleFragment.class).getTitle());
    }
}
