/*
 * Gson wrapper for an author list response, holding a status code and an AuthorData payload.
 */
package com.ralvatra.vo.author;

import com.google.gson.annotations.SerializedName;

public class AuthorResponse {
    /**
     * Here the status code is read as text, unlike the int used by the article responses.
     */
    @SerializedName("status_code")
    private String statusCode;
    private AuthorData data;

    public AuthorData getData() {
        return data;
    }
}
