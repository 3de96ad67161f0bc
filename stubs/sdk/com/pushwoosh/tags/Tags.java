// Stand-in for Pushwoosh's Tags (not served here): makes one-tag bundles; dates are kept as "yyyy-MM-dd HH:mm" strings.
package com.pushwoosh.tags;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Tags {

    public static TagsBundle stringTag(String name, String value) {
        return tag(name, value);
    }

    public static TagsBundle intTag(String name, int value) {
        return tag(name, value);
    }

    public static TagsBundle dateTag(String name, Date value) {
        return tag(name, new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(value));
    }

    private static TagsBundle tag(String name, Object value) {
        try {
            return new TagsBundle(new JSONObject().put(name, value));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
