/*
 * Parcelable anchor record that Gson fills from the a_-prefixed JSON keys and that can also carry
 * an AdsZone set by the app rather than parsed. writeToParcel and the Parcel constructor must stay
 * in step: the ad object first, then the seven strings in one fixed order. CREATOR hands each
 * parcel to that constructor.
 */
package com.ralvatra.vo.anchor;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ralvatra.ui.photolist.AdsZone;

public class Anchor implements Parcelable {

	@Expose
	@SerializedName("a_id")
	private String aId;

	@Expose
	@SerializedName("a_title")
	private String aTitle;

	@Expose
	@SerializedName("a_profile_image")
	private String aProfileImage;

	@Expose
	@SerializedName("a_follower_count")
	private String aFollowerCount;

	@Expose
	@SerializedName("a_twitter_handler")
	private String aTwitterHandler;

	@Expose
	@SerializedName("a_location")
	private String aLocation;

	@Expose
	@SerializedName("a_desc")
	private String aDesc;

	/**
	 * Carries no Expose or SerializedName annotation; it is filled through setInjectedAdObject and
	 * is written first into the parcel.
	 */
	AdsZone mInjectedAdObject;

	/**
	 * No-arg constructor used when an anchor is built through the setters instead of from a
	 * parcel.
	 */
	public Anchor() {

	}

	public void setInjectedAdObject(AdsZone mInjectedAdObject){
		this.mInjectedAdObject = mInjectedAdObject;
	}

	public String getAId() {
		return aId;
	}

	public void setAId(String aId) {
		this.aId = aId;
	}

	public String getATitle() {
		return aTitle;
	}

	public void setAProfileImage(String aProfileImage) {
		this.aProfileImage = aProfileImage;
	}

	public AdsZone getInjectedAdObject() {
		return mInjectedAdObject;
	}

	public void setATwitterHandler(String aTwitterHandler) {
		this.aTwitterHandler = aTwitterHandler;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The ad object goes first and the Parcel constructor reads it first; any reorder here
		// must be mirrored there, or every later string lands in the wrong field.
		dest.writeParcelable(this.mInjectedAdObject, flags);
		dest.writeString(this.aId);
		dest.writeString(this.aTitle);
		dest.writeString(this.aProfileImage);
		dest.writeString(this.aFollowerCount);
		dest.writeString(this.aTwitterHandler);
		dest.writeString(this.aLocation);
		dest.writeString(this.aDesc);
	}

	protected Anchor(Parcel in) {
		// Reads with the AdsZone class loader so the nested Parcelable can be rebuilt; a null
		// written by writeParcelable comes back as null.
		this.mInjectedAdObject = in.readParcelable(AdsZone.class.getClassLoader());
		this.aId = in.readString();
		this.aTitle = in.readString();
		this.aProfileImage = in.readString();
		this.aFollowerCount = in.readString();
		this.aTwitterHandler = in.readString();
		this.aLocation = in.readString();
		this.aDesc = in.readString();
	}

	/**
	 * The Android runtime uses this to rebuild anchors from a parcel, and newArray to size arrays
	 * of them.
	 */
	public static final Parcelable.Creator<Anchor> CREATOR = new Parcelable.Creator<Anchor>() {
		@Override
		public Anchor createFromParcel(Parcel source) {
			return new Anchor(source);
		}

		@Override
		public Anchor[] newArray(int size) {
			return new Anchor[size];
		}
	};

	public String getAFollowerCount() {
		return aFollowerCount;
	}

	public void setAFollowerCount(String aFollowerCount) {
		this.aFollowerCount = aFollowerCount;
	}

	public String getAProfileImage() {
		return aProfileImage;
	}

	public void setALocation(String aLocation) {
		this.aLocation = aLocation;
	}

	public String getATwitterHandler() {
		return aTwitterHandler;
	}

	public void setATitle(String aTitle) {
		this.aTitle = aTitle;
	}

	public void setADesc(String aDesc) {
		this.aDesc = aDesc;
	}
}
