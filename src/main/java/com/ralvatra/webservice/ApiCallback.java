/*
 * ApiClient's helpers call one of these two methods for each finished request.
 */
package com.ralvatra.webservice;

import com.ralvatra.vo.ApiError;

/**
 * Result of an ApiClient call: the parsed body on success, or an ApiError carrying the server's
 * message.
 */
public interface ApiCallback<T> {

    void onSuccess(T response);

    void onError(ApiError error);
}
