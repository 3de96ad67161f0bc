/*
 * Gson model for a condition entry with id, main, description and icon, all strings, so a numeric
 * id is kept as its text.
 */
package com.ralvatra.vo.topnews.weather;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One condition entry of the weather response, with no accessors.
 */
public class Weather {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("main")
    @Expose
    private String main;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("icon")
    @Expose
    private String icon;

}
