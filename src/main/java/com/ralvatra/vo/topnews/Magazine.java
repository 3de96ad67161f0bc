/*
 * One magazine issue with its id, date, cover image and list of Story entries. It also holds a
 * mid-position flag that the program sets itself rather than reading it from the reply.
 */
package com.ralvatra.vo.topnews;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Magazine {

    @SerializedName("issue_id")
    @Expose
    private String issueId;

    @SerializedName("issue_date")
    @Expose
    private String issueDate;

    @SerializedName("issue_cover_image")
    @Expose
    private String issueCoverImage;

    /**
     * Stays null when "story" is absent; this class has no getter for it.
     */
    @SerializedName("story")
    @Expose
    private List<com.ralvatra.vo.topnews.Story> story = null;

    public void setMidPosition(boolean midPosition) {
        isMidPosition = midPosition;
    }

    private boolean isMidPosition;

    public String getIssueDate() {
        return issueDate;
    }

    public String getIssueId() {
        return issueId;
    }

    public boolean isMidPosition() {
        return isMidPosition;
    }

    public String getIssueCoverImage() {
        return issueCoverImage;
    }
}
