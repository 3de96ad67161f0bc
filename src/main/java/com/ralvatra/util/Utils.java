package com.ralvatra.util;

/**
 * Small static helpers.
 */
public final class Utils {

    private Utils() {
    }

    /**
     * A row-id string as a long; 0 for null or non-numeric input.
     */
    public static long parseId(String id) {
        return AppUtils.toLong(id);
    }
}
