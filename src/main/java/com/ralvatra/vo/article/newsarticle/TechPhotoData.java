/*
 * Parcelable Gson model for one photo, mapping the JSON keys title and img to strings, each with a
 * getter.
 */
package com.ralvatra.vo.article.newsarticle;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One tech photo: a title and an image URL, parcelled in that order.
 */
public class TechPhotoData implements Parcelable {

    @SerializedName("title")
    private String title;
    @SerializedName("img")
    private String img;

    protected TechPhotoData(Parcel in) {
        // Must match writeToParcel: title is read first and img second, since both are plain
        // strings and a swap would go unnoticed.
        title = in.readString();
        img = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(img);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TechPhotoData> CREATOR = new Creator<TechPhotoData>() {
        @Override
        public TechPhotoData createFromParcel(Parcel in) {
            return new TechPhotoData(in);
        }

        @Override
        public TechPhotoData[] newArray(int size) {
            return new TechPhotoData[size];
        }
    };

    public String getTitle() {
        return title;
    }

    /**
     * Returns the img value exactly as parsed; nothing here checks its form.
     */
    public String getImg() {
        return img;
    }
}
