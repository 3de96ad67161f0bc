package com.ralvatra.vo.masterconfig;

import com.google.gson.annotations.SerializedName;

/**
 * Has no accessors, so url is reachable only by reflection.
 */
public class StoryURL {
    @SerializedName("url")
    private String url;
}
