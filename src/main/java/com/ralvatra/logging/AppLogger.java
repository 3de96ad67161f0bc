/*
 * Sends debug, info and error messages to the Android log, under the fixed tag "Ralvatra" when no
 * tag is given. The error variant that takes a Throwable also logs its stack trace.
 */
package com.ralvatra.logging;

import android.util.Log;

/**
 * Static logging facade over android.util.Log. Messages are passed through String.valueOf, so a
 * null message is logged as "null".
 */
public final class AppLogger {

    private static final String DEFAULT_TAG = "Ralvatra";

    private AppLogger() {
    }

    public static void debug(String msg) {
        Log.d(DEFAULT_TAG, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg, Throwable throwable) {
        Log.e(tag, String.valueOf(msg), throwable);
    }

    public static void error(String msg) {
        Log.e(DEFAULT_TAG, String.valueOf(msg));
    }

    public static void info(String msg) {
        Log.i(DEFAULT_TAG, String.valueOf(msg));
    }
}
