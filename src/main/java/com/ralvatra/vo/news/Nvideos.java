/*
 * Wraps a list of NewsVideos for passing through a Parcel; with no setter or no-arg constructor,
 * the list is filled only by reading a parcel.
 */
package com.ralvatra.vo.news;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class Nvideos implements Parcelable {

	public static final Parcelable.Creator<Nvideos> CREATOR = new Parcelable.Creator<Nvideos>() {

		@Override
		public Nvideos createFromParcel(Parcel source) {

			return new Nvideos(source);
		}

		@Override
		public Nvideos[] newArray(int size) {

			return new Nvideos[size];
		}
	};

	public Nvideos(Parcel in) {

		// Starts from an empty list that readList fills; if a null list was written, readList adds
		// nothing, so videos ends up empty rather than null.
		videos = new ArrayList<NewsVideos>();
		in.readList(videos, NewsVideos.class.getClassLoader());
	}

	private List<NewsVideos> videos;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeList(videos);

	}

}
