/*
 * Receives a follow request's result, or the ApiError when the request fails.
 */
package com.ralvatra.ui.anchors;

import com.ralvatra.vo.ApiError;
import com.ralvatra.vo.anchor.follow.FollowResponse;

public interface FollowView {

    void showFollowResult(FollowResponse response);

    void onFollowError(ApiError error);
}
