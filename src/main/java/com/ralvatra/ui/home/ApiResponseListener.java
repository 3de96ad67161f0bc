/*
 * Callback contract for the home requests. Top news and weather arrive on their own methods, and
 * failures are split by whether the server answered.
 */
package com.ralvatra.ui.home;

import com.ralvatra.vo.ApiError;
import com.ralvatra.vo.topnews.TopNewsApiResponse;
import com.ralvatra.vo.topnews.weather.WeatherResponse;

/**
 * Receives the results and failures of the home requests.
 */
public interface ApiResponseListener {

    /** The server answered with an error. */
    void onApiError(ApiError error);

    /** The request did not reach the server. */
    void onRequestFailed(ApiError error);

    void onTopNewsLoaded(TopNewsApiResponse response);

    void onWeatherLoaded(WeatherResponse response);
}
