/*
 * Holds a Gson-parsed status response whose data member carries the menu update details, and only
 * data has a getter.
 */
package com.ralvatra.vo.configupdate;

import com.google.gson.annotations.SerializedName;

public class ConfigUpdate
{
    @SerializedName("status_code")
    private String statusCode;

    @SerializedName("status_message")
    private String statusMessage;

    private ConfigUpdateData data;

    public ConfigUpdateData getData() {
        return data;
    }
}
