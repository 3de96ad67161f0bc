/*
 * Cons half of a pros/cons block, holding a label and an array of titled entries; it has the same
 * shape as ArticleDetailPros.
 */
package com.ralvatra.vo.article.photoarticle.newsarticledetail;

import java.io.Serializable;
import java.util.Arrays;

public class ArticleDetailCons implements Serializable {
	private ArticleDetailTechProsConsData[] data;

	private String label;

	@Override
	public String toString() {
		// Arrays.toString prints null when the array is absent.
		return "ClassPojo [data = " + Arrays.toString(data) + ", label = "
				+ label + "]";
	}
}
