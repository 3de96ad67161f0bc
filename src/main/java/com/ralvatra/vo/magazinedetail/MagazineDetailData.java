/*
 * Details of one magazine issue. They include the issue date, cover image, a digital magazine URL,
 * paging figures and the story list. Every number, including counts and the pagination cap, is
 * kept as a string, so callers convert it before doing arithmetic.
 */
package com.ralvatra.vo.magazinedetail;

import com.google.gson.annotations.SerializedName;
import com.ralvatra.vo.magazine.MagazineStoryDetails;

import java.util.List;

public class MagazineDetailData {

	/**
	 * The pagination cap is a string. Callers must parse it before comparing it with counts.
	 */
	@SerializedName("story_pagination_cap")
	private String storyPaginationCap;

	@SerializedName("issue_date")
	private String issueDate;

	@SerializedName("issue_digitalmag_url")
	private String issueDigitalmagUrl;

	@SerializedName("issue_id")
	private String issueId;

	@SerializedName("story_display_count")
	private String storyDisplayCount;

	@SerializedName("issue_cover_image")
	private String issueCoverImage;

	@SerializedName("story_count")
	private String storyCount;

	/**
	 * Reuses MagazineStoryDetails, so each story here is read with the same s_ prefixed keys as in
	 * the issue list.
	 */
	@SerializedName("story")
	private List<MagazineStoryDetails> story;

	@SerializedName("updated_datetime")
	private String updatedDatetime;

	public String getStoryPaginationCap() {
		return storyPaginationCap;
	}

	public String getIssueDate() {
		return issueDate;
	}

	public String getIssueCoverImage() {
		return issueCoverImage;
	}

	public List<MagazineStoryDetails> getStory() {
		return story;
	}
}
