/*
 * Envelope of the other-apps reply: an int status code, a message, and the data block that holds
 * the Android app list. The status code reads 0 when its key is absent.
 */
package com.ralvatra.vo.otherapps;

import com.google.gson.annotations.SerializedName;

public class AppsList {

    @SerializedName("status_code")
    private int statusCode;
    @SerializedName("status_message")
    private String statusMessage;
    @SerializedName("data")
    private AppsListData appsListData;

    public AppsListData getAppsListData() {
        return appsListData;
    }

    public int getStatusCode() {
        return statusCode;
    }

}
