/*
 * Collects stateless static helpers for form factor, window and keyboard handling, package info,
 * analytics, HTML, sharing and number parsing. Several build on one another:
 * restoreScreenOrientation uses isTablet, getVersionCode and getInfoText share getPackageInfo, and
 * isLoggedIn reads the user through getUser from AppPreferences. None of them keeps state between
 * calls.
 */
package com.ralvatra.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;
import androidx.core.content.pm.PackageInfoCompat;
import androidx.core.text.HtmlCompat;

import com.ralvatra.R;
import com.ralvatra.analytics.AnalyticsTracker;
import com.ralvatra.application.LallantopApplication;
import com.ralvatra.logging.AppLogger;
import com.ralvatra.vo.SocialLoginUser;
import com.ralvatra.vo.share.ShareData;

/**
 * Static helpers shared by the screens.
 */
public final class AppUtils {

    /**
     * Share types that HomeActivity opens, in the spelling it expects.
     */
    private static final String[] SHARE_TYPES = {
            "program", "videos", "photos", "story", "photostory", "notifications_hub", "briefly",
            "anchorlist", "livetv", "poll", "webView", "register", "magazine", "feedback",
            "notification_settings", "settings", "blog", "quiz"
    };

    private AppUtils() {
    }

    /**
     * True on devices whose smallest width is at least 600dp.
     */
    public static boolean isTablet(Context context) {
        // Smallest width ignores rotation, so a device is classed the same way in portrait and
        // landscape.
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /**
     * Maps a deep-link authority to the share type HomeActivity opens, ignoring case. Unknown or
     * null authorities give null.
     */
    public static String getShareType(String authority) {
        if (authority != null) {
            // Linear scan over the fixed list. The list entry is returned rather than the input,
            // so "WEBVIEW" yields "webView", the spelling HomeActivity expects.
            for (String type : SHARE_TYPES) {
                if (type.equalsIgnoreCase(authority)) {
                    return type;
                }
            }
        }
        return null;
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        // With no focused view, the decor view still supplies a window token, so the keyboard can
        // be hidden either way.
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void setStatusBarColor(Activity activity, @ColorRes int colorRes) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // The translucent flag must be cleared and the bar-background flag set, or
            // setStatusBarColor has no visible effect. Before Lollipop the whole call does
            // nothing.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(activity, colorRes));
        }
    }

    /**
     * Leaves full-screen or immersive mode, showing the system bars again.
     */
    public static void resetScreenMode(Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Resetting the visibility flags undoes any hide-navigation or immersive flags set earlier
        // on the decor view.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }

    /**
     * Locks the orientation back to the app default: landscape on tablets, portrait on phones.
     */
    public static void restoreScreenOrientation(Activity activity) {
        if (isTablet(activity)) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * The installed version code, or 0 when it cannot be read.
     */
    public static long getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // PackageInfoCompat combines the major and minor version codes into one long on every API
        // level.
        return info != null ? PackageInfoCompat.getLongVersionCode(info) : 0;
    }

    /**
     * Height in px of a 16:9 player spanning the screen width; 0 when the width is unknown.
     */
    public static int getVideoViewHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        if (metrics == null || metrics.widthPixels <= 0) {
            return 0;
        }
        // Multiplying before dividing keeps integer precision: a screen 1080 px wide gives 1080 *
        // 9 / 16 = 607, with the fraction dropped.
        return metrics.widthPixels * 9 / 16;
    }

    /**
     * Reports that a push notification was opened, with its type and content id.
     */
    public static void trackNotificationOpen(ShareData data, Context context) {
        Bundle params = new Bundle();
        // A null ShareData still logs the event, just with an empty parameter bundle.
        if (data != null) {
            params.putString("type", data.getItemType());
            params.putString("id", data.getItemID());
        }
        AnalyticsTracker.logEvent(context, "notification_open", params);
    }

    /**
     * Whether a user with an id is stored.
     */
    public static boolean isLoggedIn() {
        SocialLoginUser user = getUser();
        // A stored user whose id is null or empty counts as logged out.
        return user != null && !TextUtils.isEmpty(user.userId);
    }

    /**
     * The stored login user, or null.
     */
    public static SocialLoginUser getUser() {
        LallantopApplication application = LallantopApplication.getInstance();
        // Null whenever LallantopApplication.getInstance returns null, so callers at that point
        // see no user.
        return application != null ? AppPreferences.getInstance(application).getLoginUser() : null;
    }

    /**
     * Logs every extra of the bundle at debug level.
     */
    public static void printExtras(Bundle extras) {
        if (extras != null) {
            for (String key : extras.keySet()) {
                AppLogger.debug("Extras", key + " = " + extras.get(key));
            }
        }
    }

    /**
     * The version line shown in settings.
     */
    public static CharSequence getInfoText(Context context) {
        PackageInfo info = getPackageInfo(context);
        // A missing package or version name fills the placeholder with an empty string rather than
        // the text "null".
        String versionName = info != null && info.versionName != null ? info.versionName : "";
        return context.getString(R.string.settings_version_info, versionName);
    }

    /**
     * Tells the open screens that saved and bookmarked items were removed.
     */
    public static void onAppDataCleared(Context context) {
        if (context != null) {
            // setPackage limits delivery to this app's own receivers.
            context.sendBroadcast(new Intent("com.ralvatra.itemsmodified").setPackage(context.getPackageName()));
        }
    }

    /**
     * Parses HTML; null gives empty text.
     */
    public static Spanned fromHtml(String html) {
        return HtmlCompat.fromHtml(html != null ? html : "", HtmlCompat.FROM_HTML_MODE_LEGACY);
    }

    /**
     * Opens the share sheet for a bare link.
     */
    public static void shareLink(String url, Activity activity) {
        ShareData shareData = new ShareData();
        shareData.setContentUrl(url);
        // Only the content URL is set on the ShareData; ShareHelper does the rest.
        ShareHelper.share(activity, shareData);
    }

    /**
     * The size of the bundle once parcelled.
     */
    public static int getBundleSizeInBytes(Bundle bundle) {
        Parcel parcel = Parcel.obtain();
        // The pooled parcel is recycled in finally even if writing the bundle throws, so it always
        // goes back to the pool.
        try {
            parcel.writeBundle(bundle);
            // dataSize counts the bytes written, which here is the whole bundle.
            return parcel.dataSize();
        } finally {
            parcel.recycle();
        }
    }

    /**
     * A number string (such as a row id) as a long; 0 for null or non-numeric input.
     */
    public static long toLong(String value) {
        if (value == null) {
            return 0;
        }
        try {
            // Trimming first lets " 42 " parse as 42. Decimals such as "4.2" and values outside
            // the long range throw NumberFormatException and come back as 0, so a 0 result cannot
            // be told apart from a real zero.
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Looks up the app's own package. NameNotFoundException maps to null, and both callers
            // handle null.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
