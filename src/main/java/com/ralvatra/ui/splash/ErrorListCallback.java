/*
 * Receives the server_error_master outcome: an ErrorList on success, an ApiError on failure.
 */
package com.ralvatra.ui.splash;

import com.ralvatra.vo.ApiError;
import com.ralvatra.vo.servererror.ErrorList;

/**
 * Result of server_error_master, the server's error texts.
 */
public interface ErrorListCallback {

    void onServerErrorSuccess(ErrorList data);

    void onServerErrorFailed(ApiError error);
}
