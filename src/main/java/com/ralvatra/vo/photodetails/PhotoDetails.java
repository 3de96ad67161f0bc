/*
 * Models one gallery photo and keeps it in the local gallery_data table. Gson fills the image, id,
 * credit and caption from JSON, while the download fields and the parent id sId come from setters,
 * fromCursor or a Parcel. Rows go through the ContentResolver at DBProvider.contentUri plus the
 * table name. toContentValues builds the row for insert and update, and fromCursor turns a row
 * back into an object for find and findAll. Instances also travel as a Parcel, with nine string
 * fields written and read in one fixed order.
 */
package com.ralvatra.vo.photodetails;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ralvatra.database.DBProvider;
import com.ralvatra.util.AppUtils;

import java.util.ArrayList;

public class PhotoDetails implements Parcelable {
    /**
     * Rebuilds instances through the protected Parcel constructor. newArray only allocates an
     * array of nulls.
     */
    public static final Creator<PhotoDetails> CREATOR = new Creator<PhotoDetails>() {
        @Override
        public PhotoDetails createFromParcel(Parcel in) {
            return new PhotoDetails(in);
        }

        @Override
        public PhotoDetails[] newArray(int size) {
            return new PhotoDetails[size];
        }
    };

    /**
     * The same column constants feed the CREATE statement, the projection, toContentValues and
     * fromCursor, so a rename reaches all of them at once. Because the CREATE uses IF NOT EXISTS,
     * a table already on the device keeps its old columns.
     */
    private static final String S_ID = "s_id";
    private static final String P_ID = "p_id";
    private static final String P_IMAGE = "p_image";
    private static final String P_CREDIT = "p_credit";
    private static final String P_CAPTION = "p_caption";
    private static final String S_PROGRESS_SIZE = "s_progress_size";
    private static final String S_FILE_SIZE = "s_file_size";
    private static final String S_FILE_PATH = "s_file_path";
    private static final String S_IS_DOWNLOADED = "s_is_downloaded";

    public static final String TABLE_GALLERY_SAVE_DATA = "gallery_data";
    /**
     * Every data column is VARCHAR, so sizes and the downloaded flag are stored as text, and _id
     * auto-increments. SQLite checks the s_id reference to savedcontent only when foreign keys are
     * enabled on the connection.
     */
    public static final String CREATE_TABLE_GALLARY_LIST = "CREATE TABLE IF NOT EXISTS " + TABLE_GALLERY_SAVE_DATA + " ( _id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL  ,"
            + S_ID + " VARCHAR ,"
            + P_ID + " VARCHAR ,"
            + P_IMAGE + " VARCHAR ,"
            + P_CREDIT + " VARCHAR ,"
            + P_CAPTION + " VARCHAR ,"
            + S_FILE_SIZE + " VARCHAR , "
            + S_PROGRESS_SIZE + " VARCHAR , "
            + S_IS_DOWNLOADED + " VARCHAR , "
            + S_FILE_PATH + " VARCHAR , "
            + " FOREIGN KEY (" + S_ID + ") REFERENCES savedcontent(" + S_ID + "));";

    /**
     * Lists _id first and puts progress before file size, unlike the CREATE order. The order is
     * harmless because fromCursor looks up each column by name.
     */
    private static final String[] galleryDbProjections = {
            "_id"
            , S_ID
            , P_ID
            , P_IMAGE
            , P_CREDIT
            , P_CAPTION
            , S_PROGRESS_SIZE
            , S_FILE_SIZE
            , S_FILE_PATH
            , S_IS_DOWNLOADED

    };

    @SerializedName("p_image")
    private String pImage;
    @SerializedName("p_id")
    private String pId;
    @SerializedName("p_credit")
    private String pCredit;
    @SerializedName("p_caption")
    private String pCaption;
    /**
     * The fields from here down have no key annotation. The download fields and sId are filled by
     * setters, fromCursor or the Parcel constructor, while pCount and daoId are set by none of
     * them.
     */
    private String pCount;
    private String progressSize;
    private String fileSize;
    private String filePath;
    private String isDownloaded;
    private String sId;
    private Long daoId;

    /**
     * Serves as the starting instance in find, which returns it unchanged, with every field null,
     * when no row matches.
     */
    public PhotoDetails() {
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public void setIsDownloaded(String isDownloaded) {
        this.isDownloaded = isDownloaded;
    }

    public String getPId() {
        return pId;
    }

    public String getPImage() {
        return pImage;
    }

    public String getSId() {
        return sId;
    }

    public void setPImage(String pImage) {
        this.pImage = pImage;
    }

    public void setSId(String sId) {
        this.sId = sId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the nine strings in exactly the order the Parcel constructor reads them. A new
        // field must go at the same position in both, or every later field shifts into the wrong
        // slot.
        dest.writeString(pId);
        dest.writeString(pImage);
        dest.writeString(pCredit);
        dest.writeString(pCaption);
        dest.writeString(progressSize);
        dest.writeString(fileSize);
        dest.writeString(filePath);
        dest.writeString(isDownloaded);
        dest.writeString(sId);
    }

    /**
     * readString gives back null where null was written, so null fields survive the round trip.
     */
    protected PhotoDetails(Parcel in) {
        pId = in.readString();
        pImage = in.readString();
        pCredit = in.readString();
        pCaption = in.readString();
        progressSize = in.readString();
        fileSize = in.readString();
        filePath = in.readString();
        isDownloaded = in.readString();
        sId = in.readString();
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getPCaption() {
        return pCaption;
    }

    public String getPCredit() {
        return pCredit;
    }

    public void setPCaption(String pCaption) {
        this.pCaption = pCaption;
    }

    public void setPCredit(String pCredit) {
        this.pCredit = pCredit;
    }

    public void setPId(String id) {
        this.pId = id;
    }

    /**
     * Builds a row of nine columns and leaves out _id so SQLite assigns it. Null fields go in as
     * SQL NULL.
     */
    private static ContentValues toContentValues(PhotoDetails photoDetails) {
        ContentValues values = new ContentValues();
        values.put(S_ID, photoDetails.sId);
        values.put(P_ID, photoDetails.pId);
        values.put(P_IMAGE, photoDetails.pImage);
        values.put(P_CREDIT, photoDetails.pCredit);
        values.put(P_CAPTION, photoDetails.pCaption);
        values.put(S_PROGRESS_SIZE, photoDetails.progressSize);
        values.put(S_FILE_SIZE, photoDetails.fileSize);
        values.put(S_IS_DOWNLOADED, photoDetails.isDownloaded);
        values.put(S_FILE_PATH, photoDetails.filePath);
        return values;
    }

    /**
     * The row is inserted only when the lookup returns a cursor. A null cursor means no insert and
     * a result of 0. Otherwise the result is what AppUtils.toLong gives for the table name that
     * DBProvider derives from the new row's URI.
     */
    public static long insert(Context context, PhotoDetails photoDetails) {
        String sid = photoDetails.getSId();
        long result = 0l;
        Uri galleryUri = Uri.withAppendedPath(DBProvider.contentUri, TABLE_GALLERY_SAVE_DATA);
        // The lookup only gates the insert on the cursor being non-null, and its rows are never
        // read, so a row is added even when rows with that s_id already exist. A null sid becomes
        // the text "null" in the query argument.
        Cursor cursor = context.getContentResolver().query(galleryUri, galleryDbProjections,
                S_ID + "=?", new String[]{String.valueOf(sid)}, null);
        if (cursor != null) {
            cursor.close();
            ContentValues values = toContentValues(photoDetails);
            Uri childUri = context.getContentResolver().insert(galleryUri, values);
            String tableName = DBProvider.getTableName(childUri);
            result = AppUtils.toLong(tableName);
            System.out.println("RESULT" + result);
        }
        return result;
    }

    /**
     * Overwrites all nine columns on the rows matching sid and pid, including s_id and p_id taken
     * from the object. If the object carries different ids, the matched rows take them on. It
     * returns the number of rows changed, which is 0 when none match.
     */
    public static int update(Context context, PhotoDetails photoDetails, String sid, String pid) {
        ContentValues values = toContentValues(photoDetails);
        Uri uri = Uri.withAppendedPath(DBProvider.contentUri, TABLE_GALLERY_SAVE_DATA);
        return context.getContentResolver().update(uri, values, S_ID + "=? AND " + P_ID + "=?",
                new String[]{String.valueOf(sid), String.valueOf(pid)});
    }

    /**
     * Each loop pass overwrites photoDetails, so when several rows match, the last one is
     * returned. The method never returns null: a null cursor, no rows or an exception in
     * fromCursor leave the empty or last-read instance.
     */
    public static PhotoDetails find(Context context, String sid, String pid) {
        PhotoDetails photoDetails = new PhotoDetails();
        Uri galleryUri = Uri.withAppendedPath(DBProvider.contentUri, TABLE_GALLERY_SAVE_DATA);
        Cursor cursor = context.getContentResolver().query(galleryUri, galleryDbProjections,
                S_ID + "=? AND " + P_ID + "=?", new String[]{String.valueOf(sid), String.valueOf(pid)}, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    do {
                        photoDetails = fromCursor(context, cursor);
                        System.out.print("VALUESSSSSSSSSSSSSSSS");
                    } while (cursor.moveToNext());
                }
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return photoDetails;
    }


    /**
     * Collects every row with the given s_id in cursor order. The result is an empty list, never
     * null, when the cursor is null or nothing matches. On an exception it keeps the rows read so
     * far, and the finally block closes the cursor on both paths.
     */
    public static ArrayList<PhotoDetails> findAll(Context context, String sid) {
        ArrayList<PhotoDetails> photoDetailsArrayList = new ArrayList<PhotoDetails>();
        Uri galleryUri = Uri.withAppendedPath(DBProvider.contentUri, TABLE_GALLERY_SAVE_DATA);
        Cursor cursor = context.getContentResolver().query(galleryUri, galleryDbProjections,
                S_ID + "=?", new String[]{String.valueOf(sid)}, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    do {
                        PhotoDetails photoDetails = fromCursor(context, cursor);
                        photoDetails.setSId(sid);
                        photoDetailsArrayList.add(photoDetails);
                        System.out.print("VALUESSSSSSSSSSSSSSSS");
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cursor.close();
            }
        }
        return photoDetailsArrayList;
    }

    /**
     * Finds each column by name through getColumnIndex, so the cursor must contain all nine
     * columns, as galleryDbProjections does. _id is not read, so daoId stays null.
     */
    public static PhotoDetails fromCursor(Context context, Cursor cursor) {
        PhotoDetails photoDetails = new PhotoDetails();
        photoDetails.sId = cursor.getString(cursor.getColumnIndex(S_ID));
        photoDetails.pId = cursor.getString(cursor.getColumnIndex(P_ID));
        photoDetails.pImage = cursor.getString(cursor.getColumnIndex(P_IMAGE));
        photoDetails.pCredit = cursor.getString(cursor.getColumnIndex(P_CREDIT));
        photoDetails.pCaption = cursor.getString(cursor.getColumnIndex(P_CAPTION));
        photoDetails.progressSize = cursor.getString(cursor.getColumnIndex(S_PROGRESS_SIZE));
        photoDetails.fileSize = cursor.getString(cursor.getColumnIndex(S_FILE_SIZE));
        photoDetails.filePath = cursor.getString(cursor.getColumnIndex(S_FILE_PATH));
        photoDetails.isDownloaded = cursor.getString(cursor.getColumnIndex(S_IS_DOWNLOADED));
        return photoDetails;
    }

    /**
     * Passes no selection, so the delete is not narrowed to any rows of gallery_data. Exceptions
     * are printed and swallowed, leaving the caller no sign of failure.
     */
    public static void deleteAll(Context context) {
        try {
            Uri deleteUri = Uri.withAppendedPath(DBProvider.contentUri, TABLE_GALLERY_SAVE_DATA);
            if (deleteUri != null) {
                context.getContentResolver().delete(deleteUri, null, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
