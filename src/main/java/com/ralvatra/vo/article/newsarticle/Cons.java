/*
 * Parcelable Gson model pairing a label with a list of ProsData entries. The parcel constructor
 * reads the fields in the same order that writeToParcel writes them: label, then list.
 */
package com.ralvatra.vo.article.newsarticle;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A labelled list of cons entries, the counterpart of Pros. Entries share ProsData's single-title
 * shape.
 */
public class Cons implements Parcelable
{

    @SerializedName("label")
    private String label;
    @SerializedName("data")
    private List<ProsData> data = null;

    protected Cons(Parcel in) {
        label = in.readString();
        // Must mirror writeToParcel's order; swapping the reads would misread the label as the
        // list.
        data = in.createTypedArrayList(ProsData.CREATOR);
    }

    @SerializedName("data")
    public List<ProsData> getData() {
        return data;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(label);
        // writeTypedList writes a marker for a null list, which createTypedArrayList reads back as
        // null, so a missing data key survives the round trip.
        dest.writeTypedList(data);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Cons> CREATOR = new Creator<Cons>() {
        @Override
        public Cons createFromParcel(Parcel in) {
            return new Cons(in);
        }

        @Override
        public Cons[] newArray(int size) {
            return new Cons[size];
        }
    };
}
