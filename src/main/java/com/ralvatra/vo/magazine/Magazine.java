/*
 * Top-level reply for the magazine issue list. It holds a numeric status code, a message, and a
 * MagazineData payload.
 */
package com.ralvatra.vo.magazine;

import com.google.gson.annotations.SerializedName;

public class Magazine {
    @SerializedName("status_code")
    private int statusCode;

    @SerializedName("status_message")
    private String statusMessage;

    /**
     * Filled from the key data, because the field has no annotation.
     */
    private MagazineData data;

    public MagazineData getData() {
        return data;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
