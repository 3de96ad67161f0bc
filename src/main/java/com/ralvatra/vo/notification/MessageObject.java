/*
 * Models one notification message: its channel, name, alert text and the Extra parsed from the
 * extras key.
 */
package com.ralvatra.vo.notification;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MessageObject {

    @SerializedName("channel")
    @Expose
    private String channel;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("alert")
    @Expose
    private String alert;
    @SerializedName("extras")
    @Expose
    private Extra extra;

    /**
     * Replaces a missing alert with an empty string and stores it back, so this call and later
     * ones never return null.
     */
    public String getAlert() {
        if (null == alert) alert = "";
        return alert;
    }

    public String getChannel() {
        return channel;
    }

    public Extra getExtra() {
        return extra;
    }
}
