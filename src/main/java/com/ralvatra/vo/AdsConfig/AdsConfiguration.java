/*
 * Holds an ads configuration, which is one category and content type plus lists of Zones and
 * Rollads, and persists it in the ads_config table through the app's content provider. Only
 * category and content_type are stored in this table. The lists travel with the object when it is
 * parcelled, and child rows are tied to a configuration through their own ad_config_id column.
 * Static helpers create the table, insert rows, read them back through fromCursor, look one up by
 * category, find the largest _id and clear the table.
 */
package com.ralvatra.vo.AdsConfig;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.BaseColumns;

import com.ralvatra.database.DBProvider;
import com.ralvatra.logging.AppLogger;
import com.ralvatra.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class AdsConfiguration implements Parcelable {

    public static final String TABLE_ADS_CONFIG = "ads_config";
    public static final String TYPE_NAME = "category";
    public static final String CONTENT_TYPE = "content_type";

    private static final String[] adsConfigDbProjections = {
            BaseColumns._ID, TYPE_NAME, CONTENT_TYPE
    };

    /**
     * SQL run to create the table. _id is assigned by AUTOINCREMENT, so inserted values never
     * carry it.
     */
    public static final String CREATE_TABLE_ADS_CONFIG = "CREATE TABLE IF NOT EXISTS " + TABLE_ADS_CONFIG
            + " ( " + BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL " + " , "
            + TYPE_NAME + " VARCHAR" + " , "
            + CONTENT_TYPE + " VARCHAR )";

    /**
     * Filled only by fromCursor. It is not written to a parcel, so a copy rebuilt from one has a
     * null id.
     */
    public String id;
    public String typeName;
    public List<Zones> zone;
    public List<Rollads> rollads;
    public String contentType;


    @Override
    public int describeContents() {
        return 0;
    }

    public String getContentType() {
        return contentType;
    }

    public String getId() {
        return id;
    }

    public List<Rollads> getRollads() {
        return rollads;
    }

    public String getTypeName() {
        return typeName;
    }

    public List<Zones> getZone() {
        return zone;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the Parcel constructor, which reads the two lists back as
        // ArrayLists using the Zones and Rollads class loaders.
        dest.writeString(typeName);
        dest.writeString(contentType);
        dest.writeList(zone);
        dest.writeList(rollads);
    }

    public AdsConfiguration() {
    }

    public AdsConfiguration(Parcel in) {
        typeName = in.readString();
        contentType = in.readString();
        zone = in.readArrayList(Zones.class.getClassLoader());
        rollads = in.readArrayList(Rollads.class.getClassLoader());
    }

    public static final Parcelable.Creator<AdsConfiguration> CREATOR = new Parcelable.Creator<AdsConfiguration>() {
        @Override
        public AdsConfiguration createFromParcel(Parcel source) {
            return new AdsConfiguration(source);
        }

        @Override
        public AdsConfiguration[] newArray(int size) {
            return new AdsConfiguration[size];
        }
    };

    /**
     * Asks the provider for max(_id) on ads_config and returns that single value, or 0 when the
     * cursor is null or holds no row. A null context ends in the caught NullPointerException and
     * also gives 0.
     */
    public static int getMaxId(Context context) {
        int maxId = 0;
        try {
            Uri uri = Uri.withAppendedPath(DBProvider.contentUri, TABLE_ADS_CONFIG);
            Cursor cursor = context.getContentResolver().query(uri, new String[]{"max(_id)"}, null, null, null);
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                maxId = cursor.getInt(0);

                System.out.println("Count " + maxId);
            }
            if (cursor != null)
                cursor.close();

            return maxId;

        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return maxId;
    }

    public void setRollads(List<Rollads> rollads) {
        this.rollads = rollads;
    }

    public void setZone(List<Zones> zone) {
        this.zone = zone;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    /**
     * Copies _id, category and content_type from the cursor's current row, looking each column up
     * by name, and leaves the lists null. If the cursor is not on a row, the
     * CursorIndexOutOfBoundsException is caught and the object comes back with those fields unset.
     */
    public static AdsConfiguration fromCursor(Context context, Cursor cursor) {

        AdsConfiguration config = new AdsConfiguration();

        try {
            config.id = cursor.getString((cursor.getColumnIndex(BaseColumns._ID.trim())));

            config.typeName = cursor.getString(cursor.getColumnIndex(TYPE_NAME.trim()));

            config.contentType = cursor.getString((cursor.getColumnIndex(CONTENT_TYPE.trim())));

        } catch (CursorIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        return config;
    }

    /**
     * Queries every column of every row and converts each row through fromCursor, in the order the
     * provider returns them. An empty table or a null cursor yields an empty list. Any exception
     * is caught, and the rows converted so far are returned.
     */
    public static List<AdsConfiguration> getAll(Context context) {
        List<AdsConfiguration> list = new ArrayList<AdsConfiguration>();
        try {
            String[] projection = {
                    TYPE_NAME, CONTENT_TYPE
            };

            Uri uri = Uri.withAppendedPath(DBProvider.contentUri, TABLE_ADS_CONFIG);
            Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                cursor.moveToFirst();
                if (cursor.moveToFirst()) {
                    do {

                        list.add(AdsConfiguration.fromCursor(context, cursor));
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Stores only category and content_type, and AUTOINCREMENT assigns _id. The result is the row
     * Uri passed through DBProvider.getTableName and AppUtils.toLong.
     */
    public static long insert(Context context, AdsConfiguration config) {

        ContentValues values = toContentValues(config);

        Uri uri = Uri.withAppendedPath(DBProvider.contentUri, TABLE_ADS_CONFIG);
        Uri insertedRow = context.getContentResolver().insert(uri, values);
        String rowID = DBProvider.getTableName(insertedRow);
        long resultRow = AppUtils.toLong(rowID);
        System.out.print("RESULT " + resultRow);
        return resultRow;
    }

    /**
     * Keys are the column names from CREATE_TABLE_ADS_CONFIG, and a null field is put as a null
     * value.
     */
    private static ContentValues toContentValues(AdsConfiguration adsConfiguration) {
        ContentValues values = new ContentValues();
        values.put(TYPE_NAME, adsConfiguration.typeName);
        values.put(CONTENT_TYPE, adsConfiguration.contentType);
        return values;
    }

    /**
     * Sends a delete with no selection to the ads_config Uri, asking the provider to remove all
     * rows. A null context does nothing.
     */
    public static void deleteAll(Context context) {
        if (context != null) {
            Uri uri = Uri.withAppendedPath(DBProvider.contentUri, TABLE_ADS_CONFIG);
            context.getContentResolver().delete(uri, null, null);

        }
    }

    /**
     * Returns the first row whose category equals the argument, bound as a ? parameter, or null
     * when nothing matches or the cursor is null. String.valueOf turns a null category into the
     * text "null", so that call matches only rows stored with that literal value.
     */
    public static AdsConfiguration getByCategory(Context context, String category) {
        AdsConfiguration adsConfiguration = null;
        try {

            AppLogger.debug("AD_UNIT_", "getInboxModel : WHERE :" + category);

            Uri uri = Uri.withAppendedPath(DBProvider.contentUri, TABLE_ADS_CONFIG);
            Cursor cursor = context.getContentResolver().query(uri, null, TYPE_NAME + "= ?",
                    new String[]{String.valueOf(category)}, null);
            if (cursor != null && cursor.moveToFirst()) {
                adsConfiguration = AdsConfiguration.fromCursor(context, cursor);
            }
            if (cursor != null)
                cursor.close();

            return adsConfiguration;

        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return adsConfiguration;
    }
}
