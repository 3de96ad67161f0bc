/*
 * Tech photo wrapper holding an array of title-and-image entries under the data key.
 */
package com.ralvatra.vo.article.photoarticle.newsarticledetail;

import java.io.Serializable;
import java.util.Arrays;

public class ArticleDetailTechPhoto implements Serializable {
	private ArticleDetailTechPhotoData[] data;

	@Override
	public String toString() {
		return "ClassPojo [data = " + Arrays.toString(data) + "]";
	}
}
