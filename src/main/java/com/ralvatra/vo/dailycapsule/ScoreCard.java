/*
 * Holds a score card section's title, link and icon URL, parsed by Gson and sent as a Parcelable.
 */
package com.ralvatra.vo.dailycapsule;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ScoreCard implements Parcelable
{
    private String title;

    @SerializedName("score_card_link")
    private String scoreCardLink;

    @SerializedName("icon_url")
    private String iconUrl;

    /**
     * Order matters here: title, link, then icon, mirroring writeToParcel, because a parcel
     * carries no field names, only a sequence of values.
     */
    protected ScoreCard(Parcel in) {
        title = in.readString();
        scoreCardLink = in.readString();
        iconUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(scoreCardLink);
        dest.writeString(iconUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ScoreCard> CREATOR = new Creator<ScoreCard>() {
        @Override
        public ScoreCard createFromParcel(Parcel in) {
            return new ScoreCard(in);
        }

        // Parcel calls this when it needs a typed array of this class, and every slot starts as
        // null.
        @Override
        public ScoreCard[] newArray(int size) {
            return new ScoreCard[size];
        }
    };
}
