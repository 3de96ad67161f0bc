/*
 * Holds the about-us payload that Gson fills from JSON, mapping snake_case keys through
 * SerializedName; only the description is read back, through getDescription.
 */
package com.ralvatra.vo.aboutus;

import com.google.gson.annotations.SerializedName;

public class AboutUsData {

	private String id;

	private String title;

	private String description;

	@SerializedName("short_desc")
	private String shortDesc;

	@SerializedName("thumb_image")
	private String thumbImage;

	@SerializedName("web_url")
	private String webURL;

	private String website;

	public String getDescription(){
		return description;
	}
}
