/*
 * Holds one video item parsed by Gson from its v_-prefixed keys, and is Parcelable so it can be
 * passed between Android components. The Parcel constructor and writeToParcel handle the same
 * twenty String fields in the same order. A Parcel stores no names, so adding, removing or moving
 * a field on one side only shifts every later value into the wrong field. Only this class's own
 * fields are written, since writeToParcel does not call the superclass.
 */
package com.ralvatra.vo.videolist;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ralvatra.ui.photolist.PhotosListData;

public class Video extends PhotosListData implements Parcelable {

    /**
     * Android reads this static field by name to rebuild Video objects from a Parcel;
     * createFromParcel defers to the Parcel constructor.
     */
    public static final Creator<Video> CREATOR = new Creator<Video>() {
        @Override
        public Video createFromParcel(Parcel in) {
            return new Video(in);
        }

        @Override
        public Video[] newArray(int size) {
            return new Video[size];
        }
    };

    /**
     * Fields given "" here keep that value when the JSON lacks their key; fields without an
     * initialiser stay null.
     */
    @SerializedName("v_id")
    private String videoId = "";
    @SerializedName("v_title")
    private String videoTitle = "";
    @SerializedName("v_credit")
    private String videoCredit;
    @SerializedName("v_byline")
    private String videoByline;
    @SerializedName("v_short_desc")
    private String videoShortDesc = "";
    @SerializedName("v_small_image")
    private String vSmallImage;
    public void setPAnchorId(String p_anchor_id) {
        this.p_anchor_id = p_anchor_id;
    }
    public void setVideoByline(String videoByline) {
        this.videoByline = videoByline;
    }
    @SerializedName("v_large_image")
    private String vLargeImage;
    @SerializedName("v_is_default_player")
    private String vIsDefaultPlayer;
    @SerializedName("v_url")
    private String vUrl;
    @SerializedName("v_download_url")
    private String vDownloadUrl;
    /**
     * Counts stay as the server's text; nothing in this class parses them, so callers get whatever
     * string arrived, or null when the key was absent.
     */
    @SerializedName("v_view_count")
    private String vViewCount;
    @SerializedName("v_comment_count")
    private String vCommentCount;
    /**
     * The JSON key is v_share_url, while the Java field and its getter and setter use the name
     * "shared".
     */
    @SerializedName("v_share_url")
    private String vSharedUrl = "";
    @SerializedName("p_anchor_id")
    private String p_anchor_id;

    @SerializedName("v_updated_datetime")
    private String vUpdatedDatetime;

    @SerializedName("v_duration")
    private String vDuration;
    @SerializedName("v_show_ad")
    private String vShowAd;
    @SerializedName("v_video_size")
    private String vVideoSize;
    @SerializedName("v_subcategory_id")
    private String vSubcategoryId;
    @SerializedName("v_subcategory_title")
    private String vSubcategoryTitle;

    /**
     * Gson builds Video through this public no-argument constructor, which is why the "" field
     * defaults survive parsing.
     */
    public Video() {
    }

    /**
     * Field initialisers run first, so the "" defaults are replaced by whatever was written,
     * including null. A Video given setVideoId(null) comes back with a null id, not "".
     */
    public Video(Parcel in) {
        videoId = in.readString();
        videoTitle = in.readString();
        videoCredit = in.readString();
        videoByline = in.readString();
        videoShortDesc = in.readString();
        vSmallImage = in.readString();
        vLargeImage = in.readString();
        vIsDefaultPlayer = in.readString();
        vUrl = in.readString();
        vDownloadUrl = in.readString();
        vViewCount = in.readString();
        vCommentCount = in.readString();
        vSharedUrl = in.readString();
        p_anchor_id = in.readString();
        vUpdatedDatetime = in.readString();
        vDuration = in.readString();
        vShowAd = in.readString();
        vVideoSize = in.readString();
        // Title is read before id, the reverse of declaration order, and writeToParcel matches it.
        // Changing one side only swaps them: subcategory id "12" and title "News" would come back
        // as title "12" and id "News".
        vSubcategoryTitle = in.readString();
        vSubcategoryId = in.readString();


    }

    public String getPAnchorId() {
        return p_anchor_id;
    }
    public String getVideoId() {
        return videoId;
    }


    public String getVideoShortDesc() {
        return videoShortDesc;
    }


    public String getVideoTitle() {
        return videoTitle;
    }


    public String getVCommentCount() {
        return vCommentCount;
    }


    public String getVDownloadUrl() {
        return vDownloadUrl;
    }


    public String getVIsDefaultPlayer() {
        return vIsDefaultPlayer;
    }


    public String getVLargeImage() {
        return vLargeImage;
    }

    public void setVLargeImage(String vLargeImage) {
        this.vLargeImage = vLargeImage;
    }

    public String getVSmallImage() {
        return vSmallImage;
    }


    public String getVSubcategoryId() {
        return vSubcategoryId;
    }


    public String getVSubcategoryTitle() {
        return vSubcategoryTitle;
    }


    public void setVSubcategoryId(String vSubcategoryId) {
        this.vSubcategoryId = vSubcategoryId;
    }

    public void setVSubcategoryTitle(String vSubcategoryTitle) {
        this.vSubcategoryTitle = vSubcategoryTitle;
    }

    public void setVUpdatedDatetime(String vUpdatedDatetime) {
        this.vUpdatedDatetime = vUpdatedDatetime;
    }

    public void setVUrl(String vUrl) {
        this.vUrl = vUrl;
    }

    public void setVViewCount(String vViewCount) {
        this.vViewCount = vViewCount;
    }

    /**
     * Returns 0 because only Strings are written and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is ignored; writeString accepts null, so a Video with null fields still round-trips
     * with those fields null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as read in Video(Parcel)
        dest.writeString(videoId);
        dest.writeString(videoTitle);
        dest.writeString(videoCredit);
        dest.writeString(videoByline);
        dest.writeString(videoShortDesc);
        dest.writeString(vSmallImage);
        dest.writeString(vLargeImage);
        dest.writeString(vIsDefaultPlayer);
        dest.writeString(vUrl);
        dest.writeString(vDownloadUrl);
        dest.writeString(vViewCount);
        dest.writeString(vCommentCount);
        dest.writeString(vSharedUrl);
        dest.writeString(p_anchor_id);
        dest.writeString(vUpdatedDatetime);
        dest.writeString(vDuration);
        dest.writeString(vShowAd);
        dest.writeString(vVideoSize);
        dest.writeString(vSubcategoryTitle);
        dest.writeString(vSubcategoryId);

    }

    public void setVideoCredit(String videoCredit) {
        this.videoCredit = videoCredit;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setVideoShortDesc(String videoShortDesc) {
        this.videoShortDesc = videoShortDesc;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    public void setVCommentCount(String vCommentCount) {
        this.vCommentCount = vCommentCount;
    }

    public void setVDownloadUrl(String vDownloadUrl) {
        this.vDownloadUrl = vDownloadUrl;
    }

    public void setVDuration(String vDuration) {
        this.vDuration = vDuration;
    }

    public void setVIsDefaultPlayer(String vIsDefaultPlayer) {
        this.vIsDefaultPlayer = vIsDefaultPlayer;
    }

    public String getVSharedUrl() {
        return vSharedUrl;
    }

    public void setVSharedUrl(String vSharedUrl) {
        this.vSharedUrl = vSharedUrl;
    }

    public void setVShowAd(String vShowAd) {
        this.vShowAd = vShowAd;
    }

    public void setVSmallImage(String vSmallImage) {
        this.vSmallImage = vSmallImage;
    }

    public String getVUpdatedDatetime() {
        return vUpdatedDatetime;
    }

    public String getVUrl() {
        return vUrl;
    }

}
