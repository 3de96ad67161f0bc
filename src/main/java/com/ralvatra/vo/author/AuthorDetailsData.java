/*
 * Author profile with its news list, filled by Gson and passed between Android components as a
 * Parcelable. The CREATOR hands the Parcel to the protected constructor, which reads the seven
 * profile strings in the order writeToParcel writes them. The news list is not written to the
 * parcel. An instance rebuilt from a parcel therefore has news set to null, even when the original
 * had articles.
 */
package com.ralvatra.vo.author;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AuthorDetailsData implements Parcelable {

    public final static Parcelable.Creator<AuthorDetailsData> CREATOR = new Creator<AuthorDetailsData>() {
        @SuppressWarnings({"unchecked"})
        public AuthorDetailsData createFromParcel(Parcel in) {
            return new AuthorDetailsData(in);
        }

        public AuthorDetailsData[] newArray(int size) {
            return (new AuthorDetailsData[size]);
        }

    };
    @SerializedName("author_id")
    @Expose
    private String authorId;
    @SerializedName("author_name")
    @Expose
    private String authorName;
    @SerializedName("author_image")
    @Expose
    private String authorImage;
    @SerializedName("author_fb_link")
    @Expose
    private String authorFbLink;
    @SerializedName("author_twitter_link")
    @Expose
    private String authorTwitterLink;
    @SerializedName("author_url")
    @Expose
    private String authorUrl;
    @SerializedName("author_description")
    @Expose
    private String authorDescription;
    @SerializedName("news")
    @Expose
    private List<AuthorNews> news = null;

    /**
     * The read order is id, name, image, Facebook link, Twitter link, URL, description; a new
     * field must go at the same position in both this constructor and writeToParcel.
     */
    protected AuthorDetailsData(Parcel in) {
        this.authorId = in.readString();
        this.authorName = in.readString();
        this.authorImage = in.readString();
        this.authorFbLink = in.readString();
        this.authorTwitterLink = in.readString();
        this.authorUrl = in.readString();
        this.authorDescription = in.readString();
    }

    /**
     * Returns 0 because only strings are written and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes exactly the seven strings the constructor reads, in the same order; null strings are
     * allowed and read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(authorId);
        dest.writeString(authorName);
        dest.writeString(authorImage);
        dest.writeString(authorFbLink);
        dest.writeString(authorTwitterLink);
        dest.writeString(authorUrl);
        dest.writeString(authorDescription);
    }

}
