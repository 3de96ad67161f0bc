/*
 * Maps one news item from JSON, with Gson filling each field from the snake_case key named in its
 * annotation. Only the id, large image, share link, short description, title, type and highlight
 * list have getters, and the timestamp and category fields are held without one.
 */
package com.ralvatra.vo.newswrap;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NewswrapNews {

    @SerializedName("n_id")
    private String nId;
    @SerializedName("n_large_image")
    private String nLargeImage;
    @SerializedName("n_share_link")
    private String nShareLink;
    @SerializedName("n_short_desc")
    private String nShortDesc;
    @SerializedName("n_title")
    private String nTitle;
    /**
     * Stays null when the item carries no highlight key, so a caller iterating the list must check
     * for null first.
     */
    @SerializedName("highlight")
    private List<NewswrapHighlight> highlight = null;
    @SerializedName("n_updated_datetime")
    private String nUpdatedDatetime;
    @SerializedName("n_type")
    private String nType;
    @SerializedName("category_id")
    private String categoryId;
    @SerializedName("category_title")
    private String categoryTitle;

    public List<NewswrapHighlight> getHighlight() {
        return highlight;
    }

    public String getNId() {
        return nId;
    }

    public String getNLargeImage() {
        return nLargeImage;
    }

    public String getNShareLink() {
        return nShareLink;
    }

    public String getNShortDesc() {
        return nShortDesc;
    }

    public String getNTitle() {
        return nTitle;
    }

    public String getNType() {
        return nType;
    }
}
