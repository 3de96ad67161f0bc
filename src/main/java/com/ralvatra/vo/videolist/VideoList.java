/*
 * Top-level video-list response as parsed by Gson: a status code and message plus the "data"
 * block. It is Parcelable, but the parcel carries only statusCode and then statusMessage, so a
 * copy rebuilt from a Parcel has null videoListData and daoId.
 */
package com.ralvatra.vo.videolist;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class VideoList implements Parcelable {
    public static final Creator<VideoList> CREATOR = new Creator<VideoList>() {
        @Override
        public VideoList createFromParcel(Parcel in) {
            return new VideoList(in);
        }

        @Override
        public VideoList[] newArray(int size) {
            return new VideoList[size];
        }
    };
    @SerializedName("status_code")
    private int statusCode;
    @SerializedName("status_message")
    private String statusMessage;
    @SerializedName("data")
    private VideoListData videoListData;
    private Long daoId;

    /**
     * Reads the int and then the string, in the order writeToParcel writes them; this is the only
     * constructor declared.
     */
    protected VideoList(Parcel in) {
        statusCode = in.readInt();
        statusMessage = in.readString();
    }

    public int getStatusCode() {
        return statusCode;
    }
    public VideoListData getVideoListData() {
        return videoListData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(statusCode);
        dest.writeString(statusMessage);
    }
}
