/*
 * Request body for the follow-status call; fetchFollowStatus fills the token and user id, sent
 * under the keys authtoken_id and user_id.
 */
package com.ralvatra.vo.userfollowstatus;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserFollowStatusRequest {
    @SerializedName("authtoken_id")
    @Expose
    private String authtokenId;
    @SerializedName("user_id")
    @Expose
    private String userId;

    public void setAuthtokenId(String authtokenId) {
        this.authtokenId = authtokenId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
