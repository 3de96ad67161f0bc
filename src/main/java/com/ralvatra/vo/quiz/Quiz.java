/*
 * Models one quiz question from the JSON feed, with its text, image, answer options and feedback,
 * and also defines a local quiz table reached through the app's content provider. As a Parcelable
 * it nests Option as a typed list and AnswerType as a parcelable. Its static methods add rows of
 * quiz id, option id and quiz text, and read one column back by quiz id. Each of these uses the
 * URI formed by appending the table name to DBProvider.contentUri, and both lookups use the same
 * projection.
 */
package com.ralvatra.vo.quiz;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.BaseColumns;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ralvatra.database.DBProvider;
import com.ralvatra.util.AppUtils;

import java.util.ArrayList;

public class Quiz implements Parcelable {
    @Expose
    @SerializedName("qu_card_id")
    private String quCardId;
    @Expose
    @SerializedName("qu_text")
    private String quText;
    @Expose
    @SerializedName("qu_image")
    private String quImage;
    @Expose
    @SerializedName("option")
    private ArrayList<Option> option = null;
    @Expose
    @SerializedName("answer_type")
    private AnswerType answerType;

    /**
     * Field order here must mirror writeToParcel. The option list is rebuilt with Option.CREATOR,
     * the counterpart of writeTypedList.
     */
    protected Quiz(Parcel in) {
        quCardId = in.readString();
        quText = in.readString();
        quImage = in.readString();
        option = in.createTypedArrayList(Option.CREATOR);
        answerType = in.readParcelable(AnswerType.class.getClassLoader());
    }

    public AnswerType getAnswerType() {
        return answerType;
    }

    public ArrayList<Option> getOption() {
        return option;
    }

    public String getQuCardId() {
        return quCardId;
    }

    public String getQuImage() {
        return quImage;
    }

    public String getQuText() {
        return quText;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(quCardId);
        dest.writeString(quText);
        dest.writeString(quImage);
        dest.writeTypedList(option);
        dest.writeParcelable(answerType, flags);
    }

    public static final String OPTION_ID = "optionId";
    public static final String Q_TEXT = "quizText";
    public static final String Q_ID = "quizId";

    /**
     * Expects a cursor already positioned on a row that contains the Q_TEXT column, as
     * quizDbProjections ensures.
     */
    public static String getQuizText(Cursor cursor) {
        return cursor.getString(cursor.getColumnIndex(Q_TEXT));
    }

    public static String getOptionId(Cursor cursor) {
        return cursor.getString(cursor.getColumnIndex(OPTION_ID));
    }

    /**
     * Returns the option id stored for quizId, or null when context is null, the query yields no
     * cursor or no row matches. Nothing makes quiz ids unique, so the loop walks every match and
     * keeps the value from the last row the cursor returns: with two matching rows holding "3"
     * then "7", the result is "7". String.valueOf turns a null quizId into the text "null".
     */
    public static String getOptionIdByQuizId(Context context, String quizId) {
        String optionId = null;

        if (context != null) {
            Uri uri = Uri.withAppendedPath(DBProvider.contentUri, TABLE_QUIZ);
            Cursor cursor = context.getContentResolver().query(uri, quizDbProjections, Q_ID + "=?", new String[]{String.valueOf(quizId)}, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        do {
                            optionId = getOptionId(cursor);
                        } while (cursor.moveToNext());
                    }

                    cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return optionId;
    }

    /**
     * Runs the same query and loop as getOptionIdByQuizId but reads Q_TEXT, so it returns the text
     * of the last matching row, or null.
     */
    public static String getQuizTextByQuizId(Context context, String quizId) {
        String quizText = null;

        if (context != null) {
            Uri uri = Uri.withAppendedPath(DBProvider.contentUri, TABLE_QUIZ);
            Cursor cursor = context.getContentResolver().query(uri, quizDbProjections, Q_ID + "=?", new String[]{String.valueOf(quizId)}, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        do {
                            quizText = getQuizText(cursor);
                        } while (cursor.moveToNext());
                    }

                    cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return quizText;
    }

    /**
     * Both lookups share this projection. It must list Q_TEXT and OPTION_ID, because the cursor
     * helpers find those columns by name.
     */
    private static final String[] quizDbProjections = new String[]{
            BaseColumns._ID,
            Q_ID,
            Q_TEXT,
            OPTION_ID
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Quiz> CREATOR = new Creator<Quiz>() {
        @Override
        public Quiz createFromParcel(Parcel in) {
            return new Quiz(in);
        }

        @Override
        public Quiz[] newArray(int size) {
            return new Quiz[size];
        }
    };

    public static final String TABLE_QUIZ = "quiz";
    /**
     * Creates the table with an autoincrement _ID and three VARCHAR columns. Nothing constrains
     * Q_ID to be unique, so repeated inserts for one quiz add more rows.
     */
    public static final String CREATE_TABLE_QUIZ =
            "CREATE TABLE IF NOT EXISTS " + TABLE_QUIZ + " ( " +
                    BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL  ," +
                    Q_ID + " VARCHAR " + ", " + Q_TEXT + " VARCHAR " + ", " + OPTION_ID + " VARCHAR " +
                    ");";

    /**
     * Inserts one row through the content resolver and turns the returned URI into the long result
     * through DBProvider.getTableName and AppUtils.toLong. Without a context, nothing is written
     * and 0 is returned.
     */
    public static long insertQuiz(Context context, String quizId, String optionId, String quizText) {
        if (context != null) {
            Uri uri = Uri.withAppendedPath(DBProvider.contentUri, TABLE_QUIZ);
            ContentValues contentValues = buildContentValues(quizId, optionId, quizText);
            uri = context.getContentResolver().insert(uri, contentValues);
            return AppUtils.toLong(DBProvider.getTableName(uri));
        }
        return 0;
    }

    /**
     * The keys are the same column constants used by the CREATE statement and the projection, so
     * renaming one constant affects all three.
     */
    private static ContentValues buildContentValues(String quizId, String optionId, String quizText) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(Q_ID, quizId);
        contentValues.put(Q_TEXT, quizText);
        contentValues.put(OPTION_ID, optionId);
        return contentValues;
    }
}
