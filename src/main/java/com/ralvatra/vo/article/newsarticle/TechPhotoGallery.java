/*
 * Holds a titled gallery of TechPhotoGalleryData items parsed by Gson and passes it through a
 * Parcel. Unlike the typed-list classes, it writes a presence byte before the list, so a null list
 * and an empty list stay distinct after the round trip.
 */
package com.ralvatra.vo.article.newsarticle;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TechPhotoGallery implements Parcelable
{

    @Expose
    @SerializedName("data")
    private ArrayList<TechPhotoGalleryData> data = null;
    @Expose
    @SerializedName("title")
    private String title;

    protected TechPhotoGallery(Parcel in) {
        title = in.readString();
        // Byte 1 means writeToParcel wrote a list; byte 0 means the field was null, so data stays
        // null instead of becoming empty.
        if (in.readByte() == 1) {
            data = new ArrayList<TechPhotoGalleryData>();
            in.readList(data, TechPhotoGalleryData.class.getClassLoader());
        } else {
            data = null;
        }
    }

    public ArrayList<TechPhotoGalleryData> getData() {
        return data;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        if (data == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            // writeList writes each element as a tagged value, which readList in the constructor
            // decodes with the item class loader.
            dest.writeList(data);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<TechPhotoGallery> CREATOR = new Parcelable.Creator<TechPhotoGallery>() {
        @Override
        public TechPhotoGallery createFromParcel(Parcel in) {
            return new TechPhotoGallery(in);
        }

        @Override
        public TechPhotoGallery[] newArray(int size) {
            return new TechPhotoGallery[size];
        }
    };
}
