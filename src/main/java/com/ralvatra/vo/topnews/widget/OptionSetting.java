/*
 * Gson model that exposes a single setting_id value through getSettingId.
 */
package com.ralvatra.vo.topnews.widget;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OptionSetting {

    /**
     * Kept as a string; a missing key leaves it null.
     */
    @SerializedName("setting_id")
    @Expose
    private String settingId;


    public String getSettingId() {
        return settingId;
    }
}
