/*
 * Top-level wrapper for the detail response: Gson fills the status code and message strings and
 * nests the article payload as an ArticleDetailData.
 */
package com.ralvatra.vo.article.photoarticle.newsarticledetail;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ArticleDetailBase implements Serializable {
	@SerializedName("status_code")
	private String status_code;

	@SerializedName("status_message")
	private String status_message;

	@SerializedName("data")
	private ArticleDetailData data;

	@Override
	public String toString() {
		// Concatenating data calls ArticleDetailData.toString, so one call prints the whole nested
		// tree.
		return "ClassPojo [status_code = " + status_code
				+ ", status_message = " + status_message + ", data = " + data
				+ "]";
	}
}
