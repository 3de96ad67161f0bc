/*
 * Carries the title and description shown for a correct answer. Gson reads it from JSON, and the
 * Parcelable Creator rebuilds it through the Parcel constructor when it is nested in AnswerType.
 */
package com.ralvatra.vo.quiz;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Correct implements Parcelable {
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("description")
    private String description;

    /**
     * Reads title before description, the order writeToParcel uses; if either side changed its
     * order, the two strings would swap after a round trip.
     */
    protected Correct(Parcel in) {
        title = in.readString();
        description = in.readString();
    }

    public String getDescription() {
        return description;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(description);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Correct> CREATOR = new Creator<Correct>() {
        @Override
        public Correct createFromParcel(Parcel in) {
            return new Correct(in);
        }

        @Override
        public Correct[] newArray(int size) {
            return new Correct[size];
        }
    };
}
