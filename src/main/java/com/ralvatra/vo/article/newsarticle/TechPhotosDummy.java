/*
 * Holds a single TechPhotos and parcels it as a nested Parcelable; there is no JSON mapping, and
 * an instance can only be built from a Parcel through CREATOR.
 */
package com.ralvatra.vo.article.newsarticle;

import android.os.Parcel;
import android.os.Parcelable;

public class TechPhotosDummy implements Parcelable
{
	private com.ralvatra.vo.article.newsarticle.TechPhotos techPhotos;
	
	protected TechPhotosDummy(Parcel in) {
		techPhotos = in.readParcelable(TechPhotos.class.getClassLoader());
	}
	
	@Override
	public void writeToParcel(Parcel parcel , int i) {
		// writeParcelable records the class name before the contents, and the constructor's
		// readParcelable uses it together with the TechPhotos class loader.
		parcel.writeParcelable(this.techPhotos , i);
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	public static final Parcelable.Creator<TechPhotosDummy> CREATOR = new Parcelable.Creator<TechPhotosDummy>() {
		@Override
		public TechPhotosDummy createFromParcel(Parcel in) {
			return new TechPhotosDummy(in);
		}
		
		@Override
		public TechPhotosDummy[] newArray(int size) {
			return new TechPhotosDummy[size];
		}
	};
}
