// Stand-in for Pushwoosh's NotificationServiceExtension (not served here): the app's hooks for received and opened pushes.
package com.pushwoosh.notification;

import android.content.Context;
import android.content.Intent;

import java.util.List;

public class NotificationServiceExtension {
    Context context;

    /** Returns true when the app has handled the push itself, so no notification is shown. */
    protected boolean onMessageReceived(PushMessage message) {
        return false;
    }

    /** Opens the app's launcher activity with the push as JSON in the "PUSH_RECEIVE_EVENT" extra. */
    protected void startActivityForPushMessage(PushMessage message) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch == null) {
            return;
        }
        launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        launch.putExtra("PUSH_RECEIVE_EVENT", message.toJson().toString());
        context.startActivity(launch);
    }

    /** Called when the group summary is opened; opens the app for the latest push of the group. */
    protected void onMessagesGroupOpened(List<PushMessage> messages) {
        if (!messages.isEmpty()) {
            startActivityForPushMessage(messages.get(messages.size() - 1));
        }
    }
}
