/*
 * Keeps a rating as three raw strings from JSON: the current value, the upper end of the range and
 * a star-rating flag. Nothing here converts them to numbers, so callers get the strings as
 * received, and the parcel code writes and reads the three in declaration order.
 */
package com.ralvatra.vo.article.newsarticle;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Rating implements Parcelable {

	@SerializedName("r_cur_value")
	private String rCurValue;
	@SerializedName("r_upper_range")
	private String rUpperRange;
	@SerializedName("r_is_star_rating")
	private String rIsStarRating;

	@SerializedName("r_cur_value")
	public String getRCurValue() {
		return rCurValue;
	}

	@SerializedName("r_upper_range")
	public String getRUpperRange() {
		return rUpperRange;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(rCurValue);
		dest.writeString(rUpperRange);
		// The star-rating flag is parcelled although no getter exposes it.
		dest.writeString(rIsStarRating);
	}

	protected Rating(Parcel in) {
		rCurValue = in.readString();
		rUpperRange = in.readString();
		rIsStarRating = in.readString();
	}

	public static final Creator<Rating> CREATOR = new Creator<Rating>() {
		@Override
		public Rating createFromParcel(Parcel in) {
			return new Rating(in);
		}

		@Override
		public Rating[] newArray(int size) {
			return new Rating[size];
		}
	};
}
