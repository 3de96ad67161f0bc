/*
 * Hooks into received and opened push messages. On receipt, if notifications are enabled and the
 * device runs Android 6 or later, it walks the notifications in the tray and cancels those that
 * match the incoming message's id. For non-share messages, the match is between the id in the
 * incoming custom data and the id in each tray entry's custom data, stored under extra "u". For
 * share messages, a tray entry also matches when its own notification id equals that id read as a
 * number. Both exits of onMessageReceived return false.
 */
package com.ralvatra.ui.notifications;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.pushwoosh.notification.NotificationServiceExtension;
import com.pushwoosh.notification.PushMessage;
import com.ralvatra.application.LallantopApplication;
import com.ralvatra.util.AppPreferences;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONObject;

public class NotificationServiceSample extends NotificationServiceExtension {


    @Override
    protected void startActivityForPushMessage(PushMessage message) {
        // The base class's launch runs before handlePushMessage.
        super.startActivityForPushMessage(message);
        handlePushMessage(message);
    }


    @Override
    protected void onMessagesGroupOpened(List<PushMessage> messages) {
    }

    private void handlePushMessage(PushMessage message) {
    }

    /**
     * Cancels tray notifications that carry the same id as the incoming message.
     */
    @Override
    public boolean onMessageReceived(PushMessage message) {
        // With notifications off, nothing is cancelled and false is returned.
        if (!AppPreferences.getInstance(LallantopApplication.getInstance()).isNotificationEnabled()) {
            return false;
        } else {
            NotificationManager notificationManager = (NotificationManager) LallantopApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
            // getActiveNotifications needs API 23 (M), so older devices skip the clean-up.
            if (notificationManager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                JSONObject pushData = message.toJson();
                if (pushData != null) {
                    // The share branch is taken for any pw_share key, whatever its value.
                    boolean pw_share = pushData.has("pw_share");
                    // not a share
                    StatusBarNotification[] activeNotifications = notificationManager.getActiveNotifications();
                    if (!pw_share) {


                        for (StatusBarNotification notification : activeNotifications) {
                            try {
                                Notification androidNotification = notification.getNotification();
                                if (androidNotification.extras != null) {
                                    // Extra "u" holds the custom data a tray notification was
                                    // posted with; entries without it are skipped.
                                    if (androidNotification.extras.get("u") != null) {
                                        if (!TextUtils.isEmpty(message.getCustomData())) {
                                            String newCustomDataString = message.getCustomData();
                                            String oldCustomDataString = Objects.requireNonNull(androidNotification.extras.get("u")).toString();

                                            Gson gson = new GsonBuilder().create();
                                            // Both payloads are parsed into PushPayload. A
                                            // malformed payload or a null id throws, the catch
                                            // below handles it, and only that tray entry is
                                            // skipped.
                                            PushPayload oldPushPayload = gson.fromJson(oldCustomDataString, PushPayload.class);
                                            PushPayload newPushPayload = gson.fromJson(newCustomDataString, PushPayload.class);

                                            if (oldPushPayload.getId().equals(newPushPayload.getId())) {
                                                // A tagged notification is only cancelled when its
                                                // tag is passed too, so the tag is used when
                                                // present.
                                                if (!TextUtils.isEmpty(notification.getTag()))
                                                    notificationManager.cancel(notification.getTag(), notification.getId());
                                                else notificationManager.cancel(notification.getId());
                                            }


                                        }

                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        // it is a share notification

                        for (StatusBarNotification notification : activeNotifications) {
                            // Each tray entry is checked against the incoming message's id.
                            Notification androidNotification = notification.getNotification();
                            Gson gson = new GsonBuilder().create();
                            if (notification != null && message.getCustomData() != null) {
                                PushPayload payload;
                                PushPayload pushPayload = null;
                                // Here the tray payload is optional. Without "u", or with
                                // unreadable JSON, pushPayload stays null and only the numeric id
                                // can match.
                                if (androidNotification.extras.get("u") != null) {
                                    String trayCustomData = Objects.requireNonNull(androidNotification.extras.get("u")).toString();
                                    try {
                                        pushPayload = gson.fromJson(trayCustomData, PushPayload.class);
                                    } catch (JsonSyntaxException e) {
                                        // A payload that is not JSON is matched by notification id only.
                                        e.printStackTrace();
                                    }

                                }

                                payload = gson.fromJson(message.getCustomData(), PushPayload.class);
                                // An empty incoming id matches no tray entry.
                                if (!TextUtils.isEmpty(payload.getId())) {

                                    // Example: the id "42" cancels an entry whose payload id is
                                    // "42" or whose notification id is 42. The id "abc" can only
                                    // match by payload id: when that check fails, parseInt throws
                                    // and the entry is left alone.
                                    String cidString = payload.getId();
                                    try {

                                        // To search through the tray for the notification to be cancelled:
                                        // by payload id, else by notification id.
                                        if ((pushPayload != null && cidString.equals(pushPayload.getId()))
                                                || notification.getId() == Integer.parseInt(cidString)) {
                                            if (!TextUtils.isEmpty(notification.getTag()))
                                                notificationManager.cancel(notification.getTag(), notification.getId());
                                            else notificationManager.cancel(notification.getId());
                                        }

                                    } catch (NumberFormatException e) {
                                        // A non-numeric id matches by payload id only.
                                        e.printStackTrace();
                                    }
                                }

                            }
                        }

                    }


                }

            }

            try {
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                String msg = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.getDefault()).format(new Date());
                dateFormat.parse(msg);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // false is returned whether or not anything was cancelled.
        return false;
    }
}
