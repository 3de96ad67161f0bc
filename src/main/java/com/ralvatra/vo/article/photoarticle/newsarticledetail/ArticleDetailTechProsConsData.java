/*
 * Single pros or cons entry carrying just a title; the pros and cons lists both use this type.
 */
package com.ralvatra.vo.article.photoarticle.newsarticledetail;

import java.io.Serializable;

public class ArticleDetailTechProsConsData implements Serializable {
	private String title;

	@Override
	public String toString() {
		return "ClassPojo [title = " + title + "]";
	}
}
