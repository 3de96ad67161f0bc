/*
 * Gson target for the push's custom data; only its "id" member is read, and everything else is
 * ignored.
 */
package com.ralvatra.ui.notifications;

import com.google.gson.annotations.SerializedName;

/**
 * The push's custom data (the "u" extra). A numeric id is read as its text.
 */
public class PushPayload {

    @SerializedName("id")
    private String id;

    public String getId() {
        return id;
    }
}
