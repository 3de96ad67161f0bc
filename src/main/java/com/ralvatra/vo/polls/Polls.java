/*
 * Top-level Gson target for a polls response, holding the status code and a data object that are
 * read back through getters.
 */
package com.ralvatra.vo.polls;

import com.google.gson.annotations.SerializedName;

public class Polls {

    @SerializedName("status_code")
    private String statusCode;

    @SerializedName("status_message")
    private String statusMessage;

    @SerializedName("data")
    private PollsData pollsData;

    public String getStatusCode() {

        return statusCode;
    }

    public PollsData getPollsData() {

        return pollsData;
    }

}
