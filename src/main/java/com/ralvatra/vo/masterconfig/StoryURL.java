/*
 * Holds one URL read from the key url.
 */
package com.ralvatra.vo.masterconfig;

import com.google.gson.annotations.SerializedName;

public class StoryURL {
    @SerializedName("url")
    private String url;

    public String getUrl() {
        return url;
    }
}
