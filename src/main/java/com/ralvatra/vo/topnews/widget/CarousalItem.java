/*
 * One carousel entry filled by Gson, with two URLs, an action string and a title. Title has no
 * getter, so only the action and the URLs can be read.
 */
package com.ralvatra.vo.topnews.widget;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CarousalItem {

    @SerializedName("short_url")
    @Expose
    private String shortUrl;

    @SerializedName("extended_url")
    @Expose
    private String extendedUrl;

    @SerializedName("action")
    @Expose
    private String action;

    @SerializedName("title")
    @Expose
    private String title;

    public String getAction() {
        return action;
    }

    public String getExtendedUrl() {
        return extendedUrl;
    }

    public String getShortUrl() {
        return shortUrl;
    }
}
