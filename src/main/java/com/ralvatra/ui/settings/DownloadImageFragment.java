/*
 * Puts one switch on a settings page. The switch starts from the stored image-download flag, and
 * each toggle writes the new value straight back to AppPreferences.
 */
package com.ralvatra.ui.settings;

import android.view.View;
import android.widget.CompoundButton;

import com.ralvatra.R;
import com.ralvatra.util.AppPreferences;

/**
 * The "Download Image" setting: whether images are downloaded.
 */
public class DownloadImageFragment extends SettingsPageFragment {

    @Override
    protected void onPageCreated(View view) {
        final AppPreferences preferences = AppPreferences.getInstance(requireContext());
        addSwitch(view.findViewById(R.id.page_content), getString(R.string.download_image),
                preferences.isImageDownloadEnabled(), new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Saved at once on every change; there is no separate confirm step.
                        preferences.setImageDownloadEnabled(isChecked);
                    }
                });
    }
}
