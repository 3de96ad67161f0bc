/*
 * Hands out PushNotificationBuilder instances, whose constructor is package-private, each new and
 * bound to one channel.
 */
package com.ralvatra.ui.notifications;

import android.content.Context;

/**
 * Creates the builder for a push notification posted on the given channel.
 */
public class NotificationBuilderFactory {

    public static PushNotificationBuilder create(Context context, String channelId) {
        return new PushNotificationBuilder(context, channelId);
    }
}
