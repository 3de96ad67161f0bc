/*
 * Update settings for one platform from the master config. It holds live and beta versions, a
 * force-update value, a message frequency and an update datetime, all kept as raw strings.
 */
package com.ralvatra.vo.masterconfig;

import com.google.gson.annotations.SerializedName;

public class UpdateInfo {
    @SerializedName("live_version")
    private String liveVersion;
    @SerializedName("beta_version")
    private String betaVersion;
    /**
     * The force-update value is a string. Callers must interpret its text, because it is not a
     * boolean.
     */
    @SerializedName("force_update")
    private String forceUpdate;
    /**
     * The frequency is text. Callers must parse it before using it as a number.
     */
    @SerializedName("update_message_frequency")
    private String updateMessageFrequency;
    @SerializedName("version_update_datetime")
    private String versionUpdateDatetime;

    public String getBetaVersion() {
        return betaVersion;
    }

    public String getForceUpdate() {
        return forceUpdate;
    }

    public String getLiveVersion() {
        return liveVersion;
    }

    public String getUpdateMessageFrequency() {
        return updateMessageFrequency;
    }

    public String getVersionUpdateDatetime() {
        return versionUpdateDatetime;
    }
}
