/*
 * Envelope that Gson builds from an about-us reply: the payload plus a status code and message.
 */
package com.ralvatra.vo.aboutus;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AboutUsResponse{

	@SerializedName("data")
	@Expose
	private AboutUsData data;

	/**
	 * Parsed as an int, unlike the String status codes of the anchor replies, so a missing key
	 * leaves 0.
	 */
	@SerializedName("status_code")
	@Expose
	private int statusCode;

	@SerializedName("status_message")
	@Expose
	private String statusMessage;

	public AboutUsData getData(){
		return data;
	}

	public int getStatusCode(){
		return statusCode;
	}

}
