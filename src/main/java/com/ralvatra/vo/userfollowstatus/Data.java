/*
 * Gson model for the data block of the follow-status reply, holding lists of followed anchors,
 * authors and topics. A list stays null when its key is absent, which fetchFollowStatus handles
 * per list.
 */
package com.ralvatra.vo.userfollowstatus;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Data {
    @SerializedName("anchor")
    @Expose
    private List<Anchor> anchor = null;
    @SerializedName("author")
    @Expose
    private List<Author> author = null;
    @SerializedName("topic")
    @Expose
    private List<Topic> topic = null;

    public List<Anchor> getAnchor() {
        return anchor;
    }


    public List<Author> getAuthor() {
        return author;
    }


    public List<Topic> getTopic() {
        return topic;
    }


}
