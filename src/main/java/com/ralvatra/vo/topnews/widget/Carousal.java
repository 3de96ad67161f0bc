/*
 * Describes a carousel widget parsed by Gson: a title, a height kept as a String, a share
 * description and a list of CarousalItem entries.
 */
package com.ralvatra.vo.topnews.widget;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Carousal {

    @SerializedName("carousal_items")
    @Expose
    private List<CarousalItem> carousalItems = null;

    @SerializedName("share_desc")
    private String description;

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("height")
    @Expose
    private String height;

    public List<CarousalItem> getCarousalItems() {
        return carousalItems;
    }

    public String getDescription() {
        return description;
    }

    public String getHeight() {
        return height;
    }

    public String getTitle() {
        return title;
    }
}
