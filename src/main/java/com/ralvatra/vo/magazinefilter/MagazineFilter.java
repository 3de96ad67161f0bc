/*
 * Reply for the magazine filter request. It holds a string status code, a message, and a
 * MagazineFilterData payload.
 */
package com.ralvatra.vo.magazinefilter;

import com.google.gson.annotations.SerializedName;

public class MagazineFilter {

	@SerializedName("status_code")
	private String statusCode;

	@SerializedName("data")
	private MagazineFilterData data;

	@SerializedName("status_message")
	private String statusMessage;

	public MagazineFilterData getData() {
		return data;
	}
}
