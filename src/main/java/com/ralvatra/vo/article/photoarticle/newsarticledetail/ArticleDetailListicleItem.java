package com.ralvatra.vo.article.photoarticle.newsarticledetail;

/**
 * Fields stay as received strings. Nothing here checks color or type.
 */
public class ArticleDetailListicleItem {
	private String color;

	private String description;

	private String type;

	@Override
	public String toString() {
		return "ClassPojo [color = " + color + ", description = " + description
				+ ", type = " + type + "]";
	}
}
