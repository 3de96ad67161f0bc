/*
 * Reply to the one-time-password request. statusCode is an int, so it reads 0 when the status_code
 * key is absent.
 */
package com.ralvatra.vo.otp;

import com.google.gson.annotations.SerializedName;

public class OneTimePasswordResponse {

    @SerializedName("status_code")
    private int statusCode;
    @SerializedName("status_message")
    private String statusMessage;
    @SerializedName("userid")
    private String userId;

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }
}
