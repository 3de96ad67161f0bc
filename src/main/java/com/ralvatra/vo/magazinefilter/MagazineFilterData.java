/*
 * Payload of the filter reply. It holds the issue entries along with pagination and count figures,
 * all of them as strings.
 */
package com.ralvatra.vo.magazinefilter;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MagazineFilterData {

	@SerializedName("issue_pagination_cap")
	private String issuePaginationCap;

	/**
	 * Read from the key issue, because the field has no annotation. It is null when that key is
	 * missing.
	 */
	private ArrayList<MagazineFilterList> issue;

	@SerializedName("issue_count")
	private String issueCount;

	@SerializedName("issue_display_count")
	private String issueDisplayCount;

	public ArrayList<MagazineFilterList> getIssue() {
		return issue;
	}

	public String getIssuePaginationCap() {
		return issuePaginationCap;
	}
}
