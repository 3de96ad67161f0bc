// Stand-in for Pushwoosh's PushMessage (not served here): wraps the data Bundle of one push.
package com.pushwoosh.notification;

import android.app.Notification;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Push data keys: "header" title, "title" message text, "u" custom data (a JSON string),
 * "l" link, "b" big picture URL, "ci" large icon URL, "pri" priority (-2..2),
 * "visibility" lock-screen visibility (-1..1, default public). Any other key is kept and shows up
 * in {@link #toJson()}.
 */
public class PushMessage {
    private final Bundle data;

    public PushMessage(Bundle data) {
        this.data = new Bundle(data);
    }

    Bundle toBundle() {
        return new Bundle(data);
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            for (String key : data.keySet()) {
                json.put(key, JSONObject.wrap(data.get(key)));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }

    public String getHeader() {
        return string("header");
    }

    public String getMessage() {
        return string("title");
    }

    public String getTicker() {
        return getMessage();
    }

    public String getCustomData() {
        return string("u");
    }

    public String getBigPictureUrl() {
        return string("b");
    }

    public String getLargeIconUrl() {
        return string("ci");
    }

    public int getPriority() {
        return number("pri", Notification.PRIORITY_DEFAULT);
    }

    public int getVisibility() {
        return number("visibility", Notification.VISIBILITY_PUBLIC);
    }

    private String string(String key) {
        Object value = data.get(key);
        return value == null ? null : value.toString();
    }

    private int number(String key, int defaultValue) {
        String value = string(key);
        try {
            return value == null ? defaultValue : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
