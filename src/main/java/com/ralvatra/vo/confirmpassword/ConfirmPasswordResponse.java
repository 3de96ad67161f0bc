package com.ralvatra.vo.confirmpassword;

import com.google.gson.annotations.SerializedName;

/**
 * Gson reply to a confirm-password call. A missing status_code leaves 0.
 */
public class ConfirmPasswordResponse
{
    @SerializedName("status_code")
    private int statusCode;

    @SerializedName("status_message")
    private String statusMessage;
}
