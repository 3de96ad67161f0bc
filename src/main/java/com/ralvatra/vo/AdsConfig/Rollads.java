/*
 * Describes one rollads entry, with its roll type, enabled flag, vast tag and description, linked
 * to an ads configuration through ad_config_id. It writes that entry to the roll table through the
 * app's content provider. Instances move between components as Parcelables and are stored with
 * insert. The class has no method that reads rows back, only getMaxId, which reports the highest
 * _id, and deleteAll.
 */
package com.ralvatra.vo.AdsConfig;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.BaseColumns;

import com.ralvatra.database.DBProvider;
import com.ralvatra.logging.AppLogger;
import com.ralvatra.util.AppUtils;

public class Rollads implements Parcelable {

    public static final String TABLE_ROLLADS = "roll";
    public static final String ADCONFIGID = "ad_config_id";
    public static final String ROLL_TYPE = "roll_type";

    /**
     * All data columns are VARCHAR, so enabled is stored as text, not as a boolean, and vastTag
     * goes into the column named vast.
     */
    public static final String CREATE_TABLE_ROLLADS = "CREATE TABLE IF NOT EXISTS " + TABLE_ROLLADS
            + " ( " + BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL " + " ,"
            + ADCONFIGID + " VARCHAR" + " , "
            + ROLL_TYPE + " VARCHAR" + " , "
            + "enabled VARCHAR" + " , "
            + "description VARCHAR" + " , "
            + "vast VARCHAR )";

    public String rollType;
    public String enabled;
    public String vastTag;
    public String description;


    /**
     * Private with only a setter, so it reaches the database and the parcel but no getter exposes
     * it.
     */
    private String adConfigId;

    @Override
    public int describeContents() {
        return 0;
    }

    protected Rollads(Parcel in) {
        // Reads in the exact order writeToParcel writes: rollType, enabled, vastTag, description,
        // adConfigId. Every field is a string, so swapping two reads would silently mix up fields
        // rather than fail.
        rollType = in.readString();
        enabled = in.readString();
        vastTag = in.readString();
        description = in.readString();
        adConfigId = in.readString();
    }

    public void setAdConfigId(String adConfigId) {
        this.adConfigId = adConfigId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEnabled(String enabled) {
        this.enabled = enabled;
    }

    public void setRollType(String rollType) {
        this.rollType = rollType;
    }

    public void setVastTag(String vastTag) {
        this.vastTag = vastTag;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(rollType);
        dest.writeString(enabled);
        dest.writeString(vastTag);
        dest.writeString(description);
        dest.writeString(adConfigId);
    }

    public static final Creator<Rollads> CREATOR = new Creator<Rollads>() {
        @Override
        public Rollads createFromParcel(Parcel in) {
            return new Rollads(in);
        }

        @Override
        public Rollads[] newArray(int size) {
            return new Rollads[size];
        }
    };


    /**
     * Same lookup as AdsConfiguration.getMaxId but on the roll table. It returns max(_id), or 0
     * when no cursor or row comes back, and 0 on a caught NullPointerException from a null
     * context.
     */
    public static int getMaxId(Context context) {
        int maxId = 0;
        try {
            Uri uri = Uri.withAppendedPath(DBProvider.contentUri, TABLE_ROLLADS);
            Cursor cursor = context.getContentResolver().query(uri, new String[]{"max(_id)"}, null, null, null);
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                maxId = cursor.getInt(0);
            }
            if (cursor != null)
                cursor.close();

            return maxId;

        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return maxId;
    }

    public Rollads() {
    }

    public String getRollType() {
        return rollType;
    }

    /**
     * AUTOINCREMENT assigns _id. The result is the row Uri passed through DBProvider.getTableName
     * and AppUtils.toLong.
     */
    public static long insert(Context context, Rollads roll) {
        ContentValues rollContentValues = toContentValues(roll);
        Uri uri = Uri.withAppendedPath(DBProvider.contentUri, TABLE_ROLLADS);
        Uri insertedRow = context.getContentResolver().insert(uri, rollContentValues);
        String rowID = DBProvider.getTableName(insertedRow);
        long resultRow = AppUtils.toLong(rowID);
        AppLogger.debug("Inserted Rollads", "Rollads");
        return resultRow;
    }

    /**
     * Maps each field to its column by name. An adConfigId that was never set goes in as null,
     * leaving the row with no link to a configuration.
     */
    private static ContentValues toContentValues(Rollads roll) {
        ContentValues values = new ContentValues();
        values.put(ADCONFIGID, roll.adConfigId);
        values.put(ROLL_TYPE, roll.rollType);
        values.put("enabled", roll.enabled);
        values.put("description", roll.description);
        values.put("vast", roll.vastTag);
        return values;
    }

    /**
     * Deletes with no selection, asking the provider to clear the roll table. A null context does
     * nothing.
     */
    public static void deleteAll(Context context) {
        if (context != null) {
            Uri uri = Uri.withAppendedPath(DBProvider.contentUri, TABLE_ROLLADS);
            context.getContentResolver().delete(uri, null, null);

        }
    }
}
