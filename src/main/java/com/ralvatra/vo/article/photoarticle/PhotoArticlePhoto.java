/*
 * Describes one photo in a photo article: id, image address, credit, caption and a description
 * with and without HTML, bound from JSON by Gson and passed through Parcels inside
 * PhotoArticleData's typed list. The six strings go through the Parcel in a fixed order that
 * differs from the declaration order, so writeToParcel and the Parcel constructor must change
 * together.
 */
package com.ralvatra.vo.article.photoarticle;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public class PhotoArticlePhoto implements Parcelable
{
    @SerializedName("p_id")
    private String pId;
    @SerializedName("p_image")
    private String pImage;
    @SerializedName("p_credit")
    private String pCredit;
    @SerializedName("p_caption")
    private String pCaption;
    /**
     * Parcelled, but no getter here exposes the plain-text description.
     */
    @SerializedName("p_desc_withouthtml")
    private String pDescWithouthtml;
    @SerializedName("p_desc_withhtml")
    private String pDescWithhtml;
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    public String getPCaption() {
        return pCaption;
    }

    public String getPCredit() {
        return pCredit;
    }

    public String getPDescWithhtml() {
        return pDescWithhtml;
    }

    public String getPImage() {
        return pImage;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pId);
        dest.writeString(pImage);
        dest.writeString(pCredit);
        dest.writeString(pCaption);
        // The HTML description is written before the plain one, the reverse of their declaration
        // order, and the constructor reads them in this same order.
        dest.writeString(pDescWithhtml);
        dest.writeString(pDescWithouthtml);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected PhotoArticlePhoto(Parcel in) {
        pId = in.readString();
        pImage = in.readString();
        pCredit = in.readString();
        pCaption = in.readString();
        pDescWithhtml = in.readString();
        pDescWithouthtml = in.readString();
    }

    public static final Creator<PhotoArticlePhoto> CREATOR = new Creator<PhotoArticlePhoto>() {
        @Override
        public PhotoArticlePhoto createFromParcel(Parcel in) {
            return new PhotoArticlePhoto(in);
        }

        @Override
        public PhotoArticlePhoto[] newArray(int size) {
            return new PhotoArticlePhoto[size];
        }
    };
}
