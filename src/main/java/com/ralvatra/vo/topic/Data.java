/*
 * Wraps the Topic list read from the "topic" key.
 */
package com.ralvatra.vo.topic;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Data {

    @SerializedName("topic")
    @Expose
    private List<Topic> topic = null;

}
