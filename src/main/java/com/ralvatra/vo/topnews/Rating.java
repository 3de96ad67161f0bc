/*
 * Rating values kept as strings: current value, upper range and a star-rating flag; it has no
 * accessors.
 */
package com.ralvatra.vo.topnews;

import com.google.gson.annotations.SerializedName;

public class Rating {

    @SerializedName("r_cur_value")
    private String currentValue;

    /**
     * Read from "r_upper_range".
     */
    @SerializedName("r_upper_range")
    private String upperRanger;

    @SerializedName("r_is_star_rating")
    private String isStarRating;

}
