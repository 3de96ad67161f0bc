/*
 * Describes a top-story section with a title, icon, display count, category and type, read from
 * JSON by Gson and moved between components as a Parcelable.
 */
package com.ralvatra.vo.dailycapsule;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class DCTopStory implements Parcelable
{
    private String title;

    @SerializedName("icon_url")
    private String iconUrl;

    /**
     * The display count is kept as a string exactly as received, and nothing here converts it to a
     * number.
     */
    @SerializedName("display_count")
    private String displayCount;

    @SerializedName("category_id")
    private String categoryID;

    private String type;

    /**
     * Field order here must match writeToParcel: title, iconUrl, displayCount, categoryID, then
     * type.
     */
    protected DCTopStory(Parcel in) {
        title = in.readString();
        iconUrl = in.readString();
        displayCount = in.readString();
        categoryID = in.readString();
        type = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(iconUrl);
        dest.writeString(displayCount);
        dest.writeString(categoryID);
        dest.writeString(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this public static CREATOR by name to rebuild instances from a parcel.
     */
    public static final Creator<DCTopStory> CREATOR = new Creator<DCTopStory>() {
        @Override
        public DCTopStory createFromParcel(Parcel in) {
            return new DCTopStory(in);
        }

        @Override
        public DCTopStory[] newArray(int size) {
            return new DCTopStory[size];
        }
    };

}
