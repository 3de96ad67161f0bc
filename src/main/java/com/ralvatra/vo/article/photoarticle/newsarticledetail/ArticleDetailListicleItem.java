/*
 * One listicle entry holding color, description and type as strings, all bound by field name since
 * none carries an annotation.
 */
package com.ralvatra.vo.article.photoarticle.newsarticledetail;

import java.io.Serializable;

public class ArticleDetailListicleItem implements Serializable {
	private String color;

	private String description;

	private String type;

	@Override
	public String toString() {
		return "ClassPojo [color = " + color + ", description = " + description
				+ ", type = " + type + "]";
	}
}
