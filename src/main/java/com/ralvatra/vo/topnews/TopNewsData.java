/*
 * Groups up to three TopNews items into one row together with an ad zone, a poll, an item type and
 * ids. The program builds rows through the empty constructor. Parcelling keeps only the first two
 * news items, the ad zone, item_type and pId.
 */
package com.ralvatra.vo.topnews;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralvatra.ui.photolist.AdsZone;
import com.ralvatra.vo.polls.PollsList;

public class TopNewsData implements Parcelable {
    public TopNews topnewsPrimary;
    public TopNews topnewsSecondary;
    public TopNews topNewsThird;
    public AdsZone adZone;
    /**
     * Private with setPoll and getPoll, and not parcelled, so it is null after a round trip.
     */
    private PollsList poll;
    public boolean isTypeLastItem;
    public int item_type;
    public String pId;
    public boolean isAdLoaded;

    public static final Creator<TopNewsData> CREATOR = new Creator<TopNewsData>() {
        @Override
        public TopNewsData createFromParcel(Parcel in) {
            return new TopNewsData(in);
        }

        @Override
        public TopNewsData[] newArray(int size) {
            return new TopNewsData[size];
        }
    };

    public void setPoll(PollsList poll) {
        this.poll = poll;
    }

    /**
     * Used to build rows in code; every field starts null, false or 0.
     */
    public TopNewsData() {

    }


    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // writeValue accepts null and records each item's type before its data, so a missing
        // secondary item still reads back as null. AdsZone must be a type writeValue can marshal,
        // or this throws.
        parcel.writeValue(topnewsPrimary);
        parcel.writeValue(topnewsSecondary);
        parcel.writeValue(adZone);
        parcel.writeInt(item_type);
        parcel.writeString(pId);
    }

    /**
     * Reads in the order writeToParcel writes. topNewsThird, poll, isTypeLastItem and isAdLoaded
     * are not in the parcel and come back as null or false.
     */
    public TopNewsData(Parcel in) {
        // The TopNews class loader lets readValue find TopNews.CREATOR. Each restored item keeps
        // only what TopNews.writeToParcel writes.
        topnewsPrimary = (TopNews) in.readValue(TopNews.class.getClassLoader());
        topnewsSecondary = (TopNews) in.readValue(TopNews.class.getClassLoader());
        adZone = (AdsZone) in.readValue(AdsZone.class.getClassLoader());
        item_type = in.readInt();
        pId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public PollsList getPoll() {
        return poll;
    }
}
