/*
 * Holds a newswrap section's title, tag title, icon URL and api string, parsed by Gson and sent
 * between components as a Parcelable.
 */
package com.ralvatra.vo.dailycapsule;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Newswrap implements Parcelable
{
    private String title;

    @SerializedName("tag_title")
    private String tagTitle;

    @SerializedName("icon_url")
    private String icon_url;

    /**
     * This field has no SerializedName, so Gson matches it to the JSON key api by its field name.
     */
    private String api;

    /**
     * Reads the four strings in the same order that writeToParcel writes them.
     */
    protected Newswrap(Parcel in) {
        title = in.readString();
        tagTitle = in.readString();
        icon_url = in.readString();
        api = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(tagTitle);
        dest.writeString(icon_url);
        dest.writeString(api);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Newswrap> CREATOR = new Creator<Newswrap>() {
        @Override
        public Newswrap createFromParcel(Parcel in) {
            return new Newswrap(in);
        }

        @Override
        public Newswrap[] newArray(int size) {
            return new Newswrap[size];
        }
    };
}
