/*
 * Builds its form in code and signs the user in by e-mail. A tap on the button checks both fields,
 * sends a login request with this device's id and disables the button until the reply comes. A
 * reply that carries a user id becomes a SocialLoginUser, stored in AppPreferences before its
 * follow status is fetched. However that fetch ends, the user is returned to the caller and the
 * screen finishes. Any other reply or an error shows a message and leaves the form for another
 * try.
 */
package com.ralvatra.ui.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvatra.R;
import com.ralvatra.base.BaseActivity;
import com.ralvatra.util.AppPreferences;
import com.ralvatra.vo.ApiError;
import com.ralvatra.vo.SocialLoginUser;
import com.ralvatra.vo.login.Login;
import com.ralvatra.vo.login.LoginResponse;
import com.ralvatra.vo.login.LoginResponseData;
import com.ralvatra.vo.userfollowstatus.UserFollowStatus;
import com.ralvatra.webservice.ApiCallback;
import com.ralvatra.webservice.ApiClient;

/**
 * E-mail login. The e-mail and password go to login_request; a user in the reply is stored in
 * AppPreferences and, once its follow status is fetched, returned with RESULT_OK as the "user"
 * extra; otherwise the server's message is shown.
 */
public class LoginActivity extends BaseActivity {

    /**
     * The views built in onCreate; login reads them on every tap.
     */
    EditText emailField;
    EditText passwordField;
    TextView messageView;
    Button loginButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(32, 32, 32, 32);
        emailField = new EditText(this);
        // Each view gets a resource id, which lets Android save and restore its state, such as
        // typed text, when the activity is recreated.
        emailField.setId(R.id.login_email);
        emailField.setHint(R.string.login_email);
        emailField.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS | InputType.TYPE_CLASS_TEXT);
        passwordField = new EditText(this);
        passwordField.setId(R.id.login_password);
        passwordField.setHint(R.string.login_password);
        passwordField.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        loginButton = new Button(this);
        loginButton.setId(R.id.login_submit);
        loginButton.setText(R.string.login_submit);
        messageView = new TextView(this);
        messageView.setId(R.id.login_message);
        root.addView(emailField);
        root.addView(passwordField);
        root.addView(loginButton);
        root.addView(messageView);
        setContentView(root);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    private void login() {
        String email = emailField.getText().toString().trim();
        // The e-mail is trimmed, but the password is sent exactly as typed, spaces included.
        String password = passwordField.getText().toString();
        // If either field is empty, only the generic failure text shows and no request is sent.
        if (TextUtils.isEmpty(email) || TextUtils.isEmpty(password)) {
            messageView.setText(R.string.login_failed);
            return;
        }
        Login login = new Login();
        login.setUserId(email);
        login.setPassword(password);
        login.setLoginType("email");
        login.setDeviceType("android");
        // The device id is the system ANDROID_ID setting.
        login.setDeviceId(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
        // Disabled so repeated taps cannot send more requests while one is pending; both callbacks
        // enable it again.
        loginButton.setEnabled(false);
        ApiClient.enqueue(ApiClient.getService().makeLoginRequest("application/json", login),
                new ApiCallback<LoginResponse>() {
                    @Override
                    public void onSuccess(LoginResponse response) {
                        loginButton.setEnabled(true);
                        // Only a non-empty user id counts as logged in. A reply without one shows
                        // the server's status message, or the generic text if that message is
                        // empty.
                        if (response != null && response.getData() != null
                                && !TextUtils.isEmpty(response.getData().getUserId())) {
                            onLoggedIn(response.getData());
                        } else {
                            messageView.setText(response != null && !TextUtils.isEmpty(response.getStatusMessage())
                                    ? response.getStatusMessage() : getString(R.string.login_failed));
                        }
                    }

                    @Override
                    public void onError(ApiError error) {
                        loginButton.setEnabled(true);
                        // A failed call uses the same fallback: the error's message, or else the
                        // generic text.
                        messageView.setText(!TextUtils.isEmpty(error.getMessage())
                                ? error.getMessage() : getString(R.string.login_failed));
                    }
                });
    }

    /**
     * Copies the reply field by field into the user that is stored and returned.
     */
    private void onLoggedIn(LoginResponseData data) {
        SocialLoginUser user = new SocialLoginUser();
        user.userId = data.getUserId();
        user.authToken = data.getAuthToken();
        user.name = data.getFirstName();
        user.lastName = data.getLastName();
        user.email = data.getEmailId();
        user.gender = data.getGender();
        user.imageUrl = data.getProfileImage();
        user.location = data.getLocation();
        user.phoneNumber = data.getPhoneNumber();
        user.birthday = data.getDateOfBirth();
        user.isAuthenticated = data.getIsAuthenticated();
        // Stored before the follow fetch, so the saved login does not depend on how that fetch
        // ends.
        AppPreferences.getInstance(this).setLoginUser(user);
        // The user's follow status is fetched before returning, so the caller binds from it.
        UserFollowStatus.fetchFollowStatus(this, user, new UserFollowStatus.OnUserFollowStatusCheckListener() {
            @Override
            public void onCompleted() {
                returnUser(user);
            }

            // A failed fetch still returns the user, and the login is not undone.
            @Override
            public void onFailed() {
                returnUser(user);
            }
        });
    }

    private void returnUser(SocialLoginUser user) {
        // The caller gets RESULT_OK with the user under "user". No other result is set here, so
        // leaving by back gives the default cancelled result.
        setResult(RESULT_OK, new Intent().putExtra("user", user));
        finish();
    }
}
