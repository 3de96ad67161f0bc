/*
 * Sends one analytics event per author profile view through AnalyticsTracker, with fixed event,
 * category and action names and an empty last value.
 */
package com.ralvatra.ui.anchors;

import android.content.Context;

import com.ralvatra.analytics.AnalyticsTracker;

/**
 * Counts views of profiles in analytics.
 */
public final class ViewTracker {

    private ViewTracker() {
    }

    /**
     * Logs one view of the author's profile, labelled with the author's English name.
     */
    public static void trackAuthor(Context context, String authorNameEnglish) {
        AnalyticsTracker.logEvent(context, "author_profile_view", "author", "view", authorNameEnglish, "");
    }
}
