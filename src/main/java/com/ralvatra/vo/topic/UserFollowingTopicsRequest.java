/*
 * Holds a user id and auth token id under Gson keys; it has no setters or getters.
 */
package com.ralvatra.vo.topic;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserFollowingTopicsRequest {

    @SerializedName("user_id")
    @Expose
    private String userId;

    @SerializedName("authtoken_id")
    @Expose
    private String authtokenId;

}
