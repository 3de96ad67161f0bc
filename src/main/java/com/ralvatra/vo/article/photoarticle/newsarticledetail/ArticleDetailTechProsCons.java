/*
 * Pros/cons block for a tech article, holding image URL, label and rating strings plus separate
 * pros and cons lists.
 */
package com.ralvatra.vo.article.photoarticle.newsarticledetail;

import java.io.Serializable;

public class ArticleDetailTechProsCons implements Serializable {
	private String img_url;

	private ArticleDetailCons cons;

	private String label;

	private String rating;

	private ArticleDetailPros pros;

	@Override
	public String toString() {
		// Prints pros and cons through their own toString, which expands their data arrays.
		return "ClassPojo [img_url = " + img_url + ", label = " + label
				+ ", rating = " + rating + ", pros = " + pros + ", cons = "
				+ cons + "]";
	}
}
