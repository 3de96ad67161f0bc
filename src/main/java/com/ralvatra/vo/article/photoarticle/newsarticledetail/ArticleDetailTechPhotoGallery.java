/*
 * Reference to a tech photo gallery, holding only its p_id string.
 */
package com.ralvatra.vo.article.photoarticle.newsarticledetail;

import java.io.Serializable;

public class ArticleDetailTechPhotoGallery implements Serializable {
	private String p_id;

	@Override
	public String toString() {
		return "ClassPojo [p_id = " + p_id + "]";
	}
}
