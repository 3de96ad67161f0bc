/*
 * Gson model mapping temp, temp_min, temp_max, pressure and humidity. Because the fields are
 * strings, a JSON number such as 21.5 is read as the text "21.5".
 */
package com.ralvatra.vo.topnews.weather;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Temperature block of the weather response. Numbers are kept as text and have no accessors.
 */
public class Main {

    @SerializedName("temp")
    @Expose
    private String temp;
    @SerializedName("temp_min")
    @Expose
    private String tempMin;
    @SerializedName("temp_max")
    @Expose
    private String tempMax;
    @SerializedName("pressure")
    @Expose
    private String pressure;
    @SerializedName("humidity")
    @Expose
    private String humidity;

}
