/*
 * Groups a titled list of ListicleData entries, filled by Gson from the data, title and templates
 * keys, and parcels the group together with its entries. The list is written with writeTypedList
 * and read with createTypedArrayList using ListicleData.CREATOR, so each entry goes through
 * ListicleData's own parcel code.
 */
package com.ralvatra.vo.article.newsarticle;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Listicles implements Parcelable {

    @SerializedName("data")
    private List<ListicleData> data = null;
    @SerializedName("title")
    private String title;
    @SerializedName("templates")
    private String templates;

    @SerializedName("data")
    public List<ListicleData> getData() {
        return data;
    }

    @SerializedName("title")
    public String getTitle() {
        return title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The list goes first, so the constructor must also read it first; a null list comes back
        // as null rather than as an empty list.
        dest.writeTypedList(data);
        dest.writeString(title);
        dest.writeString(templates);
    }

    protected Listicles(Parcel in) {
        data = in.createTypedArrayList(ListicleData.CREATOR);
        title = in.readString();
        templates = in.readString();
    }

    public static final Creator<Listicles> CREATOR = new Creator<Listicles>() {
        @Override
        public Listicles createFromParcel(Parcel in) {
            return new Listicles(in);
        }

        @Override
        public Listicles[] newArray(int size) {
            return new Listicles[size];
        }
    };
}
