/*
 * Request body for setting a new password: the user id, new and confirmation passwords, device id
 * and device type, with no old-password field.
 */
package com.ralvatra.vo.password;

import com.google.gson.annotations.SerializedName;

public class ConfirmPassword {
    @SerializedName("user_id")
    private String userId;
    @SerializedName("new_password")
    private String newPassword;
    @SerializedName("confirm_password")
    private String confirmPassword;
    @SerializedName("device_id")
    private String deviceId;
    @SerializedName("device_type")
    private String deviceType;
}
