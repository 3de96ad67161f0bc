/*
 * Turns app events and screen views into Google Analytics hits. Both logEvent forms and
 * logEmptyCategory fold their arguments into a category, an action and a label, then hand them to
 * sendEvent, which builds one event hit. logScreen sets the screen name on the tracker before it
 * sends a screen view. The tracker is looked up again on every call, from the application bound by
 * init or else from LallantopApplication.getInstance(). So init is optional, and no call fails
 * when neither source yields a tracker.
 */
package com.ralvatra.analytics;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.ralvatra.application.LallantopApplication;

/**
 * Static analytics facade over the application's Google Analytics tracker. Every call does
 * nothing while no tracker is available.
 */
public final class AnalyticsTracker {

    /**
     * Set only by init, and only to an application context that is a LallantopApplication; it
     * stays null otherwise.
     */
    private static LallantopApplication application;

    private AnalyticsTracker() {
    }

    /**
     * Binds the facade to the application whose tracker it uses.
     */
    public static void init(Context context) {
        // A null context or any other application type leaves the earlier binding as it was.
        if (context != null && context.getApplicationContext() instanceof LallantopApplication) {
            application = (LallantopApplication) context.getApplicationContext();
        }
    }

    /**
     * Sends an event whose category and action are the event name. The params, if any, go into
     * the label as "key=value" pairs.
     */
    public static void logEvent(Context context, String event, Bundle params) {
        // Stays null for a missing or empty bundle, so sendEvent then sends no label at all.
        String label = null;
        if (params != null && !params.isEmpty()) {
            StringBuilder builder = new StringBuilder();
            for (String key : params.keySet()) {
                // The comma goes only between pairs: keys id=7 and tab=home give "id=7,tab=home",
                // in the bundle's key order.
                if (builder.length() > 0) {
                    builder.append(',');
                }
                // StringBuilder.append(Object) writes a null value as the text "null".
                builder.append(key).append('=').append(params.get(key));
            }
            label = builder.toString();
        }
        sendEvent(event, event, label);
    }

    /**
     * Sends an event under the event name. The action is the given action, or the category when
     * the action is empty; label and value are joined into the label.
     */
    public static void logEvent(Context context, String event, String category, String action,
                                String label, String value) {
        // Example: action "" with category "share" gives the action "share".
        String eventAction = TextUtils.isEmpty(action) ? category : action;
        String eventLabel = label;
        if (!TextUtils.isEmpty(value)) {
            // Label "top" with value "3" gives "top | 3". An empty label gives just "3". An empty
            // value keeps the label unchanged, which may be null.
            eventLabel = TextUtils.isEmpty(label) ? value : label + " | " + value;
        }
        // The event name becomes the category, and the category argument is used only in place of
        // an empty action.
        sendEvent(event, eventAction, eventLabel);
    }

    public static void logScreen(Context context, String screen) {
        Tracker tracker = getTracker();
        if (tracker != null && screen != null) {
            // The screen name stays set on the shared tracker, so later hits from it carry that
            // name too.
            tracker.setScreenName(screen);
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    /**
     * Reports a category page that came back without items.
     */
    public static void logEmptyCategory(Context context, String url) {
        // The URL becomes the label, so these events can be grouped by page.
        sendEvent("empty_category", "empty_category", url);
    }

    private static void sendEvent(String category, String action, String label) {
        Tracker tracker = getTracker();
        // A null category drops the hit, and a null action falls back to the category.
        if (tracker != null && category != null) {
            HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder();
            builder.setCategory(category);
            builder.setAction(action != null ? action : category);
            if (label != null) {
                builder.setLabel(label);
            }
            tracker.send(builder.build());
        }
    }

    private static Tracker getTracker() {
        LallantopApplication app = application != null ? application : LallantopApplication.getInstance();
        return app != null ? app.getTracker() : null;
    }
}
