/*
 * A plain holder for one news slot, with two stories, a sponsored flag, an ad zone and a list
 * position, all kept in public fields.
 */
package com.ralvatra.ui.news;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import com.ralvatra.ui.photolist.AdsZone;
import com.ralvatra.vo.news.News;

@SuppressLint({"ParcelCreator"})
public class NewsData implements Parcelable {
    public News primaryNews;
    public News secondaryNews;
    public boolean isSponsored;
    public AdsZone adsZone;
    public int position;

    @Override
    public int describeContents() {
        // The contents hold no file descriptors, so no flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

}
