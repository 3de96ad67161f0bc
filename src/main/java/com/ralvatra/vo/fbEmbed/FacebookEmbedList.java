/*
 * Holds an id and a content string mapped by Gson and carries them across Android Parcels. The
 * Parcel constructor reads the two strings back in the same order writeToParcel writes them.
 * CREATOR is what the platform calls to rebuild single instances and arrays.
 */
package com.ralvatra.vo.fbEmbed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class FacebookEmbedList implements Parcelable {

    @SerializedName("id")
    private String facebookId ;
    @SerializedName("content")
    private String content ;


    /**
     * Reads id first, then content; swapping either this or writeToParcel would swap the two
     * values on the way back.
     */
    protected FacebookEmbedList(Parcel in) {
        facebookId = in.readString();
        content = in.readString();
    }

    public static final Creator<FacebookEmbedList> CREATOR = new Creator<FacebookEmbedList>() {
        @Override
        public FacebookEmbedList createFromParcel(Parcel in) {
            return new FacebookEmbedList(in);
        }

        @Override
        public FacebookEmbedList[] newArray(int size) {
            return new FacebookEmbedList[size];
        }
    };

    /**
     * @return The id
     */
    public String getId() {
        return facebookId;
    }

    public String getContent() {
        return content;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(facebookId);
        dest.writeString(content);
    }
}
