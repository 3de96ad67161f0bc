/*
 * Wraps one private SharedPreferences file in a single process-wide instance built from the
 * application context, with typed getters and setters for flags, counters, timestamps and cached
 * server data. Plain flags go straight to putBoolean or putInt. Objects pass through putJson and
 * fromJson, using a Gson instance that leaves Bitmap values out. Every setter uses apply, so the
 * in-memory value changes at once and the disk write follows in the background. A missing or
 * unreadable object reads back as null rather than throwing, so callers must treat null as nothing
 * cached.
 */
package com.ralvatra.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.ralvatra.vo.SocialLoginUser;
import com.ralvatra.vo.hambuger.HamburgerData;
import com.ralvatra.vo.horizontalmenu.HorizontalMenuData;
import com.ralvatra.vo.masterconfig.MasterConfigData;

/**
 * Singleton over the app's SharedPreferences file. Config objects and the login user are kept as
 * Gson JSON; a null update date removes its key.
 */
public class AppPreferences {

    /**
     * Every key below lives in this one file, opened in private mode so that only this app reads
     * it.
     */
    private static final String PREFS_NAME = "ralvatra_preferences";

    private static final String KEY_AUTO_PLAY = "AutoPlay";
    private static final String KEY_DOWNLOAD_IMAGE = "DownloadImage";
    private static final String KEY_WIDGET_SETTING = "widget_setting_";
    private static final String KEY_LOGIN_USER = "login_user";
    private static final String KEY_LOCATION_PERMISSION_ASKED = "location_permission_asked";
    private static final String KEY_LOCATION_DENIED = "location_denied";
    private static final String KEY_CALLOUT_SHOWN = "callout_shown";
    private static final String KEY_PUSH_NOTIFICATION_ENABLED = "push_notification_enabled";
    private static final String KEY_NOTIFICATION_ENABLED = "notification_enabled";
    private static final String KEY_SESSION_COUNT = "session_count";
    private static final String KEY_BANNER_DISMISSED = "banner_dismissed";
    private static final String KEY_OVERLAY_DISMISSED = "overlay_dismissed";
    private static final String KEY_SKIP_SPLASH_DELAY = "skip_splash_delay";
    private static final String KEY_MASTER_CONFIG = "master_config";
    private static final String KEY_HAMBURGER_MENU = "hamburger_menu";
    private static final String KEY_HORIZONTAL_MENU = "horizontal_menu";
    private static final String KEY_HAMBURGER_UPDATED_DATE = "hamburger_updated_datetime";
    private static final String KEY_HORIZONTAL_UPDATED_DATE = "horizontal_updated_datetime";
    private static final String KEY_SERVER_ERROR_UPDATED_DATE = "server_error_master_updated_datetime";
    private static final String KEY_MASTER_CONFIG_UPDATED_DATE = "master_config_updated_datetime";
    private static final String KEY_ADS_CONFIG_SAVED = "ads_config_saved";

    /**
     * Rebuilt by getInstance whenever the caller's application context differs from the one this
     * instance was made with.
     */
    private static AppPreferences instance;

    /**
     * Bitmaps (SocialLoginUser.profilePhoto) are not stored.
     */
    private static final Gson GSON = new GsonBuilder()
            .setExclusionStrategies(new ExclusionStrategy() {
                @Override
                public boolean shouldSkipField(FieldAttributes f) {
                    // The check uses the declared type, so a field typed as a Bitmap subclass is
                    // skipped as well.
                    return Bitmap.class.isAssignableFrom(f.getDeclaredClass());
                }

                @Override
                public boolean shouldSkipClass(Class<?> clazz) {
                    return Bitmap.class.isAssignableFrom(clazz);
                }
            })
            .create();

    /**
     * Always the application context, because getInstance passes nothing else.
     */
    private final Context context;
    private final SharedPreferences preferences;

    private AppPreferences(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized AppPreferences getInstance(Context context) {
        // Comparing against the application context rather than the caller's context lets
        // activities and services share one instance. Holding only the application context also
        // keeps no activity alive through the static field.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new AppPreferences(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * A fresh editor; the caller commits or applies it.
     */
    public SharedPreferences.Editor getEditor() {
        // Unlike the other setters, nothing is written until the caller calls apply or commit on
        // this editor.
        return preferences.edit();
    }

    public void putString(String key, String value) {
        // apply updates the in-memory map immediately and writes to disk later, so a read right
        // after this call already returns the new value.
        preferences.edit().putString(key, value).apply();
    }

    public String getString(String key) {
        return preferences.getString(key, null);
    }

    /**
     * Forgets the logged-in user.
     */
    public void clearUserData() {
        preferences.edit().remove(KEY_LOGIN_USER).apply();
    }

    public SocialLoginUser getLoginUser() {
        // Null when no user was saved or when the stored JSON cannot be parsed.
        return fromJson(KEY_LOGIN_USER, SocialLoginUser.class);
    }

    public void setLoginUser(SocialLoginUser user) {
        putJson(KEY_LOGIN_USER, user);
    }

    public void setLocationPermissionAsked() {
        preferences.edit().putBoolean(KEY_LOCATION_PERMISSION_ASKED, true).apply();
    }

    public void setLocationDenied(boolean denied) {
        preferences.edit().putBoolean(KEY_LOCATION_DENIED, denied).apply();
    }

    public boolean isLocationDenied() {
        return preferences.getBoolean(KEY_LOCATION_DENIED, false);
    }

    public void markCalloutShown() {
        preferences.edit().putBoolean(KEY_CALLOUT_SHOWN, true).apply();
    }

    public boolean isCalloutShown() {
        return preferences.getBoolean(KEY_CALLOUT_SHOWN, false);
    }

    public boolean isAutoPlayEnabled() {
        // Defaults to true, so auto-play is on until a value is written.
        return preferences.getBoolean(KEY_AUTO_PLAY, true);
    }

    /**
     * Whether images are downloaded; set in settings under "Download Image".
     */
    public boolean isImageDownloadEnabled() {
        return preferences.getBoolean(KEY_DOWNLOAD_IMAGE, true);
    }

    public void setImageDownloadEnabled(boolean enabled) {
        preferences.edit().putBoolean(KEY_DOWNLOAD_IMAGE, enabled).apply();
    }

    /**
     * Whether a master-config widget setting (by its setting id) is on for a widget type.
     */
    public boolean isWidgetSettingEnabled(String widgetType, String settingId) {
        // Builds one key per widget type and setting: type "news" with setting "7" reads
        // "widget_setting_news_7". Settings that were never written default to enabled.
        return preferences.getBoolean(KEY_WIDGET_SETTING + widgetType + "_" + settingId, true);
    }

    public void setWidgetSettingEnabled(String widgetType, String settingId, boolean enabled) {
        preferences.edit().putBoolean(KEY_WIDGET_SETTING + widgetType + "_" + settingId, enabled).apply();
    }

    /**
     * Whether the app registers for push at start-up.
     */
    public boolean isPushNotificationEnabled() {
        return preferences.getBoolean(KEY_PUSH_NOTIFICATION_ENABLED, true);
    }

    /**
     * Whether received pushes are shown as notifications.
     */
    public boolean isNotificationEnabled() {
        return preferences.getBoolean(KEY_NOTIFICATION_ENABLED, true);
    }

    public void setPushNotificationEnabled(boolean enabled) {
        preferences.edit().putBoolean(KEY_PUSH_NOTIFICATION_ENABLED, enabled).apply();
    }

    public void setNotificationEnabled(boolean enabled) {
        preferences.edit().putBoolean(KEY_NOTIFICATION_ENABLED, enabled).apply();
    }

    public int getSessionCount() {
        // Zero until a count is first written. This class does no counting itself; the caller
        // reads, increments and writes the value back.
        return preferences.getInt(KEY_SESSION_COUNT, 0);
    }

    public void setSessionCount(int count) {
        preferences.edit().putInt(KEY_SESSION_COUNT, count).apply();
    }

    public boolean isBannerDismissed() {
        return preferences.getBoolean(KEY_BANNER_DISMISSED, false);
    }

    public void setBannerDismissed() {
        preferences.edit().putBoolean(KEY_BANNER_DISMISSED, true).apply();
    }

    public void setOverlayDismissed() {
        preferences.edit().putBoolean(KEY_OVERLAY_DISMISSED, true).apply();
    }

    /**
     * True once onboarding was finished ("onBoardingStatus", written by OnBoardingActivity).
     */
    public boolean isOnBoardingDone() {
        // Reads a literal key rather than a constant, so any writer must use exactly the same
        // spelling for this to become true.
        return preferences.getBoolean("onBoardingStatus", false);
    }

    public boolean shouldSkipSplashDelay() {
        return preferences.getBoolean(KEY_SKIP_SPLASH_DELAY, false);
    }

    public MasterConfigData getMasterConfig() {
        return fromJson(KEY_MASTER_CONFIG, MasterConfigData.class);
    }

    public void setMasterConfig(MasterConfigData data) {
        // Replaces the whole cached config; passing null deletes it.
        putJson(KEY_MASTER_CONFIG, data);
    }

    public HamburgerData getHamburgerMenu() {
        return fromJson(KEY_HAMBURGER_MENU, HamburgerData.class);
    }

    public void setHamburgerMenu(HamburgerData data) {
        putJson(KEY_HAMBURGER_MENU, data);
    }

    public HorizontalMenuData getHorizontalMenu() {
        return fromJson(KEY_HORIZONTAL_MENU, HorizontalMenuData.class);
    }

    public void setHorizontalMenu(HorizontalMenuData data) {
        putJson(KEY_HORIZONTAL_MENU, data);
    }

    public String getHamburgerUpdatedDate() {
        return preferences.getString(KEY_HAMBURGER_UPDATED_DATE, null);
    }

    public void setHamburgerUpdatedDate(String date) {
        // A null date removes the key, so the getter returns null again, as if the date had never
        // been set.
        putNullable(KEY_HAMBURGER_UPDATED_DATE, date);
    }

    public String getHorizontalUpdatedDate() {
        return preferences.getString(KEY_HORIZONTAL_UPDATED_DATE, null);
    }

    public void setHorizontalUpdatedDate(String date) {
        putNullable(KEY_HORIZONTAL_UPDATED_DATE, date);
    }

    public String getServerErrorUpdatedDate() {
        return preferences.getString(KEY_SERVER_ERROR_UPDATED_DATE, null);
    }

    public void setServerErrorUpdatedDate(String date) {
        putNullable(KEY_SERVER_ERROR_UPDATED_DATE, date);
    }

    public String getMasterConfigUpdatedDate() {
        return preferences.getString(KEY_MASTER_CONFIG_UPDATED_DATE, null);
    }

    public void setMasterConfigUpdatedDate(String date) {
        putNullable(KEY_MASTER_CONFIG_UPDATED_DATE, date);
    }

    public boolean isAdsConfigSaved() {
        return preferences.getBoolean(KEY_ADS_CONFIG_SAVED, false);
    }

    public void setAdsConfigSaved(boolean saved) {
        preferences.edit().putBoolean(KEY_ADS_CONFIG_SAVED, saved).apply();
    }

    private void putNullable(String key, String value) {
        // Removing the key on null makes every getter fall back to its null default instead of
        // returning a stored value.
        if (value == null) {
            preferences.edit().remove(key).apply();
        } else {
            preferences.edit().putString(key, value).apply();
        }
    }

    private void putJson(String key, Object value) {
        // A null object removes the key in the same way. A non-null object is serialised in full
        // with the shared Gson, so a whole config or menu payload is kept as one string value.
        putNullable(key, value == null ? null : GSON.toJson(value));
    }

    /**
     * Null when the key is absent or its JSON cannot be read.
     */
    private <T> T fromJson(String key, Class<T> type) {
        String json = preferences.getString(key, null);
        // An absent key returns early without calling Gson.
        if (json == null) {
            return null;
        }
        try {
            return GSON.fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
