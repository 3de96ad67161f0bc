/*
 * Describes one gallery photo: title, image address, date, credit and caption from JSON, plus a
 * showMore flag that lives only on the object. The five JSON fields go through the Parcel in
 * declaration order, while showMore is never written, so a copy rebuilt from a Parcel starts with
 * it false.
 */
package com.ralvatra.vo.article.newsarticle;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TechPhotoGalleryData implements Parcelable
{

    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("img")
    private String img;
    @Expose
    @SerializedName("photo_date")
    private String photoDate;
    @Expose
    @SerializedName("p_credit")
    private String pCredit;
    @Expose
    @SerializedName("p_caption")
    private String pCaption;
    private boolean showMore = false;

    /**
     * A public no-argument constructor lets items be created without a Parcel, and lets Gson
     * instantiate them with the showMore default applied.
     */
    public TechPhotoGalleryData() { }

    public void setShowMore(boolean showMore) {
        this.showMore = showMore;
    }

    public String getPCaption() {
        return pCaption;
    }

    public String getPCredit() {
        return pCredit;
    }

    public String getTitle() {
        return title;
    }

    public boolean isShowMore() {
        return showMore;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(img);
        dest.writeString(photoDate);
        dest.writeString(pCredit);
        dest.writeString(pCaption);
    }

    public String getImg() {
        return img;
    }

    public TechPhotoGalleryData(Parcel parcel)
    {
        this.title = parcel.readString();
        this.img = parcel.readString();
        this.photoDate = parcel.readString();
        this.pCredit = parcel.readString();
        this.pCaption = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<TechPhotoGalleryData> CREATOR = new Parcelable.Creator<TechPhotoGalleryData>() {
        @Override
        public TechPhotoGalleryData createFromParcel(Parcel in) {
            return new TechPhotoGalleryData(in);
        }

        @Override
        public TechPhotoGalleryData[] newArray(int size) {
            return new TechPhotoGalleryData[size];
        }
    };

}
