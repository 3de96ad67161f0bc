package com.ralvatra.ui.onboarding;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.fragment.app.m;

import com.ralvatra.R;
import com.ralvatra.base.BaseActivity;
import com.ralvatra.ui.settings.SettingsFragment2;
import com.ralvatra.util.AppUtils;

public class MoreSettingsActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_settings);
        // Tablets are locked to landscape and phones to portrait, the same rule the onboarding
        // screens use.
        applyScreenOrientation();
        showSettingsFragment();
    }

    /**
     * Shows SettingsFragment2 in more_setting_container.
     */
    private void showSettingsFragment() {
        SettingsFragment2 settingsFragment = new SettingsFragment2();
        m transaction = getSupportFragmentManager().a();
        transaction.b(R.id.more_setting_container, settingsFragment);
        transaction.a();
    }

    private void applyScreenOrientation() {
        if (AppUtils.isTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
}
