/*
 * Represents one answer choice of a quiz question, with an answer value, an image reference and
 * display text that Gson takes from JSON. Quiz keeps a list of these and parcels them as a typed
 * list through CREATOR.
 */
package com.ralvatra.vo.quiz;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Option implements Parcelable {
    @Expose
    @SerializedName("answer")
    private String answer;
    @Expose
    @SerializedName("image")
    private String image;
    @Expose
    @SerializedName("text")
    private String text;

    private boolean isSelected;

    /**
     * Reads answer, image and text in exactly the order writeToParcel writes them, since a Parcel
     * has no field names to match by.
     */
    protected Option(Parcel in) {
        answer = in.readString();
        image = in.readString();
        text = in.readString();
    }

    public String getAnswer() {
        return answer;
    }

    public String getImage() {
        return image;
    }

    public String getText() {
        return text;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(answer);
        dest.writeString(image);
        dest.writeString(text);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Option> CREATOR = new Creator<Option>() {
        @Override
        public Option createFromParcel(Parcel in) {
            return new Option(in);
        }

        @Override
        public Option[] newArray(int size) {
            return new Option[size];
        }
    };
}
