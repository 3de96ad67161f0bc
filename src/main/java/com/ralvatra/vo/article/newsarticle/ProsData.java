/*
 * Wraps a single title string, bound by Gson from the title key, and parcels it as one string so
 * that Pros can carry a typed list of these items.
 */
package com.ralvatra.vo.article.newsarticle;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ProsData implements Parcelable {

    @SerializedName("title")
    private String title;

    @SerializedName("title")
    public String getTitle() {
        return title;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads the only string writeToParcel writes; a new field has to be added at the same position
     * on both sides.
     */
    protected ProsData(Parcel in) {
        title = in.readString();
    }

    public static final Creator<ProsData> CREATOR = new Creator<ProsData>() {
        @Override
        public ProsData createFromParcel(Parcel in) {
            return new ProsData(in);
        }

        @Override
        public ProsData[] newArray(int size) {
            return new ProsData[size];
        }
    };
}
