/*
 * Top-level channel-details response. The status code is read as an int and exposed, while the
 * status message has no getter.
 */
package com.ralvatra.vo.livetv;

import com.google.gson.annotations.SerializedName;

public class ChannelDetailsResponse
{
    @SerializedName("status_code")
    private int statusCode;
    @SerializedName("status_message")
    private String statusMessage;
    private ChannelDetailsData data;

    public ChannelDetailsData getData()
    {
        return data;
    }

    public int getStatusCode()
    {
        return statusCode;
    }
}
