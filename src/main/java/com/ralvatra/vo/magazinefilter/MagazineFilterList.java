/*
 * One issue entry in the filter reply. Its JSON keys carry the i_ prefix, and the getters return
 * the values without it.
 */
package com.ralvatra.vo.magazinefilter;

import com.google.gson.annotations.SerializedName;

public class MagazineFilterList {

	/**
	 * The date is kept as an unparsed string.
	 */
	@SerializedName("i_issue_date")
	private String iIssueDate;

	@SerializedName("i_id")
	private String iId;

	@SerializedName("i_issue_cover_image")
	private String iIssueCoverImage;

	/**
	 * The story count is text. Callers must parse it before treating it as a number.
	 */
	@SerializedName("i_story_count")
	private String iStoryCount;

	public String getId() {
		return iId;
	}

	public String getIssueCoverImage() {
		return iIssueCoverImage;
	}

	public String getIssueDate() {
		return iIssueDate;
	}

	public String getStoryCount() {
		return iStoryCount;
	}
}
