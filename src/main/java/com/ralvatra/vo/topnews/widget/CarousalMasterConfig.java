/*
 * Carries the same carousel fields as Carousal plus the news_list_position and news_list_section
 * keys, with no accessors of its own.
 */
package com.ralvatra.vo.topnews.widget;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CarousalMasterConfig {

    @SerializedName("carousal_items")
    @Expose
    private List<CarousalItem> carousalItems = null;

    @SerializedName("news_list_position")
    @Expose
    private String newsListPosition;

    @SerializedName("news_list_section")
    @Expose
    private String newsListSection;

    @SerializedName("share_desc")
    private String description;

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("height")
    @Expose
    private String height;

}
