/*
 * Pros half of the pros/cons block, with the same shape as ArticleDetailCons: a label and an array
 * of titled entries.
 */
package com.ralvatra.vo.article.photoarticle.newsarticledetail;

import java.io.Serializable;
import java.util.Arrays;

public class ArticleDetailPros implements Serializable {
	private ArticleDetailTechProsConsData[] data;

	private String label;

	@Override
	public String toString() {
		return "ClassPojo [data = " + Arrays.toString(data) + ", label = "
				+ label + "]";
	}
}
