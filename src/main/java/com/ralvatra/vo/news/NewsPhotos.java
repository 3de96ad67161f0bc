/*
 * Holds one news photo's id, image, credit and caption as Gson-mapped strings, plus a title that
 * is set only from code, and passes the first four through an Android Parcel. writeToParcel and
 * the Parcel constructor must agree on field order, and because photoTitle is not parcelled it
 * comes back null after a round trip.
 */
package com.ralvatra.vo.news;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class NewsPhotos implements Parcelable{

	public static final Parcelable.Creator<NewsPhotos> CREATOR = new Parcelable.Creator<NewsPhotos>() {
		@Override
		public NewsPhotos createFromParcel(Parcel source) {
			return new NewsPhotos(source);
		}

		@Override
		public NewsPhotos[] newArray(int size) {
			return new NewsPhotos[size];
		}
	};

	@SerializedName("np_id")
	private String nPhotoId;
	@SerializedName("np_image")
	private String nPhotoImage;
	@SerializedName("np_credit")
	private String nPhotoCredit;
	@SerializedName("np_caption")
	private String nPhotoCaption;
	/**
	 * Has no SerializedName, so Gson maps it under its own field name unless a naming policy says
	 * otherwise; it is also left out of the parcel.
	 */
	private String photoTitle;
	public NewsPhotos() {}

	public String getPhotoTitle() {
		return photoTitle;
	}

	public String getNPhotoCaption() {
		return nPhotoCaption;
	}

	public String getNPhotoCredit() {
		return nPhotoCredit;
	}

	public String getNPhotoId() {
		return nPhotoId;
	}

	public String getNPhotoImage() {
		return nPhotoImage;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.nPhotoId);
		dest.writeString(this.nPhotoImage);
		dest.writeString(this.nPhotoCredit);
		dest.writeString(this.nPhotoCaption);
	}

	/**
	 * Null strings survive the round trip, since readString returns null where writeString was
	 * given null.
	 */
	protected NewsPhotos(Parcel in) {
		this.nPhotoId = in.readString();
		this.nPhotoImage = in.readString();
		this.nPhotoCredit = in.readString();
		this.nPhotoCaption = in.readString();
	}

	public void setPhotoTitle(String photoTitle) {
		this.photoTitle = photoTitle;
	}

	public void setNPhotoCaption(String nPhotoCaption) {
		this.nPhotoCaption = nPhotoCaption;
	}

	public void setNPhotoCredit(String nPhotoCredit) {
		this.nPhotoCredit = nPhotoCredit;
	}

	public void setNPhotoId(String nPhotoId) {
		this.nPhotoId = nPhotoId;
	}

	public void setNPhotoImage(String nPhotoImage) {
		this.nPhotoImage = nPhotoImage;
	}
}
