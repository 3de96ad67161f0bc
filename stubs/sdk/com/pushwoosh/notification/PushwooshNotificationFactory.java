// Stand-in for Pushwoosh's default notification factory (not served here): builds the notification shown for a push.
package com.pushwoosh.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.text.HtmlCompat;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class PushwooshNotificationFactory {
    static final String GROUP = "pushwoosh_group";
    private static final String CHANNEL_ID = "pushwoosh_default";

    Context context;

    public Context getApplicationContext() {
        return context;
    }

    /** Returns the notification to post for the push, or null to post nothing. */
    public Notification onGenerateNotification(PushMessage pushMessage) {
        Context context = getApplicationContext();
        CharSequence header = TextUtils.isEmpty(pushMessage.getHeader())
                ? context.getApplicationInfo().loadLabel(context.getPackageManager())
                : getContentFromHtml(pushMessage.getHeader());
        int icon = context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon : android.R.drawable.sym_def_app_icon;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, addChannel(pushMessage))
                .setSmallIcon(icon)
                .setContentTitle(header)
                .setContentText(getContentFromHtml(pushMessage.getMessage()))
                .setTicker(getContentFromHtml(pushMessage.getTicker()))
                .setPriority(pushMessage.getPriority())
                .setVisibility(pushMessage.getVisibility())
                .setLargeIcon(getLargeIcon(pushMessage))
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .addExtras(pushMessage.toBundle());
        Bitmap bigPicture = loadBitmap(pushMessage.getBigPictureUrl());
        if (bigPicture != null) {
            builder.setStyle(new NotificationCompat.BigPictureStyle()
                    .bigPicture(bigPicture)
                    .setSummaryText(getContentFromHtml(pushMessage.getMessage())));
        }
        if (PushwooshNotificationSettings.isMultiNotificationMode()) {
            builder.setGroup(GROUP);
        }
        return builder.build();
    }

    protected Bitmap getLargeIcon(PushMessage pushMessage) {
        return loadBitmap(pushMessage.getLargeIconUrl());
    }

    /** Makes sure the push channel exists and returns its id. */
    protected String addChannel(PushMessage pushMessage) {
        Context context = getApplicationContext();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            CharSequence name = context.getApplicationInfo().loadLabel(context.getPackageManager());
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_DEFAULT));
        }
        return CHANNEL_ID;
    }

    protected CharSequence getContentFromHtml(String content) {
        return content == null ? null : HtmlCompat.fromHtml(content, HtmlCompat.FROM_HTML_MODE_LEGACY);
    }

    private static Bitmap loadBitmap(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        try (InputStream in = new URL(url).openStream()) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }
}
