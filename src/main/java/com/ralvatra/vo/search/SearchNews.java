/*
 * Gson model of one search result article that can also be passed between Android components as a
 * Parcelable. Gson fills the n-prefixed fields. The url, anchor id, item type and default-player
 * flag are never read from JSON and are set afterwards through setters. writeToParcel and the
 * Parcel constructor, reached through CREATOR, carry only nine of the JSON strings, in a fixed
 * order.
 */
package com.ralvatra.vo.search;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SearchNews implements Parcelable {

    @SerializedName("n_id")
    @Expose
    private String nId;
    @SerializedName("n_type")
    @Expose
    private String nType;
    @SerializedName("n_is_blog")
    private String nIsBlog;
    @SerializedName("n_is_sponsored")
    @Expose
    private String nIsSponsored;
    @SerializedName("n_share_link")
    @Expose
    private String nShareLink;
    @SerializedName("n_title")
    @Expose
    private String nTitle;
    @SerializedName("n_short_desc")
    @Expose
    private String nShortDesc;
    @SerializedName("n_small_image")
    @Expose
    private String nSmallImage;
    @SerializedName("n_large_image")
    @Expose
    private String nLargeImage;
    @SerializedName("n_updated_datetime")
    @Expose
    private String nUpdatedDatetime;

    /**
     * url, pAnchorId, itemType and isDefaultPlayer are filled by setters after parsing, so a
     * freshly parsed instance has them null or 0.
     */
    private String url;

    private String pAnchorId;
    private int itemType;
    private String isDefaultPlayer;

    /**
     * The nine strings are read in exactly the order writeToParcel writes them. nIsBlog, url,
     * pAnchorId, itemType and isDefaultPlayer are not in the parcel, so after a round trip they
     * come back as null or 0.
     */
    protected SearchNews(Parcel in) {
        nId = in.readString();
        nType = in.readString();
        nIsSponsored = in.readString();
        nShareLink = in.readString();
        nTitle = in.readString();
        nShortDesc = in.readString();
        nSmallImage = in.readString();
        nLargeImage = in.readString();
        nUpdatedDatetime = in.readString();
    }

    public String getIsDefaultPlayer() {
        return isDefaultPlayer;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setPAnchorId(String p_anchorId) {
        this.pAnchorId = p_anchorId;
    }


    /**
     * Android finds this static field by name to rebuild instances and arrays from a parcel.
     */
    public static final Creator<SearchNews> CREATOR = new Creator<SearchNews>() {
        @Override
        public SearchNews createFromParcel(Parcel in) {
            return new SearchNews(in);
        }

        @Override
        public SearchNews[] newArray(int size) {
            return new SearchNews[size];
        }
    };

    public String getNLargeImage() {
        return nLargeImage;
    }

    public String getNShareLink() {
        return nShareLink;
    }

    public String getNShortDesc() {
        return nShortDesc;
    }

    public String getNSmallImage() {
        return nSmallImage;
    }

    public String getNTitle() {
        return nTitle;
    }

    public String getNType() {
        return nType;
    }


    public String getNUpdatedDatetime() {
        return nUpdatedDatetime;
    }

    public String getUrl() {
        return url;
    }

    public String getNIsBlog() {
        return nIsBlog;
    }

    public String getPAnchorId() {
        return pAnchorId;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        // The write order is the parcel format. A new field must be written here and read at the
        // same position in the Parcel constructor, or later values shift into the wrong fields.
        dest.writeString(nId);
        dest.writeString(nType);
        dest.writeString(nIsSponsored);
        dest.writeString(nShareLink);
        dest.writeString(nTitle);
        dest.writeString(nShortDesc);
        dest.writeString(nSmallImage);
        dest.writeString(nLargeImage);
        dest.writeString(nUpdatedDatetime);
    }

    public void setIsDefaultPlayer(String isDefaultPlayer) {
        this.isDefaultPlayer = isDefaultPlayer;
    }

    public int getItemType() {
        return itemType;
    }

    public String getNId() {
        return nId;
    }

    public void setItemType(int i) {
        itemType = i;
    }
}
