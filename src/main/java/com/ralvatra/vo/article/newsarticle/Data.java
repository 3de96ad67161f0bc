/*
 * Full news-article payload. Gson fills the scalar strings, nested objects and lists from the keys
 * below, and the Parcelable code lets the whole article cross component boundaries. Parceling
 * keeps one order on both sides: the 22 strings, then the lists behind presence bytes interleaved
 * with nested objects written through writeValue, and finally author and rating. writeToParcel and
 * the Parcel constructor must list fields identically, and CREATOR hands each parcel to that
 * constructor.
 */
package com.ralvatra.vo.article.newsarticle;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ralvatra.vo.fbEmbed.FacebookEmbedList;
import com.ralvatra.vo.polls.PollsList;

import java.util.ArrayList;
import java.util.List;

public class Data  implements Parcelable {


	@SerializedName ( "category_id" )
	private String categoryId;

	@SerializedName ( "category_title" )
	private String categoryTitle;

	@SerializedName ( "id" )
	private String id;

	@SerializedName ( "title" )
	private String title;

	@SerializedName ( "large_image" )
	private String largeImage;

	@SerializedName ( "image_credit" )
	private String imageCredit;

	@SerializedName ( "image_caption" )
	private String imageCaption;

	@SerializedName ( "updated_datetime" )
	private String updatedDatetime;

	@SerializedName ( "published_datetime" )
	private String publishedDatetime;

	/**
	 * Lists default to null, so an absent key stays null rather than empty; the parcel code keeps
	 * that distinction with a presence byte.
	 */
	@SerializedName ( "tag" )
	private List<Tag> tag = null;

	@SerializedName ( "highlight" )
	private List<Highlight> highlight = null;

	@SerializedName ( "listicles" )
	private Listicles listicles;

	@SerializedName ( "factoids" )
	private Factoids factoids;

	@SerializedName ( "buzz" )
	private List<Buzz> buzz = null;

	/**
	 * Parcelled with writeList, which needs each PollsList to be a type Parcel.writeValue
	 * supports, such as a Parcelable.
	 */
	@SerializedName ( "polls" )
	private List<PollsList> polls = null;

	/**
	 * These flags are kept as strings exactly as received; no parsing happens in this class.
	 */
	@SerializedName ( "buzzflag" )
	private String buzzflag;
	@SerializedName ( "techflag" )
	private String techflag;
	@SerializedName ( "location" )
	private String location;
	@SerializedName ( "director" )
	private String director;
	@SerializedName ( "movie_plot" )
	private String moviePlot;
	@SerializedName ( "star_cast" )
	private String starCast;
	@SerializedName ( "share_link" )
	private String shareLink;
	/**
	 * Stored as a String, so a count such as "12" must be parsed by whoever reads it.
	 */
	@SerializedName ( "comment_count" )
	private String commentCount;
	@SerializedName ( "is_sponsored" )
	private String isSponsored;
	@SerializedName ( "sponsored_icon" )
	private String sponsoredIcon;
	@SerializedName ( "sponsored_url" )
	private String sponsoredUrl;
	/**
	 * Two forms of the body, plain text and HTML, parcelled as separate strings.
	 */
	@SerializedName ( "desc_withouthtml" )
	private String descWithouthtml;
	@SerializedName ( "desc_withhtml" )
	private String descWithhtml;

	@SerializedName("facebook_embed")
	private List<FacebookEmbedList> fbList = null;

	/**
	 * Declared as a List, but when rebuilt from a parcel it becomes an ArrayList.
	 */
	@SerializedName("tech_photo_gallery")
	private List<TechPhotoGallery> techPhotoGallery;

	/**
	 * Typed as ArrayList, so Gson builds an ArrayList directly and getTechPhotos returns that
	 * type.
	 */
	@SerializedName("tech_photos")
	private ArrayList<TechPhotos> techPhotos;

	@SerializedName("tech_pros_cons")
	private TechProsCons techProsCons;

	/**
	 * The hyphenated key expert-chunk is not a valid Java name, so SerializedName must carry it
	 * and must match the JSON exactly.
	 */
	@SerializedName("expert-chunk")
	private ExpertChunk expertChunk;

	@SerializedName("author")
	private Author author;

	@SerializedName("rating")
	private Rating rating;



	@SerializedName ( "tech_photos" )
	public ArrayList<TechPhotos> getTechPhotos() {
		return techPhotos;
	}

	@SerializedName ( "tech_pros_cons" )
	public TechProsCons getTechProsCons() {
		return techProsCons;
	}


	@SerializedName ( "techflag" )
	public String getTechflag() {
		return techflag;
	}

	@SerializedName ( "title" )
	public String getTitle() {
		return title;
	}

	@SerializedName ( "updated_datetime" )
	public String getUpdatedDatetime() {
		return updatedDatetime;
	}

	@SerializedName ( "author" )
	public Author getAuthor() {
		return author;
	}

	@SerializedName ( "buzz" )
	public List<Buzz> getBuzz() {
		return buzz;
	}

	@SerializedName ( "buzzflag" )
	public String getBuzzflag() {
		return buzzflag;
	}

	@SerializedName ( "category_title" )
	public String getCategoryTitle() {
		return categoryTitle;
	}

	@SerializedName ( "comment_count" )
	public String getCommentCount() {
		return commentCount;
	}

	@SerializedName ( "desc_withhtml" )
	public String getDescWithhtml() {
		return descWithhtml;
	}

	@SerializedName ( "desc_withouthtml" )
	public String getDescWithouthtml() {
		return descWithouthtml;
	}

	@SerializedName ( "director" )
	public String getDirector() {
		return director;
	}

	@SerializedName ( "expert-chunk" )
	public ExpertChunk getExpertChunk() {
		return expertChunk;
	}

	@SerializedName ( "factoids" )
	public Factoids getFactoids() {
		return factoids;
	}

	@SerializedName("facebook_embed")
	public List<FacebookEmbedList> getFbList() {
		return fbList;
	}

	@SerializedName ( "highlight" )
	public List<Highlight> getHighlight() {
		return highlight;
	}

	@SerializedName ( "id" )
	public String getId() {
		return id;
	}

	@SerializedName ( "image_caption" )
	public String getImageCaption() {
		return imageCaption;
	}

	@SerializedName ( "image_credit" )
	public String getImageCredit() {
		return imageCredit;
	}

	@SerializedName ( "large_image" )
	public String getLargeImage() {
		return largeImage;
	}

	@SerializedName ( "listicles" )
	public Listicles getListicles() {
		return listicles;
	}

	@SerializedName ( "location" )
	public String getLocation() {
		return location;
	}

	@SerializedName ( "movie_plot" )
	public String getMoviePlot() {
		return moviePlot;
	}

	@SerializedName ( "polls" )
	public List<PollsList> getPolls() {
		return polls;
	}

	@SerializedName ( "rating" )
	public Rating getRating() {
		return rating;
	}

	@SerializedName ( "share_link" )
	public String getShareLink() {
		return shareLink;
	}

	@SerializedName ( "sponsored_icon" )
	public String getSponsoredIcon() {
		return sponsoredIcon;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@SerializedName ( "star_cast" )
	public String getStarCast() {
		return starCast;
	}

	@SerializedName ( "tag" )
	public List<Tag> getTag() {
		return tag;
	}

	@SerializedName ( "tech_photo_gallery" )
	public List<TechPhotoGallery> getTechPhotoGallery() {
		return techPhotoGallery;
	}

	/**
	 * Reads fields in the exact order writeToParcel wrote them. Any field added to one side must
	 * go at the same position in the other, or every later read returns the wrong value.
	 */
	protected Data(Parcel in) {
		categoryId = in.readString();
		categoryTitle = in.readString();
		id = in.readString();
		title = in.readString();
		largeImage = in.readString();
		imageCredit = in.readString();
		imageCaption = in.readString();
		updatedDatetime = in.readString();
		publishedDatetime = in.readString();
		buzzflag = in.readString();
		techflag = in.readString();
		location = in.readString();
		director = in.readString();
		moviePlot = in.readString();
		starCast = in.readString();
		shareLink = in.readString();
		commentCount = in.readString();
		isSponsored = in.readString();
		sponsoredIcon = in.readString();
		sponsoredUrl = in.readString();
		descWithouthtml = in.readString();
		descWithhtml = in.readString();
		// Presence byte: 0x01 means a list follows, and anything else leaves tag null, so null
		// round-trips as null and an empty list as empty. For example, a null tag writes 0x00 and
		// is read back here as null without touching a list.
		if (in.readByte() == 0x01) {
			tag = new ArrayList<Tag>();
			// readList appends into the fresh list and rebuilds each element with Tag's class
			// loader.
			in.readList(tag, Tag.class.getClassLoader());
		} else {
			tag = null;
		}
		if (in.readByte() == 0x01) {
			highlight = new ArrayList<Highlight>();
			in.readList(highlight, Highlight.class.getClassLoader());
		} else {
			highlight = null;
		}
		// readValue pairs with writeValue, which records a type tag and allows null, so single
		// objects need no presence byte. The cast assumes the parcel came from writeToParcel.
		listicles = (Listicles) in.readValue(Listicles.class.getClassLoader());
		factoids = (Factoids) in.readValue(Factoids.class.getClassLoader());
		if (in.readByte() == 0x01) {
			buzz = new ArrayList<Buzz>();
			in.readList(buzz, Buzz.class.getClassLoader());
		} else {
			buzz = null;
		}
		if (in.readByte() == 0x01) {
			techPhotoGallery = new ArrayList<TechPhotoGallery>();
			in.readList(techPhotoGallery, TechPhotoGallery.class.getClassLoader());
		} else {
			techPhotoGallery = null;
		}
		if (in.readByte() == 0x01) {
			techPhotos = new ArrayList<TechPhotos>();
			in.readList(techPhotos, TechPhotos.class.getClassLoader());
		} else {
			techPhotos = null;
		}
		techProsCons = (TechProsCons) in.readValue(TechProsCons.class.getClassLoader());
		expertChunk = (ExpertChunk) in.readValue(ExpertChunk.class.getClassLoader());
		if (in.readByte() == 0x01) {
			polls = new ArrayList<PollsList>();
			in.readList(polls, PollsList.class.getClassLoader());
		} else {
			polls = null;
		}
		if (in.readByte() == 0x01) {
			fbList = new ArrayList<FacebookEmbedList>();
			in.readList(fbList, FacebookEmbedList.class.getClassLoader());
		} else {
			fbList = null;
		}
		// Author and rating are read last because writeToParcel writes them last.
		author = (Author) in.readValue(Author.class.getClassLoader());
		rating = (Rating) in.readValue(Rating.class.getClassLoader());


	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(categoryId);
		dest.writeString(categoryTitle);
		dest.writeString(id);
		dest.writeString(title);
		dest.writeString(largeImage);
		dest.writeString(imageCredit);
		dest.writeString(imageCaption);
		dest.writeString(updatedDatetime);
		dest.writeString(publishedDatetime);
		dest.writeString(buzzflag);
		dest.writeString(techflag);
		dest.writeString(location);
		dest.writeString(director);
		dest.writeString(moviePlot);
		dest.writeString(starCast);
		dest.writeString(shareLink);
		dest.writeString(commentCount);
		dest.writeString(isSponsored);
		dest.writeString(sponsoredIcon);
		dest.writeString(sponsoredUrl);
		dest.writeString(descWithouthtml);
		dest.writeString(descWithhtml);
		// Writes 0x00 for null, or 0x01 followed by the list; the constructor checks the same byte
		// before reading.
		if (tag == null) {
			dest.writeByte((byte) (0x00));
		} else {
			dest.writeByte((byte) (0x01));
			dest.writeList(tag);
		}
		if (highlight == null) {
			dest.writeByte((byte) (0x00));
		} else {
			dest.writeByte((byte) (0x01));
			dest.writeList(highlight);
		}
		// writeValue handles null and nested Parcelables itself, so single objects skip the
		// presence byte.
		dest.writeValue(listicles);
		dest.writeValue(factoids);
		if (buzz == null) {
			dest.writeByte((byte) (0x00));
		} else {
			dest.writeByte((byte) (0x01));
			dest.writeList(buzz);
		}
		if (techPhotoGallery == null) {
			dest.writeByte((byte) (0x00));
		} else {
			dest.writeByte((byte) (0x01));
			dest.writeList(techPhotoGallery);
		}
		if (techPhotos == null) {
			dest.writeByte((byte) (0x00));
		} else {
			dest.writeByte((byte) (0x01));
			dest.writeList(techPhotos);
		}
		dest.writeValue(techProsCons);
		dest.writeValue(expertChunk);
		if (polls == null) {
			dest.writeByte((byte) (0x00));
		} else {
			dest.writeByte((byte) (0x01));
			dest.writeList(polls);
		}
		if (fbList == null) {
			dest.writeByte((byte) (0x00));
		} else {
			dest.writeByte((byte) (0x01));
			dest.writeList(fbList);
		}
		dest.writeValue(author);
		dest.writeValue(rating);
	}

	/**
	 * The Android runtime looks this field up by name when unparcelling, so the unused warning is
	 * suppressed.
	 */
	@SuppressWarnings("unused")
	public static final Parcelable.Creator<Data> CREATOR = new Parcelable.Creator<Data>() {
		@Override
		public Data createFromParcel(Parcel in) {
			return new Data(in);
		}

		@Override
		public Data[] newArray(int size) {
			return new Data[size];
		}
	};
}
