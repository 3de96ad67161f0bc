/*
 * Gson model for the top stories reply: status code and message as strings plus a TopStory list,
 * with no accessors declared.
 */
package com.ralvatra.vo.topnews.topstories;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of the top stories call. data stays null when the response has no data key.
 */
public class TopStoriesResponse {

    @SerializedName("status_code")
    @Expose
    private String statusCode;

    @SerializedName("status_message")
    @Expose
    private String statusMessage;

    @SerializedName("data")
    @Expose
    private List<TopStory> data = null;

}
