/*
 * One answer option of a poll, filled by Gson from the o_ prefixed keys. It is Parcelable so
 * options can travel inside a parcelled poll. The id, title, image and count are all kept as
 * strings.
 */
package com.ralvatra.vo.polls;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PollOptions implements Parcelable {

    @SerializedName("o_id")
    private String oId;

    @SerializedName("o_title")
    private String oTitle;

    @SerializedName("o_count")
    private String oCount;

    @SerializedName("o_image")
    private String oImage;

    public String getOCount() {
        return oCount;
    }

    public String getOId(){
        return oId;
    }

    public String getOImage(){return oImage;}

    public String getOTitle() {
        return oTitle;
    }

    /**
     * The read order is id, title, image, count, and it must match writeToParcel exactly, or
     * values land in the wrong fields.
     */
    protected PollOptions(Parcel in) {
        oId = in.readString();
        oTitle = in.readString();
        oImage = in.readString();
        oCount = in.readString();
    }

    /**
     * Parcel.readList in PollsList finds this CREATOR through the class loader it is given in
     * order to rebuild each option.
     */
    public static final Creator<PollOptions> CREATOR = new Creator<PollOptions>() {
        @Override
        public PollOptions createFromParcel(Parcel in) {
            return new PollOptions(in);
        }

        @Override
        public PollOptions[] newArray(int size) {
            return new PollOptions[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Writes the four strings in the order the Parcel constructor reads them.
        dest.writeString(oId);
        dest.writeString(oTitle);
        dest.writeString(oImage);
        dest.writeString(oCount);
    }
}
