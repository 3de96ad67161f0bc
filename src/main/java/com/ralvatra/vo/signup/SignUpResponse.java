/*
 * Receives the sign-up reply through Gson: a status code, a status message and a nested
 * SignUpResponseData, all read through getters.
 */
package com.ralvatra.vo.signup;

import com.google.gson.annotations.SerializedName;

public class SignUpResponse {

    /**
     * No annotation, so it is read from the key "data"; it stays null if the reply lacks that key.
     */
    private SignUpResponseData data;

    @SerializedName("status_message")
    private String statusMessage;

    /**
     * An int, so a missing key leaves it at 0.
     */
    @SerializedName("status_code")
    private int statusCode;

    public SignUpResponseData getData() {
        return data;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }
}
