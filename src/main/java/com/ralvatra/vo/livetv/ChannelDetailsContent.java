/*
 * Splits one platform block of a channel's details into its video and audio media lists, which
 * Gson reads from the "video" and "audio" keys.
 */
package com.ralvatra.vo.livetv;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChannelDetailsContent
{
    @SerializedName("video")
    private List<ChannelDetailsMedia> liveTVVideos;
    @SerializedName("audio")
    private List<ChannelDetailsMedia> liveTVAudios;

    /**
     * @return The liveTVAudios
     */
    public List<ChannelDetailsMedia> getAudios() {
        return liveTVAudios;
    }

    /**
     * @return The liveTVVideos
     */
    public List<ChannelDetailsMedia> getVideos() {
        return liveTVVideos;
    }
}
