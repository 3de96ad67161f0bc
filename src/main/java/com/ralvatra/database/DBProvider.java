/*
 * Exposes the app's SQLite database as a ContentProvider, where the URI path names the table.
 * Every operation turns the URI into a table name with getTableName and runs on a database from
 * the DatabaseHelper built in onCreate, so no call works before onCreate has run.
 */
package com.ralvatra.database;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class DBProvider extends ContentProvider {

    public static final Uri contentUri =
            Uri.parse("content://com.ralvatra.contentProviderAuthorities");
    private DatabaseHelper dbHelper;

    /**
     * Removes every slash from the path. For example, a path of "/articles" gives "articles", and
     * "/a/b" collapses to "ab". A null URI gives a null table name.
     */
    public static String getTableName(Uri uri)
    {
        if(uri != null) {
            return uri.getPath().replace("/", "");
        }
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {

        String table = getTableName(uri);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Returns the number of rows deleted, as reported by SQLite.
        return db.delete(table, selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        // Always null, so callers get no MIME type for any URI.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {

        String table = getTableName(uri);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // With CONFLICT_REPLACE, a row that clashes on a unique or primary key is replaced rather
        // than rejected. The returned id is the new row id, or -1 on failure, which gives a URI
        // ending in "/-1".
        long id = db.insertWithOnConflict(
                table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        return Uri.withAppendedPath(contentUri, String.valueOf(id));

    }

    @Override
    public boolean onCreate() {
        dbHelper = new DatabaseHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {

        Cursor cursor;
        // A URI is routed to a normal table query, with no grouping or having clause.
        if (uri != null) {
            String table = getTableName(uri);
            cursor = dbHelper.getReadableDatabase().query(table, projection,
                    selection, selectionArgs, null, null, sortOrder);
        } else {
        // Without a URI the selection is run as raw SQL
        cursor = dbHelper.getReadableDatabase()
                .rawQuery(selection, selectionArgs);
        }
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {

        String table = getTableName(uri);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        return db.update(table, values, selection, selectionArgs);
    }

}
