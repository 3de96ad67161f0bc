/*
 * Models one pros-and-cons block parsed by Gson: a label, a rating string, an image address and
 * nested Cons and Pros objects. Parcelling writes the three strings first and then the two nested
 * objects with writeParcelable, and the Parcel constructor reads them back in exactly that order,
 * each with its own class loader.
 */
package com.ralvatra.vo.article.newsarticle;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class TechProsCons implements Parcelable {

    @SerializedName("label")
    private String label;
    @SerializedName("rating")
    private String rating;
    @SerializedName("img_url")
    private String imgUrl;
    @SerializedName("cons")
    private Cons cons;
    @SerializedName("pros")
    private Pros pros;

    @SerializedName("cons")
    public Cons getCons() {
        return cons;
    }

    @SerializedName("img_url")
    public String getImgUrl() {
        return imgUrl;
    }

    @SerializedName("label")
    public String getLabel() {
        return label;
    }

    @SerializedName("pros")
    public Pros getPros() {
        return pros;
    }

    @SerializedName("rating")
    public String getRating() {
        return rating;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(label);
        dest.writeString(rating);
        dest.writeString(imgUrl);
        // Cons comes before Pros here and in the constructor; because each nested write starts
        // with a class-name marker, a null cons or pros is written and read back as null.
        dest.writeParcelable(cons, flags);
        dest.writeParcelable(pros, flags);
    }

    protected TechProsCons(Parcel in) {
        label = in.readString();
        rating = in.readString();
        imgUrl = in.readString();
        // The order must mirror writeToParcel: three strings, then cons, then pros.
        cons = in.readParcelable(Cons.class.getClassLoader());
        pros = in.readParcelable(Pros.class.getClassLoader());
    }

    public static final Creator<TechProsCons> CREATOR = new Creator<TechProsCons>() {
        @Override
        public TechProsCons createFromParcel(Parcel in) {
            return new TechProsCons(in);
        }

        @Override
        public TechProsCons[] newArray(int size) {
            return new TechProsCons[size];
        }
    };
}
