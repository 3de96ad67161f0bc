/*
 * One tech photo entry, holding a title string and an image string.
 */
package com.ralvatra.vo.article.photoarticle.newsarticledetail;

import java.io.Serializable;

public class ArticleDetailTechPhotoData implements Serializable {
	private String title;

	private String img;

	@Override
	public String toString() {
		return "ClassPojo [title = " + title + ", img = " + img + "]";
	}
}
