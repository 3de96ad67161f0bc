/*
 * Combines the Gson model of a cast-vote response with static helpers for a local "poll" table.
 * The table records which option was chosen in each poll. insertPollOption stores one row through
 * the app's content provider. The two find methods query that table and pass the first matching
 * row to readOptionId to pull out the option id. Parcelling carries only the status code and
 * status message.
 */
package com.ralvatra.vo.polls;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ralvatra.database.DBProvider;
import com.ralvatra.util.AppUtils;

public class CastPolls implements Parcelable {

    public static final String TABLE_POLL_DATA = "poll";

    /**
     * optionId is UNIQUE, so inserting a second row with an optionId that is already stored breaks
     * the constraint; pollId has no such limit.
     */
    public static final String CREATE_TABLE_POLL = "CREATE TABLE IF NOT EXISTS " + TABLE_POLL_DATA + " ( _id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL " +
            " ,pollId VARCHAR "+
            " ,optionTitle VARCHAR " +
            " ,optionId VARCHAR UNIQUE " +
            ")";
    @SerializedName("status_code")
    private String statusCode;

    @SerializedName("status_message")
    private String statusMessage;

    @Expose
    @SerializedName("data")
    private PollsList castPollsData;

    public PollsList getCastPollsData() {

        return castPollsData;
    }


    /**
     * Reads the two status strings in the same order writeToParcel writes them.
     */
    protected CastPolls(Parcel in) {
        statusCode = in.readString();
        statusMessage = in.readString();

    }

    public static final Creator<CastPolls> CREATOR = new Creator<CastPolls>() {
        @Override
        public CastPolls createFromParcel(Parcel in) {

            return new CastPolls(in);
        }

        @Override
        public CastPolls[] newArray(int size) {

            return new CastPolls[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(statusCode);
        dest.writeString(statusMessage);
    }

    /**
     * Inserts a row for pollId, optionId and optionTitle at the content URI with the table name
     * appended. The row URI that comes back goes through DBProvider.getTableName and
     * AppUtils.toLong to form the returned number.
     */
    public static long insertPollOption(Context context, String pollId, String optionId, String optionTitle) {

        ContentValues values = createPollValues(pollId, optionId, optionTitle);
        Uri uri = Uri.withAppendedPath(DBProvider.contentUri, TABLE_POLL_DATA);
        return AppUtils.toLong(DBProvider.getTableName(context.getContentResolver().insert(uri, values)));
    }

    // Method to create Votes Data Values for insertion in database
    private static ContentValues createPollValues(String pollId, String optionId, String optionTitle) {

        ContentValues values = new ContentValues();
        values.put("pollId", pollId);
        values.put("optionId", optionId);
        values.put("optionTitle", optionTitle);
        return values;

    }

    // Method to find Option Id of already casted Poll
    public static String findOptionIdByPollAndOption(Context ctx, String pollId, String optionId) {

        String resp = null;

        try{
            Uri uri = Uri.withAppendedPath(DBProvider.contentUri, TABLE_POLL_DATA);
            // String.valueOf turns a null id into the literal text "null", so a null argument
            // matches only rows that stored that text rather than failing.
            Cursor cursor = ctx.getContentResolver().query(uri, null, "pollId=? AND optionId=?",
                    new String[]{String.valueOf(pollId), String.valueOf(optionId)}, null);

            // moveToFirst is false for an empty result, so resp stays null when no row matches.
            // Only the first matching row is read.
            if (cursor != null && cursor.moveToFirst()) {

                resp = CastPolls.readOptionId(cursor);
            }

            if (cursor != null) {

                cursor.close();
            }
        }catch (NullPointerException e){
            e.printStackTrace();
        }
        return resp;
    }

    /**
     * Returns the option id of the first row stored for pollId, or null if there is none. No sort
     * order is given, so if several rows share the pollId the provider decides which one comes
     * first.
     */
    public static String findOptionIdByPollId(Context ctx, String pollId) {

        String resp = null;
        try{
            Uri uri = Uri.withAppendedPath(DBProvider.contentUri, TABLE_POLL_DATA);
            Cursor cursor = ctx.getContentResolver().query(uri, null, "pollId=?",
                    new String[]{String.valueOf(pollId)}, null);

            if (cursor != null && cursor.moveToFirst()) {

                resp = CastPolls.readOptionId(cursor);
            }

            if (cursor != null) {

                cursor.close();
            }
        }catch (NullPointerException e){
            e.printStackTrace();
        }
        return resp;

    }

    /**
     * The cursor must already be positioned on a row. If the "optionId" column is missing,
     * getColumnIndex yields -1, getString throws, and the catch returns null.
     */
    public static String readOptionId(Cursor cursor) {

        String resp = null;

        try {

            resp = cursor.getString(cursor.getColumnIndex("optionId"));

        } catch (Exception e) {
            e.printStackTrace();
        }

        return resp;
    }


}
