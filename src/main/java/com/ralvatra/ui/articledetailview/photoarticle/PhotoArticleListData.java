/*
 * A Parcelable record that pairs a photo article with an ad zone, a list position, a display order
 * and a label, so a list entry can travel in an Intent or Bundle. writeToParcel and the Parcel
 * constructor must handle the fields in the same order: article, adsZone, position, displayOrder,
 * label. CREATOR rebuilds instances through that constructor.
 */
package com.ralvatra.ui.articledetailview.photoarticle;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralvatra.ui.photolist.AdsZone;
import com.ralvatra.vo.article.photoarticle.PhotoArticleData;

public class PhotoArticleListData implements Parcelable {
    private AdsZone adsZone;
    private PhotoArticleData article;
    private int position;
    private int displayOrder;
    private String label;

    public PhotoArticleListData() {
    }

    /**
     * Parcelable requires this field. createFromParcel reads one entry, and newArray supplies
     * typed arrays when lists are read.
     */
    public static final Creator<PhotoArticleListData> CREATOR = new Creator<PhotoArticleListData>() {
        @Override
        public PhotoArticleListData createFromParcel(Parcel in) {
            return new PhotoArticleListData(in);
        }

        @Override
        public PhotoArticleListData[] newArray(int size) {
            return new PhotoArticleListData[size];
        }
    };

    public void setLabel(String label) {
        this.label = label;
    }

    public PhotoArticleData getArticle() {
        return article;
    }

    public String getLabel() {
        return label;
    }

    public int getDisplayOrder() {
        return displayOrder;
    }

    public int getPosition() {
        return position;
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.article, flags);
        dest.writeParcelable(this.adsZone, flags);
        dest.writeInt(this.position);
        dest.writeInt(this.displayOrder);
        dest.writeString(this.label);
    }

    protected PhotoArticleListData(Parcel in) {
        // Each nested Parcelable is read with its own class's loader so its CREATOR can be found;
        // a null written by writeParcelable comes back as null.
        this.article = in.readParcelable(PhotoArticleData.class.getClassLoader());
        this.adsZone=in.readParcelable(AdsZone.class.getClassLoader());
        this.position = in.readInt();
        this.displayOrder = in.readInt();
        this.label = in.readString();
    }

    public void setArticle(PhotoArticleData article) {
        this.article = article;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public AdsZone getAdsZone() {
        return adsZone;
    }

    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }
}
