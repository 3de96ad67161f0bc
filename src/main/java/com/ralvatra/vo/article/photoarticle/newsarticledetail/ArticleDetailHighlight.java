/*
 * Single highlight line of an article, read by Gson into h_title and printed by toString.
 */
package com.ralvatra.vo.article.photoarticle.newsarticledetail;

import java.io.Serializable;

public class ArticleDetailHighlight implements Serializable {
	private String h_title;

	@Override
	public String toString() {
		return "ClassPojo [h_title = " + h_title + "]";
	}
}
