/*
 * A single highlight line of an article, parsed by Gson from the h_title key and parcelled as one
 * string. Data rebuilds its highlight list through readList, which reaches this CREATOR for each
 * element.
 */
package com.ralvatra.vo.article.newsarticle;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Highlight implements Parcelable {

	public static final Creator<Highlight> CREATOR = new Creator<Highlight>() {
		@Override
		public Highlight createFromParcel(Parcel in) {
			return new Highlight(in);
		}

		@Override
		public Highlight[] newArray(int size) {
			return new Highlight[size];
		}
	};


	@SerializedName ( "h_title" )
	private String hTitle;


	@SerializedName ( "h_title" )
	public String getHTitle() {
		return hTitle;
	}

	protected Highlight(Parcel in) {
		hTitle = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(hTitle);
	}
}
