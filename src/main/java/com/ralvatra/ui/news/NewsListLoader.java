/*
 * Fetches one page of a category feed through the shared ApiClient service and forwards the
 * outcome to a NewsListListener. It keeps no state between calls, so each call is one independent
 * request with its own callback.
 */
package com.ralvatra.ui.news;

import com.ralvatra.vo.ApiError;
import com.ralvatra.vo.news.NewsList;
import com.ralvatra.webservice.ApiCallback;
import com.ralvatra.webservice.ApiClient;

/**
 * Loads one page of a category feed.
 */
public final class NewsListLoader {

    /**
     * Private, so the class is used only through its static method.
     */
    private NewsListLoader() {
    }

    /**
     * Fetches page {@code page} of the feed at {@code url} and calls back onNewsListLoaded or
     * onPageLoadError on the main thread. The menu id is part of the url already.
     */
    public static void loadNewsList(String url, String menuId, final NewsListListener listener, String page) {
        // The page is sent as text exactly as given, along with the url. The listener receives the
        // body or the error unchanged.
        ApiClient.enqueue(ApiClient.getService().newsList(url, page), new ApiCallback<NewsList>() {
            @Override
            public void onSuccess(NewsList response) {
                listener.onNewsListLoaded(response);
            }

            @Override
            public void onError(ApiError error) {
                listener.onPageLoadError(error);
            }
        });
    }
}
