/*
 * Hosts the settings screen. On creation it applies the saved screen orientation and puts a new
 * SettingsHostFragment into the layout's container.
 */
package com.ralvatra.ui.onboarding;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.ralvatra.R;
import com.ralvatra.base.BaseActivity;
import com.ralvatra.ui.settings.SettingsHostFragment;
import com.ralvatra.util.AppUtils;

public class MoreSettingsActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_settings);
        AppUtils.restoreScreenOrientation(this);
        showSettingsFragment();
    }

    /**
     * Shows SettingsHostFragment in more_setting_container.
     */
    private void showSettingsFragment() {
        SettingsHostFragment settingsFragment = new SettingsHostFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace swaps out any fragment already in the container instead of stacking on it, so a
        // recreated activity still ends with a single one.
        transaction.replace(R.id.more_setting_container, settingsFragment);
        transaction.commit();
    }
}
