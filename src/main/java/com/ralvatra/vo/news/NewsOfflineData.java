/*
 * Holds the offline form of a news item, a description without HTML and an author, which Gson
 * decodes from the no_ keys. It travels as a Parcelable and, inside News, is stored as JSON text
 * in the news_offline_data column. The Parcel constructor reads the description and then the
 * author, matching writeToParcel. The author goes through writeValue and readValue, so a null
 * author comes back as null.
 */
package com.ralvatra.vo.news;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class NewsOfflineData implements Parcelable {

    @SerializedName("no_desc_withouthtml")
    private String offlineDescriptionWithoutHTML;

    @SerializedName("no_author")
    private OfflineAuthor offlineAuthorDetails;

    public NewsOfflineData() {
    }

    protected NewsOfflineData(Parcel in) {
        offlineDescriptionWithoutHTML = in.readString();
        offlineAuthorDetails = (OfflineAuthor) in.readValue(OfflineAuthor.class.getClassLoader());
    }

    public static final Creator<NewsOfflineData> CREATOR = new Creator<NewsOfflineData>() {
        @Override
        public NewsOfflineData createFromParcel(Parcel in) {
            return new NewsOfflineData(in);
        }

        @Override
        public NewsOfflineData[] newArray(int size) {
            return new NewsOfflineData[size];
        }
    };

    public OfflineAuthor getOfflineAuthorDetails() {
        return offlineAuthorDetails;
    }

    public String getOfflineDescriptionWithoutHTML() {
        return offlineDescriptionWithoutHTML;
    }

    public void setOfflineDescriptionWithoutHTML(String description) {
        offlineDescriptionWithoutHTML = description;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(offlineDescriptionWithoutHTML);
        dest.writeValue(offlineAuthorDetails);
    }
}
