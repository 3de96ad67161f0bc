/*
 * Bundles an offline news item's id, title, date and image link with a NewsOfflineData object and
 * passes the whole set through an Android Parcel. Values are put in through setters, then written
 * and read back in the order id, data, title, date, image URL. The nested object goes through
 * writeValue and readValue, which store its type alongside it, so reading needs the
 * NewsOfflineData class loader.
 */
package com.ralvatra.vo.news;

import android.os.Parcel;
import android.os.Parcelable;

public class OfflineCustomData implements Parcelable {


    public static final Parcelable.Creator<OfflineCustomData> CREATOR = new Parcelable.Creator<OfflineCustomData>() {
        @Override
        public OfflineCustomData createFromParcel(Parcel source) {
            return new OfflineCustomData(source);
        }

        @Override
        public OfflineCustomData[] newArray(int size) {
            return new OfflineCustomData[size];
        }

    };
    private String id;

    private NewsOfflineData newsOfflineData;
    private String title;
    private String date;
    private String imageUrl;

    public OfflineCustomData() {
    }

    public String getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        // writeValue accepts null and writes a null marker, so an unset newsOfflineData comes back
        // null instead of failing.
        dest.writeValue(this.newsOfflineData);
        dest.writeString(this.title);
        dest.writeString(this.date);
        dest.writeString(this.imageUrl);
    }

    public OfflineCustomData(Parcel in) {
        this.id = in.readString();
        // readValue returns whatever type was recorded by writeValue, so the cast holds only while
        // the writer stores a NewsOfflineData here; a null marker passes through the cast as null.
        this.newsOfflineData = (NewsOfflineData) in.readValue(NewsOfflineData.class.getClassLoader());
        this.title = in.readString();
        this.date = in.readString();
        this.imageUrl = in.readString();
    }

    /**
     * Setters and getters perform no copying or checks, so the caller and this object share the
     * same NewsOfflineData instance.
     */
    public void setNewsOfflineData(NewsOfflineData data) {
        this.newsOfflineData = data;
    }

    public void setId(String id) {
        this.id = id;
    }

    public NewsOfflineData getNewsOfflineData() {
        return newsOfflineData;
    }


    public void setTitle(String title) {
        this.title = title;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
