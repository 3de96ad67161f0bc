/*
 * Top-level envelope of the news reply, holding a string status code, a message and the data
 * block. Callers reach the items through getData and then getNews.
 */
package com.ralvatra.vo.newswrap;

import com.google.gson.annotations.SerializedName;

public class NewswrapResponse {


    @SerializedName("status_code")
    private String statusCode;
    @SerializedName("status_message")
    private String statusMessage;
    @SerializedName("data")
    private NewswrapResponseData data;

    @SerializedName("data")
    public NewswrapResponseData getData() {
        return data;
    }

    @SerializedName("status_code")
    public String getStatusCode() {
        return statusCode;
    }

}
