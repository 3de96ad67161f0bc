/*
 * Gson-mapped author block of an article detail, holding four strings taken from the a_-prefixed
 * JSON keys, with a toString for logging.
 */
package com.ralvatra.vo.article.photoarticle.newsarticledetail;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ArticleDetailAuthor implements Serializable {
	@SerializedName("a_title")
	private String a_title;

	@SerializedName("a_twitter_handler")
	private String a_twitter_handler;

	@SerializedName("a_image")
	private String a_image;

	@SerializedName("a_id")
	private String a_id;

	@Override
	public String toString() {
		// A null field prints as the text null, because string concatenation turns a null
		// reference into that word.
		return "ClassPojo [a_title = " + a_title + ", a_twitter_handler = "
				+ a_twitter_handler + ", a_image = " + a_image + ", a_id = "
				+ a_id + "]";
	}
}
