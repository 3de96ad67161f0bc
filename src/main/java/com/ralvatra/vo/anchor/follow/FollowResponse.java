/*
 * Gson envelope for a follow reply: the follow Data payload with its saved state and limit flag,
 * plus status code and message as strings, all three readable.
 */
package com.ralvatra.vo.anchor.follow;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FollowResponse{

	@SerializedName("data")
	@Expose
	private Data data;

	@SerializedName("status_code")
	@Expose
	private String statusCode;

	@SerializedName("status_message")
	@Expose
	private String statusMessage;

	public Data getData(){
		return data;
	}

	public String getStatusCode() {
		return statusCode;
	}

	public String getStatusMessage() {
		return statusMessage;
	}
}
