/*
 * Flat anchor profile parsed by Gson from unprefixed keys, unlike the a_-prefixed keys of Anchor,
 * with one getter per field. The follower count stays a String, so a reader doing arithmetic must
 * parse it, for example "1200" into 1200.
 */
package com.ralvatra.vo.anchor;

import com.google.gson.annotations.SerializedName;

public class AnchorDetailsData {

	@SerializedName("location")
	private String location;

	@SerializedName("title")
	private String title;

	@SerializedName("desc")
	private String desc;

	@SerializedName("id")
	private String id;

	@SerializedName("follower_count")
	private String followerCount;

	@SerializedName("twitter_handler")
	private String twitterHandler;

	@SerializedName("profile_image")
	private String profileImage;

	/**
	 * Only this class carries a share link; Anchor has no matching field.
	 */
	@SerializedName("share_url")
	private String shareUrl;

	public String getDesc(){
		return desc;
	}

	public String getFollowerCount(){
		return followerCount;
	}

	public String getId(){
		return id;
	}

	public String getLocation(){
		return location;
	}

	public String getProfileImage(){
		return profileImage;
	}

	public String getTitle(){
		return title;
	}

	public String getTwitterHandler(){
		return twitterHandler;
	}

	public String getShareUrl() {
		return shareUrl;
	}
}
