/*
 * Parcelable Gson model for an article tag holding an id and a title, both strings; only the title
 * has a getter.
 */
package com.ralvatra.vo.article.newsarticle;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One article tag. t_id stays a string, as in ArticleDetailTag.
 */
public class Tag implements Parcelable {

	@SerializedName ( "t_id" )
	private String tId;

	@SerializedName ( "t_title" )
	private String tTitle;

	protected Tag(Parcel in) {
		// Reads in the order that writeToParcel writes, id before title; swapping either side
		// would exchange the two values.
		tId = in.readString();
		tTitle = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(tId);
		dest.writeString(tTitle);
	}

	public static final Creator<Tag> CREATOR = new Creator<Tag>() {
		@Override
		public Tag createFromParcel(Parcel in) {
			return new Tag(in);
		}

		@Override
		public Tag[] newArray(int size) {
			return new Tag[size];
		}
	};

	public String getTTitle() {
		return tTitle;
	}
}
