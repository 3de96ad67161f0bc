/*
 * Carries the title and description shown for an incorrect answer. Gson fills it from JSON, and
 * the Parcelable methods let it travel inside AnswerType between Android components.
 */
package com.ralvatra.vo.quiz;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Incorrect implements Parcelable {
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("description")
    private String description;

    /**
     * The strings must be read in the order writeToParcel wrote them, title then description, or
     * the two values trade places after a round trip.
     */
    protected Incorrect(Parcel in) {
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

    public static final Creator<Incorrect> CREATOR = new Creator<Incorrect>() {
        @Override
        public Incorrect createFromParcel(Parcel in) {
            return new Incorrect(in);
        }

        @Override
        public Incorrect[] newArray(int size) {
            return new Incorrect[size];
        }
    };
}
