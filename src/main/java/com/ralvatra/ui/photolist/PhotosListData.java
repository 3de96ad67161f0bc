/*
 * Bundles two Photos, an AdsZone, a category id, visibility and featured flags and an int
 * item_type for one photo-list entry, and sends part of that through a Parcel. writeToParcel and
 * the Parcel constructor must handle the same fields in the same order: primary photo, secondary
 * photo, ad zone, then item_type.
 */
package com.ralvatra.ui.photolist;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralvatra.vo.photolist.Photos;

public class PhotosListData implements Parcelable {
    public Photos photosPrimary,photoSecondary;
    public String photoCategoryId;
    public boolean isVisible;
    public int item_type;
    public AdsZone adZone;
    private boolean isFeatured;

    public AdsZone getAdZone() {
        return adZone;
    }

    public boolean isFeatured() {
        return isFeatured;
    }

    public PhotosListData() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeParcelable(photosPrimary,i);
        dest.writeParcelable(photoSecondary,i);
        dest.writeParcelable(adZone,i);
        dest.writeInt(item_type);
    }

    public static final Creator<PhotosListData> CREATOR = new Creator<PhotosListData>() {
        @Override
        public PhotosListData createFromParcel(Parcel in) {
            return new PhotosListData(in);
        }

        @Override
        public PhotosListData[] newArray(int size) {
            return new PhotosListData[size];
        }
    };

    protected PhotosListData(Parcel in) {
        // readParcelable gives back null for a field written as null, so an entry without a second
        // photo or an ad zone survives the round trip.
        photosPrimary = in.readParcelable(Photos.class.getClassLoader());
        photoSecondary = in.readParcelable(Photos.class.getClassLoader());
        adZone = in.readParcelable(AdsZone.class.getClassLoader());
        item_type = in.readInt();
    }

    public void setFeatured(boolean featured) {
        isFeatured = featured;
    }

}
