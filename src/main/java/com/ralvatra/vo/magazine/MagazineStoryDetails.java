/*
 * One story entry, shared by the issue list and the issue detail reply. Every JSON key carries the
 * s_ prefix, and the getters drop that prefix. All values, including counts, flags and dates, are
 * kept as raw strings, so callers parse them as needed.
 */
package com.ralvatra.vo.magazine;

import com.google.gson.annotations.SerializedName;

public class MagazineStoryDetails {

	@SerializedName("s_small_image")
	private String sSmallImage;

	@SerializedName("s_author_id")
	private String sAuthorId;

	@SerializedName("s_author_title")
	private String sAuthorTitle;

	/**
	 * The count is kept as text, so callers must parse it before doing any arithmetic.
	 */
	@SerializedName("s_comment_count")
	private String sCommentCount;

	@SerializedName("s_short_desc")
	private String sShortDesc;

	@SerializedName("s_pcategory_title")
	private String sPcategoryTitle;

	/**
	 * The lock flag stays a string, so isLocked returns the raw text and not a boolean.
	 */
	@SerializedName("s_is_locked")
	private String sIsLocked;

	@SerializedName("s_share_link")
	private String sShareLink;

	@SerializedName("s_title")
	private String sTitle;

	@SerializedName("s_large_image")
	private String sLargeImage;

	@SerializedName("s_pcategory_id")
	private String sPcategoryId;

	/**
	 * The timestamp is kept as an unparsed string.
	 */
	@SerializedName("s_updated_datetime")
	private String sUpdatedDatetime;

	@SerializedName("s_id")
	private String sId;

	public String getSmallImage() {
		return sSmallImage;
	}

	public String getCommentCount() {
		return sCommentCount;
	}

	public String getShortDesc() {
		return sShortDesc;
	}

	public String getPcategoryTitle() {
		return sPcategoryTitle;
	}

	/**
	 * Returns the text of the lock flag. Callers must compare that text, because it is not a
	 * boolean.
	 */
	public String isLocked() {
		return sIsLocked;
	}

	public String getShareLink() {
		return sShareLink;
	}

	public String getTitle() {
		return sTitle;
	}

	public String getLargeImage() {
		return sLargeImage;
	}

	public String getUpdatedDatetime() {
		return sUpdatedDatetime;
	}

	public String getId() {
		return sId;
	}
}
