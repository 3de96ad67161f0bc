/*
 * Gson target for the list under the "channel_list" key.
 */
package com.ralvatra.vo.livetv;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChannelListData
{
    @SerializedName("channel_list")
    private List<ChannelList> channelList;

    public List<ChannelList> getChannelList()
    {
        return channelList;
    }
}
