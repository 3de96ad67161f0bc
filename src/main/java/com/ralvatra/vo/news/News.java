/*
 * Models one news item as it arrives from JSON through Gson, passes between components as a
 * Parcelable, and persists in the news_list table through the app's content provider. Simple
 * fields map to their own VARCHAR columns. Photos, videos, highlights and offline data are stored
 * as Gson JSON text and decoded again when read. Rows are grouped by a parent id column:
 * insertNews writes one item, loadNewsByParentId reads back all items of a parent, and
 * deleteByParentId removes them. Nothing here updates a row in place, so changing stored items
 * means deleting by parent id and inserting again.
 */
package com.ralvatra.vo.news;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.ralvatra.database.DBProvider;
import com.ralvatra.util.AppUtils;
import com.ralvatra.vo.article.newsarticle.Highlight;
import com.ralvatra.vo.topnews.widget.CarousalMasterConfig;
import com.ralvatra.vo.topnews.widget.NWidgetMasterConfig;

import java.util.ArrayList;
import java.util.List;

public class News implements Parcelable {

    /**
     * Schema for the cached items. Queries, inserts and deletes refer to these columns only
     * through the constants below, so each column name here must match its constant exactly,
     * spelling included. _id is generated by SQLite and is not mapped to any field.
     */
    public static final String CREATE_TABLE_NEWS_LIST = "CREATE TABLE IF NOT EXISTS news_list ( _id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL  ,"

            + "news_id VARCHAR , news_type VARCHAR , news_sponsered VARCHAR ,"
            + "news_shared_link VARCHAR , news_title VARCHAR , news_short_desc VARCHAR ,"
            + " news_parent_id VARCHAR , news_p_cat_name VARCHAR , news_cat_id VARCHAR , news_raing VARCHAR ,"
            + " news_comment_count VARCHAR , news_small_image VARCHAR , news_large_image VARCHAR ,"
            + " news_updated_time VARCHAR , news_photos VARCHAR , news_videos VARCHAR , news_highlight VARCHAR , news_offline_data VARCHAR)";

    /**
     * Table name appended to DBProvider.contentUri to build the Uri that every query, insert and
     * delete here uses.
     */
    public static final String TABLE_NEWS_LIST_DATA = "news_list";
    private static final String NEWS_ID = "news_id";
    private static final String NEWS_TYPE = "news_type";
    private static final String NEWS_SPONSORED = "news_sponsered";
    private static final String NEWS_TITLE = "news_title";
    private static final String NEWS_SHORT_DESC = "news_short_desc";
    private static final String NEWS_P_CAT_NAME = "news_p_cat_name";
    private static final String NEWS_P_CATEGORY_ID = "news_cat_id";
    private static final String NEWS_RATING = "news_raing";
    private static final String NEWS_UPDATED_TIME = "news_updated_time";
    private static final String NEWS_COMMENT_COUNT = "news_comment_count";
    private static final String NEWS_SMALL_IMAGE = "news_small_image";
    private static final String NEWS_LARGE_IMAGE = "news_large_image";
    private static final String NEWS_SHARE_LINK = "news_shared_link";
    private static final String NEWS_IS_BLOG = "news_is_blog";
    private static final String NEWS_PARENT_FORIEGN_ID = "news_parent_id";
    public static final String NEWS_PHOTOS = "news_photos";
    public static final String NEWS_VIDEOS = "news_videos";
    public static final String NEWS_HIGHLIGHTS = "news_highlight";
    public static final String NEWS_OFFLINE_DATA = "news_offline_data";
    public static final String NEWS_Blog = "news_blog";

    /**
     * These fields are written neither to the database row nor to the Parcel.
     */
    private String addId;
    private String addType;
    private String mainCategoryId;
    private CarousalMasterConfig nCarousalWidget;
    private NWidgetMasterConfig nWidget = null;
    private boolean isAdd = false;

    /**
     * Gson fills each annotated field from the JSON key named in its annotation. Every scalar
     * value is kept as a string, including ids, rating and counts.
     */
    @SerializedName("n_id")
    private String newsId;

    @SerializedName("n_type")
    private String newsType;


    @SerializedName("n_is_sponsored")
    private String newsSponsered;

    @SerializedName("n_share_link")
    private String newsShareLink;

    @SerializedName("n_title")
    private String newsTitle;

    @SerializedName("n_short_desc")
    private String newsShortDesc;

    @SerializedName("n_pcategory_id")
    private String newsPCategoryId;

    @SerializedName("n_pcategory_name")
    private String newsPCategoryName;

    @SerializedName("n_rating")
    private String newsRating;

    @SerializedName("n_comment_count")
    private String newsCommentCount;

    @SerializedName("n_small_image")
    private String newsSmallImage;

    @SerializedName("n_large_image")
    private String newsLargeImage;

    @SerializedName("n_updated_datetime")
    private String newsUpdatedDatetime;

    /**
     * Each nested object below is stored in the database as JSON text in one column, rather than
     * spread over several columns.
     */
    @SerializedName("n_photo")
    private Nphotos newsPhotos;

    @SerializedName("n_video")
    private NewsVideos newsVideos;

    /**
     * Null stays distinct from an empty list in both stores. The Parcel uses a flag byte; the
     * database stores the JSON text null versus [], which Gson decodes back to null versus an
     * empty list.
     */
    @SerializedName("n_highlight")
    private List<Highlight> newsHighlight = null;

    @SerializedName("n_is_blog")
    private String newsIsBlog;

    /**
     * Has no annotation, so Gson maps it by the field name itself. In the database it is the
     * news_parent_id column, which groups items under a parent.
     */
    private String newsParentId;

    /**
     * Decoded from JSON only; neither the database row nor the Parcel carries it.
     */
    @SerializedName("n_blog")
    private NBlog newsBlog;

    public void setNewsOfflineData(NewsOfflineData newsOfflineData) {
        this.newsOfflineData = newsOfflineData;
    }

    public NBlog getNewsBlog() {
        return newsBlog;
    }

    public void setNewsIsBlog(String newsIsBlog) {
        this.newsIsBlog = newsIsBlog;
    }

    public String getNewsId() {
        return newsId;
    }

    public String getNewsIsBlog() {
        return newsIsBlog;
    }

    public void setNewsPCategoryName(String newsPCategoryName) {
        this.newsPCategoryName = newsPCategoryName;
    }

    /**
     * Written to the database as JSON text but not written to the Parcel.
     */
    @SerializedName("n_offline_data")
    private NewsOfflineData newsOfflineData;

    public NewsOfflineData getNewsOfflineData() {
        return newsOfflineData;
    }

    public String getNewsPCategoryId() {
        return newsPCategoryId;
    }

    public void setNewsShareLink(String newsShareLink) {
        this.newsShareLink = newsShareLink;
    }

    public void setNewsShortDesc(String newsShortDesc) {
        this.newsShortDesc = newsShortDesc;
    }

    public String getNewsShareLink() {
        return newsShareLink;
    }

    public void setNewsSponsered(String newsSponsered) {
        this.newsSponsered = newsSponsered;
    }

    public void setNewsTitle(String newsTitle) {
        this.newsTitle = newsTitle;
    }

    public void setNewsType(String newsType) {
        this.newsType = newsType;
    }

    public String getNewsTitle() {
        return newsTitle;
    }

    public String getNewsType() {
        return newsType;
    }

    public String getNewsUpdatedDatetime() {
        return newsUpdatedDatetime;
    }

    public NewsVideos getNewsVideos() {
        return newsVideos;
    }

    /**
     * Columns requested by loadNewsByParentId. fromCursor looks up each column by name, and
     * getColumnIndex returns -1 for any column missing from this list.
     */
    private static final String[] newsListDbProjections = new String[]{
            "_id",
            News.NEWS_TYPE,
            News.NEWS_ID,
            News.NEWS_SPONSORED,
            News.NEWS_SHARE_LINK,
            News.NEWS_TITLE,
            News.NEWS_SHORT_DESC,
            News.NEWS_PARENT_FORIEGN_ID,
            News.NEWS_P_CAT_NAME,
            News.NEWS_P_CATEGORY_ID,
            News.NEWS_RATING,
            News.NEWS_COMMENT_COUNT,
            News.NEWS_SMALL_IMAGE,
            News.NEWS_LARGE_IMAGE,
            News.NEWS_UPDATED_TIME,
            News.NEWS_PHOTOS,
            News.NEWS_VIDEOS,
            News.NEWS_HIGHLIGHTS,
            News.NEWS_OFFLINE_DATA};


    /**
     * Rebuilds an item in the exact order writeToParcel wrote it. The scalar strings come first,
     * then photos and videos as tagged values, then a flag byte that tells whether a highlight
     * list follows.
     */
    public News(Parcel in) {
        newsId = in.readString();
        newsParentId = in.readString();
        newsType = in.readString();
        newsIsBlog = in.readString();
        newsSponsered = in.readString();
        newsShareLink = in.readString();
        newsTitle = in.readString();
        newsShortDesc = in.readString();
        newsPCategoryId = in.readString();
        newsPCategoryName = in.readString();
        newsRating = in.readString();
        newsCommentCount = in.readString();
        newsSmallImage = in.readString();
        newsLargeImage = in.readString();
        newsUpdatedDatetime = in.readString();
         newsPhotos = (Nphotos) in.readValue(Nphotos.class.getClassLoader());
         newsVideos = (NewsVideos) in.readValue(NewsVideos.class.getClassLoader());
        // A flag of 1 means a list was written. Any other value restores null rather than an empty
        // list, so callers that test for null see the same state they saw before parcelling.
        if (in.readByte() == 0x01) {
            newsHighlight = new ArrayList<Highlight>();
            in.readList(newsHighlight, Highlight.class.getClassLoader());
        } else {
            newsHighlight = null;
        }
    }

    /**
     * Android finds this static field by name to recreate News objects from a Parcel.
     */
    public static final Creator<News> CREATOR = new Creator<News>() {
        @Override
        public News createFromParcel(Parcel in) {
            return new News(in);
        }

        @Override
        public News[] newArray(int size) {
            return new News[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Any change to the sequence of writes here must be mirrored in News(Parcel). The add and
     * widget fields, newsBlog and newsOfflineData are not written, so they come back at their
     * defaults.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(newsId);
        dest.writeString(newsParentId);
        dest.writeString(newsType);
        dest.writeString(newsIsBlog);
        dest.writeString(newsSponsered);
        dest.writeString(newsShareLink);
        dest.writeString(newsTitle);
        dest.writeString(newsShortDesc);
        dest.writeString(newsPCategoryId);
        dest.writeString(newsPCategoryName);
        dest.writeString(newsRating);
        dest.writeString(newsCommentCount);
        dest.writeString(newsSmallImage);
        dest.writeString(newsLargeImage);
        dest.writeString(newsUpdatedDatetime);
        dest.writeValue(newsPhotos);
        dest.writeValue(newsVideos);
        // Writes 0 for a null list, otherwise 1 followed by the list. For example, two highlights
        // produce the byte 1 and then the list's size, 2, and its two elements.
        if (newsHighlight == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(newsHighlight);
        }
    }

    public void setNewsBlog(NBlog NBlog) {
        this.newsBlog = NBlog;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public String getNewsCommentCount() {
        return newsCommentCount;
    }

    public void setNewsLargeImage(String newsLargeImage) {
        this.newsLargeImage = newsLargeImage;
    }

    public void setNewsPCategoryId(String newsPCategoryId) {
        this.newsPCategoryId = newsPCategoryId;
    }

    public String getNewsLargeImage() {
        return newsLargeImage;
    }

    public void setNewsParentId(String newsParentId) {
        this.newsParentId = newsParentId;
    }

    public void setNewsRating(String newsRating) {
        this.newsRating = newsRating;
    }

    public String getNewsPCategoryName() {
        return newsPCategoryName;
    }

    public Nphotos getNewsPhotos() {
        return newsPhotos;
    }

    public void setNewsSmallImage(String newsSmallImage) {
        this.newsSmallImage = newsSmallImage;
    }

    public String getNewsShortDesc() {
        return newsShortDesc;
    }

    public String getNewsSmallImage() {
        return newsSmallImage;
    }

    public String getNewsSponsered() {
        return newsSponsered;
    }

    public void setNewsUpdatedDatetime(String newsUpdatedDatetime) {
        this.newsUpdatedDatetime = newsUpdatedDatetime;
    }


    /**
     * Queries news_list for rows whose parent id equals parentId, which is passed as a bound
     * argument, and turns each row into a News through fromCursor. No sort order is given, so rows
     * arrive in the provider's default order. A null cursor or no matching rows gives an empty
     * list. An exception while reading is printed, and the items read so far are returned.
     */
    public static ArrayList<News> loadNewsByParentId(Context ctx, String parentId) {        // load List by Id
        String newsParentID[] = {parentId};
        ArrayList<News> newsList = new ArrayList<>();
        Uri listUri = Uri.withAppendedPath(DBProvider.contentUri, News.TABLE_NEWS_LIST_DATA);
        Cursor mCursor = ctx.getContentResolver().query(listUri, newsListDbProjections, News.NEWS_PARENT_FORIEGN_ID + " = ?", newsParentID, null);
        if (mCursor != null) {
            try {
                // moveToFirst returns false on an empty result, which skips the loop so no row is
                // read from an invalid position.
                if (mCursor.moveToFirst()) {
                    do {
                        final News news = News.fromCursor(ctx, mCursor);
                        newsList.add(news);
                    } while (mCursor.moveToNext());
                }
                mCursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return newsList;
    }

    public void setNewsCommentCount(String newsCommentCount) {
        this.newsCommentCount = newsCommentCount;
    }

    public void setNewsPhotos(Nphotos newsPhotos) {
        this.newsPhotos = newsPhotos;
    }

    public void setNewsVideos(NewsVideos newsVideos) {
        this.newsVideos = newsVideos;
    }

    public List<Highlight> getNewsHighlight() {
        return newsHighlight;
    }

    public void setNewsHighlight(List<Highlight> newsHighlight) {
        this.newsHighlight = newsHighlight;
    }

    /**
     * Copies the row at the cursor's current position into a new News; the caller is responsible
     * for moving the cursor. The four JSON columns are decoded with Gson, and a stored null or the
     * text null yields a null field.
     */
    public static News fromCursor(Context ctx, Cursor cursor) {
        News news = new News();
        news.newsId = cursor.getString(cursor.getColumnIndex(News.NEWS_ID));
        news.newsType = cursor.getString(cursor.getColumnIndex(News.NEWS_TYPE));
        news.newsSponsered = cursor.getString(cursor.getColumnIndex(News.NEWS_SPONSORED));
        news.newsShareLink = cursor.getString(cursor.getColumnIndex(News.NEWS_SHARE_LINK));
        news.newsTitle = cursor.getString(cursor.getColumnIndex(News.NEWS_TITLE));
        news.newsShortDesc = cursor.getString(cursor.getColumnIndex(News.NEWS_SHORT_DESC));
        news.newsPCategoryName = cursor.getString(cursor.getColumnIndex(News.NEWS_P_CAT_NAME));
        news.newsPCategoryId = cursor.getString(cursor.getColumnIndex(News.NEWS_P_CATEGORY_ID));
        news.newsRating = cursor.getString(cursor.getColumnIndex(News.NEWS_RATING));
        news.newsCommentCount = cursor.getString(cursor.getColumnIndex(News.NEWS_COMMENT_COUNT));
        news.newsSmallImage = cursor.getString(cursor.getColumnIndex(News.NEWS_SMALL_IMAGE));
        news.newsLargeImage = cursor.getString(cursor.getColumnIndex(News.NEWS_LARGE_IMAGE));
        news.newsUpdatedDatetime = cursor.getString(cursor.getColumnIndex(News.NEWS_UPDATED_TIME));
        news.newsParentId = cursor.getString(cursor.getColumnIndex(News.NEWS_PARENT_FORIEGN_ID));
        news.newsPhotos = new Gson().fromJson(cursor.getString(cursor.getColumnIndex(News.NEWS_PHOTOS)), Nphotos.class);
        news.newsVideos = new Gson().fromJson(cursor.getString(cursor.getColumnIndex(News.NEWS_VIDEOS)), NewsVideos.class);
        // A TypeToken is needed because List<Highlight> loses its element type at runtime. Without
        // it, Gson would build generic maps instead of Highlight objects.
        news.newsHighlight =   new Gson().fromJson(cursor.getString(cursor.getColumnIndex(News.NEWS_HIGHLIGHTS)),  new TypeToken<List<Highlight>>() {
        }.getType());
        news.newsOfflineData =   new Gson().fromJson(cursor.getString(cursor.getColumnIndex(News.NEWS_OFFLINE_DATA)),  NewsOfflineData.class);
        return news;
    }

    /**
     * Gson uses this no-argument constructor when decoding JSON, and fromCursor starts from it.
     */
    public News() {
    }

    /**
     * Deletes every news_list row whose parent id equals parentIdstr. The number of rows deleted
     * is ignored, and any exception is printed rather than thrown.
     */
    public static void deleteByParentId(Context ctx, String parentIdstr) {
        String parentId[] = {parentIdstr};
        try {
            Uri listUri = Uri.withAppendedPath(DBProvider.contentUri, News.TABLE_NEWS_LIST_DATA);
            if (listUri != null) {
                ctx.getContentResolver().delete(listUri, News.NEWS_PARENT_FORIEGN_ID + " = ?", parentId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps an item to column values for an insert. Scalar fields go in as they are, and the four
     * nested fields are serialized to JSON text, so a null nested field is stored as the text null
     * and fromCursor turns it back into null. newsIsBlog and newsBlog have no column and are left
     * out.
     */
    private static ContentValues toContentValues(News news) {
        ContentValues values = new ContentValues();
        values.put(News.NEWS_ID, news.newsId);
        values.put(News.NEWS_TYPE, news.newsType);
        values.put(News.NEWS_SPONSORED, news.newsSponsered);
        values.put(News.NEWS_SHARE_LINK, news.newsShareLink);
        values.put(News.NEWS_TITLE, news.newsTitle);
        values.put(News.NEWS_SHORT_DESC, news.newsShortDesc);
        values.put(News.NEWS_P_CAT_NAME, news.newsPCategoryName);
        values.put(News.NEWS_P_CATEGORY_ID, news.newsPCategoryId);
        values.put(News.NEWS_RATING, news.newsRating);
        values.put(News.NEWS_COMMENT_COUNT, news.newsCommentCount);
        values.put(News.NEWS_SMALL_IMAGE, news.newsSmallImage);
        values.put(News.NEWS_LARGE_IMAGE, news.newsLargeImage);
        values.put(News.NEWS_UPDATED_TIME, news.newsUpdatedDatetime);
        values.put(News.NEWS_PARENT_FORIEGN_ID, news.newsParentId);
        values.put(News.NEWS_PHOTOS, new Gson().toJson(news.newsPhotos, Nphotos.class));
        values.put(News.NEWS_VIDEOS, new Gson().toJson(news.newsVideos, NewsVideos.class));
        values.put(News.NEWS_HIGHLIGHTS, new Gson().toJson(news.newsHighlight));
        values.put(News.NEWS_OFFLINE_DATA, new Gson().toJson(news.newsOfflineData, NewsOfflineData.class));
        return values;
    }

    /**
     * Inserts one row for this item. The returned value is the insert's result Uri passed through
     * DBProvider.getTableName and then AppUtils.toLong. Nothing here checks for an existing row
     * with the same news id.
     */
    public static long insertNews(Context context, News news) {
        final ContentValues values = toContentValues(news);
        final Uri listUri = Uri.withAppendedPath(DBProvider.contentUri, News.TABLE_NEWS_LIST_DATA);
        return AppUtils.toLong(
                DBProvider.getTableName(context.getContentResolver().insert(listUri, values)));
    }

}
