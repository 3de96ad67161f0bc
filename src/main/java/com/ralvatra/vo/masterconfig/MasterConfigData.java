/*
 * Payload of the master config. It holds the story static content, update info for each platform,
 * the daily capsule settings, news preferences and widget config. Each field is read from the key
 * named in its annotation.
 */
package com.ralvatra.vo.masterconfig;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ralvatra.vo.topnews.widget.WidgetsConfig;

import java.util.List;

public class MasterConfigData {
    @SerializedName("last_updated_datetime")
    private String lastUpdatedDatetime;
    @SerializedName("story_static_content")
    private StoryStaticContent storyStaticContent;
    /**
     * The android and ios keys each fill their own UpdateInfo. Only the Android one has a getter.
     */
    @SerializedName("android")
    private UpdateInfo updateInfoAndroid;
    @SerializedName("ios")
    private UpdateInfo updateInfoiOS;
    @SerializedName("daily_capsule")
    private DailyCapsule dailyCapsule;
    @Expose
    @SerializedName("preference")
    private List<NewsPreference> preference = null;
    @Expose
    @SerializedName("widgets")
    private WidgetsConfig widgets;

    public DailyCapsule getDailyCapsule() {
        return dailyCapsule;
    }

    public List<NewsPreference> getPreference() {
        return preference;
    }

    public UpdateInfo getUpdateInfoAndroid() {
        return updateInfoAndroid;
    }

    public WidgetsConfig getWidgets() {
        return widgets;
    }

    /**
     * Replaces the whole list reference. Later calls to getPreference return the new list.
     */
    public void setPreference(List<NewsPreference> preference) {
        this.preference = preference;
    }

    public StoryStaticContent getStoryStaticContent() {
        return storyStaticContent;
    }
}
