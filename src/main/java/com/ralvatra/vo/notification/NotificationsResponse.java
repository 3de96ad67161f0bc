/*
 * Top-level reply listing campaigns. getCampaigns returns null when the campaigns key is absent.
 */
package com.ralvatra.vo.notification;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NotificationsResponse {
    @SerializedName("campaigns")
    @Expose
    private List<Campaign> campaigns = null;

    public List<Campaign> getCampaigns() {
        return campaigns;
    }
}
