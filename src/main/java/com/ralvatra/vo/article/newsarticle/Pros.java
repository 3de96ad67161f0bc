/*
 * Carries a labelled list of ProsData items from Gson and parcels it as the label string followed
 * by a typed list rebuilt with ProsData.CREATOR.
 */
package com.ralvatra.vo.article.newsarticle;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Pros implements Parcelable
{

    @SerializedName("label")
    private String label;
    @SerializedName("data")
    private List<ProsData> data = null;

    /**
     * Reads in the same order writeToParcel writes, label then list; swapping either side would
     * misalign every later read in an enclosing parcel such as the one TechProsCons writes.
     */
    protected Pros(Parcel in) {
        label = in.readString();
        data = in.createTypedArrayList(ProsData.CREATOR);
    }

    @SerializedName("data")
    public List<ProsData> getData() {
        return data;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(label);
        dest.writeTypedList(data);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Pros> CREATOR = new Creator<Pros>() {
        @Override
        public Pros createFromParcel(Parcel in) {
            return new Pros(in);
        }

        @Override
        public Pros[] newArray(int size) {
            return new Pros[size];
        }
    };
}
