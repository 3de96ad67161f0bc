/*
 * Request body that pairs a user id and auth token id with one topic id and an isfollow value,
 * written by Gson under the annotated keys. @Expose only matters when Gson is built to exclude
 * fields that lack it.
 */
package com.ralvatra.vo.topic;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FollowTopicsRequest {

    @SerializedName("user_id")
    @Expose
    private String userId;

    @SerializedName("authtoken_id")
    @Expose
    private String authtokenId;

    @SerializedName("topic_id")
    @Expose
    private String topicId;

    public void setAuthtokenId(String authtokenId) {
        this.authtokenId = authtokenId;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }


    /**
     * Declared as a String, so whatever flag text the caller sets is sent as is.
     */
    @SerializedName("isfollow")
    @Expose
    private String isfollow;

    public String getIsfollow() {
        return isfollow;
    }

    public void setIsfollow(String isfollow) {
        this.isfollow = isfollow;
    }


}
