/*
 * Keeps a local record of the authors, anchors and topics the user follows, in a table reached
 * through the content provider at DBProvider.contentUri plus TABLE_NAME, beside two static
 * in-memory maps. fetchFollowStatus asks the API for the user's follows. On success it empties the
 * table and maps and, if the user is still logged in, inserts a completed row per returned id; an
 * error only empties them. Lookups count rows that match id, type and status.
 */
package com.ralvatra.vo.userfollowstatus;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;

import com.ralvatra.database.DBProvider;
import com.ralvatra.util.AppUtils;
import com.ralvatra.vo.ApiError;
import com.ralvatra.vo.SocialLoginUser;
import com.ralvatra.webservice.ApiClient;
import com.ralvatra.webservice.ApiCallback;

import java.util.HashMap;

public class UserFollowStatus {

    /**
     * Also the path segment appended to DBProvider.contentUri, which is how every query, insert
     * and delete here reaches this table.
     */
    public static final String TABLE_NAME = "USER_FOLLOW_STATUS_TABLE";

    //Column Names
    private static final String ID = "id";
    private static final String TYPE = "follow_type";
    private static final String STATUS = "status";
    private static final String[] PROJECTION = new String[]{BaseColumns._ID, ID, TYPE, STATUS};

    /**
     * No unique constraint covers id and follow_type, so one id and type can have several rows;
     * lookups only test for at least one match.
     */
    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME +
            " ( "
            + BaseColumns._ID
            + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL  ,"
            + ID
            + " VARCHAR , "
            + STATUS
            + " VARCHAR , "
            + TYPE
            + " VARCHAR )";

    /**
     * Follow states keyed by follow id; null until getFollowProgressMap or clearFollowStatus
     * creates them, and read by getCachedFollowStatus.
     */
    public static HashMap<String, Boolean> mFollowUnderProgressStatusAuthor;
    public static HashMap<String, Boolean> mFollowUnderProgressStatusAnchor;

    private static final String STATUS_COMPLETED = "1";
    private static final String STATUS_IN_PROGRESS = "2";

    /**
     * isFollowInProgress and isFollowCompleted map isAuthor to TYPE_AUTHOR or TYPE_ANCHOR only, so
     * topic rows are checked through isTopicFollowed.
     */
    public static final String TYPE_TOPIC = "3";
    public static final String TYPE_AUTHOR = "2";
    public static final String TYPE_ANCHOR = "1";

    /**
     * A null, empty or non-matching map yields defaultState. Example: with anchor map {"7"=false},
     * isAuthor false and default true, the result is false for "7" and true for "8".
     */
    public static boolean getCachedFollowStatus(boolean isAuthor, String followId, boolean defaultState) {

        if (!isAuthor) {
            if (mFollowUnderProgressStatusAnchor != null && !mFollowUnderProgressStatusAnchor.isEmpty()) {
                return mFollowUnderProgressStatusAnchor.containsKey(followId) ? mFollowUnderProgressStatusAnchor.get(followId) : defaultState;
            }

        } else {
            if (mFollowUnderProgressStatusAuthor != null && !mFollowUnderProgressStatusAuthor.isEmpty()) {
                return mFollowUnderProgressStatusAuthor.containsKey(followId) ? mFollowUnderProgressStatusAuthor.get(followId) : defaultState;
            }

        }
        return defaultState;

    }

    /**
     * True when at least one row has this id, the author or anchor type and the in-progress
     * status, which only insertFollowStatus with completed false writes; a null cursor gives
     * false.
     */
    public static boolean isFollowInProgress(final Context context, String followId, boolean isAuthor) {

        Cursor cursor = context.getContentResolver().query(Uri.withAppendedPath(DBProvider.contentUri, TABLE_NAME)
                , PROJECTION,
                ID + " = ? AND " + TYPE + " = ? AND " + STATUS + " = ?",
                new String[]{followId, isAuthor ? TYPE_AUTHOR : TYPE_ANCHOR, STATUS_IN_PROGRESS}, null);
        if (cursor != null && cursor.getCount() != 0) {
            cursor.close();
            return true;
        }
        if (cursor != null) {
            cursor.close();
        }
        return false;

    }

    /**
     * Returns the live map, created on first use, so entries a caller puts are what
     * getCachedFollowStatus reads; once clearFollowStatus swaps in new maps, an earlier reference
     * no longer counts.
     */
    public static HashMap<String, Boolean> getFollowProgressMap(boolean isAuthor) {

        if (isAuthor) {
            if (mFollowUnderProgressStatusAuthor == null) {
                mFollowUnderProgressStatusAuthor = new HashMap<>();
            }
            return mFollowUnderProgressStatusAuthor;
        } else {
            if (mFollowUnderProgressStatusAnchor == null) {
                mFollowUnderProgressStatusAnchor = new HashMap<>();
            }
            return mFollowUnderProgressStatusAnchor;
        }


    }

    /**
     * onCompleted follows any successful response, even one where the user was logged out and
     * nothing was inserted; onFailed follows an API error.
     */
    public interface OnUserFollowStatusCheckListener {
        void onCompleted();

        void onFailed();
    }

    public static void refreshFollowStatus(final Context context, final SocialLoginUser loginUser) {
        fetchFollowStatus(context, loginUser, null);
    }

    /**
     * If socialLoginUser is null or building the call throws, the outer catch absorbs it, nothing
     * is sent and the listener is not called.
     */
    public static void fetchFollowStatus(final Context mContext, final SocialLoginUser socialLoginUser, final OnUserFollowStatusCheckListener mStatusCheckListener) {

        try {
            UserFollowStatusRequest userFollowStatusRequest = new UserFollowStatusRequest();
            final String authToken = socialLoginUser.authToken;
            final String userid = socialLoginUser.userId;
            userFollowStatusRequest.setAuthtokenId(authToken);
            userFollowStatusRequest.setUserId(userid);
            ApiClient.getUserFollowStatus(new ApiCallback<UserFollowStatusResponse>() {

                @Override
                public void onSuccess(UserFollowStatusResponse response) {
                    // Clearing first leaves only this response's ids, dropping any in-progress
                    // rows written earlier.
                    clearFollowStatus(mContext);
                    // Checked after clearing, so a user who logged out while the request was
                    // pending ends with an empty table.
                    if (AppUtils.isLoggedIn()) {
                        // Separate try blocks mean a null list, such as a missing "author" key,
                        // skips only that type while anchors and topics still load; a null data
                        // block fails all three.
                        try {
                            for (Author objAuthor : response.getData().getAuthor()) {
                                insertFollowStatus(mContext, objAuthor.getAId(), true, TYPE_AUTHOR);

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            for (Anchor objAnchor : response.getData().getAnchor()) {
                                insertFollowStatus(mContext, (objAnchor.getAId()), true, TYPE_ANCHOR);

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            for (Topic objTopic : response.getData().getTopic()) {
                                insertFollowStatus(mContext, objTopic.getTID(), true, TYPE_TOPIC);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (mStatusCheckListener != null) {
                        mStatusCheckListener.onCompleted();
                    }
                }

                @Override
                public void onError(ApiError error) {
                    // An error also empties the table and maps, so lookups answer false until a
                    // later success.
                    clearFollowStatus(mContext);
                    if (mStatusCheckListener != null) {
                        mStatusCheckListener.onFailed();
                    }
                }
            }, userFollowStatusRequest);
        } catch (Exception e) {
        }
    }

    /**
     * Same test as isFollowInProgress but for the completed status; any exception yields false
     * instead of reaching the caller.
     */
    public static boolean isFollowCompleted(Context context, String followId, boolean isAuthor) {
        try {
            Cursor cursor = context.getContentResolver().query(Uri.withAppendedPath(DBProvider.contentUri, TABLE_NAME)
                    , PROJECTION,
                    ID + " = ? AND " + TYPE + " = ? AND " + STATUS + " = ?",
                    new String[]{followId, isAuthor ? TYPE_AUTHOR : TYPE_ANCHOR, STATUS_COMPLETED}, null);
            if (cursor != null && cursor.getCount() != 0) {
                cursor.close();
                return true;
            }
            if (cursor != null) {
                cursor.close();
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Unlike isFollowCompleted it has no catch, so query exceptions reach the caller.
     */
    public static boolean isTopicFollowed(Context context, String topicId) {
        Cursor cursor = context.getContentResolver().query(Uri.withAppendedPath(DBProvider.contentUri, TABLE_NAME)
                , PROJECTION,
                ID + " = ? AND " + TYPE + " = ? AND " + STATUS + " = ?",
                new String[]{topicId, TYPE_TOPIC, STATUS_COMPLETED}, null);
        if (cursor != null && cursor.getCount() != 0) {
            cursor.close();
            return true;
        }
        if (cursor != null) {
            cursor.close();
        }
        return false;
    }

    /**
     * Always adds a row and keeps existing ones, so after an in-progress and then a completed
     * insert for one id, both isFollowInProgress and isFollowCompleted return true.
     */
    public static void insertFollowStatus(Context context, String id, boolean completed, String type) {
        try {
            Uri uri = Uri.withAppendedPath(DBProvider.contentUri, TABLE_NAME);
            ContentValues values = buildContentValues(id, type);
            values.put(STATUS, completed ? STATUS_COMPLETED : STATUS_IN_PROGRESS);
            context.getContentResolver().insert(uri, values);
        } catch (Exception e) {
        }
    }

    public static void deleteFollowStatus(Context context, String id, String type) {
        try {
            Uri uri = Uri.withAppendedPath(DBProvider.contentUri, TABLE_NAME);
            String selection = ID + " = ? AND " + TYPE + " = ?";
            String args[] = new String[]{id, type};
            context.getContentResolver().delete(uri, selection, args);
        } catch (Exception e) {
        }
    }

    private static ContentValues buildContentValues(String id, String type) {
        ContentValues values = new ContentValues();
        values.put(ID, id);
        values.put(TYPE, type);
        return values;
    }

    /**
     * The maps are replaced before the delete, so in-memory state resets even if the delete
     * throws; a null selection removes all rows.
     */
    public static void clearFollowStatus(Context context) {
        mFollowUnderProgressStatusAuthor = new HashMap<>();
        mFollowUnderProgressStatusAnchor = new HashMap<>();

        try {
            Uri uri = Uri.withAppendedPath(DBProvider.contentUri, TABLE_NAME);
            context.getContentResolver().delete(uri, null, null);
        } catch (Exception e) {
        }

    }

}
