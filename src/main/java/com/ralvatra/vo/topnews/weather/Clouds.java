/*
 * Holds a weather reply's clouds "all" value as text, without accessors.
 */
package com.ralvatra.vo.topnews.weather;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Clouds {

    @SerializedName("all")
    @Expose
    private String all;

}
