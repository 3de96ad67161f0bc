/*
 * Gson target for the topics reply, with its status and a Data wrapper holding the topic list.
 */
package com.ralvatra.vo.topic;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TopicsResponse {

    /**
     * A String here, while SignUpResponse reads status_code as an int.
     */
    @SerializedName("status_code")
    @Expose
    private String statusCode;

    @SerializedName("status_message")
    @Expose
    private String statusMessage;

    @SerializedName("data")
    @Expose
    private Data data;

}
