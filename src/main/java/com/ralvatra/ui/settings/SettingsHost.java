/*
 * Settings pages call back into their host; openScreen is a no-op unless overridden.
 */
package com.ralvatra.ui.settings;

/**
 * Host of the settings screens: re-renders its page after a setting such as the font size changes.
 */
public interface SettingsHost {

    void refreshCurrentPage();

    default void openScreen(int position, String label) {
    }
}
