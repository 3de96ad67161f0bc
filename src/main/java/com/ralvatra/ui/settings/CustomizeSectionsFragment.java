/*
 * Fills a settings page with one switch for each news preference in the stored master config, or
 * with an empty message when there are none. The page layout and the switch helper come from
 * SettingsPageFragment, and each switch writes its change straight back to AppPreferences.
 */
package com.ralvatra.ui.settings;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.ralvatra.R;
import com.ralvatra.util.AppPreferences;
import com.ralvatra.vo.masterconfig.MasterConfigData;
import com.ralvatra.vo.masterconfig.NewsPreference;

import java.util.List;

/**
 * The master config's news preferences, each with a switch; a change is saved back to the master
 * config right away, as onboarding saves the topics picked there.
 */
public class CustomizeSectionsFragment extends SettingsPageFragment {

    @Override
    protected void onPageCreated(View view) {
        final AppPreferences preferences = AppPreferences.getInstance(requireContext());
        final MasterConfigData config = preferences.getMasterConfig();
        final List<NewsPreference> sections = config != null ? config.getPreference() : null;
        // A missing config, a missing list or an empty list all show the no_sections message.
        if (sections == null || sections.isEmpty()) {
            showEmpty(view, R.string.no_sections);
            return;
        }
        LinearLayout content = view.findViewById(R.id.page_content);
        for (final NewsPreference section : sections) {
            addSwitch(content, section.getTitle(), section.isSelected(), new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    section.setSelected(isChecked);
                    // The whole config, with this section's flag changed inside the same list
                    // object, is written back on every toggle, so leaving the page is not needed
                    // to save.
                    config.setPreference(sections);
                    preferences.setMasterConfig(config);
                }
            });
        }
    }
}
