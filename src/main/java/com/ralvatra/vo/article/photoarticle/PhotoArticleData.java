/*
 * Carries one photo article: identifiers, counts, links, timestamps, sponsorship details,
 * subcategory, an author and a list of photos, all bound from JSON by Gson. It is Parcelable, but
 * the Parcel round trip covers only the twelve strings and the photo list. author and
 * additionalProperties are never written, so an object rebuilt through CREATOR has a null author
 * and an empty map. Counts and timestamps stay strings exactly as received.
 */
package com.ralvatra.vo.article.photoarticle;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PhotoArticleData implements Parcelable {
    @SerializedName("id")
    private String id;
    @SerializedName("title")
    private String title;
    /**
     * Kept as text; nothing here checks it against the size of the photo list.
     */
    @SerializedName("photo_count")
    private String photoCount;
    @SerializedName("comment_count")
    private String commentCount;
    @SerializedName("share_link")
    private String shareLink;
    @SerializedName("updated_datetime")
    private String updatedDatetime;
    @SerializedName("published_datetime")
    private String publishedDatetime;
    /**
     * Stored as a string and parcelled, but no getter here exposes it, and the same holds for
     * sponsoredUrl and subcategoryId.
     */
    @SerializedName("is_sponsored")
    private String isSponsored;
    @SerializedName("sponsored_icon")
    private String sponsoredIcon;
    @SerializedName("sponsored_url")
    private String sponsoredUrl;
    @SerializedName("subcategory_id")
    private String subcategoryId;
    @SerializedName("subcategory_title")
    private String subcategoryTitle;
    @SerializedName("author")
    private PhotoArticleAuthor author;
    /**
     * Declared as ArrayList because createTypedArrayList returns that type when the object is
     * rebuilt from a Parcel.
     */
    @SerializedName("photo")
    private ArrayList<PhotoArticlePhoto> photo = null;
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * The read order mirrors writeToParcel: the twelve strings from id to subcategoryTitle, then
     * the photo list through PhotoArticlePhoto.CREATOR. A field inserted on one side only would
     * shift every later read.
     */
    protected PhotoArticleData(Parcel in) {
        id = in.readString();
        title = in.readString();
        photoCount = in.readString();
        commentCount = in.readString();
        shareLink = in.readString();
        updatedDatetime = in.readString();
        publishedDatetime = in.readString();
        isSponsored = in.readString();
        sponsoredIcon = in.readString();
        sponsoredUrl = in.readString();
        subcategoryId = in.readString();
        subcategoryTitle = in.readString();
        photo = in.createTypedArrayList(PhotoArticlePhoto.CREATOR);
    }

    public PhotoArticleAuthor getAuthor() {
        return author;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public String getId() {
        return id;
    }

    public ArrayList<PhotoArticlePhoto> getPhoto() {
        return photo;
    }

    public String getPhotoCount() {
        return photoCount;
    }

    public String getPublishedDatetime() {
        return publishedDatetime;
    }

    public String getShareLink() {
        return shareLink;
    }

    public String getSponsoredIcon() {
        return sponsoredIcon;
    }

    public String getSubcategoryTitle() {
        return subcategoryTitle;
    }

    public String getTitle() {
        return title;
    }

    public String getUpdatedDatetime() {
        return updatedDatetime;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(photoCount);
        dest.writeString(commentCount);
        dest.writeString(shareLink);
        dest.writeString(updatedDatetime);
        dest.writeString(publishedDatetime);
        dest.writeString(isSponsored);
        dest.writeString(sponsoredIcon);
        dest.writeString(sponsoredUrl);
        dest.writeString(subcategoryId);
        dest.writeString(subcategoryTitle);
        // writeTypedList writes a length of -1 for a null list, so createTypedArrayList restores
        // null rather than an empty list.
        dest.writeTypedList(photo);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PhotoArticleData> CREATOR = new Creator<PhotoArticleData>() {
        @Override
        public PhotoArticleData createFromParcel(Parcel in) {
            return new PhotoArticleData(in);
        }

        @Override
        public PhotoArticleData[] newArray(int size) {
            return new PhotoArticleData[size];
        }
    };
}
