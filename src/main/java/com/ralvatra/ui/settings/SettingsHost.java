package com.ralvatra.ui.settings;

/**
 * Opens the screens that the settings menu names.
 */
public interface SettingsHost {

    void openScreen(int index, String menuLabel);
}
