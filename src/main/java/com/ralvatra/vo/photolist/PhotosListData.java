/*
 * Wraps one item of a photo list so it can be parcelled. An item holds up to two photos and an ad
 * zone, along with an integer type that the code stores but does not interpret here. writeToParcel
 * and the Parcel constructor must agree on the order of those four values.
 */
package com.ralvatra.vo.photolist;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralvatra.vo.AdsConfig.AdsZone;

public class PhotosListData implements Parcelable {

    private boolean isFeatured;
    public Photos photosPrimary;
    public Photos photoSecondary;
    public AdsZone adZone;
    public int item_type;


    public PhotosListData() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records each object's class name before its contents, and it accepts a
        // null reference, so items missing a secondary photo or an ad zone still parcel.
        dest.writeParcelable(photosPrimary, flags);
        dest.writeParcelable(photoSecondary, flags);
        dest.writeParcelable(adZone, flags);
        dest.writeInt(item_type);
    }

    /**
     * Reads back in write order: primary photo, secondary photo, ad zone, then the int. The class
     * loaders let the Parcelable classes be found by name.
     */
    protected PhotosListData(Parcel in) {
        photosPrimary = in.readParcelable(Photos.class.getClassLoader());
        photoSecondary = in.readParcelable(Photos.class.getClassLoader());
        adZone = in.readParcelable(AdsZone.class.getClassLoader());
        item_type = in.readInt();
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
}
