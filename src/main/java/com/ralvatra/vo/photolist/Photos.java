/*
 * One photo entry in a photo list, filled either by Gson from the p_ prefixed JSON keys or by hand
 * through the no-argument constructor and setters. It also implements Parcelable, so an entry can
 * pass between Android components. writeToParcel and the Parcel constructor must handle the same
 * string fields in the same order.
 */
package com.ralvatra.vo.photolist;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Photos implements Parcelable {

    private Long daoId;

    @SerializedName("p_title")
    private String pTitle;

    @SerializedName("p_subcategory_title")
    private String pSubCategoryTitle;

    @SerializedName("p_updated_datetime")
    private String pUpdatedDatetime;

    @SerializedName("p_count")
    private String pCount;

    @SerializedName("p_id")
    private String pId;

    @SerializedName("p_large_image")
    private String pLargeImage;

    @SerializedName("p_small_image")
    private String pSmallImage;

    @SerializedName("p_share_link")
    private String pShareLink;

    @SerializedName("p_comment_count")
    private String pCommentCount;

    /**
     * Reads eight strings in exactly the order writeToParcel writes them; reordering either side
     * without the other shifts every value into the wrong field.
     */
    protected Photos(Parcel in) {
        pCommentCount = in.readString();
        pCount = in.readString();
        pTitle = in.readString();
        pLargeImage = in.readString();
        pSmallImage = in.readString();
        pShareLink = in.readString();
        pId = in.readString();
        pUpdatedDatetime = in.readString();
    }

    /**
     * Android's Parcel machinery looks up this static field by name to rebuild instances, so it
     * must stay public, static and named CREATOR.
     */
    public static final Creator<Photos> CREATOR = new Creator<Photos>() {
        @Override
        public Photos createFromParcel(Parcel in) {
            return new Photos(in);
        }

        @Override
        public Photos[] newArray(int size) {
            return new Photos[size];
        }
    };

    public String getPCommentCount() {
        return pCommentCount;
    }

    public String getPCount() {
        return pCount;
    }

    public void setPLargeImage(String PLargeImage) {
        pLargeImage = PLargeImage;
    }

    public void setPTitle(String pTitle) {
        this.pTitle = pTitle;
    }

    public String getPShareLink() {
        return pShareLink;
    }

    public String getPSmallImage(){return pSmallImage;}

    public String getPSubCategoryTitle() {return pSubCategoryTitle;}
    public String getPTitle(){ return pTitle;}

    public String getPUpdatedDatetime() {
        return pUpdatedDatetime;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the contract the Parcel constructor reads back, starting with
        // the comment count and ending with the updated time.
        dest.writeString(pCommentCount);
        dest.writeString(pCount);
        dest.writeString(pTitle);
        dest.writeString(pLargeImage);
        dest.writeString(pSmallImage);
        dest.writeString(pShareLink);
        dest.writeString(pId);
        dest.writeString(pUpdatedDatetime);
    }

    /**
     * Gson uses this no-argument constructor when building entries from JSON, and code that
     * assembles entries by hand starts here too before calling the setters.
     */
    public Photos() {
    }

    public void setPCount(String pCount) {
        this.pCount = pCount;
    }

    public void setPId(String pId) {
        this.pId = pId;
    }

    public String getPId() {
        return pId;
    }

    public String getPLargeImage(){return pLargeImage;}

    public void setPUpdatedDatetime(String PUpdatedDatetime) {
        pUpdatedDatetime = PUpdatedDatetime;
    }
}
