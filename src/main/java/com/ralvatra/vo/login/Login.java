/*
 * Request body for the login call. Setters fill the credentials and device fields, and Gson writes
 * each one under the snake_case key named in its annotation.
 */
package com.ralvatra.vo.login;

import com.google.gson.annotations.SerializedName;

public class Login {
    /**
     * Gson writes this value under the key email_id, even though the field is named userId.
     */
    @SerializedName("email_id")
    private String userId;

    @SerializedName("login_type")
    private String loginType;

    @SerializedName("device_id")
    private String deviceId;

    @SerializedName("device_type")
    private String deviceType;

    /**
     * This field has no annotation, so Gson uses the field name password as the JSON key.
     */
    private String password;

    @SerializedName("response_id")
    private String responseId = "";

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
