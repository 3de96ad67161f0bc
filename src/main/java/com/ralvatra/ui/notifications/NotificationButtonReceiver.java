/*
 * Handles a notification button broadcast. It first clears every notification this app has posted,
 * then opens a fixed web address with a view intent, which the system hands to an app able to show
 * it.
 */
package com.ralvatra.ui.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.core.app.NotificationManagerCompat;

public class NotificationButtonReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("Pushwoosh", "notificatoin button clicked");
        NotificationManagerCompat notifications = NotificationManagerCompat.from(context);
        // The tray is cleared before the page opens, so the tapped notification does not stay
        // behind.
        notifications.cancelAll();

        Uri uri = Uri.parse("https://www.pushwoosh.com/");
        Intent openUrl = new Intent("android.intent.action.VIEW", uri);
        // A receiver's context is not an activity, so starting one from here needs a new task.
        openUrl.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(openUrl);
    }
}
