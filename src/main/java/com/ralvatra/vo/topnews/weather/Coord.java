/*
 * Holds longitude and latitude from a weather reply as Strings, and gives no accessors to read
 * them.
 */
package com.ralvatra.vo.topnews.weather;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Coord {

    @SerializedName("lon")
    @Expose
    private String lon;
    @SerializedName("lat")
    @Expose
    private String lat;

}
