/*
 * Gson-parsed set of four timestamp strings, one per config area, each read through a plain
 * getter.
 */
package com.ralvatra.vo.configupdate;

import com.google.gson.annotations.SerializedName;

public class MenuUpdate
{
    /**
     * Values stay as raw strings, and nothing here parses them as dates, so any parsing or
     * comparison falls to the code that reads them.
     */
    @SerializedName("hamburger_updated_datetime")
    private String hamburgerUpdatedDatetime;

    @SerializedName("horizontal_updated_datetime")
    private String horizontalUpdatedDatetime;

    @SerializedName("master_config_updated_datetime")
    private String masterConfigUpdatedDatetime;

    @SerializedName("server_error_master_updated_datetime")
    private String serverErrorMasterUpdatedDatetime;

    /**
     * Returns null when the JSON lacked the key, since Gson leaves unmatched fields at their
     * default.
     */
    public String getHamburgerUpdatedDatetime() {
        return hamburgerUpdatedDatetime;
    }

    public String getHorizontalUpdatedDatetime() {
        return horizontalUpdatedDatetime;
    }

    public String getMasterConfigUpdatedDatetime() {
        return masterConfigUpdatedDatetime;
    }

    public String getServerErrorMasterUpdatedDatetime() {
        return serverErrorMasterUpdatedDatetime;
    }
}
