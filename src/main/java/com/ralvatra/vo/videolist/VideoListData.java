/*
 * Holds the "data" block of a video-list response: the section's id, title, layout, ad flag,
 * subcategory and counters, all kept as strings, plus the list of Video items. Nothing here
 * converts or checks these values.
 */
package com.ralvatra.vo.videolist;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class VideoListData {
    @SerializedName("id")
    private String id;
    @SerializedName("title")
    private String title;
    @SerializedName("layout_id")
    private String layoutId;
    /**
     * Stays "false" when the response has no "ad_view" key, since the field initialiser runs
     * before parsing; it is a string, so callers compare text rather than a boolean.
     */
    @SerializedName("ad_view")
    private String videoAds = "false";
    @SerializedName("updated_datetime")
    private String updatedDatetime;

    @SerializedName("video_count")
    private String videoCount;
    @SerializedName("video_display_count")
    private String videoDisplayCount;
    @SerializedName("video_pagination_cap")
    private String videoPaginationCap;
    @SerializedName("subcategory_id")
    private String subcategoryId;
    @SerializedName("subcategory")
    private String subcategoryTitle;
    private ArrayList<Video> video = null;

    public String getId() {
        return id;
    }


    public String getLayoutId() {
        return layoutId;
    }


    public String getTitle() {
        return title;
    }


    public ArrayList<Video> getVideo() {
        return video;
    }


    public String getVideoAds() {
        return videoAds;
    }


    public String getVideoCount() {
        return videoCount;
    }

    public String getVideoPaginationCap() {
        return videoPaginationCap;
    }

    public void setVideo(ArrayList<Video> video) {
        this.video = video;
    }

    public String getSubcategoryId() {
        return subcategoryId;
    }

    public String getVideoDisplayCount() {
        return videoDisplayCount;
    }
}
