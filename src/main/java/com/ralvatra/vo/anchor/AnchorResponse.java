/*
 * Gson envelope whose data key holds the anchor page (Data); status code and message are strings,
 * and only the payload has a getter.
 */
package com.ralvatra.vo.anchor;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AnchorResponse{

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
}
