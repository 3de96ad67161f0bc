/*
 * Holds an ad slot's title, subtitle and AdSize for the photo list, and carries only the title and
 * subtitle through a Parcel, read back in the order writeToParcel writes them.
 */
package com.ralvatra.ui.photolist;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.ads.AdSize;

public class AdsZone implements Parcelable {
    public String title, subtitle;
    public AdSize adSize;

    /**
     * Only the two strings are read here, so an instance rebuilt from a Parcel has a null adSize
     * until setAdSize is called again.
     */
    protected AdsZone(Parcel in) {
        title = in.readString();
        subtitle = in.readString();
    }

    public static final Creator<AdsZone> CREATOR = new Creator<AdsZone>() {
        @Override
        public AdsZone createFromParcel(Parcel in) {
            return new AdsZone(in);
        }

        @Override
        public AdsZone[] newArray(int size) {
            return new AdsZone[size];
        }
    };

    public AdSize getAdSize() {
        return adSize;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeString(title);
        dest.writeString(subtitle);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public AdsZone() {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
}
