package com.ralvatra.vo.confirmpassword;

import com.google.gson.annotations.SerializedName;

/**
 * Request body for setting a new password. Unlike ChangePassword, it carries no old password or
 * auth token.
 */
public class ConfirmPassword
{
    @SerializedName("new_password")
    private String newPassword;

    @SerializedName("confirm_password")
    private String confirmPassword;

    @SerializedName("device_id")
    private String deviceId;

    @SerializedName("device_type")
    private String deviceType;

    @SerializedName("user_id")
    private String userId;

}
