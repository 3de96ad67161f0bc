/*
 * Server error messages, parsed by Gson and kept in a local SQLite table that is reached through
 * DBProvider's content URI. insertAll writes each entry as a row, deleteAll clears the table, and
 * findById looks an entry up by its id column. findById falls back first to the row with id "0"
 * and then to a built-in unknown-error entry. fromCursor turns one cursor row back into an object.
 */
package com.ralvatra.vo.servererror;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;

import com.google.gson.annotations.SerializedName;
import com.ralvatra.database.DBProvider;

import java.util.List;

public class ErrorListData {

    /**
     * This is the id of the row used when the requested id has no row.
     */
    private static final String DEFAULT_ERROR_ID = "0";
    /**
     * These three values fill the returned entry when neither the requested row nor the default
     * row exists, or when no context is given.
     */
    private static final String UNKNOWN_ERROR_ID = "-1";
    private static final String UNKNOWN_ERROR_DESCRIPTION = "सर्वर एरर.";
    private static final String UNKNOWN_ERROR_CUSTOM_DESCRIPTION = "सर्वर एरर. कृपया दोबारा कोशिश करें.";

    private static final String ID = "id";
    private static final String DESCRIPTION = "description";
    private static final String CUSTOM_DESCRIPTION = "custom_description";

    public static final String TABLE_NAME = "server_error";
    /**
     * _ID is a local autoincrement key, separate from the server's id, which is stored as text.
     * Inserting the same list twice therefore leaves duplicate rows, and findById returns
     * whichever one the cursor yields first.
     */
    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ( "
            + BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL " + " ,"
            + ID + " VARCHAR , "
            + DESCRIPTION + " VARCHAR , "
            + CUSTOM_DESCRIPTION + " VARCHAR )";

    private static final String[] PROJECTION = { BaseColumns._ID, ID, DESCRIPTION, CUSTOM_DESCRIPTION };

    @SerializedName(ID)
    private String id;

    @SerializedName(DESCRIPTION)
    private String description;

    @SerializedName(CUSTOM_DESCRIPTION)
    private String customDescription;

    public String getCustomDescription() {
        return customDescription;
    }

    public String getDescription() {
        return description;
    }

    public String getId() {
        return id;
    }

    /**
     * Only the three server fields are mapped; SQLite assigns _ID.
     */
    private static ContentValues toContentValues(ErrorListData errorListData) {
        ContentValues values = new ContentValues();

        values.put(ID, errorListData.getId());
        values.put(DESCRIPTION, errorListData.getDescription());
        values.put(CUSTOM_DESCRIPTION, errorListData.getCustomDescription());

        return values;
    }

    /**
     * Does nothing when context is null. The null selection deletes every row in the table.
     */
    public static void deleteAll(Context context) {
        if(context != null) {
            Uri uri = Uri.withAppendedPath(DBProvider.contentUri, TABLE_NAME);
            context.getContentResolver().delete(uri, null, null);
        }
    }

    /**
     * Columns are read by name from the row the cursor is currently on, so the caller must already
     * have moved it to a row. The context argument is not used.
     */
    public static ErrorListData fromCursor(Context context, Cursor cursor) {
        ErrorListData errorListData = new ErrorListData();
        errorListData.id = cursor.getString(cursor.getColumnIndex(ID));
        errorListData.description = cursor.getString(cursor.getColumnIndex(DESCRIPTION));
        errorListData.customDescription = cursor.getString(cursor.getColumnIndex(CUSTOM_DESCRIPTION));
        return errorListData;
    }

    /**
     * Example: findById(ctx, 7) first queries id = "7". If that returns no rows, it queries id =
     * "0". If that is also empty, it builds the unknown-error entry with id "-1".
     */
    public static ErrorListData findById(Context context, int id) {
        ErrorListData errorListData = null;

        if(context != null) {
            Uri uri = Uri.withAppendedPath(DBProvider.contentUri, TABLE_NAME);
            String selection = ID + " = ?";
            // The id column is VARCHAR, so the int is matched as its decimal string.
            String[] selectionArgs = new String[]{String.valueOf(id)};

            Cursor cursor = context.getContentResolver().query(uri, PROJECTION, selection, selectionArgs, null);
            // The first cursor is closed before it is replaced, so only one cursor is left for the
            // finally block to close.
            if (cursor == null || cursor.getCount() == 0) {
                if (cursor != null) {
                    cursor.close();
                }
                // Fall back to the default error entry
                selectionArgs = new String[]{ DEFAULT_ERROR_ID };
                cursor = context.getContentResolver().query(uri, PROJECTION, selection, selectionArgs, null);
            }

            try {
                if (cursor != null && cursor.moveToFirst()) {
                    errorListData = ErrorListData.fromCursor(context, cursor);
                }
                else {
                    errorListData = new ErrorListData();
                    errorListData.id = UNKNOWN_ERROR_ID;
                    errorListData.description = UNKNOWN_ERROR_DESCRIPTION;
                    errorListData.customDescription = UNKNOWN_ERROR_CUSTOM_DESCRIPTION;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        else {
            errorListData = new ErrorListData();
            errorListData.id = UNKNOWN_ERROR_ID;
            errorListData.description = UNKNOWN_ERROR_DESCRIPTION;
            errorListData.customDescription = UNKNOWN_ERROR_CUSTOM_DESCRIPTION;
        }

        return errorListData;
    }

    /**
     * Requires a non-null context and list. Each entry becomes one separate insert call, in list
     * order.
     */
    public static void insertAll(Context context, List<ErrorListData> errorList) {
        Uri uri = Uri.withAppendedPath(DBProvider.contentUri, TABLE_NAME);

        ContentValues values;
        for(ErrorListData errorListData : errorList) {
            values = toContentValues(errorListData);
            context.getContentResolver().insert(uri, values);
        }
    }
}
