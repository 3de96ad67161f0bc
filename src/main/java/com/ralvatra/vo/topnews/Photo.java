/*
 * One nested photo inside an NPhoto, with np_-prefixed id, image, caption and credit that can be
 * read from JSON or set in code. It also carries a showLoadMore flag for the program's own use.
 */
package com.ralvatra.vo.topnews;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Photo {

    @SerializedName("np_id")
    @Expose
    private String npId;

    @SerializedName("np_image")
    @Expose
    private String npImage;

    @SerializedName("np_caption")
    @Expose
    private String npCaption;

    @SerializedName("np_credit")
    @Expose
    private String npCredit;

    public void setNpCaption(String npCaption) {
        this.npCaption = npCaption;
    }

    public void setNpCredit(String npCredit) {
        this.npCredit = npCredit;
    }

    public void setNpId(String npId) {
        this.npId = npId;
    }

    public void setNpImage(String npImage) {
        this.npImage = npImage;
    }

    public String getNpCaption() {
        return npCaption;
    }

    public String getNpCredit() {
        return npCredit;
    }

    public String getNpId() {
        return npId;
    }

    public String getNpImage() {
        return npImage;
    }

    public boolean showLoadMore;
}
