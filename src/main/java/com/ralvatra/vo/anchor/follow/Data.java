package com.ralvatra.vo.anchor.follow;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Result of a follow call. limitCrossed is a string flag, and isSaved is a nullable Integer, so it
 * is null when the key is absent.
 */
public class Data{

	@SerializedName("id")
	@Expose
	private String id;

	@SerializedName("limit_crossed")
	@Expose
	private String limitCrossed;

	@SerializedName("is_saved")
	@Expose
	private Integer isSaved;

	public String getLimitCrossed() {
		return limitCrossed;
	}

	/**
	 * "1" when the item is followed after the call (is_saved), "0" when not.
	 */
	public String getFollowStatus() {
		return String.valueOf(isSaved);
	}
}
