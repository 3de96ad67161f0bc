/*
 * Holds a titled list of BreakingNews items with an icon, filled by Gson and passed between
 * components as a Parcelable. The news list goes into the parcel as one Java-serialized object
 * rather than as separately parcelled items.
 */
package com.ralvatra.vo.dailycapsule;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Breaking implements Parcelable
{
    private String title;

    @SerializedName("icon_url")
    private String icon_url;

    private ArrayList<BreakingNews> news;

    /**
     * Reads title, then icon_url, then the news list, in the same order writeToParcel writes them.
     */
    protected Breaking(Parcel in) {
        title = in.readString();
        icon_url = in.readString();
        // The cast is unchecked because readSerializable returns a Serializable, and the list
        // comes back as whatever writeToParcel stored, including null.
        news = (ArrayList<BreakingNews>) in.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(icon_url);
        // Writing the list serializes every BreakingNews element, so each must be Serializable or
        // the write fails.
        dest.writeSerializable(news);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Breaking> CREATOR = new Creator<Breaking>() {
        @Override
        public Breaking createFromParcel(Parcel in) {
            return new Breaking(in);
        }

        @Override
        public Breaking[] newArray(int size) {
            return new Breaking[size];
        }
    };
}
