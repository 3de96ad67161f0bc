/*
 * Payload of the article detail response, filled by Gson from the data object. It holds plain
 * string fields, with dates, flags and counts all kept as text. It also holds nested objects and
 * arrays for author, tags, polls, highlights, buzz, tech photos, pros/cons, listicles, rating,
 * factoids and the expert chunk. Any key missing from the JSON leaves its field null.
 */
package com.ralvatra.vo.article.photoarticle.newsarticledetail;

import com.google.gson.annotations.SerializedName;
import com.ralvatra.vo.polls.PollsList;

import java.io.Serializable;
import java.util.Arrays;

public class ArticleDetailData implements Serializable {
	@SerializedName("desc_withouthtml")
	private String desc_withouthtml;

	/**
	 * Dates arrive as strings and nothing here parses them, so their format is whatever the server
	 * sends.
	 */
	@SerializedName("updated_datetime")
	private String updated_datetime;

	@SerializedName("desc_withhtml")
	private String desc_withhtml;

	@SerializedName("large_image")
	private String large_image;

	@SerializedName("location")
	private String location;

	@SerializedName("tag")
	private ArticleDetailTag[] tag;

	@SerializedName("polls")
	private PollsList[] polls;

	@SerializedName("highlight")
	private ArticleDetailHighlight[] highlight;

	@SerializedName("id")
	private String id;

	@SerializedName("author")
	private ArticleDetailAuthor author;

	@SerializedName("title")
	private String title;

	@SerializedName("category_title")
	private String category_title;

	@SerializedName("published_datetime")
	private String published_datetime;

	@SerializedName("buzz")
	private ArticleDetailBuzz[] buzz;

	@SerializedName("tech_photos")
	private ArticleDetailTechPhoto tech_photos;

	/**
	 * The count is kept as a String, so callers must parse it and handle null or non-numeric text
	 * themselves.
	 */
	@SerializedName("comment_count")
	private String comment_count;

	@SerializedName("movie_plot")
	private String movie_plot;

	@SerializedName("category_id")
	private String category_id;

	@SerializedName("image_caption")
	private String image_caption;

	@SerializedName("sponsored_url")
	private String sponsored_url;

	@SerializedName("image_credit")
	private String image_credit;

	@SerializedName("director")
	private String director;

	@SerializedName("tech_pros_cons")
	private ArticleDetailTechProsCons tech_pros_cons;

	/**
	 * The flag is stored as text rather than a boolean, so its true and false values follow the
	 * server's strings.
	 */
	@SerializedName("is_sponsored")
	private String is_sponsored;

	@SerializedName("share_link")
	private String share_link;

	@SerializedName("buzzflag")
	private String buzzflag;

	@SerializedName("sponsored_icon")
	private String sponsored_icon;

	/**
	 * The JSON key listicles maps to the singular field listicle, so the annotation, not the field
	 * name, must match the server.
	 */
	@SerializedName("listicles")
	private ArticleDetailListicle listicle;

	@SerializedName("tech_photo_gallery")
	private ArticleDetailTechPhotoGallery tech_photo_gallery;

	@SerializedName("techflag")
	private String techflag;

	@SerializedName("rating")
	private ArticleDetailRating rating;

	@SerializedName("star_cast")
	private String star_cast;

	/**
	 * Same pattern as listicle: the key factoids binds to the field factoid.
	 */
	@SerializedName("factoids")
	private ArticleDetailFactoid factoid;

	/**
	 * The hyphen in expert-chunk is not legal in a Java identifier, so this key can only be bound
	 * through the annotation.
	 */
	@SerializedName("expert-chunk")
	private ArticleDetailExpertChunk articleDetailExpertChunk;

	@Override
	public String toString() {
		// Arrays go through Arrays.toString so their elements print instead of the array's type
		// and hash; nested objects rely on their own toString.
		return "ClassPojo [desc_withouthtml = " + desc_withouthtml
				+ ", updated_datetime = " + updated_datetime
				+ ", desc_withhtml = " + desc_withhtml + ", large_image = "
				+ large_image + ", location = " + location + ", tag = "
				+ Arrays.toString(tag) + ", polls = " + Arrays.toString(polls)
				+ ", highlight = " + Arrays.toString(highlight) + ", id = "
				+ id + ", author = " + author + ", title = " + title
				+ ", category_title = " + category_title
				+ ", published_datetime = " + published_datetime + ", buzz = "
				+ Arrays.toString(buzz) + ", tech_photos = " + tech_photos
				+ ", comment_count = " + comment_count + ", movie_plot = "
				+ movie_plot + ", category_id = " + category_id
				+ ", image_caption = " + image_caption + ", sponsored_url = "
				+ sponsored_url + ", image_credit = " + image_credit
				+ ", director = " + director + ", tech_pros_cons = "
				+ tech_pros_cons + ", is_sponsored = " + is_sponsored
				+ ", share_link = " + share_link + ", buzzflag = " + buzzflag
				+ ", sponsored_icon = " + sponsored_icon + ", listicle = "
				+ listicle + ", tech_photo_gallery = " + tech_photo_gallery
				+ ", techflag = " + techflag + ", rating = " + rating
				+ ", star_cast = " + star_cast + ", factoid = " + factoid + "]";
	}
}
