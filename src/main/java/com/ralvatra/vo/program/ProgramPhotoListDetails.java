/*
 * Describes one program item in a list or detail response, adding twenty p_-prefixed string fields
 * and three public ad fields to the PhotosListData it extends. Gson fills the annotated fields by
 * their JSON keys, and code can also build an item with the no-argument constructor and the
 * setters. As a Parcelable it writes and reads the twenty p_ strings in one fixed order. Only
 * fields declared in this class take part, and the constructor and writeToParcel must list them
 * identically.
 */
package com.ralvatra.vo.program;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ralvatra.vo.photolist.PhotosListData;

public class ProgramPhotoListDetails extends PhotosListData implements Parcelable {
    public String adtype, adId;
    public boolean isAd;
    /**
     * Reads the twenty strings in exactly the order writeToParcel writes them, from
     * pUpdatedDatetime through pShortDesc. A single field out of place would shift every later
     * value into the wrong field. Only fields declared in this class are read here.
     */
    protected ProgramPhotoListDetails(Parcel in) {
        pUpdatedDatetime = in.readString();
        pId = in.readString();
        pAnchorId = in.readString();
        pByline = in.readString();
        pSmallImage = in.readString();
        pTitle = in.readString();
        pSubcategoryTitle = in.readString();
        pShowAd = in.readString();
        pSubcategoryId = in.readString();
        pIsDefaultPlayer = in.readString();
        pCredit = in.readString();
        pShareUrl = in.readString();
        pLargeImage = in.readString();
        pProgramSize = in.readString();
        pDuration = in.readString();
        pViewCount = in.readString();
        pCommentCount = in.readString();
        pUrl = in.readString();
        pDownloadUrl = in.readString();
        pShortDesc = in.readString();
    }

    /**
     * Lets Gson or calling code create an empty item whose own string fields start null and isAd
     * false, to be filled through the setters.
     */
    public ProgramPhotoListDetails() {

    }

    /**
     * Rebuilds items through the protected parcel constructor; ProgramListData relies on it when
     * reading its program list back from a Parcel.
     */
    public static final Creator<ProgramPhotoListDetails> CREATOR = new Creator<ProgramPhotoListDetails>() {
        @Override
        public ProgramPhotoListDetails createFromParcel(Parcel in) {
            return new ProgramPhotoListDetails(in);
        }

        @Override
        public ProgramPhotoListDetails[] newArray(int size) {
            return new ProgramPhotoListDetails[size];
        }
    };

    public String getPAnchorId() {
        return pAnchorId;
    }

    public String getPCommentCount() {
     return pCommentCount;
    }

    public void setPCommentCount(String commentCount) {
        this.pCommentCount = commentCount;
    }

    public void setPCredit(String credit) {
        this.pCredit = credit;
    }

    public void setPDownloadUrl(String downloadUrl) {
        this.pDownloadUrl = downloadUrl;
    }

    public void setPDuration(String duration) {
        this.pDuration = duration;
    }

    public String getPShareUrl() {
        return pShareUrl;
    }

    public String getPShortDesc() {
        return pShortDesc;
    }

    public void setPLargeImage(String largeImage) {
        this.pLargeImage = largeImage;
    }

    public void setPShareUrl(String shareUrl) {
        this.pShareUrl = shareUrl;
    }

    public void setPShortDesc(String shortDesc) {
        this.pShortDesc = shortDesc;
    }

    public void setPShowAd(String showAd) {
        this.pShowAd = showAd;
    }

    public void setPSmallImage(String smallImage) {
        this.pSmallImage = smallImage;
    }

    public String getPUrl() {
        return pUrl;
    }

    public String getPViewCount() {
        return pViewCount;
    }

    public void setPTitle(String title) {
        this.pTitle = title;
    }

    public void setPUpdatedDatetime(String updatedDatetime) {
        this.pUpdatedDatetime = updatedDatetime;
    }

    public void setPUrl(String url) {
        this.pUrl = url;
    }

    public void setPViewCount(String viewCount) {
        this.pViewCount = viewCount;
    }

    /**
     * Each value is written as a string, nulls included, so null fields read back as null. The
     * order here is the contract with the parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pUpdatedDatetime);
        dest.writeString(pId);
        dest.writeString(pAnchorId);
        dest.writeString(pByline);
        dest.writeString(pSmallImage);
        dest.writeString(pTitle);
        dest.writeString(pSubcategoryTitle);
        dest.writeString(pShowAd);
        dest.writeString(pSubcategoryId);
        dest.writeString(pIsDefaultPlayer);
        dest.writeString(pCredit);
        dest.writeString(pShareUrl);
        dest.writeString(pLargeImage);
        dest.writeString(pProgramSize);
        dest.writeString(pDuration);
        dest.writeString(pViewCount);
        dest.writeString(pCommentCount);
        dest.writeString(pUrl);
        dest.writeString(pDownloadUrl);
        dest.writeString(pShortDesc);
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field declarations are interleaved with the accessors. Each JSON key is the snake-case field
     * name with a p_ prefix, so for example p_updated_datetime fills pUpdatedDatetime.
     */
    @SerializedName("p_updated_datetime")
    private String pUpdatedDatetime;

    public void setPAnchorId(String anchorId) {
        this.pAnchorId = anchorId;
    }

    public void setPByline(String byline) {
        this.pByline = byline;
    }

    @SerializedName("p_id")
    private String pId;

    @SerializedName("p_anchor_id")
    private String pAnchorId;

    @SerializedName("p_byline")
    private String pByline;

    @SerializedName("p_small_image")
    private String pSmallImage;

    @SerializedName("p_title")
    private String pTitle;

    @SerializedName("p_subcategory_title")
    private String pSubcategoryTitle;

    /**
     * The show-ad flag stays the raw received text, and no conversion to boolean happens in this
     * class.
     */
    @SerializedName("p_show_ad")
    private String pShowAd;

    public String getPDownloadUrl() {
        return pDownloadUrl;
    }

    @SerializedName("p_subcategory_id")
    private String pSubcategoryId;

    /**
     * Like pShowAd, this flag is kept as a string exactly as received.
     */
    @SerializedName("p_is_default_player")
    private String pIsDefaultPlayer;

    @SerializedName("p_credit")
    private String pCredit;

    @SerializedName("p_share_url")
    private String pShareUrl;

    @SerializedName("p_large_image")
    private String pLargeImage;

    /**
     * Size, duration and the view and comment counts are all stored as text exactly as received,
     * with no numeric parsing.
     */
    @SerializedName("p_program_size")
    private String pProgramSize;

    @SerializedName("p_duration")
    private String pDuration;

    @SerializedName("p_view_count")
    private String pViewCount;

    @SerializedName("p_comment_count")
    private String pCommentCount;

    @SerializedName("p_url")
    private String pUrl;

    @SerializedName("p_download_url")
    private String pDownloadUrl;

    @SerializedName("p_short_desc")
    private String pShortDesc;

    public String getPId() {
        return pId;
    }

    public String getPIsDefaultPlayer() {
        return pIsDefaultPlayer;
    }

    public String getPLargeImage() {
        return pLargeImage;
    }

    public void setPId(String id) {
        this.pId = id;
    }

    public void setPIsDefaultPlayer(String isDefaultPlayer) {
        this.pIsDefaultPlayer = isDefaultPlayer;
    }

    public String getPSmallImage() {
        return pSmallImage;
    }

    public String getPSubcategoryId() {
        return pSubcategoryId;
    }

    public String getPSubcategoryTitle() {
        return pSubcategoryTitle;
    }

    public String getPTitle() {
        return pTitle;
    }

    public String getPUpdatedDatetime() {
        return pUpdatedDatetime;
    }

    public void setPSubcategoryId(String subcategoryId) {
        this.pSubcategoryId = subcategoryId;
    }

    public void setPSubcategoryTitle(String subcategoryTitle) {
        this.pSubcategoryTitle = subcategoryTitle;
    }



}
