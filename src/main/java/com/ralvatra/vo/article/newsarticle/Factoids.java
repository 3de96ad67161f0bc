/*
 * Titled group of factoid entries, parsed by Gson and carried as a Parcelable. The entries go
 * through the parcel as a typed list, so FactoidData must be Parcelable with a CREATOR.
 * writeToParcel and the Parcel constructor both handle the title first, then the list.
 */
package com.ralvatra.vo.article.newsarticle;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Factoids implements Parcelable {

	@SerializedName ( "title" )
	private String title;

	@SerializedName ( "data" )
	private List<FactoidData> data = null;

	@SerializedName ( "data" )
	public List<FactoidData> getData() {
		return data;
	}

	@SerializedName ( "title" )
	public String getTitle() {
		return title;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(title);
		// writeTypedList writes a length of -1 for a null list, and createTypedArrayList turns
		// that back into null.
		dest.writeTypedList(data);
	}

	protected Factoids(Parcel in) {
		title = in.readString();
		data = in.createTypedArrayList(FactoidData.CREATOR);
	}

	public static final Creator<Factoids> CREATOR = new Creator<Factoids>() {
		@Override
		public Factoids createFromParcel(Parcel in) {
			return new Factoids(in);
		}

		@Override
		public Factoids[] newArray(int size) {
			return new Factoids[size];
		}
	};
}
