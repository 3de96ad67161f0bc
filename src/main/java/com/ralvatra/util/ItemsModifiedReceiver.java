/*
 * Receiver that clears the static AppState.cachedResponse whenever its broadcast arrives; the
 * intent and any extras it carries are never read.
 */
package com.ralvatra.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralvatra.features.topnews.AppState;

/**
 * "com.ralvatra.itemsmodified": saved or bookmarked items changed, so the session's home feed is
 * dropped and fetched afresh the next time it shows.
 */
public class ItemsModifiedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        AppState.cachedResponse = null;
    }
}
