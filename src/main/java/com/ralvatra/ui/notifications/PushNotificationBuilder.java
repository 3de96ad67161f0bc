/*
 * Wraps one NotificationCompat.Builder and mirrors the setters used for push notifications, each
 * returning this so calls can chain. build then turns the accumulated settings into a
 * Notification. Instances come from NotificationBuilderFactory, because the constructor is
 * package-private. Each setter passes its argument on unchanged; only setBigPictureStyle chooses
 * between two styles.
 */
package com.ralvatra.ui.notifications;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

import androidx.core.app.NotificationCompat;

/**
 * Thin wrapper around NotificationCompat.Builder for push notifications.
 */
public class PushNotificationBuilder {

    /**
     * All settings accumulate in this one builder; the wrapper keeps no state of its own.
     */
    private final NotificationCompat.Builder builder;

    /**
     * Package-private: code outside this package goes through NotificationBuilderFactory.create.
     */
    PushNotificationBuilder(Context context, String channelId) {
        builder = new NotificationCompat.Builder(context, channelId);
    }

    public PushNotificationBuilder setContentTitle(CharSequence title) {
        builder.setContentTitle(title);
        return this;
    }

    public PushNotificationBuilder setSmallIcon(int icon) {
        builder.setSmallIcon(icon);
        return this;
    }

    public PushNotificationBuilder setContentText(CharSequence text) {
        builder.setContentText(text);
        return this;
    }

    public PushNotificationBuilder setColor(Integer color) {
        // The Integer is unboxed when passed on, so a null color throws NullPointerException.
        builder.setColor(color);
        return this;
    }

    public PushNotificationBuilder setPriority(int priority) {
        builder.setPriority(priority);
        return this;
    }

    public PushNotificationBuilder setVisibility(int visibility) {
        builder.setVisibility(visibility);
        return this;
    }

    public PushNotificationBuilder setContentIntent(PendingIntent intent) {
        builder.setContentIntent(intent);
        return this;
    }

    public PushNotificationBuilder setTicker(CharSequence ticker) {
        builder.setTicker(ticker);
        return this;
    }

    public PushNotificationBuilder setWhen(long when) {
        builder.setWhen(when);
        return this;
    }

    public PushNotificationBuilder setAutoCancel(boolean autoCancel) {
        builder.setAutoCancel(autoCancel);
        return this;
    }

    /**
     * A big picture with text as its summary when bitmap is non-null, else text as big text.
     */
    public PushNotificationBuilder setBigPictureStyle(Bitmap bitmap, CharSequence text) {
        // With a bitmap, the text becomes the summary under the expanded picture; without one, the
        // full text shows when the notification is expanded.
        if (bitmap != null) {
            builder.setStyle(new NotificationCompat.BigPictureStyle()
                    .bigPicture(bitmap)
                    .setSummaryText(text));
        } else {
            builder.setStyle(new NotificationCompat.BigTextStyle().bigText(text));
        }
        return this;
    }

    public PushNotificationBuilder setLargeIcon(Bitmap icon) {
        builder.setLargeIcon(icon);
        return this;
    }

    public PushNotificationBuilder addAction(int icon, CharSequence title, PendingIntent intent) {
        // Each call appends another action button; none replaces an earlier one.
        builder.addAction(icon, title, intent);
        return this;
    }

    public Notification build() {
        return builder.build();
    }
}
