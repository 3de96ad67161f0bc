/*
 * Holds one author profile that Gson fills from the a_-prefixed JSON keys, and passes it between
 * Android components as a Parcelable. The CREATOR rebuilds an instance through the Parcel
 * constructor. That constructor must read values in the same order writeToParcel writes them: ad
 * id, ad flag, ad type, injected AdsZone, then title, handle, id, image, location, follower count
 * and description. The ad fields and the injected AdsZone travel in the parcel along with the
 * profile strings. The share URL is set on its own and is kept by neither JSON nor parcel copies.
 */
package com.ralvatra.vo.author;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ralvatra.ui.photolist.AdsZone;

public class Author implements Parcelable {
    /**
     * Android uses this to recreate Author objects and arrays from a Parcel; both methods only
     * delegate, so all of the field ordering lives in the Parcel constructor.
     */
    public final static Parcelable.Creator<Author> CREATOR = new Creator<Author>() {
        @SuppressWarnings({
                "unchecked"
        })
        public Author createFromParcel(Parcel in) {
            return new Author(in);
        }

        public Author[] newArray(int size) {
            return (new Author[size]);
        }

    };
    @SerializedName("a_location")
    private String aLocation;
    @SerializedName("a_title")
    private String aTitle;
    @SerializedName("a_profile_image")
    private String aProfileImage;
    @SerializedName("a_follower_count")
    private String aFollowerCount;
    @SerializedName("a_desc")
    private String aDesc;
    @SerializedName("a_twitter_handler")
    private String aTwitterHandler;
    @SerializedName("a_id")
    private String aId;
    /**
     * The profile page link; lists don't send it, the profile's own data does.
     */
    private transient String shareUrl;
    /**
     * Without a SerializedName, these three public fields match JSON keys spelled like the field
     * names, and unlike shareUrl they are carried through the parcel.
     */
    public String adId;
    public boolean isAd;
    public String adType;
    AdsZone mInjectedAdObject;

    public Author() {
    }

    /**
     * Reads in the same order writeToParcel writes; swapping two reads of the same type quietly
     * puts values in the wrong fields, and a type mismatch misaligns everything read after it.
     */
    protected Author(Parcel in) {
        this.adId = in.readString();
        this.isAd = in.readByte() != 0;
        this.adType = in.readString();
        // The AdsZone class loader is passed so the nested Parcelable can be instantiated; a null
        // written by writeParcelable reads back as null.
        this.mInjectedAdObject = in.readParcelable(AdsZone.class.getClassLoader());
        this.aTitle = in.readString();
        this.aTwitterHandler = in.readString();
        this.aId = in.readString();
        this.aProfileImage = in.readString();
        this.aLocation = in.readString();
        this.aFollowerCount = in.readString();
        this.aDesc = in.readString();
    }

    public AdsZone getInjectedAdObject() {
        return mInjectedAdObject;
    }

    public void setInjectedAdObject(AdsZone injectedAdObject) {
        this.mInjectedAdObject = injectedAdObject;
    }

    public String getDesc() {
        return aDesc;
    }

    public String getFollowerCount() {
        return aFollowerCount;
    }

    public void setFollowerCount(String aFollowerCount) {
        this.aFollowerCount = aFollowerCount;
    }

    public void setProfileImage(String aProfileImage) {
        this.aProfileImage = aProfileImage;
    }

    public void setTitle(String aTitle) {
        this.aTitle = aTitle;
    }

    public void setTwitterHandler(String aTwitterHandler) {
        this.aTwitterHandler = aTwitterHandler;
    }

    public String getId() {
        return aId;
    }

    public void setId(String id) {
        aId = id;
    }

    public String getLocation() {
        return aLocation;
    }

    public String getProfileImage() {
        return aProfileImage;
    }

    public String getTitle() {
        return aTitle;
    }

    public String getTwitterHandler() {
        return aTwitterHandler;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.adId);
        // The boolean goes out as one byte, 1 for true and 0 for false, and the constructor turns
        // it back with != 0.
        dest.writeByte(this.isAd ? (byte) 1 : (byte) 0);
        dest.writeString(this.adType);
        dest.writeParcelable(this.mInjectedAdObject, flags);
        dest.writeString(this.aTitle);
        dest.writeString(this.aTwitterHandler);
        dest.writeString(this.aId);
        dest.writeString(this.aProfileImage);
        dest.writeString(this.aLocation);
        dest.writeString(this.aFollowerCount);
        dest.writeString(this.aDesc);
    }

    /**
     * Returns null on any instance built from JSON or from a parcel until setShareUrl is called,
     * because Gson skips transient fields and the field is not parceled.
     */
    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}
