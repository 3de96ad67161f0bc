/*
 * Static helpers that ask ConnectivityManager about the current network. isConnected works from
 * any given context, while hasInternetAccess uses the application instance and prefers validated
 * capabilities on API 23 and later, falling back to isConnected. isAlertShowing only forwards to
 * AlertDialogHelper and has nothing to do with connectivity.
 */
package com.ralvatra.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

import com.ralvatra.application.LallantopApplication;

/**
 * Static connectivity checks. None of them touches the network, so all are safe on the UI thread.
 */
public final class NetworkUtils {

    private NetworkUtils() {
    }

    /**
     * Whether the active network is connected.
     */
    public static boolean isConnected(Context context) {
        // A null context or a missing connectivity service reads as offline rather than throwing.
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Whether the active network offers internet that the system has validated. Where the
     * capabilities cannot be read, this falls back to isConnected.
     */
    public static boolean hasInternetAccess() {
        // The application instance is used, so callers need no context; if it is not yet set the
        // answer is false.
        Context context = LallantopApplication.getInstance();
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        // getActiveNetwork exists only from API 23 (M); older devices go straight to isConnected.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Network network = manager.getActiveNetwork();
            if (network == null) {
                return false;
            }
            NetworkCapabilities capabilities = manager.getNetworkCapabilities(network);
            // Null capabilities fall through to the older isConnected check below instead of
            // returning false.
            if (capabilities != null) {
                // Both capabilities are needed, so a network that is connected but not validated
                // counts as having no internet.
                return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                        && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
            }
        }
        return isConnected(context);
    }

    /**
     * Whether an AlertDialogHelper dialog is on screen.
     */
    public static boolean isAlertShowing() {
        return AlertDialogHelper.isShowing();
    }
}
