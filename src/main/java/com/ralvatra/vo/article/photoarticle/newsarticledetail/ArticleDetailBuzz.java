/*
 * Buzz entry of an article with headline, description and image strings; with no @SerializedName,
 * Gson matches JSON keys to the field names.
 */
package com.ralvatra.vo.article.photoarticle.newsarticledetail;

import java.io.Serializable;

public class ArticleDetailBuzz implements Serializable {
	private String description;

	private String img;

	private String headLine;

	@Override
	public String toString() {
		return "ClassPojo [headLine = " + headLine + ", description = "
				+ description + ", img = " + img + "]";
	}
}
