/*
 * Request body for the logout call. The constructor sets only the user id and auth token.
 */
package com.ralvatra.vo.logout;

import com.google.gson.annotations.SerializedName;

public class Logout {
    @SerializedName("user_id")
    private String userId;

    @SerializedName("device_id")
    private String deviceId;

    @SerializedName("device_type")
    private String deviceType;

    @SerializedName("auth_token")
    private String authToken;

    /**
     * deviceId and deviceType get no value here and have no setter, so they stay null on every
     * instance.
     */
    public Logout(String userId, String authToken) {
        this.userId = userId;
        this.authToken = authToken;
    }
}
