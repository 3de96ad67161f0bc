/*
 * Creates the app's SQLite database file at schema version 1. SQLiteOpenHelper calls onCreate the
 * first time the file is opened, and onCreate runs each value object's CREATE statement. When the
 * stored version is lower than DATABASE_VERSION, SQLiteOpenHelper calls onUpgrade instead.
 */
package com.ralvatra.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ralvatra.vo.AdsConfig.AdsConfiguration;
import com.ralvatra.vo.AdsConfig.Rollads;
import com.ralvatra.vo.AdsConfig.Zones;
import com.ralvatra.vo.bookmark.Bookmark;
import com.ralvatra.vo.news.News;
import com.ralvatra.vo.news.NewsListData;
import com.ralvatra.vo.photodetails.PhotoDetails;
import com.ralvatra.vo.polls.CastPolls;
import com.ralvatra.vo.quiz.Quiz;
import com.ralvatra.vo.savedcontent.SavedContent;
import com.ralvatra.vo.servererror.ErrorListData;
import com.ralvatra.vo.userfollowstatus.UserFollowStatus;

/**
 * Opens the app database behind DBProvider. The tables are the ones the value objects declare;
 * foreign keys stay off, as SQLite leaves them by default.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "ralvatra.db";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on existing installs the next time
     * the database is opened.
     */
    private static final int DATABASE_VERSION = 1;

    /**
     * The factory argument is null, so the default cursor factory is used.
     */
    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Each statement comes from the class that reads and writes that table, so the schema
        // lives beside its accessors.
        db.execSQL(AdsConfiguration.CREATE_TABLE_ADS_CONFIG);
        db.execSQL(Rollads.CREATE_TABLE_ROLLADS);
        db.execSQL(Zones.CREATE_TABLE_ZONES);
        db.execSQL(Bookmark.CREATE_TABLE_BOOKMARK_LIST);
        db.execSQL(News.CREATE_TABLE_NEWS_LIST);
        db.execSQL(NewsListData.CREATE_TABLE_NEWS_PARENT);
        db.execSQL(PhotoDetails.CREATE_TABLE_GALLARY_LIST);
        db.execSQL(CastPolls.CREATE_TABLE_POLL);
        db.execSQL(Quiz.CREATE_TABLE_QUIZ);
        db.execSQL(SavedContent.CREATE_TABLE_SAVEDCONTENT_LIST);
        db.execSQL(ErrorListData.CREATE_TABLE);
        db.execSQL(UserFollowStatus.CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade reruns the same CREATE statements on the existing database without dropping
        // any table first.
        onCreate(db);
    }
}
