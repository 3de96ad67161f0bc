/*
 * Response envelope for a photo article: Gson fills the status code, the status message and a
 * PhotoArticleData payload, and callers reach the payload and the status code through the two
 * getters.
 */
package com.ralvatra.vo.article.photoarticle;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public class PhotoArticleBase
{

    @SerializedName("status_code")
    private String statusCode;
    @SerializedName("status_message")
    private String statusMessage;
    @SerializedName("data")
    private PhotoArticleData data;
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    public PhotoArticleData getData() {
        return data;
    }

    public String getStatusCode() {
        return statusCode;
    }
}
