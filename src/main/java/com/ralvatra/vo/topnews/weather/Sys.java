/*
 * Gson model with exposed country, sunrise and sunset strings; numeric sun times arrive as their
 * decimal text.
 */
package com.ralvatra.vo.topnews.weather;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Country and sun times of the weather response, kept as text, with no accessors.
 */
public class Sys {

    @SerializedName("country")
    @Expose
    private String country;
    @SerializedName("sunrise")
    @Expose
    private String sunrise;
    @SerializedName("sunset")
    @Expose
    private String sunset;

}
