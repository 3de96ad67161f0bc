/*
 * One entry in a preference update request. The setters fill the id, the title, and the preferred
 * flag as a string.
 */
package com.ralvatra.vo.masterconfig;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SetPreference {
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("title")
    private String title;
    /**
     * The JSON key is spelled is_preffered exactly, and the value is sent as a string, not a
     * boolean.
     */
    @Expose
    @SerializedName("is_preffered")
    private String isPreffered;

    public void setId(String id) {
        this.id = id;
    }

    public void setIsPreffered(String isPreffered) {
        this.isPreffered = isPreffered;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
