/*
 * Wraps a video-detail reply parsed by Gson: a list of the videolist Video type under data, plus
 * status fields. getData returns null when data is absent.
 */
package com.ralvatra.vo.topnews.videodetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VideoDetailResponse
{

    /**
     * Fully qualified because this payload uses com.ralvatra.vo.videolist.Video, not the Video
     * in com.ralvatra.vo.topnews.
     */
    @SerializedName("data")
    @Expose
    private List<com.ralvatra.vo.videolist.Video> data = null;
    @SerializedName("status_message")
    @Expose
    private String statusMessage;
    /**
     * statusCode is a boxed Integer, so it is null when status_code is missing, and unboxing
     * getStatusCode to int would then throw.
     */
    @SerializedName("status_code")
    @Expose
    private Integer statusCode;

    public List<com.ralvatra.vo.videolist.Video> getData()
    {
        return data;
    }

    public Integer getStatusCode()
    {
        return statusCode;
    }
}
