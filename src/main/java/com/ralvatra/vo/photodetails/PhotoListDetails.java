/*
 * Data block of a gallery reply: the album id, subcategory, title, counts and timestamp as
 * strings, plus the photo array parsed into PhotoDetails.
 */
package com.ralvatra.vo.photodetails;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PhotoListDetails {

    private Long daoId;
    @SerializedName("id")
    private String plId;
    @SerializedName("subcategory_id")
    private String plSubcategoryId;
    @SerializedName("title")
    private String plTitle;
    /**
     * share_link is read into the field plShareCount, which has no getter.
     */
    @SerializedName("share_link")
    private String plShareCount;
    @SerializedName("updated_datetime")
    private String plUpdatedDatetime;
    @SerializedName("comment_count")
    private String plCommentCount;
    @SerializedName("photo_count")
    private String plPhotoCount;
    /**
     * Parsed entries carry only pImage, pId, pCredit and pCaption. sId stays null until setSId is
     * called, and insert stores whatever sId holds into s_id.
     */
    @SerializedName("photo")
    private ArrayList<PhotoDetails> photoDetails;

    public ArrayList<PhotoDetails> getPhotoDetails() {
        return photoDetails;
    }


    public String getPlId() {
        return plId;
    }


    public String getPlPhotoCount() {
        return plPhotoCount;
    }

    public String getPlTitle() {
        return plTitle;
    }

    public String getPlUpdatedDatetime() {
        return plUpdatedDatetime;
    }

}
