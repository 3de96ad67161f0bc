/*
 * Describes a widget's display details parsed by Gson: a label, a type, two URLs, a title and an
 * int width and height. Only the URLs, the title and the size have getters.
 */
package com.ralvatra.vo.topnews;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WidgetDetail {

    @SerializedName("type_label")
    @Expose
    private String typeLabel;

    @SerializedName("short_url")
    @Expose
    private String shortUrl;

    @SerializedName("extended_url")
    @Expose
    private String extendedUrl;

    @SerializedName("type")
    @Expose
    private String type;

    @SerializedName("title")
    @Expose
    private String title;

    /**
     * Width and height are primitive ints, so a missing key leaves 0 rather than null.
     */
    @SerializedName("width")
    @Expose
    private int width;

    @SerializedName("height")
    @Expose
    private int height;

    public String getExtendedUrl() {
        return extendedUrl;
    }

    public int getHeight() {
        return height;
    }

    public String getShortUrl() {
        return shortUrl;
    }

    public String getTitle() {
        return title;
    }

    public int getWidth() {
        return width;
    }
}
