/*
 * Plain Gson model for an author with id, image, title and handler fields from the a_ prefixed
 * keys, exposed through read-only getters. It is not Parcelable, and PhotoArticleData leaves it
 * out of its parcel.
 */
package com.ralvatra.vo.article.photoarticle;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public class PhotoArticleAuthor
{
    @SerializedName("a_id")
    private String aId;
    @SerializedName("a_image")
    private String aImage;
    @SerializedName("a_title")
    private String aTitle;
    @SerializedName("a_twitter_handler")
    private String aTwitterHandler;
    private boolean isProcessing;

    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    public String getAId() {
        return aId;
    }

    public String getAImage() {
        return aImage;
    }

    public String getATitle() {
        return aTitle;
    }

    public String getATwitterHandler() {
        return aTwitterHandler;
    }

}
