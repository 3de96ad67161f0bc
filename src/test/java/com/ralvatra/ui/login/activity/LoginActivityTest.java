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

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Rule
    public Backend backend = new Backend();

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
        assertEquals(user.authToken, AppUtils.getUser().authToken);
    }

    @Test
    public void aRefusedLoginShowsTheServersMessage() throws Exception {
        final LoginActivity activity = logIn("asha@example.com", "wrong");
        final TextView message = activity.findViewById(R.id.login_message);
        Backend.await(() -> message.length() > 0);
        assertFalse(activity.isFinishing());
        assertFalse(AppUtils.isLoggedIn());
        assertFalse(message.getText().toString(), message.getText().toString().startsWith("HTTP"));
    }
}
