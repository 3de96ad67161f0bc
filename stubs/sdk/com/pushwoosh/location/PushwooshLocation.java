// Stand-in for Pushwoosh's location module (not served here): there is no geo-push server to report to, so starting tracking only records and logs it.
package com.pushwoosh.location;

import android.util.Log;

public class PushwooshLocation {
    private static boolean tracking;

    public static synchronized void startLocationTracking() {
        if (!tracking) {
            // No location is requested here, unlike the real module, which tracks the device's
            // position.
            tracking = true;
            Log.d("Pushwoosh", "location tracking started");
        }
    }
}
