/*
 * Describes one Android app in the other-apps list: its icon, name, rating and store package. The
 * id and store URL are read from JSON but have no getter.
 */
package com.ralvatra.vo.otherapps;

import com.google.gson.annotations.SerializedName;

public class Android {

    @SerializedName("id")
    private String id;
    @SerializedName("app_icon")
    private String appIcon;
    @SerializedName("app_name")
    private String appName;
    /**
     * Kept as the raw JSON string, so turning the rating into a number is left to the caller.
     */
    @SerializedName("rating")
    private String rating;
    @SerializedName("playstore_url")
    private String playstoreUrl;
    @SerializedName("playstore_pkg")
    private String playstorePkg;

    public String getAppIcon() {
        return appIcon;
    }

    public String getAppName() {
        return appName;
    }

    public String getPlaystorePkg() {
        return playstorePkg;
    }

    public String getRating() {
        return rating;
    }
}
