/*
 * Represents one saved item and stores it as a row of the bookmark table behind the app's content
 * provider, whose URI is built on each call by appending the table name to DBProvider.contentUri.
 * toContentValues and fromCursor map fields to columns and back. The static helpers insert, look
 * up, list and delete rows through the ContentResolver, and insertBookmark refuses a second row
 * with the same s_id. Gson keys come from the SerializedName annotations, and instances also cross
 * Parcels through writeToParcel and the Parcel constructor, which share one field order.
 */
package com.ralvatra.vo.bookmark;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.widget.Toast;

import com.google.gson.annotations.SerializedName;
import com.ralvatra.R;
import com.ralvatra.analytics.AnalyticsTracker;
import com.ralvatra.database.DBProvider;
import com.ralvatra.util.AppUtils;

import java.util.ArrayList;

public class Bookmark implements Parcelable {


    public static final Creator<Bookmark> CREATOR = new Creator<Bookmark>() {
        @Override
        public Bookmark createFromParcel(Parcel source) {
            return new Bookmark(source);
        }

        @Override
        public Bookmark[] newArray(int size) {
            return new Bookmark[size];
        }
    };
    /**
     * Column names used in ContentValues, selections and cursor lookups. S_SHARE_LINK names the
     * column s_shared_link, while the JSON key on sShareLink is s_share_link, so the two spellings
     * must not be swapped.
     */
    private static final String S_ID = "s_id";
    private static final String S_TYPE = "s_type";
    private static final String S_SHARE_LINK = "s_shared_link";
    private static final String S_TITLE = "s_title";
    private static final String S_SHORT_DESC = "s_short_desc";
    private static final String S_COMMENT_COUNT = "s_comment_count";
    private static final String S_PHOTO_COUNT = "s_photo_count";
    private static final String S_SMALL_IMAGE = "s_small_image";
    private static final String S_LARGE_IMAGE = "s_large_image";
    private static final String S_UPDATED_TIME = "s_updated_time";
    private static final String S_URL = "s_url";
    private static final String S_DEFAULT_PLAYER = "default_player";
    public static final String P_ANCHOR_ID = "p_anchor_id";
    public static final String TABLE_BOOKMARK_DATA = "bookmark";
    /**
     * Every column besides _id is VARCHAR, so counts and times are stored as text. The table has
     * no unique constraint on s_id; the only duplicate guard shown is the lookup in
     * insertBookmark.
     */
    public static final String CREATE_TABLE_BOOKMARK_LIST = "CREATE TABLE IF NOT EXISTS " + TABLE_BOOKMARK_DATA + " ( _id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL " +
            " ,s_id VARCHAR ," +
            " s_type VARCHAR ," +
            " s_shared_link VARCHAR ," +
            " s_title VARCHAR ," +
            " s_short_desc VARCHAR ," +
            " s_comment_count VARCHAR ," +
            " s_photo_count VARCHAR ," +
            " s_small_image VARCHAR ," +
            " s_large_image VARCHAR ," +
            " s_url VARCHAR ," +
            " default_player VARCHAR ," +
            " p_anchor_id VARCHAR ," +
            " s_updated_time VARCHAR );";
    /**
     * Contains every column fromCursor reads, so getColumnIndex finds all of them in cursors from
     * the queries below; _id is selected but never copied into a Bookmark.
     */
    private static final String[] bookmarkListDbProjections = new String[]{"_id", "s_id", "s_type", "s_shared_link",
            "s_title", "s_short_desc", "s_comment_count", "s_photo_count", "s_small_image", "s_large_image", "s_url",
            "default_player", "s_updated_time", P_ANCHOR_ID};
    @SerializedName("s_id")
    private String sId;
    /**
     * Fields without SerializedName, such as sType, sPhotoCount, url and defaultPlayer, use their
     * Java names as JSON keys under Gson.
     */
    private String sType;
    @SerializedName("s_share_link")
    private String sShareLink;
    @SerializedName("s_title")
    private String sTitle;
    @SerializedName("s_short_desc")
    private String sShortDesc;
    @SerializedName("s_comment_count")
    private String sCommentCount;
    private String sPhotoCount;
    @SerializedName("s_small_image")
    private String sSmallImage;
    @SerializedName("s_large_image")
    private String sLargeImage;
    @SerializedName("s_updated_datetime")
    private String sUpdatedDatetime;
    /**
     * sAuthorId, sAuthorTitle, sPcategoryId and sPcategoryTitle have no table column.
     * toContentValues skips them and fromCursor leaves them null, so they are lost when a bookmark
     * is read back from the database.
     */
    @SerializedName("s_author_id")
    private String sAuthorId;
    @SerializedName("s_author_title")
    private String sAuthorTitle;
    @SerializedName("s_pcategory_id")
    private String sPcategoryId;
    @SerializedName("s_pcategory_title")
    private String sPcategoryTitle;
    private String url;
    private String defaultPlayer;
    @SerializedName("p_anchor_id")
    private String p_anchor_id;

    /**
     * Reads the seventeen strings in writeToParcel's order, where sTitle comes before sShareLink,
     * unlike the field declarations. Both methods must change together or every later field
     * shifts.
     */
    protected Bookmark(Parcel in) {
        this.sId = in.readString();
        this.sType = in.readString();
        this.sTitle = in.readString();
        this.sShareLink = in.readString();
        this.sShortDesc = in.readString();
        this.sCommentCount = in.readString();
        this.sPhotoCount = in.readString();
        this.sSmallImage = in.readString();
        this.sLargeImage = in.readString();
        this.sUpdatedDatetime = in.readString();
        this.sAuthorId = in.readString();
        this.sAuthorTitle = in.readString();
        this.sPcategoryId = in.readString();
        this.sPcategoryTitle = in.readString();
        this.url = in.readString();
        this.defaultPlayer = in.readString();
        this.p_anchor_id = in.readString();
    }

    public String getDefaultPlayer() {
        return defaultPlayer;
    }

    public String getPAnchorId() {
        return p_anchor_id;
    }

    public String getUrl() {
        return url;
    }

    public String getSId() {
        return sId;
    }

    public void setSId(String sId) {
        this.sId = sId;
    }

    public void setSLargeImage(String sLargeImage) {
        this.sLargeImage = sLargeImage;
    }

    public void setSPcategoryId(String sPcategoryId) {
        this.sPcategoryId = sPcategoryId;
    }

    public String getSShareLink() {
        return sShareLink;
    }

    public String getSShortDesc() {
        return sShortDesc;
    }

    public void setSShareLink(String sShareLink) {
        this.sShareLink = sShareLink;
    }

    public String getSTitle() {
        return sTitle;
    }

    public void setSSmallImage(String sSmallImage) {
        this.sSmallImage = sSmallImage;
    }

    public void setSTitle(String sTitle) {
        this.sTitle = sTitle;
    }

    public void setSType(String sType) {
        this.sType = sType;
    }

    public void setSUpdatedDatetime(String sUpdatedDatetime) {
        this.sUpdatedDatetime = sUpdatedDatetime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes every field, including the four that have no table column, so a Parcel keeps more of
     * a bookmark than a database row does.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.sId);
        dest.writeString(this.sType);
        dest.writeString(this.sTitle);
        dest.writeString(this.sShareLink);
        dest.writeString(this.sShortDesc);
        dest.writeString(this.sCommentCount);
        dest.writeString(this.sPhotoCount);
        dest.writeString(this.sSmallImage);
        dest.writeString(this.sLargeImage);
        dest.writeString(this.sUpdatedDatetime);
        dest.writeString(this.sAuthorId);
        dest.writeString(this.sAuthorTitle);
        dest.writeString(this.sPcategoryId);
        dest.writeString(this.sPcategoryTitle);
        dest.writeString(this.url);
        dest.writeString(this.defaultPlayer);
        dest.writeString(this.p_anchor_id);
    }

    public void setDefaultPlayer(String defaultPlayer) {
        this.defaultPlayer = defaultPlayer;
    }


    public void setPAnchorId(String p_anchor_id) {
        this.p_anchor_id = p_anchor_id;
    }

    public void setUrl(String url) {
        this.url = url;
    }


    public void setSCommentCount(String sCommentCount) {
        this.sCommentCount = sCommentCount;
    }

    public String getSLargeImage() {
        return sLargeImage;
    }

    public String getSPcategoryId() {
        return sPcategoryId;
    }

    public String getSPcategoryTitle() {
        return sPcategoryTitle;
    }

    public void setSPcategoryTitle(String sPcategoryTitle) {
        this.sPcategoryTitle = sPcategoryTitle;
    }

    public void setSPhotoCount(String sPhotoCount) {
        this.sPhotoCount = sPhotoCount;
    }

    public String getSSmallImage() {
        return sSmallImage;
    }

    public void setSShortDesc(String sShortDesc) {
        this.sShortDesc = sShortDesc;
    }

    public String getSType() {
        return sType;
    }

    public String getSUpdatedDatetime() {
        return sUpdatedDatetime;
    }


    /**
     * Copies each column by name, so the column order in the cursor does not matter. The cursor
     * must already sit on a row and include all thirteen columns read here. _id and the four
     * fields without a column stay null.
     */
    public static Bookmark fromCursor(Context context, Cursor cursor) {
        Bookmark data = new Bookmark();
        data.sId = cursor.getString(cursor.getColumnIndex("s_id"));
        data.sType = cursor.getString(cursor.getColumnIndex("s_type"));
        data.sShareLink = cursor.getString(cursor.getColumnIndex("s_shared_link"));
        data.sTitle = cursor.getString(cursor.getColumnIndex("s_title"));
        data.sShortDesc = cursor.getString(cursor.getColumnIndex("s_short_desc"));
        data.sCommentCount = cursor.getString(cursor.getColumnIndex("s_comment_count"));
        data.sPhotoCount = cursor.getString(cursor.getColumnIndex("s_photo_count"));
        data.sSmallImage = cursor.getString(cursor.getColumnIndex("s_small_image"));
        data.sLargeImage = cursor.getString(cursor.getColumnIndex("s_large_image"));
        data.sUpdatedDatetime = cursor.getString(cursor.getColumnIndex("s_updated_time"));
        data.url = cursor.getString(cursor.getColumnIndex(S_URL));
        data.defaultPlayer = cursor.getString(cursor.getColumnIndex(S_DEFAULT_PLAYER));
        data.p_anchor_id = cursor.getString(cursor.getColumnIndex(P_ANCHOR_ID));
        return data;
    }


    /**
     * Deletes every row whose s_id equals id and does nothing when context is null. String.valueOf
     * turns a null id into the text "null", so it matches rows holding that text rather than SQL
     * NULL.
     */
    public static void deleteById(Context context, String id) {
        if (context != null) {
            Uri bookmarkUri = Uri.withAppendedPath(
                    DBProvider.contentUri, TABLE_BOOKMARK_DATA);
            context.getContentResolver().delete(bookmarkUri, S_ID + "=?", new String[]{String.valueOf(id)});
        }
    }

    /**
     * Works like deleteById but matches on s_type, so it removes every bookmark of one type.
     */
    public static void deleteByType(Context context, String type) {
        if (context != null) {
            Uri bookmarkUri = Uri.withAppendedPath(
                    DBProvider.contentUri, TABLE_BOOKMARK_DATA);
            context.getContentResolver().delete(bookmarkUri, S_TYPE + "=?", new String[]{String.valueOf(type)});
        }
    }


    /**
     * Returns a new list that is empty when context is null, when the query gives no cursor or
     * when no row matches. No sort order is passed, so rows come in the provider's default order.
     * If reading throws, the stack trace is printed and the rows gathered so far are returned.
     */
    public static ArrayList<Bookmark> getBookmarksByType(Context context, String type) {
        ArrayList<Bookmark> bookmarkArrayList = new ArrayList<>();
        if (context != null) {
            Uri bookmarkUri = Uri.withAppendedPath(
                    DBProvider.contentUri, TABLE_BOOKMARK_DATA);
            Cursor cursor = context.getContentResolver().query(
                    bookmarkUri, bookmarkListDbProjections,
                    S_TYPE + "=?", new String[]{String.valueOf(type)}, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        // The do-while runs only after moveToFirst succeeded, so each matching row
                        // is mapped exactly once.
                        do {
                            bookmarkArrayList.add(Bookmark.fromCursor(context, cursor));
                        } while (cursor.moveToNext());
                    }
                    cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return bookmarkArrayList;
    }

    /**
     * A null selection removes every row of the table. Failures are printed, not thrown.
     */
    public static void deleteAll(Context context) {
        if (context != null) {
            try {
                Uri bookmarkUri = Uri.withAppendedPath(
                        DBProvider.contentUri, TABLE_BOOKMARK_DATA);
                if (bookmarkUri != null) {
                    context.getContentResolver().delete(bookmarkUri, null, null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * fromCursor builds instances through this constructor, and Gson can use it before filling
     * fields directly.
     */
    public Bookmark() {
        super();
    }

    /**
     * Puts thirteen columns and never _id, so the AUTOINCREMENT key assigns the row id. Null
     * fields are stored as NULL.
     */
    private static ContentValues toContentValues(Bookmark data) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(S_ID, data.sId);
        contentValues.put(S_TYPE, data.sType);
        contentValues.put(S_SHARE_LINK, data.sShareLink);
        contentValues.put(S_TITLE, data.sTitle);
        contentValues.put(S_SHORT_DESC, data.sShortDesc);
        contentValues.put(S_COMMENT_COUNT, data.sCommentCount);
        contentValues.put(S_PHOTO_COUNT, data.sPhotoCount);
        contentValues.put(S_SMALL_IMAGE, data.sSmallImage);
        contentValues.put(S_LARGE_IMAGE, data.sLargeImage);
        contentValues.put(P_ANCHOR_ID, data.p_anchor_id);
        contentValues.put(S_UPDATED_TIME, data.sUpdatedDatetime);
        contentValues.put(S_URL, data.url);
        contentValues.put(S_DEFAULT_PLAYER, data.defaultPlayer);
        return contentValues;
    }

    /**
     * Logs the analytics event before checking for a duplicate, so the event fires on every call
     * that has a context. A row is inserted only when no row already has this s_id. The URI
     * returned by the insert is reduced to a number through DBProvider.getTableName and
     * AppUtils.toLong, and that number is returned. Returns 0 when context is null or nothing was
     * inserted.
     */
    public static long insertBookmark(Context context, Bookmark data) {
        if (context != null) {
            String sId = data.getSId();
            data.getSType();
            // track the bookmark event
            AnalyticsTracker.logEvent(context, "bookmark", data.getSPcategoryTitle(), "", data.getSTitle(), data.getSId());
            //add id in database
            Uri bookmarkUri = Uri.withAppendedPath(
                    DBProvider.contentUri, TABLE_BOOKMARK_DATA);
            Cursor cursorIds = context.getContentResolver().query(
                    bookmarkUri,
                    bookmarkListDbProjections, S_ID + "=?",
                    new String[]{String.valueOf(sId)}, null);
            // The lookup cursor is closed before the insert. A null cursor skips the insert and
            // falls through to the duplicate message.
            if (cursorIds != null && cursorIds.getCount() == 0) {
                cursorIds.close();
                ContentValues contentValues = toContentValues(data);
                long result = AppUtils.toLong(DBProvider
                        .getTableName(context.getContentResolver()
                                .insert(bookmarkUri, contentValues)));
                System.out.println("RESULT" + result);
                Toast.makeText(context, R.string.notify_bookmark_added,
                        Toast.LENGTH_SHORT).show();
                return result;
            }
            // Reached when a row with this s_id already exists or when the query returned no
            // cursor; both cases show the duplicate toast and return 0.
            Toast.makeText(context, R.string.notify_bookmark_added_duplicate, Toast.LENGTH_SHORT).show();
            if (cursorIds != null) {
                cursorIds.close();
            }
        }
        return 0;
    }

    /**
     * The byline's author name (kept with the item, not stored in the table).
     */
    public void setAuthorName(String authorName) {
        this.sAuthorTitle = authorName;
    }

    /**
     * Returns true only when the query finds at least one row with this s_id. A null context, a
     * null cursor or any exception from the query gives false, and the exception is dropped
     * without logging.
     */
    public static boolean isBookmarked(final Context context, final String sId) {
        if (context != null) {
            try {
                Uri favUri = Uri.withAppendedPath(
                        DBProvider.contentUri, TABLE_BOOKMARK_DATA);
                Cursor cursor = context.getContentResolver().query(
                        favUri, bookmarkListDbProjections,
                        S_ID + "=?", new String[]{String.valueOf(sId)}, null);
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.close();
                    return true;
                }
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception e) {
            }
        }
        return false;
    }

}
