/*
 * Factoid block holding a title and an array of items read from the data key.
 */
package com.ralvatra.vo.article.photoarticle.newsarticledetail;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ArticleDetailFactoid implements Serializable {
	@SerializedName("data")
	private ArticleDetailFactoidItem[] data;

	/**
	 * With no annotation, Gson binds this by the field name title.
	 */
	private String title;

	@Override
	public String toString() {
		return "ClassPojo [title = " + title + "]";
	}
}
