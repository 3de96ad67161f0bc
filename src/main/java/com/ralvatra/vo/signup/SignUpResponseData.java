/*
 * Holds the session identifiers, auth token and user id taken from the sign-up reply's "data"
 * object.
 */
package com.ralvatra.vo.signup;

import com.google.gson.annotations.SerializedName;

public class SignUpResponseData {

    @SerializedName("session_id")
    private String session_id;

    @SerializedName("session_name")
    private String session_name;

    @SerializedName("auth_token")
    private String authToken;

    /**
     * Read from "user_id"; this class offers no getter for it.
     */
    @SerializedName("user_id")
    private String userId;


    public String getAuthToken() {
        return authToken;
    }

    /**
     * Returns the value read from "session_id", which the field keeps under its snake_case name.
     */
    public String getSessionId() {
        return session_id;
    }

    public String getSessionName() {
        return session_name;
    }
}
