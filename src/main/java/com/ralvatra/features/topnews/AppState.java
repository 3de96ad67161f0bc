/*
 * A static field shared by TopNewsFragment instances: load sets it and reset clears it.
 */
package com.ralvatra.features.topnews;

import com.ralvatra.vo.topnews.TopNewsApiResponse;

/**
 * The home feed kept for the session; null makes the feed load again.
 */
public final class AppState {

    public static TopNewsApiResponse cachedResponse;

    private AppState() {
    }
}
