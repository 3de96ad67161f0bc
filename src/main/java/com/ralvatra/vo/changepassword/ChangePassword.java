package com.ralvatra.vo.changepassword;

import com.google.gson.annotations.SerializedName;

/**
 * Request body for a password change. Gson maps each field to the snake_case key in its
 * annotation.
 */
public class ChangePassword
{
    @SerializedName("old_password")
    private String oldPassword;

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

    /**
     * Sent alongside user_id with the request.
     */
    @SerializedName("auth_token")
    private String authToken;

}
