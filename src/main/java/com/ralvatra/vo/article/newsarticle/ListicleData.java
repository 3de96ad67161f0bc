/*
 * Holds one listicle entry parsed from JSON by Gson through the field annotations and lets it be
 * passed between Android components as a Parcelable. writeToParcel and the Parcel constructor must
 * stay in step: both handle description, type and color in that order, and CREATOR rebuilds an
 * entry by calling that constructor.
 */
package com.ralvatra.vo.article.newsarticle;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ListicleData implements Parcelable {

    @SerializedName("description")
    private String description;
    @SerializedName("type")
    private String type;
    @SerializedName("color")
    private String color;

    @SerializedName("description")
    public String getDescription() {
        return description;
    }

    @SerializedName("type")
    public String getType() {
        return type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(description);
        dest.writeString(type);
        // color goes through the parcel even though no getter here exposes it.
        dest.writeString(color);
    }

    protected ListicleData(Parcel in) {
        description = in.readString();
        type = in.readString();
        color = in.readString();
    }

    public static final Creator<ListicleData> CREATOR = new Creator<ListicleData>() {
        @Override
        public ListicleData createFromParcel(Parcel in) {
            return new ListicleData(in);
        }

        @Override
        public ListicleData[] newArray(int size) {
            return new ListicleData[size];
        }
    };
}
