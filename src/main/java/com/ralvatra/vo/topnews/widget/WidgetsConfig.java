/*
 * Gson model holding widget options and settings lists. Each getter returns the field itself, so
 * changes made by a caller alter this object's list.
 */
package com.ralvatra.vo.topnews.widget;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WidgetsConfig {

    /**
     * Both lists are null, not empty, when their keys are absent.
     */
    @SerializedName("options")
    @Expose
    private List<Option> options = null;

    @SerializedName("settings")
    @Expose
    private List<Setting> settings = null;

    public List<Option> getOptions() {
        return options;
    }

    public List<Setting> getSettings() {
        return settings;
    }
}
