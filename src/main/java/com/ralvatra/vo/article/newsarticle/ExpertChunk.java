/*
 * Parcelable placeholder with no fields. writeToParcel writes nothing and the parcel constructor
 * reads nothing, so every instance round-trips as an empty object.
 */
package com.ralvatra.vo.article.newsarticle;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The article's "expert-chunk" block. No caller reads any of its keys, so none are mapped and the
 * parcel form is empty.
 */
public class ExpertChunk implements Parcelable {

	/**
	 * Must stay empty as long as writeToParcel is, or reading would consume bytes that belong to
	 * the next object.
	 */
	protected ExpertChunk(Parcel in) { }

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) { }

	public static final Creator<ExpertChunk> CREATOR = new Creator<ExpertChunk>() {
		@Override
		public ExpertChunk createFromParcel(Parcel in) {
			return new ExpertChunk(in);
		}

		@Override
		public ExpertChunk[] newArray(int size) {
			return new ExpertChunk[size];
		}
	};
}
