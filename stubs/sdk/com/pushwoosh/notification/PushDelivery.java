// Stand-in for Pushwoosh's push handling (not served here): passes a push through the app's extension and factory named in the manifest meta-data, and posts the result.
package com.pushwoosh.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The application meta-data names the app's classes: "com.pushwoosh.notification_service_extension",
 * "com.pushwoosh.notification_factory" and "com.pushwoosh.summary_notification_factory"
 * (full class names). Without them the SDK's own defaults are used, and no summary is shown.
 */
public final class PushDelivery {
    static final String EXTRA_PUSH = "pw_push";
    static final String EXTRA_PUSHES = "pw_pushes";
    static final String EXTRA_NOTIFICATION_ID = "pw_notification_id";

    private static final String KEY_SERVICE = "com.pushwoosh.notification_service_extension";
    private static final String KEY_FACTORY = "com.pushwoosh.notification_factory";
    private static final String KEY_SUMMARY = "com.pushwoosh.summary_notification_factory";
    private static final int SINGLE_NOTIFICATION_ID = 1;
    private static final int SUMMARY_NOTIFICATION_ID = 0;
    private static final int PENDING_FLAGS = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;

    /** Pushes shown in multi-notification mode and not yet opened, by notification id. */
    private static final Map<Integer, Bundle> shownGroup = new LinkedHashMap<>();

    private PushDelivery() {
    }

    /** Returns whether a notification was posted for the push. */
    public static boolean deliver(Context context, Bundle push) {
        PushMessage message = new PushMessage(push);
        if (extension(context).onMessageReceived(message)) {
            return false;
        }
        PushwooshNotificationFactory factory = create(context, KEY_FACTORY, PushwooshNotificationFactory.class);
        if (factory == null) {
            factory = new PushwooshNotificationFactory();
        }
        factory.context = context.getApplicationContext();
        Notification notification = factory.onGenerateNotification(message);
        if (notification == null) {
            return false;
        }
        boolean multi = PushwooshNotificationSettings.isMultiNotificationMode();
        int id = multi ? nextNotificationId(context) : SINGLE_NOTIFICATION_ID;
        if (notification.contentIntent == null) {
            Intent open = new Intent(context, PushOpenActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra(EXTRA_PUSH, push)
                    .putExtra(EXTRA_NOTIFICATION_ID, id);
            notification.contentIntent = PendingIntent.getActivity(context, id, open, PENDING_FLAGS);
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(id, notification);
        if (multi) {
            ArrayList<Bundle> group;
            synchronized (shownGroup) {
                shownGroup.put(id, push);
                group = new ArrayList<>(shownGroup.values());
            }
            if (group.size() > 1) {
                postSummary(context, manager, group, factory.addChannel(message));
            }
        }
        return true;
    }

    static NotificationServiceExtension extension(Context context) {
        NotificationServiceExtension extension = create(context, KEY_SERVICE, NotificationServiceExtension.class);
        if (extension == null) {
            extension = new NotificationServiceExtension();
        }
        extension.context = context.getApplicationContext();
        return extension;
    }

    static void opened(int notificationId) {
        synchronized (shownGroup) {
            shownGroup.remove(notificationId);
        }
    }

    static void groupOpened() {
        synchronized (shownGroup) {
            shownGroup.clear();
        }
    }

    private static void postSummary(Context context, NotificationManager manager, ArrayList<Bundle> group, String channelId) {
        PushwooshSummaryNotificationFactory summary = create(context, KEY_SUMMARY, PushwooshSummaryNotificationFactory.class);
        if (summary == null) {
            return;
        }
        Intent open = new Intent(context, PushOpenActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putParcelableArrayListExtra(EXTRA_PUSHES, group);
        Notification notification = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(summary.summaryNotificationIconResId())
                .setColor(summary.summaryNotificationColor())
                .setContentText(summary.summaryNotificationMessage(group.size()))
                .setGroup(PushwooshNotificationFactory.GROUP)
                .setGroupSummary(true)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, SUMMARY_NOTIFICATION_ID, open, PENDING_FLAGS))
                .build();
        manager.notify(SUMMARY_NOTIFICATION_ID, notification);
    }

    private static int nextNotificationId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("com.pushwoosh.standin", Context.MODE_PRIVATE);
        synchronized (PushDelivery.class) {
            int id = Math.max(prefs.getInt("last_notification_id", SINGLE_NOTIFICATION_ID), SINGLE_NOTIFICATION_ID) + 1;
            prefs.edit().putInt("last_notification_id", id).apply();
            return id;
        }
    }

    private static <T> T create(Context context, String metaDataKey, Class<T> type) {
        String className;
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            className = metaData == null ? null : metaData.getString(metaDataKey);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        if (className == null) {
            return null;
        }
        try {
            return type.cast(Class.forName(className).getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + className, e);
        }
    }
}
