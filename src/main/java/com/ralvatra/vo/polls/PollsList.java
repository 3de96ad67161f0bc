/*
 * One poll as Gson reads it from the p_ prefixed keys, together with its list of answer options.
 * It is Parcelable so a poll can be handed between components. writeToParcel and the Parcel
 * constructor must treat the nine leading strings, the option list and the trailing type string in
 * the same order.
 */
package com.ralvatra.vo.polls;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PollsList implements Parcelable {

    @SerializedName("p_id")
    private String pId;

    @SerializedName("p_is_sponsored")
    private String pIsSponsored;

    @SerializedName("p_sponsored_icon")
    private String pSponsoredIcon;

    @SerializedName("p_sponsored_link")
    private String pSponsoredLink;

    @SerializedName("p_publish_datetime")
    private String pPublishDatetime;

    @SerializedName("p_title")
    private String pTitle;

    @SerializedName("p_image")
    private String pImage;

    @SerializedName("p_share_link")
    private String pShareLink;

    @SerializedName("total_participants")
    private String totalParticipants;

    @SerializedName("p_option")
    private List<PollOptions> pollOptions;

    @SerializedName("p_type")
    private String pType;

    public List<PollOptions> getPollOptions() {
        return pollOptions;
    }

    public String getTotalParticipants() {
        return totalParticipants;
    }

    public String getPId(){
        return pId;
    }

    public String getPImage(){
        return pImage;
    }

    public String getPPublishDatetime(){
        return pPublishDatetime;
    }

    public String getPShareLink(){
        return pShareLink;
    }

    public String getPTitle(){
        return pTitle;
    }

    public String getPType(){
        return pType;
    }

    /**
     * Reads the nine leading strings in the same order writeToParcel writes them.
     */
    protected PollsList(Parcel in) {
        pId = in.readString();
        pIsSponsored = in.readString();
        pSponsoredIcon = in.readString();
        pSponsoredLink = in.readString();
        pPublishDatetime = in.readString();
        pTitle = in.readString();
        pImage = in.readString();
        pShareLink = in.readString();
        totalParticipants = in.readString();
        // readList adds elements to the list it is given instead of creating one, so the list must
        // exist first.
        pollOptions = new ArrayList<>();
        // The PollOptions class loader lets each parcelled option be rebuilt through that class's
        // CREATOR.
        in.readList(pollOptions, PollOptions.class.getClassLoader());
        pType = in.readString();
    }

    public static final Creator<PollsList> CREATOR = new Creator<PollsList>() {
        @Override
        public PollsList createFromParcel(Parcel in) {
            return new PollsList(in);
        }

        @Override
        public PollsList[] newArray(int size) {
            return new PollsList[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(pId);
        dest.writeString(pIsSponsored);
        dest.writeString(pSponsoredIcon);
        dest.writeString(pSponsoredLink);
        dest.writeString(pPublishDatetime);
        dest.writeString(pTitle);
        dest.writeString(pImage);
        dest.writeString(pShareLink);
        dest.writeString(totalParticipants);
        // writeList writes the list's size and then each element. A null list is written as size
        // -1, which readList treats as having no elements, so null comes back as an empty list.
        dest.writeList(pollOptions);
        // pType comes last on both sides; moving it on only one side would make it read from the
        // wrong part of the parcel.
        dest.writeString(pType);
    }
}
