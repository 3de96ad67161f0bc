/*
 * Carries the extras of a notification message: player, deep link, category, video and thumbnail
 * URLs, content id and tags. Each one is read as a string from its JSON key.
 */
package com.ralvatra.vo.notification;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Extra {

    @SerializedName("default_player")
    @Expose
    private String defaultPlayer;
    @SerializedName("deep_link")
    @Expose
    private String deepLink;
    @SerializedName("category_id")
    @Expose
    private String categoryId;
    @SerializedName("video_url")
    @Expose
    private String videoUrl;
    @SerializedName("thumb_image_url")
    @Expose
    private String thumbImageUrl;
    @SerializedName("content_id")
    @Expose
    private String contentId;
    /**
     * Arrives as one string here, unlike the tag list on Campaign, so any splitting into separate
     * tags is left to the caller.
     */
    @SerializedName("tags")
    @Expose
    private String tags;

    public String getCategoryId() {
        return categoryId;
    }

    public String getContentId() {
        return contentId;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public String getTags() {
        return tags;
    }

    public String getThumbImageUrl() {
        return thumbImageUrl;
    }
}
