/*
 * Carries one author title, mapped from the JSON key a_title, through an Android Parcel as a
 * single string.
 */
package com.ralvatra.vo.news;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class OfflineAuthor implements Parcelable {


    public static final Parcelable.Creator<OfflineAuthor> CREATOR = new Parcelable.Creator<OfflineAuthor>() {
        @Override
        public OfflineAuthor createFromParcel(Parcel source) {
            return new OfflineAuthor(source);
        }

        @Override
        public OfflineAuthor[] newArray(int size) {
            return new OfflineAuthor[size];
        }

    };
    @SerializedName("a_title")
    private String authorTitle;


    public String getAuthorTitle() {
        return authorTitle;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.authorTitle);
    }

    /**
     * The only constructor reads a parcel; there is no setter, so the title is set either from a
     * parcel or by Gson through its annotated field.
     */
    protected OfflineAuthor(Parcel in) {
        this.authorTitle = in.readString();
    }

}
