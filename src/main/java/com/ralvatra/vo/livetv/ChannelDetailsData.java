/*
 * Data object of a channel-details response. It holds the per-platform media blocks from the
 * "android" key and the channel's identity and share text. The update timestamp is parsed but has
 * no getter.
 */
package com.ralvatra.vo.livetv;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChannelDetailsData
{
    @SerializedName("android")
    private List<ChannelDetailsContent> androids;

    /**
     * An int, so it keeps Java's default of 0 when the key is missing from the JSON.
     */
    @SerializedName("channel_id")
    private int channelId;

    @SerializedName("share_url")
    private String shareURL;

    @SerializedName("channel_title")
    private String channelTitle;

    @SerializedName("share_description")
    private String shareDescription;

    @SerializedName("updated_datetime")
    private String updatedDateTime;

    public List<ChannelDetailsContent> getAndroids()
    {
        return androids;
    }

    public int getChannelId()
    {
        return channelId;
    }

    public String getChannelTitle()
    {
        return channelTitle;
    }

    public String getShareDescription()
    {
        return shareDescription;
    }

    public String getShareUrl()
    {
        return shareURL;
    }
}
