/*
 * Article tag with an id string and a title string, bound by field name and printed by toString.
 */
package com.ralvatra.vo.article.photoarticle.newsarticledetail;

import java.io.Serializable;

public class ArticleDetailTag implements Serializable {
	private String t_id;

	private String t_title;

	@Override
	public String toString() {
		return "ClassPojo [t_id = " + t_id + ", t_title = " + t_title + "]";
	}
}
