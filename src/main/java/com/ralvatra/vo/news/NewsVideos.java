/*
 * Holds one news video's metadata as seventeen Gson-mapped strings (id, texts, image and media
 * links, counts, flags and timing) and carries them across an Android Parcel. The Parcel
 * constructor and writeToParcel handle the fields in one fixed sequence, and that sequence is the
 * only thing tying a parcelled value to its field, so the two lists must stay aligned. Counts,
 * flags, the update time and the duration stay raw strings, so any parsing is up to callers.
 */
package com.ralvatra.vo.news;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class NewsVideos implements Parcelable{

	public static final Parcelable.Creator<NewsVideos> CREATOR = new Parcelable.Creator<NewsVideos>() {
		@Override
		public NewsVideos createFromParcel(Parcel source) {
			return new NewsVideos(source);
		}

		@Override
		public NewsVideos[] newArray(int size) {
			return new NewsVideos[size];
		}
	};

	/**
	 * Reads the strings in exactly the order writeToParcel writes them; since every value is a
	 * string, a read that drifts by one slot silently shifts each later value into the wrong
	 * field. The fields are declared below this constructor, which Java allows, and they have no
	 * initializers, so nothing overwrites what is read here.
	 */
	public NewsVideos(Parcel in) {

		nVideoId = in.readString();
		nVideoTitle = in.readString();
		nVideoCredit = in.readString();
		nVideoByline = in.readString();
		nVideoShortDesc= in.readString();
		nVideoSmallImage = in.readString();
		nVideoLargeImage = in.readString();
		nVideoIsJwplayer = in.readString();
		nVideoUrl = in.readString();
		nVideoDownloadUrl = in.readString();
		nVideoViewCount = in.readString();
		nVideoCommentCount = in.readString();
		nVideoShareUrl = in.readString();
		nVideoUpdatedDatetime = in.readString();
		nVideoDuration = in.readString();
		nVideoShowAds = in.readString();
		nVideoIsDefaultPlayer = in.readString();

	}

	@SerializedName("v_id")
	private String nVideoId ;
	@SerializedName("v_title")
	private String nVideoTitle ;
	@SerializedName("v_credit")
	private String nVideoCredit ;
	@SerializedName("v_byline")
	private String nVideoByline ;
	@SerializedName("v_short_desc")
	private String nVideoShortDesc;
	@SerializedName("v_small_image")
	private String nVideoSmallImage ;
	@SerializedName("v_large_image")
	private String nVideoLargeImage ;
	/**
	 * Flag kept as the raw JSON string; no comparison against it happens in this class.
	 */
	@SerializedName("v_is_jwplayer")
	private String nVideoIsJwplayer ;
	@SerializedName("v_url")
	private String nVideoUrl ;
	@SerializedName("v_download_url")
	private String nVideoDownloadUrl ;
	/**
	 * View and comment counts stay strings, so a missing key leaves null rather than zero.
	 */
	@SerializedName("v_view_count")
	private String nVideoViewCount ;
	@SerializedName("v_comment_count")
	private String nVideoCommentCount ;
	@SerializedName("v_share_url")
	private String nVideoShareUrl ;
	/**
	 * Stored exactly as received; no date parsing or time zone handling happens here.
	 */
	@SerializedName("v_updated_datetime")
	private String nVideoUpdatedDatetime ;
	@SerializedName("v_duration")
	private String nVideoDuration ;
	/**
	 * The JSON key is singular v_show_ad while the field says Ads; Gson matches on the annotation,
	 * so renaming the field alone does not affect parsing.
	 */
	@SerializedName("v_show_ad")
	private String nVideoShowAds ;
	@SerializedName("v_is_default_player")
	private String nVideoIsDefaultPlayer ;
	
	/**
	 * Each getter returns the stored string as is, which is null when the JSON lacked the key or
	 * the setter was never called.
	 */
	public String getNVideoByline() {
		return nVideoByline;
	}
	public String getNVideoCommentCount() {
		return nVideoCommentCount;
	}
	public String getNVideoCredit() {
		return nVideoCredit;
	}
	public String getNVideoDownloadUrl() {
		return nVideoDownloadUrl;
	}
	public String getNVideoDuration() {
		return nVideoDuration;
	}
	public String getNVideoId() {
		return nVideoId;
	}
	public String getNVideoIsDefaultPlayer() {
		return nVideoIsDefaultPlayer;
	}
	public String getNVideoIsJwplayer() {
		return nVideoIsJwplayer;
	}
	public String getNVideoLargeImage() {
		return nVideoLargeImage;
	}
	public String getNVideoShareUrl() {
		return nVideoShareUrl;
	}
	public String getNVideoShortDesc() {
		return nVideoShortDesc;
	}
	public String getNVideoShowAds() {
		return nVideoShowAds;
	}
	public String getNVideoSmallImage() {
		return nVideoSmallImage;
	}
	public String getNVideoTitle() {
		return nVideoTitle;
	}
	public String getNVideoUpdatedDatetime() {
		return nVideoUpdatedDatetime;
	}
	public String getNVideoUrl() {
		return nVideoUrl;
	}
	public String getNVideoViewCount() {
		return nVideoViewCount;
	}
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(nVideoId);
		dest.writeString(nVideoTitle);
		dest.writeString(nVideoCredit);
		dest.writeString(nVideoByline);
		dest.writeString(nVideoShortDesc);
		dest.writeString(nVideoSmallImage);
		dest.writeString(nVideoLargeImage);
		dest.writeString(nVideoIsJwplayer);
		dest.writeString(nVideoUrl);
		dest.writeString(nVideoDownloadUrl);
		dest.writeString(nVideoViewCount);
		dest.writeString(nVideoCommentCount);
		dest.writeString(nVideoShareUrl);
		dest.writeString(nVideoUpdatedDatetime);
		dest.writeString(nVideoDuration);
		dest.writeString(nVideoShowAds);
		dest.writeString(nVideoIsDefaultPlayer);
	}
	public void setNVideoByline(String nVideoByline) {
		this.nVideoByline = nVideoByline;
	}
	public void setNVideoCommentCount(String nVideoCommentCount) {
		this.nVideoCommentCount = nVideoCommentCount;
	}
	public void setNVideoCredit(String nVideoCredit) {
		this.nVideoCredit = nVideoCredit;
	}
	public void setNVideoDownloadUrl(String nVideoDownloadUrl) {
		this.nVideoDownloadUrl = nVideoDownloadUrl;
	}
	public void setNVideoDuration(String nVideoDuration) {
		this.nVideoDuration = nVideoDuration;
	}
	public void setNVideoId(String nVideoId) {
		this.nVideoId = nVideoId;
	}
	public void setNVideoIsDefaultPlayer(String nVideoIsDefaultPlayer) {
		this.nVideoIsDefaultPlayer = nVideoIsDefaultPlayer;
	}
	public void setNVideoIsJwplayer(String nVideoIsJwplayer) {
		this.nVideoIsJwplayer = nVideoIsJwplayer;
	}
	public void setNVideoLargeImage(String nVideoLargeImage) {
		this.nVideoLargeImage = nVideoLargeImage;
	}
	public void setNVideoShareUrl(String nVideoShareUrl) {
		this.nVideoShareUrl = nVideoShareUrl;
	}
	public void setNVideoShortDesc(String nVideoShortDesc) {
		this.nVideoShortDesc = nVideoShortDesc;
	}
	public void setNVideoShowAds(String nVideoShowAds) {
		this.nVideoShowAds = nVideoShowAds;
	}
	public void setNVideoSmallImage(String nVideoSmallImage) {
		this.nVideoSmallImage = nVideoSmallImage;
	}
	public void setNVideoTitle(String nVideoTitle) {
		this.nVideoTitle = nVideoTitle;
	}
	public void setNVideoUpdatedDatetime(String nVideoUpdatedDatetime) {
		this.nVideoUpdatedDatetime = nVideoUpdatedDatetime;
	}
	public void setNVideoUrl(String nVideoUrl) {
		this.nVideoUrl = nVideoUrl;
	}
	public void setNVideoViewCount(String nVideoViewCount) {
		this.nVideoViewCount = nVideoViewCount;
	}
	/**
	 * Leaves every field null; Gson can use this constructor to create an instance before filling
	 * the annotated fields.
	 */
	public NewsVideos() {
	}

}
