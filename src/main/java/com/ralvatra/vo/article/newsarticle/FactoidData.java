/*
 * Parcelable Gson model for a single factoid string, exposed through getFactoid and written to and
 * read from a parcel as one string.
 */
package com.ralvatra.vo.article.newsarticle;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One factoid entry. The JSON key starts with a capital F, as in ArticleDetailFactoidItem.
 */
public class FactoidData implements Parcelable {

	@SerializedName ( "Factoids" )
	private String factoid;

	protected FactoidData(Parcel in) {
		// Reads the one string that writeToParcel writes; a null factoid comes back null.
		factoid = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(factoid);
	}

	public static final Creator<FactoidData> CREATOR = new Creator<FactoidData>() {
		@Override
		public FactoidData createFromParcel(Parcel in) {
			return new FactoidData(in);
		}

		@Override
		public FactoidData[] newArray(int size) {
			return new FactoidData[size];
		}
	};

	public String getFactoid() {
		return factoid;
	}
}
