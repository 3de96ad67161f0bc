/*
 * Describes one notification campaign parsed from JSON, with its text, schedule type, state flags,
 * timestamps, tags and channels.
 */
package com.ralvatra.vo.notification;

import com.google.gson.JsonElement;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Campaign {

    /**
     * Kept as a raw JsonElement, so any JSON shape (object, array or primitive) is accepted, and
     * callers must inspect and convert it themselves.
     */
    @SerializedName("messages")
    @Expose
    private JsonElement messages;
    @SerializedName("tags")
    @Expose
    private List<String> tags = null;
    @SerializedName("schedule_type")
    @Expose
    private String scheduleType;
    /**
     * Boxed Boolean, so draft and the archived field below are null rather than false when their
     * key is missing, and unboxing them unchecked would throw.
     */
    @SerializedName("draft")
    @Expose
    private Boolean draft;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;
    /**
     * Typed as Object, so Gson keeps whatever arrives: null, a string, a number, a list or a map.
     */
    @SerializedName("last_sent")
    @Expose
    private Object lastSent;
    @SerializedName("archived")
    @Expose
    private Boolean archived;
    @SerializedName("created_ist")
    @Expose
    private String createdIst;
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("first_sent")
    @Expose
    private String firstSent;
    @SerializedName("updated_ist")
    @Expose
    private String updatedIst;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("channels")
    @Expose
    private List<String> channels = null;

    public String getCreatedIst() {
        return createdIst;
    }

    public String getMessage() {
        return message;
    }

    public JsonElement getMessages() {
        return messages;
    }

    public String getName() {
        return name;
    }

}
