/*
 * Gson model for one article in an author's news list, mapping n_-prefixed keys to private strings
 * with read-only getters. AuthorNews uses the same keys, but this class is not Parcelable, so it
 * cannot go into a Bundle directly.
 */
package com.ralvatra.vo.author;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AuthorArticleNews {

    @SerializedName("n_large_image")
    @Expose
    private String nLargeImage;
    @SerializedName("n_short_desc")
    @Expose
    private String nShortDesc;
    @SerializedName("n_pcategory_name")
    @Expose
    private String nPcategoryName;
    @SerializedName("n_pcategory_id")
    @Expose
    private String nPcategoryId;
    /**
     * No element type is given, so each rating holds whatever untyped value Gson builds for it,
     * such as a map, string or double.
     */
    @SerializedName("n_rating")
    @Expose
    private List<Object> nRating = null;
    @SerializedName("n_is_sponsored")
    @Expose
    private String nIsSponsored;
    @SerializedName("n_updated_datetime")
    @Expose
    private String nUpdatedDatetime;
    @SerializedName("n_small_image")
    @Expose
    private String nSmallImage;
    @SerializedName("n_share_count")
    @Expose
    private String nShareCount;
    @SerializedName("n_id")
    @Expose
    private String nId;
    @SerializedName("n_extralarge_image")
    @Expose
    private String nExtralargeImage;
    @SerializedName("n_title")
    @Expose
    private String nTitle;
    @SerializedName("n_comment_count")
    @Expose
    private String nCommentCount;
    @SerializedName("n_share_link")
    @Expose
    private String nShareLink;
    @SerializedName("n_type")
    @Expose
    private String nType;
    @SerializedName("n_view_count")
    @Expose
    private String nViewCount;

    /**
     * Counts, links and timestamps come back as the text the server sent; any parsing into numbers
     * or dates is left to the caller, and each getter returns null when its key is absent.
     */
    public String getCommentCount() {
        return nCommentCount;
    }

    public String getId() {
        return nId;
    }

    public String getLargeImage(){
        return nLargeImage;
    }

    public String getShareLink() {
        return nShareLink;
    }

    public String getShortDesc(){
        return nShortDesc;
    }

    public String getSmallImage(){
        return nSmallImage;
    }

    public String getTitle(){
        return nTitle;
    }

    public String getType(){
        return nType;
    }

    /**
     * The timestamp is returned unparsed, in whatever format the server used.
     */
    public String getUpdatedDatetime() {
        return nUpdatedDatetime;
    }

}
