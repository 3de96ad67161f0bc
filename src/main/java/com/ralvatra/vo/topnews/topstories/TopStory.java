/*
 * Models one top-story item from a Gson-parsed feed. Scalar n_* values are plain Strings, media
 * come as lists of NPhoto and Video, and blog, offline data and highlights are nested objects.
 * Getters return the stored references directly, so a returned list is the same instance held
 * here, and a missing key yields null. The class has no setters, so after parsing its public
 * methods only read it.
 */
package com.ralvatra.vo.topnews.topstories;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ralvatra.vo.article.newsarticle.Highlight;
import com.ralvatra.vo.news.NBlog;
import com.ralvatra.vo.news.NewsOfflineData;
import com.ralvatra.vo.topnews.NPhoto;
import com.ralvatra.vo.topnews.Video;

import java.util.List;

public class TopStory {
    public static final String NEWS_Blog = "news_blog";
    public static final String NEWS_OFFLINE_DATA = "news_offline_data";
    private static final String NEWS_IS_BLOG = "news_is_blog";
    @SerializedName("n_id")
    @Expose
    private String nId;
    @SerializedName("n_title")
    @Expose
    private String nTitle;
    @SerializedName("n_large_image")
    @Expose
    private String nLargeImage;
    @SerializedName("n_small_image")
    @Expose
    private String nSmallImage;
    @SerializedName("n_updated_datetime")
    @Expose
    private String nUpdatedDatetime;
    @SerializedName("n_pcategory_id")
    @Expose
    private String nPcategoryId;
    @SerializedName("n_pcategory_name")
    @Expose
    private String nPcategoryName;
    @SerializedName("n_is_sponsored")
    @Expose
    private String nIsSponsored;
    @SerializedName("n_is_developing")
    @Expose
    private String nIsDeveloping;
    @SerializedName("n_share_link")
    @Expose
    private String nShareLink;
    @SerializedName("n_type")
    @Expose
    private String nType;
    @SerializedName("n_comment_count")
    @Expose
    private String nCommentCount;
    @SerializedName("n_short_desc")
    @Expose
    private String nDescription;
    /**
     * The list starts as null and is replaced only when the JSON has an n_photo array, so
     * getPhotos can return null; the other lists behave the same way.
     */
    @SerializedName("n_photo")
    @Expose
    private List<NPhoto> nPhoto = null;
    @SerializedName("n_video")
    @Expose
    private List<Video> nVideo = null;

    @SerializedName("n_image_credit")
    @Expose
    private String nImageCredit;

    /**
     * Because the type is List<Object>, Gson fills each element with its default mapping, such as
     * a map for a JSON object or a Double for a number. Neither this list nor nRating has a
     * getter.
     */
    @SerializedName("n_polls")
    @Expose
    private List<Object> nPolls = null;

    @SerializedName("n_rating")
    @Expose
    private List<Object> nRating = null;

    /**
     * n_magazine entries are parsed with the same Video class as n_video, and no getter reads this
     * list.
     */
    @SerializedName("n_magazine")
    @Expose
    private List<Video> nMagazine = null;

    @SerializedName("n_blog")
    private NBlog newsBlog;

    /**
     * Blog status arrives as a String, not a boolean, and getNewsIsBlog returns that raw text for
     * the caller to test.
     */
    @SerializedName("n_is_blog")
    private String newsIsBlog;

    @SerializedName("n_offline_data")
    private NewsOfflineData newsOfflineData;

    @SerializedName("n_highlight")
    private List<Highlight> nHighlight = null;

    public String getCommentCount() {
        return nCommentCount;
    }

    public String getDescription() {
        return nDescription;
    }

    public List<Highlight> getHighlights() {
        return nHighlight;
    }

    public String getId() {
        return nId;
    }

    public String getIsSponsored() {
        return nIsSponsored;
    }

    public String getLargeImage() {
        return nLargeImage;
    }

    public String getPcategoryId() {
        return nPcategoryId;
    }

    public String getPcategoryName() {
        return nPcategoryName;
    }

    public List<NPhoto> getPhotos() {
        return nPhoto;
    }

    public String getShareLink() {
        return nShareLink;
    }

    public String getSmallImage() {
        return nSmallImage;
    }

    public String getTitle() {
        return nTitle;
    }

    public String getType() {
        return nType;
    }

    public String getUpdatedDatetime() {
        return nUpdatedDatetime;
    }

    public List<Video> getVideos() {
        return nVideo;
    }

    public NBlog getNewsBlog() {
        return newsBlog;
    }

    public String getNewsIsBlog() {
        return newsIsBlog;
    }

    public NewsOfflineData getNewsOfflineData() {
        return newsOfflineData;
    }
}
