/*
 * One factoid line read from the JSON.
 */
package com.ralvatra.vo.article.photoarticle.newsarticledetail;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ArticleDetailFactoidItem implements Serializable {
	/**
	 * The key is capitalised as Factoids, unlike the lower-case keys elsewhere, and must match
	 * exactly.
	 */
	@SerializedName("Factoids")
	private String factoidItem;
}
