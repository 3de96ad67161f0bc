/*
 * Request body that asks for a one-time password. It is filled through setters and serialized to
 * JSON. The value given to setUserId is written under the key email_id.
 */
package com.ralvatra.vo.otp;

import com.google.gson.annotations.SerializedName;

public class OneTimePassword {

    @SerializedName("email_id")
    private String userId;
    @SerializedName("device_id")
    private String deviceId;
    @SerializedName("device_type")
    private String deviceType;

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
