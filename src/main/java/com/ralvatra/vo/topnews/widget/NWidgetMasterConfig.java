/*
 * Holds the same widget keys as NWidget plus news_list_section and news_list_position, all as
 * Strings, with no accessors. Its title key is spelled tilte, matching NWidget.
 */
package com.ralvatra.vo.topnews.widget;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NWidgetMasterConfig {
    @SerializedName("news_list_section")
    @Expose
    private String newsListSectionId;

    @SerializedName("news_list_position")
    @Expose
    private String newsListPosition;

    @SerializedName("is_india_match")
    @Expose
    private String isIndiaMatch;

    @SerializedName("short_url")
    @Expose
    private String shortUrl;

    @SerializedName("type")
    @Expose
    private String type;

    @SerializedName("type_label")
    @Expose
    private String typeLabel;

    @SerializedName("tilte")
    @Expose
    private String tilte;

    @SerializedName("action")
    @Expose
    private String action;

    @SerializedName("extended_url")
    @Expose
    private String extendedUrl;

    @SerializedName("share_desc")
    private String description;
    /**
     * The field has no annotation and nothing in this class sets it. It stays false unless the
     * JSON carries an isLoadingFinished key or code in this package assigns it.
     */
    boolean isLoadingFinished;
}
