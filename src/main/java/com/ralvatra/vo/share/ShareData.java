/*
 * Holds what a share action needs about one item, such as its id, type, title, description, links,
 * image and flags, and passes it between Android components as a Parcelable. Callers fill it
 * through setters. writeToParcel and the Parcel constructor move all twelve strings in one fixed
 * order, and CREATOR rebuilds instances from a parcel.
 */
package com.ralvatra.vo.share;

import android.os.Parcel;
import android.os.Parcelable;

public class ShareData implements Parcelable{
    /**
     * Every field is a String, including position and the isApp and isDefaultPlayer flags, and
     * none is checked on set.
     */
    private String itemID;
    private String itemType;
    /**
     * vidURL and isDefaultPlayer have no setters or getters here; they are only filled by the
     * Parcel constructor and written back out by writeToParcel.
     */
    private String vidURL;
    private String itemTitle;
    private String itemDesc;
    private String isDefaultPlayer;
    private String contentUrl;
    private String imageUrl;
    private String isApp;
    private String position;
    private String mainCategoryId;
    private String deepLink;

    /**
     * Used when building an instance through setters. Fields left unset stay null, and Parcel
     * writes and reads them back as null.
     */
    public ShareData() {
    }

    /**
     * Must read the twelve fields in the same order writeToParcel writes them. A mismatch silently
     * shifts values into the wrong fields.
     */
    protected ShareData(Parcel in) {
        itemID = in.readString();
        itemType = in.readString();
        vidURL = in.readString();
        itemTitle = in.readString();
        itemDesc = in.readString();
        isDefaultPlayer = in.readString();
        contentUrl = in.readString();
        imageUrl = in.readString();
        isApp = in.readString();
        position = in.readString();
        mainCategoryId = in.readString();
        deepLink = in.readString();
    }

    /**
     * Android looks this static field up by name to recreate ShareData from a parcel; newArray
     * only allocates an empty array.
     */
    public static final Creator<ShareData> CREATOR = new Creator<ShareData>() {
        @Override
        public ShareData createFromParcel(Parcel in) {
            return new ShareData(in);
        }

        @Override
        public ShareData[] newArray(int size) {
            return new ShareData[size];
        }
    };

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getIsApp() {
        return isApp;
    }

    public void setIsApp(String isApp) {
        this.isApp = isApp;
    }

    public String getItemDesc() {
        return itemDesc;
    }

    public void setItemDesc(String itemDesc) {
        this.itemDesc = itemDesc;
    }

    public String getItemID() {
        return itemID;
    }

    public void setItemID(String itemID) {
        this.itemID = itemID;
    }

    public String getItemTitle() {
        return itemTitle;
    }

    public void setItemTitle(String itemTitle) {
        this.itemTitle = itemTitle;
    }

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public String getMainCategoryId() {
        return mainCategoryId;
    }

    public void setMainCategoryId(String mainCategoryId) {
        this.mainCategoryId = mainCategoryId;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    /** The deep link's "deep_link" parameter, e.g. a web page address. */
    public String getDeepLink() {
        return deepLink;
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flags argument is ignored. A new field must be appended here and read at the same
        // position in the Parcel constructor.
        dest.writeString(itemID);
        dest.writeString(itemType);
        dest.writeString(vidURL);
        dest.writeString(itemTitle);
        dest.writeString(itemDesc);
        dest.writeString(isDefaultPlayer);
        dest.writeString(contentUrl);
        dest.writeString(imageUrl);
        dest.writeString(isApp);
        dest.writeString(position);
        dest.writeString(mainCategoryId);
        dest.writeString(deepLink);
    }
}
