/*
 * Rating block holding a star-rating flag, an upper range and a current value, all as strings.
 */
package com.ralvatra.vo.article.photoarticle.newsarticledetail;

import java.io.Serializable;

public class ArticleDetailRating implements Serializable {
	private String r_is_star_rating;

	/**
	 * The range and the current value are both text, so any numeric comparison needs parsing
	 * first.
	 */
	private String r_upper_range;

	private String r_cur_value;

	@Override
	public String toString() {
		return "ClassPojo [r_is_star_rating = " + r_is_star_rating
				+ ", r_upper_range = " + r_upper_range + ", r_cur_value = "
				+ r_cur_value + "]";
	}
}
