/*
 * Carries one story item that Gson fills from snake_case JSON keys and that Android components
 * pass to each other as a Parcelable. The Parcel constructor and writeToParcel move the same seven
 * strings, so a parcel written by one is read back by the other.
 */
package com.ralvatra.vo.dailycapsule;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class BigStory implements Parcelable
{
    @SerializedName("story_id")
    private String storyID;

    @SerializedName("story_title")
    private String storyTitle;

    @SerializedName("story_short_desc")
    private String storyShortDesc;

    @SerializedName("updated_datetime")
    private String updatedDatetime;

    @SerializedName("story_image")
    private String storyImage;

    private String title;

    @SerializedName("icon_url")
    private String icon_url;

    /**
     * Reads in the exact order writeToParcel writes, which differs from the field declaration
     * order; reordering either side alone would put values into the wrong fields.
     */
    protected BigStory(Parcel in) {
        storyTitle = in.readString();
        storyID = in.readString();
        updatedDatetime = in.readString();
        title = in.readString();
        icon_url = in.readString();
        storyImage = in.readString();
        storyShortDesc =in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(storyTitle);
        dest.writeString(storyID);
        dest.writeString(updatedDatetime);
        dest.writeString(title);
        dest.writeString(icon_url);
        dest.writeString(storyImage);
        dest.writeString(storyShortDesc);

    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BigStory> CREATOR = new Creator<BigStory>() {
        @Override
        public BigStory createFromParcel(Parcel in) {
            return new BigStory(in);
        }

        @Override
        public BigStory[] newArray(int size) {
            return new BigStory[size];
        }
    };

}
