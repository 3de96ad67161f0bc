/*
 * Top-level master config reply. It holds a status code and message, and the data key maps to
 * masterConfigData.
 */
package com.ralvatra.vo.masterconfig;

import com.google.gson.annotations.SerializedName;

public class MasterConfig {
    @SerializedName("status_code")
    private int statusCode;

    @SerializedName("status_message")
    private String statusMessage;

    /**
     * The field is named masterConfigData, but Gson fills it from the key data.
     */
    @SerializedName("data")
    private MasterConfigData masterConfigData;

    public MasterConfigData getMasterConfigData() {
        return masterConfigData;
    }

}
