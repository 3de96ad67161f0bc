// Stand-in for Pushwoosh's TagsBundle (not served here): a set of named tag values.
package com.pushwoosh.tags;

import org.json.JSONException;
import org.json.JSONObject;

public class TagsBundle {
    private final JSONObject tags;

    public TagsBundle(JSONObject tags) {
        this.tags = tags;
    }

    public int getInt(String name, int defaultValue) {
        return tags.optInt(name, defaultValue);
    }

    public String getString(String name) {
        return tags.optString(name, null);
    }

    public JSONObject toJson() {
        try {
            return new JSONObject(tags.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
