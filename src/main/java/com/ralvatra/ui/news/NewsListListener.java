/*
 * Receives one feed page request's outcome: the parsed news list, or the ApiError on failure.
 */
package com.ralvatra.ui.news;

import com.ralvatra.vo.ApiError;
import com.ralvatra.vo.news.NewsList;

/**
 * Callback of NewsListLoader.loadNewsList.
 */
public interface NewsListListener {

    void onNewsListLoaded(NewsList newsList);

    void onPageLoadError(ApiError error);
}
