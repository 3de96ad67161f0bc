/*
 * Parcelable holder for an ad unit id, a type string and an AdSize. Only unitId and type are
 * written to and read from a parcel, in that order, so adSize is null on any instance rebuilt from
 * one.
 */
package com.ralvatra.vo.AdsConfig;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.ads.AdSize;

public class AdsZone implements Parcelable {

    public String unitId;
    public String type;
    public AdSize adSize;

    protected AdsZone(Parcel in) {
        unitId = in.readString();
        type = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(unitId);
        dest.writeString(type);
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

    public AdsZone() {
    }
}
