/*
 * Single news article from an author's list, filled by Gson from n_-prefixed keys and passed
 * around as a Parcelable. writeToParcel puts fifteen strings into the parcel. The protected
 * constructor, which the CREATOR calls, reads them back in the same order. The rating list is not
 * parceled, so a copy rebuilt from a parcel has nRating set to null.
 */
package com.ralvatra.vo.author;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AuthorNews implements Parcelable {

    /**
     * Both methods delegate; newArray only allocates the array and leaves every slot null.
     */
    public final static Parcelable.Creator<AuthorNews> CREATOR = new Creator<AuthorNews>() {
        @SuppressWarnings({
                "unchecked"
        })
        public AuthorNews createFromParcel(Parcel in) {
            return new AuthorNews(in);
        }

        public AuthorNews[] newArray(int size) {
            return (new AuthorNews[size]);
        }

    };
    @SerializedName("n_id")
    @Expose
    private String nId;
    @SerializedName("n_type")
    @Expose
    private String nType;
    @SerializedName("n_is_sponsored")
    @Expose
    private String nIsSponsored;
    @SerializedName("n_share_link")
    @Expose
    private String nShareLink;
    @SerializedName("n_title")
    @Expose
    private String nTitle;
    @SerializedName("n_short_desc")
    @Expose
    private String nShortDesc;
    @SerializedName("n_pcategory_id")
    @Expose
    private String nPcategoryId;
    @SerializedName("n_pcategory_name")
    @Expose
    private String nPcategoryName;
    @SerializedName("n_comment_count")
    @Expose
    private String nCommentCount;
    @SerializedName("n_share_count")
    @Expose
    private String nShareCount;
    @SerializedName("n_view_count")
    @Expose
    private String nViewCount;
    @SerializedName("n_small_image")
    @Expose
    private String nSmallImage;
    @SerializedName("n_large_image")
    @Expose
    private String nLargeImage;
    @SerializedName("n_extralarge_image")
    @Expose
    private String nExtralargeImage;
    @SerializedName("n_updated_datetime")
    @Expose
    private String nUpdatedDatetime;
    /**
     * This field is missing from both writeToParcel and the constructor, so ratings exist only on
     * instances built from JSON.
     */
    @SerializedName("n_rating")
    @Expose
    private List<Object> nRating = null;

    /**
     * Each readString must line up with the writeString at the same position in writeToParcel. For
     * example, the ninth read gets the comment count because the ninth write is nCommentCount.
     * Inserting a read before it would shift every later field by one.
     */
    protected AuthorNews(Parcel in) {
        this.nId = in.readString();
        this.nType = in.readString();
        this.nIsSponsored = in.readString();
        this.nShareLink = in.readString();
        this.nTitle = in.readString();
        this.nShortDesc = in.readString();
        this.nPcategoryId = in.readString();
        this.nPcategoryName = in.readString();
        this.nCommentCount = in.readString();
        this.nShareCount = in.readString();
        this.nViewCount = in.readString();
        this.nSmallImage = in.readString();
        this.nLargeImage = in.readString();
        this.nExtralargeImage = in.readString();
        this.nUpdatedDatetime = in.readString();
    }

    /**
     * Returns 0 since only strings are written and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Null fields are written as null strings and come back as null, so partly filled articles
     * survive the round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(nId);
        dest.writeString(nType);
        dest.writeString(nIsSponsored);
        dest.writeString(nShareLink);
        dest.writeString(nTitle);
        dest.writeString(nShortDesc);
        dest.writeString(nPcategoryId);
        dest.writeString(nPcategoryName);
        dest.writeString(nCommentCount);
        dest.writeString(nShareCount);
        dest.writeString(nViewCount);
        dest.writeString(nSmallImage);
        dest.writeString(nLargeImage);
        dest.writeString(nExtralargeImage);
        dest.writeString(nUpdatedDatetime);
    }
}
