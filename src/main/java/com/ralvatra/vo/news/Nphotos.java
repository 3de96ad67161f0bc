/*
 * Wraps a list of NewsPhotos so the whole list can travel through a Parcel. writeList stores each
 * element together with its type, and the Parcel constructor reads the list back using the
 * NewsPhotos class loader.
 */
package com.ralvatra.vo.news;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Nphotos implements Parcelable{

	public static final Parcelable.Creator<Nphotos> CREATOR = new Parcelable.Creator<Nphotos>() {
		@Override
		public Nphotos createFromParcel(Parcel source) {
			return new Nphotos(source);
		}

		@Override
		public Nphotos[] newArray(int size) {
			return new Nphotos[size];
		}
	};

	private ArrayList<NewsPhotos> photos;

	public Nphotos() {
	}
	public ArrayList<NewsPhotos> getPhotos() {
		return photos;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Each element goes through writeValue, which for a Parcelable stores its class name ahead
		// of its fields, so the reader needs a class loader that can find NewsPhotos.
		dest.writeList(photos);
	}

	@SuppressWarnings("unchecked")
	public Nphotos(Parcel in) {
		// yields null when a null list was written
		photos = in.readArrayList(NewsPhotos.class.getClassLoader());
	}

	public void setPhotos(ArrayList<NewsPhotos> photos) {
		this.photos = photos;
	}
}
