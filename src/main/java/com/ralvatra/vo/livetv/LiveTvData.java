package com.ralvatra.vo.livetv;

import com.ralvatra.ui.photolist.AdsZone;
import com.ralvatra.vo.featuredprogram.FeaturedPrograms;
import com.ralvatra.vo.videolist.Video;
import com.ralvatra.vo.videolist.VideoList;

import java.util.List;

/**
 * This class contains collected data from different types of api response.
 * <ul>
 *     <li> Video </li>
 *     <li>FeaturedProgram</li>
 *     <li> VideoList</li>
 *     <li> ChannelList</li>
 *     <li> ChannelDetailsData</li>
 * </ul>
 */
public class LiveTvData
{
    /**
     * Plain holder with public fields and no constructor logic. Every reference field starts null
     * and itemType starts at 0 until a caller sets them.
     */
    public int itemType;

        /* Single video item. */
    public Video video;

        /* Featured program list. */
    public List<FeaturedPrograms> featuredPrograms;

        /** VideoList contains data about video lists. */
    public VideoList videoList;

        /** ChannelList contains data about channel list. */
    public ChannelList channelList;

        /** ChannelDetails contains details about channel data like videos or audios. */
    public ChannelDetailsData channelDetailsData;

        /** AdsZone contains ads related informations objects. */
    public AdsZone adZone;

        /**
         * featuredTitle contains the title for a section.
         */
    public String featuredTitle;
}
