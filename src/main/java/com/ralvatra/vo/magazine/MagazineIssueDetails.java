/*
 * One issue in the magazine list. It holds the issue id, date, cover image and stories from the
 * reply, plus a visibility flag that callers can toggle with setVisible. getStory returns the list
 * object the instance holds, so changes made through it show up here.
 */
package com.ralvatra.vo.magazine;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MagazineIssueDetails {
    @SerializedName("issue_id")
    private String issueId;

    @SerializedName("issue_date")
    private String issueDate;

    @SerializedName("issue_cover_image")
    private String issueCoverImage;

    /**
     * Read from the key story, because the field has no annotation. It is null when that key is
     * absent.
     */
    private ArrayList<MagazineStoryDetails> story;

    /**
     * Starts as false and changes through setVisible. Gson only sets it if the reply has a key
     * named isVisible.
     */
    private boolean isVisible = false;

    public void setVisible(boolean visible) {
        isVisible = visible;
    }

    public String getIssueDate() {
        return issueDate;
    }

    public String getIssueId() {
        return issueId;
    }

    public ArrayList<MagazineStoryDetails> getStory() {
        return story;
    }

    public boolean isVisible() {
        return isVisible;
    }

    public String getIssueCoverImage() {
        return issueCoverImage;
    }
}
