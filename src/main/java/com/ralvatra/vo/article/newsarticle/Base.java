/*
 * Top-level Gson envelope of a news-article reply: the Data payload with status code and message
 * as strings. Data and status code have getters.
 */
package com.ralvatra.vo.article.newsarticle;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Base  implements Parcelable {

	@SerializedName ( "data" )
	private Data data;

	@SerializedName ( "status_code" )
	private String statusCode;

	@SerializedName ( "status_message" )
	private String statusMessage;


	@Override
	public int describeContents() {
		return 0;
	}

	@SerializedName ( "data" )
	public Data getData() {
		return data;
	}

	@SerializedName ( "status_code" )
	public String getStatusCode() {
		return statusCode;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}
}
