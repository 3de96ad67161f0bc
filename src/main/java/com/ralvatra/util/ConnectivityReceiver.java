/*
 * Relays system connectivity changes as an in-process local broadcast, so screens can listen
 * without registering for the system action themselves.
 */
package com.ralvatra.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ralvatra.R;

/**
 * Receives ConnectivityManager.CONNECTIVITY_ACTION and passes the state on as the local broadcast
 * "com.ralvatra.connectivity_changed", whose boolean extra (key R.string.network_status) is true
 * when connected.
 */
public class ConnectivityReceiver extends BroadcastReceiver {

    private static final String ACTION_CONNECTIVITY_CHANGED = "com.ralvatra.connectivity_changed";

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent statusIntent = new Intent(ACTION_CONNECTIVITY_CHANGED);
        // The state is read again through NetworkUtils rather than taken from the incoming intent.
        // The extra key comes from a resource, so sender and listeners share it.
        statusIntent.putExtra(context.getString(R.string.network_status), NetworkUtils.isConnected(context));
        LocalBroadcastManager.getInstance(context).sendBroadcast(statusIntent);
    }
}
