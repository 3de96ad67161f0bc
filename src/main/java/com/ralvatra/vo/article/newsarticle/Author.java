/*
 * Article author that Gson fills from a_-prefixed keys and that moves between components as a
 * Parcelable. writeToParcel and the Parcel constructor handle the five strings in one order: id,
 * title, English title, image, then Twitter handle. CREATOR routes each parcel to that
 * constructor.
 */
package com.ralvatra.vo.article.newsarticle;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Author implements Parcelable {

	@SerializedName("a_id")
	private String aId;

	@SerializedName("a_title")
	private String aTitle;

	/**
	 * The English title arrives under its own key, a_title_english, separate from a_title.
	 */
	@SerializedName("a_title_english")
	private String aEnglishTitle;

	@SerializedName("a_image")
	private String aImage;

	@SerializedName("a_twitter_handler")
	private String aTwitterHandler;

	protected Author(Parcel in) {
		aId = in.readString();
		aTitle = in.readString();
		aEnglishTitle = in.readString();
		aImage = in.readString();
		aTwitterHandler = in.readString();
	}

	public static final Creator<Author> CREATOR = new Creator<Author>() {
		@Override
		public Author createFromParcel(Parcel in) {
			return new Author(in);
		}

		@Override
		public Author[] newArray(int size) {
			return new Author[size];
		}
	};

	@SerializedName ( "a_id" )
	public String getAId() {
		return aId;
	}

	public String getAEnglishTitle() {
		return aEnglishTitle;
	}

	@SerializedName ( "a_image" )
	public String getAImage() {
		return aImage;
	}

	@SerializedName ( "a_title" )
	public String getATitle() {
		return aTitle;
	}

	@SerializedName("a_twitter_handler")
	public String getATwitterHandler() {
		return aTwitterHandler;
	}


	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order must match the Parcel constructor exactly; parcel strings carry no names, so a
		// swap would silently put a title into the id field and so on.
		dest.writeString(aId);
		dest.writeString(aTitle);
		dest.writeString(aEnglishTitle);
		dest.writeString(aImage);
		dest.writeString(aTwitterHandler);
	}
}
