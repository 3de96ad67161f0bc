/*
 * Gson model for one home-feed section, with read-only getters over id, title, layoutId and its
 * list of TopNews items.
 */
package com.ralvatra.vo.topnews;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One section of the home feed: its id, title, layout and items, keyed like a category section.
 */
public class TopNewsType {

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("layout_id")
    @Expose
    private String layoutId;

    /**
     * Stays null, not empty, when the news key is missing, so callers of getNews must check for
     * null.
     */
    @SerializedName("news")
    @Expose
    private List<TopNews> news = null;


    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getLayoutId() {
        return layoutId;
    }

    public List<TopNews> getNews() {
        return news;
    }
}
