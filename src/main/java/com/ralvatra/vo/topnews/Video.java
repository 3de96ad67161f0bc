/*
 * Holds one video entry that Gson parses from JSON keys with a v_ prefix plus one p_anchor_id key,
 * and keeps every value, counts and flags included, as a String. Each getter returns its field as
 * stored and each setter overwrites it, so no parsing, trimming or null checks happen here. Getter
 * and setter names drop the nv prefix the fields use. getAnchorId and setAnchorId reach the
 * p_anchor_id field.
 */
package com.ralvatra.vo.topnews;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Video {

    @SerializedName("p_anchor_id")
    private String p_anchor_id;

    @SerializedName("v_is_default_player")
    private String nvIsDefaultPlayer;

    /**
     * Counts such as this one and nvViewCount are Strings, so a caller that needs a number must
     * parse them. Gson leaves them null when the key is missing, so the caller must also handle
     * null.
     */
    @SerializedName("v_comment_count")
    @Expose
    private String nvCommentCount;

    @SerializedName("v_short_desc")
    @Expose
    private String nvShortDesc;

    @SerializedName("v_large_image")
    @Expose
    private String nvLargeImage;

    @SerializedName("v_view_count")
    @Expose
    private String nvViewCount;

    /**
     * The value is kept as raw text, and this class does no date parsing or format check.
     */
    @SerializedName("v_updated_datetime")
    @Expose
    private String nvUpdatedDatetime;

    @SerializedName("v_id")
    @Expose
    private String nvId;

    @SerializedName("v_share_url")
    @Expose
    private String nvShareUrl;

    @SerializedName("v_download_url")
    @Expose
    private String nvDownloadUrl;

    @SerializedName("v_byline")
    @Expose
    private String nvByline;

    @SerializedName("v_show_ad")
    @Expose
    private String nvShowAd;

    @SerializedName("v_is_jwplayer")
    @Expose
    private String nvIsJwplayer;

    /**
     * Duration is stored as whatever text the JSON carries, with no unit or format checked here.
     */
    @SerializedName("v_duration")
    @Expose
    private String nvDuration;

    @SerializedName("v_credit")
    @Expose
    private String nvCredit;

    @SerializedName("v_small_image")
    @Expose
    private String nvSmallImage;

    @SerializedName("v_url")
    @Expose
    private String nvUrl;

    @SerializedName("v_title")
    @Expose
    private String nvTitle;

    public String getByline() {
        return nvByline;
    }

    public String getCommentCount() {
        return nvCommentCount;
    }

    public String getCredit() {
        return nvCredit;
    }

    public String getDownloadUrl() {
        return nvDownloadUrl;
    }

    public String getDuration() {
        return nvDuration;
    }

    public String getId() {
        return nvId;
    }

    public String getIsDefaultPlayer() {
        return nvIsDefaultPlayer;
    }

    public String getIsJwplayer() {
        return nvIsJwplayer;
    }

    public String getLargeImage() {
        return nvLargeImage;
    }

    public String getShareUrl() {
        return nvShareUrl;
    }

    public String getShortDesc() {
        return nvShortDesc;
    }

    public String getShowAd() {
        return nvShowAd;
    }

    public String getSmallImage() {
        return nvSmallImage;
    }

    public String getTitle() {
        return nvTitle;
    }

    public String getUpdatedDatetime() {
        return nvUpdatedDatetime;
    }

    public String getUrl() {
        return nvUrl;
    }

    public String getViewCount() {
        return nvViewCount;
    }

    /**
     * Returns the p_anchor_id value; unlike the other fields, that field keeps the JSON key as its
     * name.
     */
    public String getAnchorId() {
        return p_anchor_id;
    }


    public void setByline(String nvByline) {
        this.nvByline = nvByline;
    }

    public void setCommentCount(String nvCommentCount) {
        this.nvCommentCount = nvCommentCount;
    }

    public void setCredit(String nvCredit) {
        this.nvCredit = nvCredit;
    }

    public void setDownloadUrl(String nvDownloadUrl) {
        this.nvDownloadUrl = nvDownloadUrl;
    }

    public void setDuration(String nvDuration) {
        this.nvDuration = nvDuration;
    }

    public void setId(String nvId) {
        this.nvId = nvId;
    }

    public void setIsDefaultPlayer(String nvIsDefaultPlayer) {
        this.nvIsDefaultPlayer = nvIsDefaultPlayer;
    }

    public void setIsJwplayer(String nvIsJwplayer) {
        this.nvIsJwplayer = nvIsJwplayer;
    }

    public void setLargeImage(String nvLargeImage) {
        this.nvLargeImage = nvLargeImage;
    }

    public void setShareUrl(String nvShareUrl) {
        this.nvShareUrl = nvShareUrl;
    }

    public void setShortDesc(String nvShortDesc) {
        this.nvShortDesc = nvShortDesc;
    }

    public void setShowAd(String nvShowAd) {
        this.nvShowAd = nvShowAd;
    }

    public void setSmallImage(String nvSmallImage) {
        this.nvSmallImage = nvSmallImage;
    }

    public void setTitle(String nvTitle) {
        this.nvTitle = nvTitle;
    }

    public void setUpdatedDatetime(String nvUpdatedDatetime) {
        this.nvUpdatedDatetime = nvUpdatedDatetime;
    }

    public void setUrl(String nvUrl) {
        this.nvUrl = nvUrl;
    }

    public void setViewCount(String nvViewCount) {
        this.nvViewCount = nvViewCount;
    }

    public void setAnchorId(String p_anchor_id) {
        this.p_anchor_id = p_anchor_id;
    }
}
