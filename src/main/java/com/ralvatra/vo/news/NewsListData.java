/*
 * Describes one news list: its id, title, layout, counts, pagination cap and update time, plus the
 * items in it. Gson decodes it from JSON. Its header fields are cached as one row of the
 * newslist_parent table through the app's content provider; the item list and subcategory are not
 * stored there. insertNewsListData writes a header row, and findByParentId reads it back by the
 * list id stored in news_pid.
 */
package com.ralvatra.vo.news;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.google.gson.annotations.SerializedName;
import com.ralvatra.database.DBProvider;
import com.ralvatra.util.AppUtils;

import java.util.ArrayList;

public class NewsListData {
    /**
     * Header table schema. The projection, fromCursor and toContentValues all reach these columns
     * through the constants below, so each name must match its constant.
     */
    public static final String CREATE_TABLE_NEWS_PARENT = "CREATE TABLE IF NOT EXISTS newslist_parent ( _id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL  ,"
            + "news_pid VARCHAR , news_title VARCHAR , news_layoutid VARCHAR ,"
            + "news_count VARCHAR , news_display_count VARCHAR , news_pagn_cap VARCHAR"
            + " , news_updated_time VARCHAR)";
    public static final String TABLE_NEWS_LIST_PARENT = "newslist_parent";
    public static final String NEWS_PARENT_ID = "news_pid";
    public static final String NEWS_TITLE = "news_title";
    public static final String NEWS_LAYOUT_ID = "news_layoutid";
    public static final String NEWS_COUNT = "news_count";
    public static final String NEWS_DISPLAY_COUNT = "news_display_count";
    public static final String NEWS_PAGINATION_CAP = "news_pagn_cap";
    public static final String NEWS_UPDATED_TIME = "news_updated_time";
    public static final String NEWS_SUBCATEGORY_ID = "news_subcategory";

    /**
     * Columns requested by findByParentId; fromCursor needs every column it reads to be listed
     * here.
     */
    private static final String newsListDbProjections[] = new String[]{"_id", NewsListData.NEWS_PARENT_ID, NewsListData.NEWS_TITLE, NewsListData.NEWS_LAYOUT_ID, NewsListData.NEWS_COUNT,
            NewsListData.NEWS_DISPLAY_COUNT, NewsListData.NEWS_PAGINATION_CAP, NewsListData.NEWS_UPDATED_TIME};

    @SerializedName("id")
    private String id;

    public void setNews(ArrayList<News> news) {
        this.news = news;
    }

    @SerializedName("title")
    private String title;

    @SerializedName("layout_id")
    private String layoutId;

    public String getLayoutId() {
        return layoutId;
    }

    @SerializedName("news_count")
    private String newsCount;

    public ArrayList<News> getNews() {
        return news;
    }

    @SerializedName("news_display_count")
    private String newsDisplayCount;
    @SerializedName("news_pagination_cap")
    private String newsPaginationCap;

    public String getNewsPaginationCap() {
        return newsPaginationCap;
    }

    public String getSubcategory() {
        return subcategory;
    }

    @SerializedName("subcategory")
    private String subcategory;

    public String getTitle() {
        return title;
    }

    public String getId() {
        return id;
    }

    /**
     * Filled by Gson from the news key or by setNews. It is not part of the table row, so a header
     * read back by findByParentId leaves it null.
     */
    @SerializedName("news")
    private ArrayList<News> news;

    public void setLayoutId(String layoutId) {
        this.layoutId = layoutId;
    }

    public void setNewsPaginationCap(String newsPaginationCap) {
        this.newsPaginationCap = newsPaginationCap;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Copies the header row at the cursor's current position, taking the list id from news_pid.
     * The items and subcategory stay null.
     */
    public static NewsListData fromCursor(Context ctx, Cursor cursor) {
        NewsListData newsList = new NewsListData();
        newsList.id = cursor.getString(cursor.getColumnIndex(NewsListData.NEWS_PARENT_ID));
        newsList.title = cursor.getString(cursor.getColumnIndex(NewsListData.NEWS_TITLE));
        newsList.layoutId = cursor.getString(cursor.getColumnIndex(NewsListData.NEWS_LAYOUT_ID));
        newsList.newsCount = cursor.getString(cursor.getColumnIndex(NewsListData.NEWS_COUNT));
        newsList.newsDisplayCount = cursor.getString(cursor.getColumnIndex(NewsListData.NEWS_DISPLAY_COUNT));
        newsList.newsPaginationCap = cursor.getString(cursor.getColumnIndex(NewsListData.NEWS_PAGINATION_CAP));
        newsList.updatedDatetime = cursor.getString(cursor.getColumnIndex(NewsListData.NEWS_UPDATED_TIME));
        return newsList;
    }
    /**
     * Puts each header field under its column. The list id is written to news_pid, which is the
     * value findByParentId later matches on.
     */
    private static ContentValues toContentValues(NewsListData newsList) {
        ContentValues values = new ContentValues();
        values.put(NewsListData.NEWS_PARENT_ID, newsList.id);
        values.put(NewsListData.NEWS_TITLE, newsList.title);
        values.put(NewsListData.NEWS_LAYOUT_ID, newsList.layoutId);
        values.put(NewsListData.NEWS_COUNT, newsList.newsCount);
        values.put(NewsListData.NEWS_DISPLAY_COUNT, newsList.newsDisplayCount);
        values.put(NewsListData.NEWS_PAGINATION_CAP, newsList.newsPaginationCap);
        values.put(NewsListData.NEWS_UPDATED_TIME, newsList.updatedDatetime);
        return values;
    }

    /**
     * Inserts one header row and returns the insert's result Uri converted through
     * DBProvider.getTableName and AppUtils.toLong. The value is also printed to standard output.
     * No existing row for the same id is removed first.
     */
    public static long insertNewsListData(Context context, NewsListData newsListData) {
        final ContentValues values = toContentValues(newsListData);
        final Uri listUri = Uri.withAppendedPath(DBProvider.contentUri, NewsListData.TABLE_NEWS_LIST_PARENT);
        final long result = AppUtils.toLong(
                DBProvider.getTableName(context.getContentResolver().insert(listUri, values)));
        System.out.println("RESULT" + result);
        return result;
    }

    @SerializedName("updated_datetime")
    private String updatedDatetime;

    /**
     * Looks up header rows whose news_pid equals parentIdstr. Each matching row replaces the
     * previous result, so if rows are duplicated, the last one the cursor returns wins. With no
     * match, a null cursor or a failure before the first row is read, it returns a new empty
     * NewsListData rather than null. Callers must check its fields, for example getId() returning
     * null, to tell that nothing was found.
     */
    public static NewsListData findByParentId(Context ctx, String parentIdstr) {
        String parentId[] = {parentIdstr};
        NewsListData newsList = new NewsListData();
        Cursor mCursor;
        Uri listUri = Uri.withAppendedPath(DBProvider.contentUri, NewsListData.TABLE_NEWS_LIST_PARENT);
        mCursor = ctx.getContentResolver().query(listUri, newsListDbProjections, NewsListData.NEWS_PARENT_ID + " = ?", parentId, null);
        if (mCursor != null) {
            try {
                mCursor.moveToFirst();
                if (mCursor.moveToFirst()) {
                    do {
                        newsList = NewsListData.fromCursor(ctx, mCursor);
                    } while (mCursor.moveToNext());
                }
                mCursor.close();
            } catch (Exception e) {
                // The exception is printed, and whatever was assigned before the failure is
                // returned.
                e.printStackTrace();
            }
        }
        return newsList;
    }
}
