/*
 * Holds string constants shared across the app; the private constructor prevents instances.
 */
package com.ralvatra.base;

/**
 * App-wide constant values.
 */
public final class AppConstants {

    /**
     * Menu label of the settings back button; analytics skips items with this label.
     */
    public static final String BACK_MENU_ITEM = "Back";

    private AppConstants() {
    }
}
