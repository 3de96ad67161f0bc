/*
 * Data object of a polls response, holding a title, an id and the list of polls from the "polls"
 * key.
 */
package com.ralvatra.vo.polls;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PollsData{

    @SerializedName("title")
    private String title;

    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("polls")
    private  List<PollsList> poll;

    public List<PollsList> getPoll() {
        return poll;
    }
}
