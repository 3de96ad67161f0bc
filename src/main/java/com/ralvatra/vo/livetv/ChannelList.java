/*
 * One entry of the live-TV channel list. The id and the audio flag are ints, so both read as 0
 * when their keys are missing.
 */
package com.ralvatra.vo.livetv;

import com.google.gson.annotations.SerializedName;

public class ChannelList
{
    @SerializedName("name")
    private String name;
    @SerializedName("api_url")
    private String apiURL;
    /**
     * A numeric flag kept as an int, not a boolean, so callers compare it with a number.
     */
    @SerializedName("is_audio_available")
    private int isAudioAvailable;
    @SerializedName("icon")
    private String iconURL;
    @SerializedName("id")
    private int id;

    public String getApiUrl()
    {
        return apiURL;
    }

    public String getIconUrl()
    {
        return iconURL;
    }

    public int getId()
    {
        return id;
    }

    public int getIsAudioAvailable()
    {
        return isAudioAvailable;
    }

    public String getName()
    {
        return name;
    }
}
