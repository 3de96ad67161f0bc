/*
 * Describes one widget entry that Gson fills from short_url, type, label, title, action, extended
 * URL and flag keys, all as Strings. The short and extended URLs have setters, so they can be
 * replaced after parsing. isLoadingFinished is set only through setLoadingFinished.
 */
package com.ralvatra.vo.topnews.widget;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NWidget {

    @SerializedName("short_url")
    @Expose
    private String shortUrl;

    @SerializedName("type")
    @Expose
    private String type;

    @SerializedName("type_label")
    @Expose
    private String typeLabel;

    /**
     * The JSON key is spelled tilte, and the field and getter keep that spelling; changing the key
     * would stop it matching the incoming JSON.
     */
    @SerializedName("tilte")
    @Expose
    private String tilte;

    @SerializedName("action")
    @Expose
    private String action;

    @SerializedName("extended_url")
    @Expose
    private String extendedUrl;

    @SerializedName("is_india_match")
    @Expose
    private String isIndiaMatch;

    @SerializedName("share_desc")
    private String description;
    /**
     * The field is package-private and not annotated. Default Gson settings still write it under
     * the key isLoadingFinished when serializing, while excludeFieldsWithoutExposeAnnotation skips
     * it.
     */
    boolean isLoadingFinished;

    public void setLoadingFinished(boolean isLoadingFinished){
        this.isLoadingFinished = isLoadingFinished;
    }

    public void setShortUrl(String shortUrl) {
        this.shortUrl = shortUrl;
    }

    public String getIsIndiaMatch() {
        return isIndiaMatch;
    }

    public String getShortUrl() {
        return shortUrl;
    }

    public String getTilte() {
        return tilte;
    }

    public String getType() {
        return type;
    }

    public String getTypeLabel() {
        return typeLabel;
    }

    public void setExtendedUrl(String extendedUrl) {
        this.extendedUrl = extendedUrl;
    }

    public String getExtendedUrl() {
        return extendedUrl;
    }

    public String getDescription() {
        return description;
    }
}
