/*
 * Resolves and deletes the app's download folders. They sit under one root, so clearAppStorage can
 * wipe them all with a single recursive delete.
 */
package com.ralvatra.util;

import android.content.Context;

import java.io.File;

/**
 * Static helpers for the app's download folders, which all live under one root in the app's
 * private files directory.
 */
public final class FileUtils {

    private static final String ROOT_FOLDER = "downloads";

    private FileUtils() {
    }

    /**
     * The absolute path of the download folder for a content type, created when missing.
     */
    public static String getDirectory(Context context, String subFolder) {
        File directory = new File(getRoot(context), subFolder);
        if (!directory.exists()) {
            // mkdirs also creates the root folder on first use.
            directory.mkdirs();
        }
        return directory.getAbsolutePath();
    }

    /**
     * Deletes a file or a directory with everything in it. Returns whether it is gone.
     */
    public static boolean deleteDirectory(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        // listFiles returns null for a plain file or an unreadable directory, so files go straight
        // to delete.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                // Children are deleted first because delete fails on a non-empty directory. A
                // child that remains makes the parent's delete, and so the result, false.
                deleteDirectory(child);
            }
        }
        return file.delete();
    }

    /**
     * Deletes every downloaded file.
     */
    public static void clearAppStorage(Context context) {
        deleteDirectory(getRoot(context));
    }

    private static File getRoot(Context context) {
        return new File(context.getFilesDir(), ROOT_FOLDER);
    }
}
