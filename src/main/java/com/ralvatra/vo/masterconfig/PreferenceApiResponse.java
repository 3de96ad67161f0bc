/*
 * Gson target for the reply to a preference update. It holds a string status code and a message,
 * and has no accessors.
 */
package com.ralvatra.vo.masterconfig;

import com.google.gson.annotations.SerializedName;

public class PreferenceApiResponse {
    @SerializedName("status_code")
    private String status_code;

    @SerializedName("status_message")
    private String statusMessage;
}
