/*
 * Gson wrapper for an author article response, pairing a status code and message with an
 * AuthorArticleData payload.
 */
package com.ralvatra.vo.author;

import com.google.gson.annotations.SerializedName;

public class AuthorArticleList {
    @SerializedName("status_message")
    private String statusMessage;
    @SerializedName("data")
    private AuthorArticleData data;
    /**
     * Stays 0 when the JSON has no status_code.
     */
    @SerializedName("status_code")
    private int statusCode;

    public AuthorArticleData getData() {
        return data;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
