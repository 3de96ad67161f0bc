/*
 * Request body for following or unfollowing an anchor, sent through Gson with the four keys below
 * and filled through setters. The anchor id and isfollow value also have getters, so a reply can
 * be matched against the request that produced it.
 */
package com.ralvatra.vo.anchor;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FollowAnchorRequest{

	@SerializedName("anchor_id")
	@Expose
	private String anchorId;

	@SerializedName("user_id")
	@Expose
	private String userId;

	@SerializedName("authtoken_id")
	@Expose
	private String authtokenId;

	/**
	 * Kept as a String; this class does not check its format.
	 */
	@SerializedName("isfollow")
	@Expose
	private String isfollow;

	public void setAuthtokenId(String authtokenId){
		this.authtokenId = authtokenId;
	}

	public void setIsfollow(String isfollow){
		this.isfollow = isfollow;
	}

	public void setUserId(String userId){
		this.userId = userId;
	}

	public void setAnchorId(String anchorId) {
		this.anchorId = anchorId;
	}

	public String getAnchorId() {
		return anchorId;
	}

	public String getIsfollow() {
		return isfollow;
	}
}
