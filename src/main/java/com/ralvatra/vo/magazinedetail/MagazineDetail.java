/*
 * Reply for a single magazine issue. It wraps a MagazineDetailData payload with a status code and
 * message.
 */
package com.ralvatra.vo.magazinedetail;

import com.google.gson.annotations.SerializedName;

public class MagazineDetail {

	@SerializedName("status_message")
	private String statusMessage;

	@SerializedName("data")
	private MagazineDetailData data;

	/**
	 * In this class the status code is a String, while in Magazine it is an int.
	 */
	@SerializedName("status_code")
	private String statusCode;

	public MagazineDetailData getData() {
		return data;
	}
}
