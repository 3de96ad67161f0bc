/*
 * Builds the tray notification for each incoming push message. When the user has turned
 * notifications off, it returns null and nothing is built. A message whose JSON has pw_share equal
 * to "1" gets a custom notification with a share action. Every other message, and any share
 * message that fails along the way, falls back to the base factory's default. The custom path
 * posts its notification itself through NotificationManager and then returns null. The pushData
 * field is set on each call before createShareNotification runs and is read there for the intents'
 * extras.
 */
package com.ralvatra.ui.notifications;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pushwoosh.notification.PushMessage;
import com.pushwoosh.notification.PushwooshNotificationFactory;
import com.ralvatra.R;
import com.ralvatra.application.LallantopApplication;
import com.ralvatra.logging.AppLogger;
import com.ralvatra.ui.home.HomeActivity;
import com.ralvatra.ui.splash.SplashActivity;
import com.ralvatra.util.AppPreferences;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationFactorySample extends PushwooshNotificationFactory {
    /**
     * Holds the JSON of the message being handled, set by onGenerateNotification and read by
     * createShareNotification; it is overwritten on every call.
     */
    JSONObject pushData;

    @Override
    public Notification onGenerateNotification(PushMessage pushMessage) {
        // The user's setting is checked first, and null here means this message shows no
        // notification.
        if (!AppPreferences.getInstance(LallantopApplication.getInstance()).isNotificationEnabled()) {
            return null;
        } else {
            pushData = pushMessage.toJson();
            // Without JSON the share flag can't be read, so the default notification is used.
            if (pushData == null) {
                return super.onGenerateNotification(pushMessage);
            } else if (pushData.has("pw_share")) {
                try {
                    String pw_shareValue = pushData.getString("pw_share");
                    // The value is compared ignoring case: "1" takes the share path, while "0", ""
                    // or "true" fall back to the default.
                    if (!TextUtils.isEmpty(pw_shareValue) && pw_shareValue.equalsIgnoreCase("1")) {
                        return createShareNotification(pushMessage);
                    } else return super.onGenerateNotification(pushMessage);
                } catch (JSONException e) {
                    // A key that getString can't read ends in the default notification.
                    return super.onGenerateNotification(pushMessage);
                }
            } else return super.onGenerateNotification(pushMessage);

        }


    }

    @Override
    protected Bitmap getLargeIcon(PushMessage pushBundle) {
        // The large icon is left to the base factory; the share path loads its own from the
        // message's URL.
        return super.getLargeIcon(pushBundle);
    }

    /**
     * Reads the notification id from the message's custom data through PushPayload and parses it
     * as an int. Missing custom data, bad JSON or a non-numeric id all give the default
     * notification. Tapping the body opens SplashActivity, and the share action opens
     * HomeActivity; each gets the push JSON. The method returns null once the notification is
     * posted, otherwise the default.
     */
    private Notification createShareNotification(PushMessage pushMessage) {
        // addChannel is inherited from the base factory, and the channel id it returns is handed
        // to the builder below.
        String channelId = addChannel(pushMessage);
        Intent intent = new Intent(LallantopApplication.getInstance(), HomeActivity.class);
        // NEW_TASK is needed because the intent starts from the application context. CLEAR_TASK
        // makes HomeActivity the only screen in that task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        String customData = null;
        int notificationId = 0;
        if (pushMessage.getCustomData() != null) {
            customData = pushMessage.getCustomData();
            // the custom data carries the notification id
            Gson gson = new GsonBuilder().create();
            PushPayload payload;

            try {
                payload = gson.fromJson(customData, PushPayload.class);
                // Example: an id of "42" gives notificationId 42. An id of "abc" throws
                // NumberFormatException, and a null payload or id also throws; every case is
                // caught just below.
                notificationId = Integer.parseInt(payload.getId());
            } catch (Exception e) {
                return super.onGenerateNotification(pushMessage);
            }
        } else {
            return super.onGenerateNotification(pushMessage);
        }

        // The share target receives the whole push JSON and the share link string resource.
        intent.putExtra("PUSH_RECEIVE_EVENT", pushData.toString());
        intent.putExtra("sharelink", LallantopApplication.getInstance().getString(R.string.share_link));

        intent.putExtra("notification_id", notificationId);
        // The notification id doubles as the request code. FLAG_CANCEL_CURRENT replaces an earlier
        // pending intent that matches, so the extras are always this message's.
        PendingIntent pendingIntent = PendingIntent.getActivity(LallantopApplication.getInstance(), notificationId, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // opens the splash screen when the notification itself is tapped
        Intent contentIntent = new Intent(getApplicationContext(), SplashActivity.class);
        contentIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        contentIntent.putExtra("PUSH_RECEIVE_EVENT", pushData.toString());
        // This intent shares the request code with the share action's but targets another
        // activity, so the two pending intents stay distinct.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(LallantopApplication.getInstance(), notificationId, contentIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Bitmap bigPicture = null;
        Bitmap largeIcon = null;
        // Images are fetched one after the other on the calling thread. An IOException on the
        // first leaves both images null, and one on the second leaves the icon null. The
        // notification is built anyway.
        try {
            if (!TextUtils.isEmpty(pushMessage.getBigPictureUrl())) {
                URLConnection urlConnection = new URL(pushMessage.getBigPictureUrl()).openConnection();
                InputStream is = urlConnection.getInputStream();
                // decodeStream returns null for data it can't decode, so bigPicture may stay null.
                bigPicture = BitmapFactory.decodeStream(is);
                is.close();
            }

            if (!TextUtils.isEmpty(pushMessage.getLargeIconUrl())) {
                URLConnection urlConnection = new URL(pushMessage.getLargeIconUrl()).openConnection();
                InputStream is = urlConnection.getInputStream();
                largeIcon = BitmapFactory.decodeStream(is);
                is.close();
            }
        } catch (IOException e) {
            System.out.println(e);
        }


        try {
            PushNotificationBuilder notificationBuilder = NotificationBuilderFactory.create(getApplicationContext(), channelId);
            notificationBuilder.setContentTitle(getContentFromHtml(pushMessage.getHeader()));
            notificationBuilder.setSmallIcon(R.drawable.stat_notify_icon);
            notificationBuilder.setContentText(getContentFromHtml(pushMessage.getMessage()));
            notificationBuilder.setColor(Integer.valueOf(androidx.core.content.ContextCompat.getColor(LallantopApplication.getInstance(), R.color.primaryColor)));

            // Priority and visibility come from the push message as sent.
            notificationBuilder.setPriority(pushMessage.getPriority());
            notificationBuilder.setVisibility(pushMessage.getVisibility());

            notificationBuilder.setContentIntent(resultPendingIntent);
            notificationBuilder.setTicker(getContentFromHtml(pushMessage.getTicker()));
            notificationBuilder.setWhen(System.currentTimeMillis());
            // Auto-cancel removes the notification when its body is tapped.
            notificationBuilder.setAutoCancel(true);

            notificationBuilder.setBigPictureStyle(bigPicture, pushMessage.getHeader());
            notificationBuilder.setBigPictureStyle(bigPicture, pushMessage.getMessage());
            notificationBuilder.setLargeIcon(largeIcon);

            // The share action's intent carries the notification_id extra along with the push
            // JSON.
            notificationBuilder.addAction(R.drawable.ic_share_white_24dp, "share", pendingIntent);

            NotificationManager manager = (NotificationManager) LallantopApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                try {
                    // notify with notificationId and no tag means a later push with the same id
                    // replaces this one in the tray.
                    manager.notify(notificationId, notificationBuilder.build());
                    // null tells the caller that nothing more needs to be shown.
                    return null;
                } catch (NumberFormatException e) {
                    return super.onGenerateNotification(pushMessage);
                }
            }
        } catch (Exception e) {
            // Any failure while building or posting, and a missing NotificationManager, end in the
            // default notification below.
            AppLogger.error("notificationBuilder" + e.getMessage());
        }

        return super.onGenerateNotification(pushMessage);
    }


}
