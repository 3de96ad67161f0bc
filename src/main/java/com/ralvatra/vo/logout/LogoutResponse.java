/*
 * Gson target for a logout reply. It holds a status code and message and has no accessors.
 */
package com.ralvatra.vo.logout;

import com.google.gson.annotations.SerializedName;

public class LogoutResponse {
    @SerializedName("status_code")
    private int statusCode;

    @SerializedName("status_message")
    private String statusMessage;
}
