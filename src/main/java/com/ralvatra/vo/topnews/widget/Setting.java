/*
 * Holds an id, title and icon URL for one setting, read through getters. No field has @Expose, so
 * a Gson built with excludeFieldsWithoutExposeAnnotation leaves all three null.
 */
package com.ralvatra.vo.topnews.widget;

import com.google.gson.annotations.SerializedName;

public class Setting {

    @SerializedName("id")
    private String id;

    @SerializedName("title")
    private String title;

    @SerializedName("icon_url")
    private String iconUrl;

    public String getIconUrl() {
        return iconUrl;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
