/*
 * Describes one ad zone, with its zone type, enabled flag, description, type and unit id, tied to
 * an ads configuration by ad_config_id, and stores it in the zones table through the app's content
 * provider. insert writes a row from the object's fields. getAdZones reads back the rows of one
 * configuration, but converts each into the AdsZone imported from the ui.photolist package, not
 * the AdsZone in this package. Parcel reading and writing share a fixed field order.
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
import com.ralvatra.ui.photolist.AdsZone;
import com.ralvatra.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class Zones implements Parcelable {

    public static final String TABLE_ZONES = "zones";
    public static final String ADCONFIGID = "ad_config_id";
    public static final String ZONE_TYPE = "zone_type";

    private static final String[] zonesDbProjections = {
            BaseColumns._ID, ADCONFIGID, ZONE_TYPE, "is_enabled", "description", "type", "unit_id"
    };

    public static final String CREATE_TABLE_ZONES = "CREATE TABLE IF NOT EXISTS " + TABLE_ZONES
            + " ( " + BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL " + " ,"
            + ADCONFIGID + " VARCHAR" + " , "
            + ZONE_TYPE + " VARCHAR" + " , "
            + "is_enabled VARCHAR" + " ,"
            + "description VARCHAR" + ","
            + "type VARCHAR" + ","
            + "unit_id VARCHAR )";

    /**
     * Not parcelled, not stored, and not read from a cursor anywhere in this class.
     */
    public String z_id;
    private String zoneType;
    private String isEnabled;
    public String description;
    public String type;
    public String unitId;

    private String adConfigId;

    /**
     * Field order matches writeToParcel: zoneType, isEnabled, description, type, unitId,
     * adConfigId.
     */
    public Zones(Parcel in) {
        zoneType = in.readString();
        isEnabled = in.readString();
        description = in.readString();
        type = in.readString();
        unitId = in.readString();
        adConfigId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setAdConfigId(String adConfigId) {
        this.adConfigId = adConfigId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIsEnabled(String isEnabled) {
        this.isEnabled = isEnabled;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setZoneType(String zoneType) {
        this.zoneType = zoneType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(zoneType);
        dest.writeString(isEnabled);
        dest.writeString(description);
        dest.writeString(type);
        dest.writeString(unitId);
        dest.writeString(adConfigId);
    }

    public static final Creator<Zones> CREATOR = new Creator<Zones>() {
        @Override
        public Zones createFromParcel(Parcel in) {
            return new Zones(in);
        }

        @Override
        public Zones[] newArray(int size) {
            return new Zones[size];
        }
    };

    /**
     * Returns the inserted row's Uri run through DBProvider.getTableName and AppUtils.toLong. _id
     * comes from AUTOINCREMENT.
     */
    public static long insert(Context context, Zones zones) {
        ContentValues values = toContentValues(zones);
        Uri uri = Uri.withAppendedPath(DBProvider.contentUri, TABLE_ZONES);
        Uri insertedRow = context.getContentResolver().insert(uri, values);
        String rowID = DBProvider.getTableName(insertedRow);
        return AppUtils.toLong(rowID);
    }

    /**
     * Each field goes to the column of the matching name, and the unit id is logged before it is
     * put.
     */
    private static ContentValues toContentValues(Zones zones) {
        ContentValues values = new ContentValues();
        values.put(ZONE_TYPE, zones.zoneType);
        values.put(ADCONFIGID, zones.adConfigId);
        values.put("is_enabled", zones.isEnabled);
        values.put("description", zones.description);
        values.put("type", zones.type);
        AppLogger.debug("AD_UNIT_ID", "UNIT ID WHILE INSERTING :" + zones.unitId);
        values.put("unit_id", zones.unitId);
        return values;
    }

    public Zones() {
    }

    /**
     * Clears the zones table by deleting with no selection. A null context does nothing.
     */
    public static void deleteAll(Context context) {
        if (context != null) {
            Uri uri = Uri.withAppendedPath(DBProvider.contentUri, TABLE_ZONES);
            context.getContentResolver().delete(uri, null, null);

        }
    }

    /**
     * Selects rows whose ad_config_id equals the argument and turns each one into an AdsZone
     * through fromCursor, in cursor order. No match or a null cursor gives an empty list, and so
     * does a null context, through the caught NullPointerException. A null adConfigId is bound as
     * the text "null".
     */
    public static List<AdsZone> getAdZones(Context context, String adConfigId) {
        AppLogger.debug("AD_UNIT_", "getAdZones : WHERE :" + adConfigId);
        List<AdsZone> zones = new ArrayList<AdsZone>();

        try {
            Uri uri = Uri.withAppendedPath(DBProvider.contentUri, TABLE_ZONES);
            Cursor cursor = context.getContentResolver().query(uri, null, ADCONFIGID + " = ?",
                    new String[]{String.valueOf(adConfigId)}, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    zones.add(Zones.fromCursor(context, cursor));
                } while (cursor.moveToNext());
            }
            if (cursor != null)
                cursor.close();

            return zones;

        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return zones;
    }

    /**
     * Sets the subtitle from the type column and the title from unit_id behind a fixed prefix. For
     * example, unit_id "1234" gives "/YOUR_NETWORK_CODE/Example_Apps/1234", and a null unit_id
     * gives the prefix followed by "null". Any exception is caught and the partly filled zone is
     * returned.
     */
    public static AdsZone fromCursor(Context context, Cursor cursor) {

        AdsZone zone = new AdsZone();

        try {
            zone.setSubtitle(cursor.getString((cursor.getColumnIndex("type"))));
            AppLogger.debug("AD_UNIT_ID_IN_FETCHING", "getValuesFromCursor : UNIT ID : " + cursor.getString(cursor.getColumnIndex("unit_id")));
            zone.setTitle("/YOUR_NETWORK_CODE/Example_Apps/" + cursor.getString(cursor.getColumnIndex("unit_id")));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return zone;
    }

    public static String getZoneTypeColumn() {
        return ZONE_TYPE;
    }
}
