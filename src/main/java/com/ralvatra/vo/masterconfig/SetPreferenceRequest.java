/*
 * Request body for saving preferences. It carries the user id, the auth token under the key
 * authtoken_id, and a list of SetPreference entries.
 */
package com.ralvatra.vo.masterconfig;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SetPreferenceRequest {
    @Expose
    @SerializedName("user_id")
    private String userId;
    @Expose
    @SerializedName("authtoken_id")
    private String authtokenId;
    /**
     * Starts as null until setPreference is called. Gson then writes the list under the key
     * preference.
     */
    @Expose
    @SerializedName("preference")
    private List<SetPreference> preference = null;

    public void setAuthtokenId(String authtokenId) {
        this.authtokenId = authtokenId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setPreference(List<SetPreference> preference) {
        this.preference = preference;
    }
}
