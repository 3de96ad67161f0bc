/*
 * Builds the widget settings page from the master config held in AppPreferences. Each widget
 * option gets a label row, then a switch for each listed setting id that resolves to a Setting.
 * Each switch starts from, and writes to, the preference keyed by widget type and setting id.
 */
package com.ralvatra.ui.settings;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.ralvatra.R;
import com.ralvatra.util.AppPreferences;
import com.ralvatra.vo.masterconfig.MasterConfigData;
import com.ralvatra.vo.topnews.widget.Option;
import com.ralvatra.vo.topnews.widget.OptionSetting;
import com.ralvatra.vo.topnews.widget.Setting;
import com.ralvatra.vo.topnews.widget.WidgetsConfig;

/**
 * The master config's widgets: under each widget's label, a switch for each setting it offers.
 */
public class WidgetSettingsFragment extends SettingsPageFragment {

    @Override
    protected void onPageCreated(View view) {
        final AppPreferences preferences = AppPreferences.getInstance(requireContext());
        MasterConfigData config = preferences.getMasterConfig();
        WidgetsConfig widgets = config != null ? config.getWidgets() : null;
        // A missing config, no widget options or a null settings list shows the empty message
        // instead.
        if (widgets == null || widgets.getOptions() == null || widgets.getOptions().isEmpty()
                || widgets.getSettings() == null) {
            showEmpty(view, R.string.no_widget_settings);
            return;
        }
        LinearLayout content = view.findViewById(R.id.page_content);
        for (final Option widget : widgets.getOptions()) {
            addRow(content, widget.getTypeLabel());
            // A widget with no option list shows only its label.
            if (widget.getOption() == null) {
                continue;
            }
            for (OptionSetting option : widget.getOption()) {
                final Setting setting = findSetting(widgets, option.getSettingId());
                // Setting ids with no matching Setting are skipped silently.
                if (setting == null) {
                    continue;
                }
                addSwitch(content, setting.getTitle(),
                        preferences.isWidgetSettingEnabled(widget.getType(), setting.getId()),
                        new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                // Saved on every toggle; there is no separate save step.
                                preferences.setWidgetSettingEnabled(widget.getType(), setting.getId(), isChecked);
                            }
                        });
            }
        }
    }

    /**
     * Linear search returning the first Setting with a non-null equal id. For settings a and b, id
     * b returns the second, and a null id never matches.
     */
    private static Setting findSetting(WidgetsConfig widgets, String id) {
        for (Setting setting : widgets.getSettings()) {
            if (setting.getId() != null && setting.getId().equals(id)) {
                return setting;
            }
        }
        return null;
    }
}
