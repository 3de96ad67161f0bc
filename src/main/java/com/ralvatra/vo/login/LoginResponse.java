/*
 * Gson target for a login reply. It holds a numeric status code, a status message, and a
 * LoginResponseData payload.
 */
package com.ralvatra.vo.login;

import com.google.gson.annotations.SerializedName;

public class LoginResponse {
    @SerializedName("status_code")
    private int statusCode;
    @SerializedName("status_message")
    private String statusMessage;
    /**
     * The field has no annotation, so Gson fills it from the key data. It stays null when the
     * reply has no data key.
     */
    private LoginResponseData data;

    public LoginResponseData getData() {
        return data;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }
}
