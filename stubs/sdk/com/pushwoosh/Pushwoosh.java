// Stand-in for the Pushwoosh push SDK (not served here): registration state and tags are kept in SharedPreferences, and pushes are handed in through deliverPush.
package com.pushwoosh;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.pushwoosh.notification.PushDelivery;
import com.pushwoosh.tags.TagsBundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * There is no push service here: {@link #deliverPush(Bundle)} takes the push data an FCM message
 * would carry (keys listed in {@link com.pushwoosh.notification.PushMessage}) and shows it as the
 * SDK would. Tags are stored on the device and read back with {@link #getTags()}.
 */
public class Pushwoosh {
    private static final String PREFS = "com.pushwoosh.standin";
    private static final String KEY_REGISTERED = "registered";
    private static final String KEY_APP_ID = "app_id";
    private static final String KEY_SENDER_ID = "sender_id";
    private static final String KEY_TAGS = "tags";

    private static final Pushwoosh INSTANCE = new Pushwoosh();

    private Pushwoosh() {
    }

    public static Pushwoosh getInstance() {
        return INSTANCE;
    }

    public void registerForPushNotifications() {
        // Only a flag is stored here, and deliverPush checks it; the real SDK gets a push token
        // from FCM and registers it with the Pushwoosh server.
        prefs().edit().putBoolean(KEY_REGISTERED, true).apply();
    }

    public void unregisterForPushNotifications() {
        prefs().edit().putBoolean(KEY_REGISTERED, false).apply();
    }

    public void setAppId(String appId) {
        // The id is only stored and never read back here; the real SDK uses it to reach its
        // server.
        prefs().edit().putString(KEY_APP_ID, appId).apply();
    }

    public void setSenderId(String senderId) {
        prefs().edit().putString(KEY_SENDER_ID, senderId).apply();
    }

    /** Merges the given tags into the stored ones; a tag of the same name is replaced. */
    public synchronized void setTags(TagsBundle tags) {
        JSONObject stored = getTags().toJson();
        JSONObject added = tags.toJson();
        try {
            for (Iterator<String> names = added.keys(); names.hasNext(); ) {
                String name = names.next();
                stored.put(name, added.get(name));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        prefs().edit().putString(KEY_TAGS, stored.toString()).apply();
        Log.d("Pushwoosh", "setTags: " + added);
    }

    /** Stand-in only: the stored tags, read synchronously. */
    public synchronized TagsBundle getTags() {
        try {
            return new TagsBundle(new JSONObject(prefs().getString(KEY_TAGS, "{}")));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Stand-in only: receives one push, as the FCM service would. A device that has not called
     * {@link #registerForPushNotifications()} receives nothing. Returns whether a notification was
     * posted by the SDK. It downloads images synchronously, so on a device call it off the main
     * thread.
     */
    public boolean deliverPush(Bundle push) {
        if (!prefs().getBoolean(KEY_REGISTERED, false)) {
            return false;
        }
        return PushDelivery.deliver(context(), push);
    }

    private SharedPreferences prefs() {
        return context().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static Context context() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No application", e);
        }
    }
}
