/*
 * Gson model for the data block of an author article response: author profile strings plus that
 * author's articles under the news key. Only the description, image, name, URL, pagination cap and
 * article list can be read from outside.
 */
package com.ralvatra.vo.author;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AuthorArticleData {

    @SerializedName("news_display_count")
    @Expose
    private String newsDisplayCount;
    @SerializedName("author_description")
    @Expose
    private String authorDescription;
    @SerializedName("author_id")
    @Expose
    private String authorId;
    @SerializedName("author_fb_link")
    @Expose
    private String authorFbLink;
    @SerializedName("author_image")
    @Expose
    private String authorImage;
    @SerializedName("author_name")
    @Expose
    private String authorName;
    @SerializedName("news_count")
    @Expose
    private String newsCount;
    @SerializedName("news_pagination_cap")
    @Expose
    private String newsPaginationCap;
    @SerializedName("author_url")
    @Expose
    private String authorUrl;
    @SerializedName("author_twitter_link")
    @Expose
    private String authorTwitterLink;
    @SerializedName("news")
    @Expose
    private List<AuthorArticleNews> authorArticleNews = null;

    /**
     * Null when the response has no news key, so callers must check before iterating.
     */
    public List<AuthorArticleNews> getArticleNews() {
        return authorArticleNews;
    }

    public String getDescription(){
        return authorDescription;
    }


    /**
     * Returned as the raw string from the JSON; the caller converts it if it needs a number.
     */
    public String getPaginationCap() {
        return newsPaginationCap;
    }

    public String getImage(){
        return authorImage;
    }

    public String getName(){
        return authorName;
    }

    public String getAuthorUrl() {
        return authorUrl;
    }
}
