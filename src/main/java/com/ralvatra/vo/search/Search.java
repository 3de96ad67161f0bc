/*
 * Gson model of a search response envelope with a status code, a status message and a SearchData
 * payload, of which only the code and the payload have getters.
 */
package com.ralvatra.vo.search;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Search {

    @SerializedName("status_code")
    @Expose
    private String statusCode;
    @SerializedName("status_message")
    @Expose
    private String statusMessage;
    @SerializedName("data")
    @Expose
    private SearchData data;

    public String getStatusCode() {
        return statusCode;
    }

    public SearchData getData() {
        return data;
    }
}
