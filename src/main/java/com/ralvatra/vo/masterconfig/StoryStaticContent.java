package com.ralvatra.vo.masterconfig;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Has no accessors, so these lists are reachable only by reflection.
 */
public class StoryStaticContent {
    @SerializedName("css")
    private List<StoryURL> cssURLs;
    @SerializedName("js")
    private List<StoryURL> jsURLs;
}
