/*
 * Reply to the new-password request: an int status code, which is 0 when absent, and a message.
 */
package com.ralvatra.vo.password;

import com.google.gson.annotations.SerializedName;

public class ConfirmPasswordResponse {
    @SerializedName("status_code")
    private int statusCode;
    @SerializedName("status_message")
    private String statusMessage;
}
