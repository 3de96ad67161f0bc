/*
 * Wraps the single NBlog found under the JSON key n_blog and carries it across a Parcel.
 * writeValue stores the blog with a type tag and readValue restores it through the NBlog class
 * loader, so a null blog also comes back as null.
 */
package com.ralvatra.vo.news;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class NBlogBase implements Parcelable {
    protected NBlogBase(Parcel in) {
        NBlog = (NBlog) in.readValue(NBlog.class.getClassLoader());
    }


    public static final Creator<NBlogBase> CREATOR = new Creator<NBlogBase>() {
        @Override
        public NBlogBase createFromParcel(Parcel in) {
            return new NBlogBase(in);
        }

        @Override
        public NBlogBase[] newArray(int size) {
            return new NBlogBase[size];
        }
    };

    @SerializedName("n_blog")
    private NBlog NBlog;

    @Override
    public String toString()
    {
        return "ClassPojo [NBlog = "+NBlog+"]";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(NBlog);
    }
}
