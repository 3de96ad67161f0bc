/*
 * Models one news item read by Gson from n_-prefixed keys, with nested photos, videos, polls,
 * ratings, magazines, widgets, a blog, offline data and highlights. It also carries state set by
 * the program itself, such as the header, ad zone and display flags. As a Parcelable it writes
 * only the fourteen n_ strings, the header and the highlight list, so every other field comes back
 * as null, false or 0 after a parcel round trip.
 */
package com.ralvatra.vo.topnews;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ralvatra.ui.photolist.AdsZone;
import com.ralvatra.vo.article.newsarticle.Highlight;
import com.ralvatra.vo.news.NBlog;
import com.ralvatra.vo.news.NewsOfflineData;
import com.ralvatra.vo.polls.PollsList;
import com.ralvatra.vo.topnews.widget.Carousal;
import com.ralvatra.vo.topnews.widget.NWidget;

import java.util.ArrayList;
import java.util.List;

public class TopNews implements Parcelable {
    private static final String NEWS_IS_BLOG = "news_is_blog";
    public static final String NEWS_Blog = "news_blog";

    @SerializedName("n_id")
    @Expose
    private String nId;

    @SerializedName("n_type")
    @Expose
    private String nType;

    @SerializedName("n_is_developing")
    @Expose
    private String nIsDeveloping;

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
    private String nDescription;

    @SerializedName("n_pcategory_id")
    @Expose
    private String nPcategoryId;

    @SerializedName("n_pcategory_name")
    @Expose
    private String nPcategoryName;

    @SerializedName("n_comment_count")
    @Expose
    private String nCommentCount;

    @SerializedName("n_small_image")
    @Expose
    private String nSmallImage;

    @SerializedName("n_large_image")
    @Expose
    private String nLargeImage;

    @SerializedName("n_image_credit")
    @Expose
    private String nImageCredit;

    @SerializedName("n_updated_datetime")
    @Expose
    private String nUpdatedDatetime;

    /**
     * This list and the others below start null, and Gson leaves them null when their key is
     * absent, so callers must null-check them.
     */
    @SerializedName("n_photo")
    @Expose
    private List<NPhoto> nPhoto = null;

    @SerializedName("n_video")
    @Expose
    private List<Video> nVideo = null;

    @SerializedName("n_polls")
    @Expose
    private List<PollsList> nPolls = null;

    @SerializedName("n_rating")
    @Expose
    private List<Rating> nRating = null;

    @SerializedName("n_magazine")
    @Expose
    private List<Magazine> nMagazine = null;

    @SerializedName("n_widget")
    @Expose
    private List<NWidget> nWidgets = null;

    @Expose
    @SerializedName("n_carousal_widget")
    private Carousal nCarousalWidget;
    /**
     * Not annotated and not parcelled; the program fills it through setPoll.
     */
    private PollsList poll;

    @SerializedName("n_blog")
    private NBlog newsBlog;

    @SerializedName("n_is_blog")
    private String newsIsBlog;

    /**
     * Android uses this to rebuild instances: createFromParcel delegates to the Parcel
     * constructor, and newArray returns an array whose entries are all null.
     */
    public static final Creator<TopNews> CREATOR = new Creator<TopNews>() {
        @Override
        public TopNews createFromParcel(Parcel in) {
            return new TopNews(in);
        }

        @Override
        public TopNews[] newArray(int size) {
            return new TopNews[size];
        }
    };

    /**
     * Returns 0 until setNewsTypeId is called, since the field is neither read from JSON keys nor
     * parcelled.
     */
    public int getNewsTypeId() {
        return newsTypeId;
    }

    /**
     * Set by the program through setNewsCategoryId; it is not annotated and not parcelled.
     */
    private String newsCategoryId;
    private int newsTypeId;

    @SerializedName("n_offline_data")
    private NewsOfflineData newsOfflineData;

    @SerializedName("n_highlight")
    private List<Highlight> newsHighlight;

    /**
     * Display state kept with the item. Only header is parcelled; the three flags return to false
     * after a round trip.
     */
    private String header;
    private boolean isFirstAd;
    private boolean showPhotoGallery;
    private boolean showVideoPlay;

    public boolean isShowPhotoGallery() {
        return showPhotoGallery;
    }

    public boolean isShowVideoPlay() {
        return showVideoPlay;
    }

    public void setNMagazine(List<Magazine> magazine) {
        this.nMagazine = magazine;
    }

    public void setNCommentCount(String commentCount) {
        this.nCommentCount = commentCount;
    }

    public void setNDescription(String description) {
        this.nDescription = description;
    }

    public void setNId(String id) {
        this.nId = id;
    }

    public String getNId() {
        return nId;
    }

    public String getNIsSponsored() {
        return nIsSponsored;
    }

    public void setNPcategoryId(String pcategoryId) {
        this.nPcategoryId = pcategoryId;
    }

    public void setNPcategoryName(String pcategoryName) {
        this.nPcategoryName = pcategoryName;
    }

    public void setNShareLink(String shareLink) {
        this.nShareLink = shareLink;
    }

    public String getNPcategoryName() {
        return nPcategoryName;
    }

    public void setNTitle(String title) {
        this.nTitle = title;
    }

    public void setNType(String type) {
        this.nType = type;
    }

    public String getNShareLink() {
        return nShareLink;
    }

    public String getNSmallImage() {
        return nSmallImage;
    }

    public String getNTitle() {
        return nTitle;
    }

    public String getNType() {
        return nType;
    }

    public String getNUpdatedDatetime() {
        return nUpdatedDatetime;
    }

    public List<Video> getNVideo() {
        return nVideo;
    }

    /**
     * Reads values in exactly the order writeToParcel writes them: fourteen n_ strings, then
     * header, then a marker byte and the highlight list. Adding, removing or reordering a value on
     * one side without the other shifts every later read.
     */
    protected TopNews(Parcel in) {
        nId = in.readString();
        nType = in.readString();
        nIsDeveloping = in.readString();
        nIsSponsored = in.readString();
        nShareLink = in.readString();
        nTitle = in.readString();
        nDescription = in.readString();
        nPcategoryId = in.readString();
        nPcategoryName = in.readString();
        nCommentCount = in.readString();
        nSmallImage = in.readString();
        nLargeImage = in.readString();
        nImageCredit = in.readString();
        nUpdatedDatetime = in.readString();
        header = in.readString();
        // The marker byte keeps null apart from empty. For a null list 0x00 is written and the
        // list stays null. For an empty list 0x01 and a zero-length list are written and restored
        // as an empty ArrayList.
        if (in.readByte() == 0x01) {
            newsHighlight = new ArrayList<Highlight>();
            // Rebuilds the elements using Highlight's class loader. Each element must be a type
            // Parcel.writeList can marshal, or writeToParcel throws.
            in.readList(newsHighlight, Highlight.class.getClassLoader());
        } else {
            newsHighlight = null;
        }
    }

    public NBlog getNewsBlog() {
        return newsBlog;
    }

    public String getNewsCategoryId() {
        return newsCategoryId;
    }

    public String getNewsIsBlog() {
        return newsIsBlog;
    }

    public NewsOfflineData getNewsOfflineData() {
        return newsOfflineData;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(nId);
        dest.writeString(nType);
        dest.writeString(nIsDeveloping);
        dest.writeString(nIsSponsored);
        dest.writeString(nShareLink);
        dest.writeString(nTitle);
        dest.writeString(nDescription);
        dest.writeString(nPcategoryId);
        dest.writeString(nPcategoryName);
        dest.writeString(nCommentCount);
        dest.writeString(nSmallImage);
        dest.writeString(nLargeImage);
        dest.writeString(nImageCredit);
        dest.writeString(nUpdatedDatetime);
        dest.writeString(header);
        if (newsHighlight == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(newsHighlight);
        }
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    public PollsList getPoll() {
        return poll;
    }

    public Carousal getNCarousalWidget() {
        return nCarousalWidget;
    }

    public List<NWidget> getNWidgets() {
        return nWidgets;
    }

    public void setNewsTypeId(int newsTypeId) {
        this.newsTypeId = newsTypeId;
    }

    public void setNVideo(List<Video> nVideo) {
        this.nVideo = nVideo;
    }

    public String getNCommentCount() {
        return nCommentCount;
    }

    public String getNDescription() {
        return nDescription;
    }

    public void setNIsSponsored(String nIsSponsored) {
        this.nIsSponsored = nIsSponsored;
    }

    public void setNLargeImage(String nLargeImage) {
        this.nLargeImage = nLargeImage;
    }

    public String getNLargeImage() {
        return nLargeImage;
    }

    public List<Magazine> getNMagazine() {
        return nMagazine;
    }

    public String getNPcategoryId() {
        return nPcategoryId;
    }

    public void setNSmallImage(String nSmallImage) {
        this.nSmallImage = nSmallImage;
    }

    public List<NPhoto> getNPhoto() {
        return nPhoto;
    }

    public List<PollsList> getNPolls() {
        return nPolls;
    }

    public void setNUpdatedDatetime(String updatedDatetime) {
        this.nUpdatedDatetime = updatedDatetime;
    }

    public void setNewsCategoryId(String catId) {
        this.newsCategoryId = catId;
    }

    /**
     * Public program-side fields with no annotations and no parcelling, so they reset to defaults
     * after a parcel round trip.
     */
    public int colorCode;
    public String pId;
    public boolean isTopStory;
    public AdsZone adZone;
    public boolean isAdLoaded;
    public String dailyCapsuleMessage;

    public String getHeader() {
        return header;
    }

    public void setShowPhotoGallery(boolean showPhotoGallery) {
        this.showPhotoGallery = showPhotoGallery;
    }

    public void setShowVideoPlay(boolean showVideoPlay) {
        this.showVideoPlay = showVideoPlay;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public List<Highlight> getNewsHighlight() {
        return newsHighlight;
    }

    public void setFirstAd(boolean firstAd) {
        isFirstAd = firstAd;
    }

    public void setPoll(PollsList poll) {
        this.poll = poll;
    }

    /**
     * Gson can use this no-argument constructor, so the field initialisers apply to deserialised
     * instances.
     */
    public TopNews() {
        super();
    }
}
