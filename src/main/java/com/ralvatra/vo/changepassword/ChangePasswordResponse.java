package com.ralvatra.vo.changepassword;

import com.google.gson.annotations.SerializedName;

/**
 * Gson reply to a password change. An absent status_code leaves 0.
 */
public class ChangePasswordResponse
{
    @SerializedName("status_code")
    private int statusCode;

    @SerializedName("status_message")
    private String statusMessage;
}
