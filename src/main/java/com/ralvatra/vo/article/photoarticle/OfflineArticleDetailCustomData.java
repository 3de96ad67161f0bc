/*
 * Packs one piece of article detail content: an integer type, a text payload, an image address, a
 * date string and an optional NewsOfflineData object. Only type and data have setters, so in this
 * class the other three fields are filled only by the Parcel constructor. Parcelling writes the
 * int, the three strings and then the NewsOfflineData value in that fixed order.
 */
package com.ralvatra.vo.article.photoarticle;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralvatra.vo.news.NewsOfflineData;

public class OfflineArticleDetailCustomData implements Parcelable
{
    private int type;
    private String data;
    private String imgUrl;
    private String date;
    private NewsOfflineData newsOfflineData;


    public OfflineArticleDetailCustomData() {

    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeString(this.data);
        dest.writeString(this.imgUrl);
        dest.writeString(this.date);
        // writeValue tags the object with its type, so a null newsOfflineData is accepted and
        // comes back as null.
        dest.writeValue(this.newsOfflineData);
    }

    public OfflineArticleDetailCustomData(Parcel parcel)
    {
        this.type = parcel.readInt();
        this.data = parcel.readString();
        this.imgUrl = parcel.readString();
        this.date = parcel.readString();
        // readValue returns Object; the cast assumes the writer stored a NewsOfflineData or null
        // in this slot.
        this.newsOfflineData = (NewsOfflineData) parcel.readValue(NewsOfflineData.class.getClassLoader());
    }

    public static final Parcelable.Creator<OfflineArticleDetailCustomData> CREATOR = new Parcelable.Creator<OfflineArticleDetailCustomData>() {
        @Override
        public OfflineArticleDetailCustomData createFromParcel(Parcel in) {
            return new OfflineArticleDetailCustomData(in);
        }

        @Override
        public OfflineArticleDetailCustomData[] newArray(int size) {
            return new OfflineArticleDetailCustomData[size];
        }
    };
}
