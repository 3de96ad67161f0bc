/*
 * Stores saved items as rows of one content-provider table and carries them between Android
 * components as a Parcelable. The static helpers build the table URI from DBProvider.contentUri
 * plus the table name, then run insert, query, update and delete through the ContentResolver,
 * matching rows by the s_id and s_type columns. fromCursor and toContentValues convert between a
 * row and an object using the same column constants as the CREATE TABLE statement and the
 * projection. saveContent fills in a default download status and file path before it inserts, logs
 * an analytics event and shows a Toast, so it needs a context and thread that can show one.
 */
package com.ralvatra.vo.savedcontent;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.BaseColumns;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.annotations.SerializedName;
import com.ralvatra.R;
import com.ralvatra.analytics.AnalyticsTracker;
import com.ralvatra.application.LallantopApplication;
import com.ralvatra.database.DBProvider;
import com.ralvatra.util.AppUtils;
import com.ralvatra.util.FileUtils;

import java.io.File;
import java.util.ArrayList;

public class SavedContent implements Parcelable {
    /**
     * Column names of the savedcontent table. Each one appears in the schema, the projection,
     * fromCursor and toContentValues, so renaming a column means changing all four places the same
     * way.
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
    private static final String S_DOWNLOAD_URL = "s_download_url";
    private static final String S_PROGRESS_SIZE = "s_progress_size";
    private static final String S_FILE_SIZE = "s_file_size";
    /**
     * This is public, unlike the other column names, so code outside this class can refer to the
     * anchor id column.
     */
    public static final String P_ANCHOR_ID = "p_anchor_id";
    private static final String S_FILE_PATH = "s_file_path";
    private static final String S_IS_DOWNLOADED = "s_is_downloaded";
    private static final String S_UPDATED_TIME = "s_updated_time";
    private static final String S_DOWNLOADED_PIC_COUNT = "s_downloaded_pic_count";

    public static final String TABLE_SAVEDCONTENT_DATA = "savedcontent";

    /**
     * Every data column is VARCHAR except the downloaded picture count, which is int, so progress
     * and file size are stored as text. _ID autoincrements. No constraint makes s_id unique, so
     * inserting the same id and type twice gives two rows.
     */
    public static final String CREATE_TABLE_SAVEDCONTENT_LIST = "CREATE TABLE IF NOT EXISTS "
            + TABLE_SAVEDCONTENT_DATA + " ( "
            + BaseColumns._ID
            + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL  " + "," + S_ID
            + " VARCHAR " + ", " + S_TYPE + " VARCHAR " + ", "
            + S_SHARE_LINK + " VARCHAR " + ", " + S_TITLE
            + " VARCHAR " + ", " + S_SHORT_DESC + " VARCHAR " + ", "
            + S_COMMENT_COUNT + " VARCHAR " + ", " + S_PHOTO_COUNT
            + " VARCHAR " + ", " + S_SMALL_IMAGE + " VARCHAR " + ", "
            + S_LARGE_IMAGE + " VARCHAR " + ", "
            + S_DOWNLOAD_URL + " VARCHAR " + ", " + S_FILE_SIZE
            + " VARCHAR " + ", " + S_PROGRESS_SIZE + " VARCHAR " + ", "
            + S_IS_DOWNLOADED + " VARCHAR " + ", " + S_FILE_PATH + " VARCHAR " + ", "
            + S_UPDATED_TIME + " VARCHAR " + ", " + P_ANCHOR_ID + " VARCHAR " + ", "
            + S_DOWNLOADED_PIC_COUNT + " int "
            + ");";

    /**
     * Every query here uses this projection. It lists every column in the schema, so fromCursor
     * can look each column up by name whatever the order.
     */
    private static final String[] savedcontentListDbProjections = {
            BaseColumns._ID,
            S_ID,
            S_TYPE,
            S_SHARE_LINK,
            S_TITLE,
            S_SHORT_DESC,
            S_COMMENT_COUNT,
            S_PHOTO_COUNT,
            S_SMALL_IMAGE,
            S_LARGE_IMAGE,
            S_DOWNLOAD_URL,
            S_PROGRESS_SIZE,
            S_FILE_SIZE,
            S_FILE_PATH,
            S_IS_DOWNLOADED,
            S_UPDATED_TIME,
            S_DOWNLOADED_PIC_COUNT,
            P_ANCHOR_ID
    };

    /**
     * Gson fills the annotated fields from the named JSON keys. sType, sPhotoCount and the
     * download fields below have no annotation, so Gson matches them only by their Java field
     * names.
     */
    @SerializedName("s_id")
    private String sId;
    @SerializedName("s_title")
    private String sTitle;
    private String sType;
    @SerializedName("s_short_desc")
    private String sShortDesc;
    @SerializedName("s_large_image")
    private String sLargeImage;
    @SerializedName("s_small_image")
    private String sSmallImage;
    /**
     * Stored in the s_updated_time column, even though its JSON key is s_updated_datetime.
     */
    @SerializedName("s_updated_datetime")
    private String sUpdatedDatetime;
    @SerializedName("s_comment_count")
    private String sCommentCount;
    private String sPhotoCount;
    /**
     * The category and author fields pass through the Parcel but have no table column, so an item
     * read back through fromCursor has them as null.
     */
    @SerializedName("s_pcategory_title")
    private String sPcategoryTitle;
    @SerializedName("s_pcategory_id")
    private String sPcategoryId;
    @SerializedName("s_author_title")
    private String sAuthorTitle;
    @SerializedName("s_author_id")
    private String sAuthorId;
    @SerializedName("s_download_url")
    private String sDownloadUrl;
    @SerializedName("p_anchor_id")
    private String p_anchor_id;

    @SerializedName("s_share_link")
    private String sShareLink;
    /**
     * Local download state, kept as strings except the picture count. saveContent fills in
     * isDownloaded and filePath when they are missing.
     */
    private String fileSize;
    private String progressSize;
    private String isDownloaded;
    private String filePath;
    private int downloadedPicCount;

    /**
     * Reads the fields in exactly the order writeToParcel writes them, including the int count
     * just before the anchor id. A new field must go in at the same position in both methods, or
     * every later field is read wrongly.
     */
    protected SavedContent(Parcel in) {
        sId = in.readString();
        sType = in.readString();
        sTitle = in.readString();
        sShareLink = in.readString();
        sShortDesc = in.readString();
        sCommentCount = in.readString();
        sPhotoCount = in.readString();
        sSmallImage = in.readString();
        sLargeImage = in.readString();
        sUpdatedDatetime = in.readString();
        sAuthorId = in.readString();
        sAuthorTitle = in.readString();
        sPcategoryId = in.readString();
        sPcategoryTitle = in.readString();
        sDownloadUrl = in.readString();
        progressSize = in.readString();
        fileSize = in.readString();
        filePath = in.readString();
        isDownloaded = in.readString();
        downloadedPicCount = in.readInt();
        p_anchor_id = in.readString();
    }

    public int getDownloadedPicCount() {
        return downloadedPicCount;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setIsDownloaded(String isDownloaded) {
        this.isDownloaded = isDownloaded;
    }

    public void setPAnchorId(String p_anchor_id) {
        this.p_anchor_id = p_anchor_id;
    }

    public String getPAnchorId() {
        return p_anchor_id;
    }

    /**
     * Two items are equal when their ids match ignoring case. Type is not compared, so items of
     * different types with the same id are equal. If this item's id is null the result is false,
     * while a null id on the other item throws a NullPointerException.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof SavedContent && ((SavedContent) o).getId().equalsIgnoreCase(getId());
    }

    public String getProgressSize() {
        return progressSize;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.sDownloadUrl = downloadUrl;
    }

    public String getDownloadUrl() {
        return sDownloadUrl;
    }

    public String getId() {
        return sId;
    }

    public String getLargeImage() {
        return sLargeImage;
    }

    public void setShareLink(String sShareLink) {
        this.sShareLink = sShareLink;
    }

    public void setShortDesc(String shortDesc) {
        this.sShortDesc = shortDesc;
    }

    public String getShortDesc() {
        return sShortDesc;
    }

    public void setTitle(String title) {
        this.sTitle = title;
    }

    public String getTitle() {
        return sTitle;
    }

    public void setUpdatedDatetime(String updatedDatetime) {
        this.sUpdatedDatetime = updatedDatetime;
    }

    public String getUpdatedDatetime() {
        return sUpdatedDatetime;
    }

    /**
     * Null strings are written too, so the write order alone keeps the fields lined up with the
     * Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sId);
        dest.writeString(sType);
        dest.writeString(sTitle);
        dest.writeString(sShareLink);
        dest.writeString(sShortDesc);
        dest.writeString(sCommentCount);
        dest.writeString(sPhotoCount);
        dest.writeString(sSmallImage);
        dest.writeString(sLargeImage);
        dest.writeString(sUpdatedDatetime);
        dest.writeString(sAuthorId);
        dest.writeString(sAuthorTitle);
        dest.writeString(sPcategoryId);
        dest.writeString(sPcategoryTitle);

        dest.writeString(sDownloadUrl);
        dest.writeString(this.progressSize);
        dest.writeString(this.fileSize);
        dest.writeString(this.filePath);
        dest.writeString(isDownloaded);

        dest.writeInt(downloadedPicCount);
        dest.writeString(this.p_anchor_id);
    }

    public void setDownloadedPicCount(int downloadedPicCount) {
        this.downloadedPicCount = downloadedPicCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required by the Parcelable contract. It delegates to the Parcel constructor, so it depends
     * on the same field order.
     */
    public static final Parcelable.Creator<SavedContent> CREATOR = new Parcelable.Creator<SavedContent>() {
        @Override
        public SavedContent createFromParcel(Parcel in) {
            return new SavedContent(in);
        }

        @Override
        public SavedContent[] newArray(int size) {
            return new SavedContent[size];
        }
    };

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getFileSize() {
        return fileSize;
    }

    public String getIsDownloaded() {
        return isDownloaded;
    }

    public void setProgressSize(String progressSize) {
        this.progressSize = progressSize;
    }

    public void setCommentCount(String commentCount) {
        this.sCommentCount = commentCount;
    }

    public String getCommentCount() {
        return sCommentCount;
    }

    public void setId(String id) {
        this.sId = id;
    }

    public void setLargeImage(String largeImage) {
        this.sLargeImage = largeImage;
    }

    public void setPhotoCount(String photoCount) {
        this.sPhotoCount = photoCount;
    }

    public String getPcategoryTitle() {
        return sPcategoryTitle;
    }

    public String getPhotoCount() {
        return sPhotoCount;
    }

    public void setSmallImage(String smallImage) {
        this.sSmallImage = smallImage;
    }

    public String getSmallImage() {
        return sSmallImage;
    }

    public void setType(String type) {
        this.sType = type;
    }

    public String getType() {
        return sType;
    }

    /**
     * Removes every row whose s_id equals the id, whatever its type. The id is bound as a
     * selection argument, not joined into the SQL text.
     */
    public static void deleteById(Context context, String id) {
        String[] args = new String[]{id};
        Uri uri = Uri.withAppendedPath(DBProvider.contentUri, TABLE_SAVEDCONTENT_DATA);
        context.getContentResolver().delete(uri, S_ID + " = ?", args);
    }

    /**
     * Removes every row of the given type in one call, whatever its id.
     */
    public static void deleteByType(Context context, String type) {
        String[] args = new String[]{type};
        Uri uri = Uri.withAppendedPath(DBProvider.contentUri, TABLE_SAVEDCONTENT_DATA);
        context.getContentResolver().delete(uri, S_TYPE + " = ?", args);
    }

    /**
     * Returns one item per matching row, in cursor order. The list is empty when the cursor is
     * null or has no rows. If reading throws, the stack trace is printed and the items collected
     * so far are returned.
     */
    public static ArrayList<SavedContent> findByType(Context context, String type) {
        ArrayList<SavedContent> list = new ArrayList<>();
        String[] where = new String[]{type};
        SavedContent item = new SavedContent();
        Cursor cursor = null;
        Uri uri = Uri.withAppendedPath(DBProvider.contentUri, TABLE_SAVEDCONTENT_DATA);
        cursor = context.getContentResolver().query(uri, savedcontentListDbProjections,
                S_TYPE + " = ?", where, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    do {
                        item = SavedContent.fromCursor(context, cursor);
                        list.add(item);
                    } while (cursor.moveToNext());
                }
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * Copies the row at the cursor's current position without moving the cursor. Columns are found
     * by name, so the cursor must come from a query that includes them, such as one using
     * savedcontentListDbProjections. The category and author fields stay null.
     */
    public static SavedContent fromCursor(Context context, Cursor c) {
        SavedContent item = new SavedContent();
        item.sId = c.getString(c.getColumnIndex(S_ID));
        item.sType = c.getString(c.getColumnIndex(S_TYPE));
        item.sShareLink = c.getString(c.getColumnIndex(S_SHARE_LINK));
        item.sTitle = c.getString(c.getColumnIndex(S_TITLE));
        item.sShortDesc = c.getString(c.getColumnIndex(S_SHORT_DESC));
        item.sCommentCount = c.getString(c.getColumnIndex(S_COMMENT_COUNT));
        item.sPhotoCount = c.getString(c.getColumnIndex(S_PHOTO_COUNT));
        item.sSmallImage = c.getString(c.getColumnIndex(S_SMALL_IMAGE));
        item.sLargeImage = c.getString(c.getColumnIndex(S_LARGE_IMAGE));
        item.sDownloadUrl = c.getString(c.getColumnIndex(S_DOWNLOAD_URL));
        item.progressSize = c.getString(c.getColumnIndex(S_PROGRESS_SIZE));
        item.fileSize = c.getString(c.getColumnIndex(S_FILE_SIZE));
        item.filePath = c.getString(c.getColumnIndex(S_FILE_PATH));
        item.isDownloaded = c.getString(c.getColumnIndex(S_IS_DOWNLOADED));
        item.sUpdatedDatetime = c.getString(c.getColumnIndex(S_UPDATED_TIME));
        item.downloadedPicCount = c.getInt(c.getColumnIndex(S_DOWNLOADED_PIC_COUNT));
        item.p_anchor_id = c.getString(c.getColumnIndex(P_ANCHOR_ID));
        return item;
    }

    /**
     * If several rows match, the loop keeps the last one. If none match or the cursor is null, the
     * result is the fresh item with every field null, not null itself, so callers cannot detect
     * absence with a null check.
     */
    public static SavedContent findByIdAndType(Context context, String id, String type) {
        String[] where = new String[]{id, type};
        SavedContent item = new SavedContent();
        Cursor cursor = null;
        Uri uri = Uri.withAppendedPath(DBProvider.contentUri, TABLE_SAVEDCONTENT_DATA);
        cursor = context.getContentResolver().query(uri, savedcontentListDbProjections,
                S_ID + " = ? and " + S_TYPE + " = ?", where, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    do {
                        item = SavedContent.fromCursor(context, cursor);
                    } while (cursor.moveToNext());
                }
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return item;
    }

    /**
     * Type aliases are normalised first, so a lookup by any alias finds the row stored under the
     * shared type. Types outside the four pairs are used as given. type must not be null, because
     * equals is called on it.
     */
    public static boolean hasContent(Context context, String id, String type) {
        boolean flag = false;
        // Alias content types are mapped to the type stored in the table
        if (type.equals(context.getString(R.string.SEARCH_TYPE_BEHTREEN)) || type.equals(context.getString(R.string.SEARCH_TYPE_BEHTARIN))) {
            type = context.getString(R.string.SEARCH_TYPE_BEHTREEN);
        } else if (type.equals(context.getString(R.string.SEARCH_TYPE_ALBUM)) || type.equals(context.getString(R.string.SEARCH_TYPE_GALLERY))) {
            // For example, a type equal to SEARCH_TYPE_ALBUM is replaced by SEARCH_TYPE_GALLERY
            // before the query runs.
            type = context.getString(R.string.SEARCH_TYPE_GALLERY);
        } else if (type.equals(context.getString(R.string.SEARCH_TYPE_VIDEO)) || type.equals(context.getString(R.string.SEARCH_TYPE_VIDEOS))) {
            type = context.getString(R.string.SEARCH_TYPE_VIDEO);
        } else if (type.equals(context.getString(R.string.SEARCH_TYPE_AUDIO)) || type.equals(context.getString(R.string.SEARCH_TYPE_AUDIOS))) {
            type = context.getString(R.string.SEARCH_TYPE_AUDIO);
        }
        String[] where = new String[]{id, type};
        Cursor cursor = null;
        Uri uri = Uri.withAppendedPath(DBProvider.contentUri, TABLE_SAVEDCONTENT_DATA);
        cursor = context.getContentResolver().query(uri, savedcontentListDbProjections,
                S_ID + " = ? and " + S_TYPE + " = ?", where, null);
        if (cursor != null) {
            try {
                // At least one matching row is enough. The row data itself is never read.
                if (cursor != null && cursor.getCount() > 0) {
                    flag = true;
                }
                if (cursor != null) {
                    cursor.close();
                }
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return flag;
    }

    public SavedContent() {
    }

    /**
     * Overwrites every stored column of the rows matching id and type with the item's values, and
     * null fields become NULL. The item's own id and type can differ from the selection, so this
     * can also change a row's key. Returns the row count the provider reports, or 0 when the
     * update throws.
     */
    public static int updateByIdAndType(Context context, SavedContent item, String id, String type) {
        String[] where = new String[]{id, type};
        int affectedRows = 0;
        ContentValues values = toContentValues(item);
        try {
            Uri uri = Uri.withAppendedPath(
                    DBProvider.contentUri, TABLE_SAVEDCONTENT_DATA);
            if (uri != null) {
                affectedRows = context.getContentResolver().update(uri, values,
                        S_ID + " = ? and " + S_TYPE + " = ?", where);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return affectedRows;
    }

    /**
     * A null selection deletes every row in the table. Exceptions are printed and not rethrown.
     */
    public static void deleteAll(Context applicationContext) {
        try {
            Uri uri = Uri.withAppendedPath(
                    DBProvider.contentUri, TABLE_SAVEDCONTENT_DATA);
            if (uri != null) {
                applicationContext.getContentResolver().delete(uri, null, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps every stored column. The author and category fields are left out, and _ID is never set,
     * so the database assigns it on insert.
     */
    private static ContentValues toContentValues(SavedContent item) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(S_ID, item.sId);
        contentValues.put(S_TYPE, item.sType);
        contentValues.put(S_SHARE_LINK, item.sShareLink);
        contentValues.put(S_TITLE, item.sTitle);
        contentValues.put(S_SHORT_DESC, item.sShortDesc);
        contentValues.put(S_COMMENT_COUNT, item.sCommentCount);
        contentValues.put(S_PHOTO_COUNT, item.sPhotoCount);
        contentValues.put(S_SMALL_IMAGE, item.sSmallImage);
        contentValues.put(S_LARGE_IMAGE, item.sLargeImage);
        contentValues.put(P_ANCHOR_ID, item.p_anchor_id);
        contentValues.put(S_DOWNLOAD_URL, item.sDownloadUrl);
        contentValues.put(S_PROGRESS_SIZE, item.progressSize);
        contentValues.put(S_FILE_SIZE, item.fileSize);
        contentValues.put(S_IS_DOWNLOADED, item.isDownloaded);
        contentValues.put(S_FILE_PATH, item.filePath);
        contentValues.put(S_UPDATED_TIME, item.sUpdatedDatetime);
        contentValues.put(S_DOWNLOADED_PIC_COUNT, item.downloadedPicCount);
        return contentValues;
    }

    /**
     * Always inserts a new row, even when one with the same id and type already exists. Changes to
     * status and path are made on the passed object itself, so the caller sees them afterwards.
     */
    public static long saveContent(Context context, SavedContent content) {
        String topicTitle = content.getPcategoryTitle();
        String eventLabel = content.getTitle();
        String eventValue = content.getId();
        // A null status is replaced by a fixed default status string. An empty string is kept as
        // it is.
        if (content.getIsDownloaded() == null)
            content.setIsDownloaded("शुरू कर दिया");
        // A null or empty path is replaced before the insert, so the stored row carries it. For
        // example, id 42 and a URL ending in /clip.mp4 give the video directory, then 42, then
        // clip.mp4.
        if (TextUtils.isEmpty(content.getFilePath())){
            content.setFilePath(buildFilePath(context, eventValue, content.getDownloadUrl()));
        }
        // The event is logged before the insert, so it is recorded even if the insert throws.
        AnalyticsTracker.logEvent(context, "save_content", topicTitle, "", eventLabel, eventValue);
        Uri uri = Uri.withAppendedPath(
                DBProvider.contentUri, TABLE_SAVEDCONTENT_DATA);
        long rowId = 0;
        ContentValues values = toContentValues(content);
        // The returned value is whatever AppUtils.toLong makes of DBProvider.getTableName applied
        // to the URI that insert returns.
        rowId = AppUtils.toLong(DBProvider.getTableName(
                context.getContentResolver().insert(uri, values)));
        // The Toast is shown once the insert call returns, whatever value it gives back.
        Toast.makeText(context, R.string.saved_text, Toast.LENGTH_SHORT).show();
        return rowId;
    }

    /**
     * The path always sits under the directory for SEARCH_TYPE_VIDEO, whatever the item's type. A
     * null downloadUrl makes substring throw, so the name falls back to the id plus .mp4, e.g.
     * 42.mp4. A URL with no slash gives lastIndexOf -1, so the whole URL becomes the name, and a
     * URL ending in a slash gives an empty name.
     */
    private static String buildFilePath(Context context, String id, String downloadUrl) {
        String fileName;
        String baseVideoFolder = FileUtils.getDirectory(LallantopApplication.getInstance(), context.getString(R.string.SEARCH_TYPE_VIDEO));
        try {
            fileName = downloadUrl.substring(downloadUrl.lastIndexOf('/') + 1);
        } catch (Exception e) {
            fileName = id + ".mp4";
        }
        return baseVideoFolder + File.separator + id + File.separator + fileName;
    }

    /**
     * The byline's author name (kept with the item, not stored in the table).
     */
    public void setAuthorName(String authorName) {
        this.sAuthorTitle = authorName;
    }

    /**
     * Unlike hasContent, this matches on id alone, of any type, with no alias mapping. A null
     * context returns false. String.valueOf turns a null id into the text null before binding.
     */
    public static boolean existsById(Context context, String id) {
        if (context != null) {
            Uri uri = Uri.withAppendedPath(
                    DBProvider.contentUri, TABLE_SAVEDCONTENT_DATA);
            Cursor cursor = context.getContentResolver().query(uri, savedcontentListDbProjections,
                    S_ID + "=?", new String[]{String.valueOf(id)}, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.close();
                return true;
            }
            if (cursor != null)
                cursor.close();
        }
        return false;
    }

}
