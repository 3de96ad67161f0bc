/*
 * Gson wrapper for an author details response, holding a status code and message around the same
 * AuthorArticleData payload that AuthorArticleList uses.
 */
package com.ralvatra.vo.author;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AuthorDetails {
    @SerializedName("status_message")
    @Expose
    private String statusMessage;
    @SerializedName("data")
    @Expose
    private AuthorArticleData data;
    @SerializedName("status_code")
    @Expose
    private int statusCode;

    public AuthorArticleData getData() {
        return data;
    }

}
