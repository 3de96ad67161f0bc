package com.ralvatra.vo.masterconfig;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The style sheets and scripts a story's body HTML links to.
 */
public class StoryStaticContent {
    @SerializedName("css")
    private List<StoryURL> cssURLs;
    @SerializedName("js")
    private List<StoryURL> jsURLs;

    public List<StoryURL> getCssURLs() {
        return cssURLs;
    }

    public List<StoryURL> getJsURLs() {
        return jsURLs;
    }
}
