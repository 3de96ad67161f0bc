/*
 * Request body for changing a password. It carries the old, new and confirmation passwords, plus
 * the user id, auth token, device id and device type, each under its snake_case JSON key.
 */
package com.ralvatra.vo.password;

import com.google.gson.annotations.SerializedName;

public class ChangePassword {
    @SerializedName("old_password")
    private String oldPassword;
    @SerializedName("new_password")
    private String newPassword;
    @SerializedName("confirm_password")
    private String confirmPassword;
    @SerializedName("user_id")
    private String userId;
    @SerializedName("auth_token")
    private String authToken;
    @SerializedName("device_id")
    private String deviceId;
    @SerializedName("device_type")
    private String deviceType;
}
