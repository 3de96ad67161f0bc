/*
 * Gson model of a search payload. Counts, title, layout, paging cap and update time all arrive as
 * strings, and the matching articles are read into a list of SearchNews. Only the article list,
 * the article count and the title are readable through getters.
 */
package com.ralvatra.vo.search;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SearchData {

    @SerializedName("news_count")
    @Expose
    private String newsCount;
    @SerializedName("news_display_count")
    @Expose
    private String newsDisplayCount;
    @SerializedName("search_title")
    @Expose
    private String searchTitle;
    @SerializedName("layout_id")
    @Expose
    private String layoutId;
    @SerializedName("news_pagination_cap")
    @Expose
    private String newsPaginationCap;
    @SerializedName("updated_datetime")
    @Expose
    private String updatedDatetime;
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("news")
    @Expose
    private ArrayList<SearchNews> news = null;

    public ArrayList<SearchNews> getNews() {
        return news;
    }

    public String getNewsCount() {
        return newsCount;
    }

    public String getSearchTitle() {
        return searchTitle;
    }
}
