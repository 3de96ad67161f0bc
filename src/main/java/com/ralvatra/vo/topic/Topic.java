/*
 * Gson model holding a topic id and title as exposed strings; it declares no getters or setters.
 */
package com.ralvatra.vo.topic;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One followed topic of the topic list. The keys follow the article tag's t_id and t_title.
 */
public class Topic {

    @SerializedName("t_id")
    @Expose
    private String tId;

    @SerializedName("t_title")
    @Expose
    private String tTitle;

}
