/*
 * Gson model of a server error response: a status code and message, plus an ErrorData payload read
 * from the "data" key.
 */
package com.ralvatra.vo.servererror;

import com.google.gson.annotations.SerializedName;

public class ErrorList {
    @SerializedName("status_code")
    private String statusCode;

    @SerializedName("status_message")
    private String statusMessage;

    @SerializedName("data")
    private ErrorData errorData;

    public ErrorData getErrorData() { return errorData; }
}
