/*
 * One playable media item for a channel, parsed by Gson. The code and playback values can be
 * replaced after parsing through the one setter. The autoplay and preroll flags are ints and have
 * no getters.
 */
package com.ralvatra.vo.livetv;

import com.google.gson.annotations.SerializedName;

public class ChannelDetailsMedia
{
    @SerializedName("small_image")
    private String smallImage;

    @SerializedName("autoplay")
    private int autoPlay;

    @SerializedName("is_preroll_enabled")
    private int isPrerollEnabled;

    @SerializedName("livetvcode")
    private String liveTVCode;

    @SerializedName("provider")
    private String provider;

    @SerializedName("playback")
    private String playback;

    public String getLiveTVCode()
    {
        return liveTVCode;
    }

    public String getPlayback()
    {
        return playback;
    }

    public String getProvider()
    {
        return provider;
    }

    public String getSmallImage()
    {
        return smallImage;
    }

    /**
     * The only mutator in the class. It overwrites the value that Gson read from "livetvcode".
     */
    public void setLiveTVCode(String liveTVCode)
    {
        this.liveTVCode = liveTVCode;
    }
}
