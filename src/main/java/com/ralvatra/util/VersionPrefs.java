/*
 * Thin wrapper that reads and writes boolean flags by key in one private SharedPreferences file,
 * which every instance opens.
 */
package com.ralvatra.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Flags for one-time version migrations, kept in their own preferences file.
 */
public class VersionPrefs {

    private static final String PREFS_NAME = "version_prefs";

    private final SharedPreferences preferences;

    public VersionPrefs(Context context) {
        // The application context keeps the instance from holding on to an activity.
        preferences = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        // apply writes asynchronously, so getBoolean sees the value at once but it may reach disk
        // later.
        preferences.edit().putBoolean(key, value).apply();
    }
}
