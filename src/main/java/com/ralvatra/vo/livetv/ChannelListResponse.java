/*
 * Top-level channel-list response. Its status code is exposed as an int alongside the data object.
 */
package com.ralvatra.vo.livetv;

import com.google.gson.annotations.SerializedName;

public class ChannelListResponse
{
    @SerializedName("status_code")
    private int statusCode;
    @SerializedName("status_message")
    private String statusMessage;
    private ChannelListData data;

    public ChannelListData getData()
    {
        return data;
    }

    public int getStatusCode()
    {
        return statusCode;
    }
}
