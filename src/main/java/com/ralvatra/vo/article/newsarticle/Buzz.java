/*
 * One buzz item of an article (headline, description and image) that Gson fills and that is passed
 * around as a Parcelable. The three strings travel through the parcel in one fixed order, shared
 * by writeToParcel and the Parcel constructor.
 */
package com.ralvatra.vo.article.newsarticle;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Buzz implements Parcelable {

	/**
	 * The key is camel-case headLine, unlike the snake_case keys elsewhere, so the JSON must use
	 * that exact spelling.
	 */
	@SerializedName ( "headLine" )
	private String headLine;

	@SerializedName ( "description" )
	private String description;

	@SerializedName ( "img" )
	private String img;


	@SerializedName ( "description" )
	public String getDescription() {
		return description;
	}

	@SerializedName ( "headLine" )
	public String getHeadLine() {
		return headLine;
	}

	@SerializedName ( "img" )
	public String getImg() {
		return img;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(headLine);
		dest.writeString(description);
		dest.writeString(img);
	}

	/**
	 * Reads headline, description, then image, mirroring writeToParcel.
	 */
	protected Buzz(Parcel in) {
		headLine = in.readString();
		description = in.readString();
		img = in.readString();
	}

	public static final Creator<Buzz> CREATOR = new Creator<Buzz>() {
		@Override
		public Buzz createFromParcel(Parcel in) {
			return new Buzz(in);
		}

		@Override
		public Buzz[] newArray(int size) {
			return new Buzz[size];
		}
	};
}
