/*
 * Listicle section holding a title, a templates string and an array of items, each with a color,
 * description and type.
 */
package com.ralvatra.vo.article.photoarticle.newsarticledetail;

import java.io.Serializable;
import java.util.Arrays;

public class ArticleDetailListicle implements Serializable {
	private String title;

	private String templates;

	private ArticleDetailListicleItem[] data;

	@Override
	public String toString() {
		return "ClassPojo [title = " + title + ", templates = " + templates
				+ ", data = " + Arrays.toString(data) + "]";
	}
}
