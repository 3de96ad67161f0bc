/*
 * One photo item from the news feed: id, image, caption, credit, description text with and without
 * HTML, and a nested list of Photo entries. The p_* fields are package-private and exposed through
 * getters without underscores.
 */
package com.ralvatra.vo.topnews;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NPhoto  {
    @SerializedName("p_id")
    @Expose
     String p_id;

    @SerializedName("p_image")
    @Expose
     String p_image;

    @SerializedName("p_caption")
    @Expose
     String p_caption;

    @SerializedName("p_credit")
    @Expose
     String p_credit;

    /**
     * The plain-text description and the HTML description below have no getters in this class.
     */
    @SerializedName("p_desc_withouthtml")
    @Expose
     String p_desc_withouthtml;

    @SerializedName("p_desc_withhtml")
    @Expose
     String p_desc_withhtml;

    /**
     * Null when the "photos" key is absent, so callers of getPhotos must check for null.
     */
    @SerializedName("photos")
    @Expose
    private List<com.ralvatra.vo.topnews.Photo> photos = null;

    public String getPCaption() {
        return p_caption;
    }

    public String getPCredit() {
        return p_credit;
    }

    public String getPId() {
        return p_id;
    }

    public String getPImage() {
        return p_image;
    }


    public List<com.ralvatra.vo.topnews.Photo> getPhotos() {
        return photos;
    }


}
