/*
 * Wraps a list of TechPhotoData items bound from the JSON data key and parcels it behind a
 * presence byte, the same scheme TechPhotoGallery uses. TechPhotosDummy embeds one of these
 * through writeParcelable, so the write and read order here also shapes that enclosing parcel.
 */
package com.ralvatra.vo.article.newsarticle;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TechPhotos implements Parcelable {

    @SerializedName("data")
    private List<TechPhotoData> data = null;

    protected TechPhotos(Parcel in) {
        // A flag of 1 restores the list element by element with the TechPhotoData class loader; 0
        // leaves data null.
        if (in.readByte() == 1) {
            data = new ArrayList<TechPhotoData>();
            in.readList(data, TechPhotoData.class.getClassLoader());
        } else {
            data = null;
        }
    }

    @SerializedName("data")
    public List<TechPhotoData> getData() {
        return data;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (data == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(data);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<TechPhotos> CREATOR = new Parcelable.Creator<TechPhotos>() {
        @Override
        public TechPhotos createFromParcel(Parcel in) {
            return new TechPhotos(in);
        }

        @Override
        public TechPhotos[] newArray(int size) {
            return new TechPhotos[size];
        }
    };
}
