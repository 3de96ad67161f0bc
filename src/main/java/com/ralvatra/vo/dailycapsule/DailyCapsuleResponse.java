/*
 * Top-level Gson response that pairs a numeric status code and a message with the capsule data.
 */
package com.ralvatra.vo.dailycapsule;

import com.google.gson.annotations.SerializedName;

public class DailyCapsuleResponse
{
    @SerializedName("status_code")
    private Integer statusCode;

    @SerializedName("status_message")
    private String statusMessage;

    private DailyCapsuleData data;

}
