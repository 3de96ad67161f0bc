/*
 * Gson envelope for an anchor-details reply; only the payload under data has a getter, while
 * status code and message stay strings.
 */
package com.ralvatra.vo.anchor;

import com.google.gson.annotations.SerializedName;

public class AnchorDetails{

	@SerializedName("data")
	private AnchorDetailsData anchorDetailsData;

	@SerializedName("status_code")
	private String statusCode;

	@SerializedName("status_message")
	private String statusMessage;

	public AnchorDetailsData getAnchorDetailsData(){
		return anchorDetailsData;
	}
}
