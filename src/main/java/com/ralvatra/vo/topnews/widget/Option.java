package com.ralvatra.vo.topnews.widget;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Option {

    /**
     * The JSON key is "option"; each entry is an OptionSetting carrying only a setting ID.
     */
    @SerializedName("option")
    @Expose
    private List<OptionSetting> option = null;

    @SerializedName("type_label")
    @Expose
    private String typeLabel;

    @SerializedName("type")
    @Expose
    private String type;

    public List<OptionSetting> getOption() {
        return option;
    }

    public String getType() {
        return type;
    }

    public String getTypeLabel() {
        return typeLabel;
    }
}
