/*
 * Flips the follow state of an author or anchor on the server. isAuthor picks the request type,
 * and the locally stored follow status picks the direction. The response arrives through
 * ApiClient's callback, which re-enables the button and, on success, updates its label and the
 * FollowCallback. Problems are reported by toast, or through the activity when it implements
 * FollowView.
 */
package com.ralvatra.util;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.ralvatra.R;
import com.ralvatra.ui.anchors.FollowView;
import com.ralvatra.ui.widget.CustomFontButton;
import com.ralvatra.vo.ApiError;
import com.ralvatra.vo.SocialLoginUser;
import com.ralvatra.vo.anchor.FollowAnchorRequest;
import com.ralvatra.vo.anchor.follow.FollowResponse;
import com.ralvatra.vo.author.FollowAuthorRequest;
import com.ralvatra.vo.userfollowstatus.UserFollowStatus;
import com.ralvatra.webservice.ApiCallback;
import com.ralvatra.webservice.ApiClient;

import retrofit2.Call;

/**
 * Follows or unfollows an author or anchor for the logged-in user.
 */
public final class FollowHelper {

    private FollowHelper() {
    }

    /**
     * Sends follow_author or follow_anchor asking for the opposite of the locally stored state.
     * The button is disabled while the request runs. When the server accepts it, the button shows
     * the new state and the callback is told; a refusal or failure leaves the state as it was and
     * shows the server's message, or hands the response to an activity that is a FollowView.
     */
    public static void toggleFollow(final Activity activity, String id, boolean isAuthor,
            final CustomFontButton button, final FollowCallback callback, SocialLoginUser user) {
        // The current state comes from UserFollowStatus, not from the button text, so the two must
        // agree. Nothing here writes that stored state back; the new value only goes to
        // FollowCallback.
        final boolean following = UserFollowStatus.isFollowCompleted(activity, id, isAuthor);
        // When already following, "0" is sent to unfollow; otherwise "1" is sent to follow.
        String isfollow = following ? "0" : "1";
        // A null user still sends the request, with a null user id and token.
        String userId = user != null ? user.userId : null;
        String token = user != null ? user.authToken : null;
        Call<FollowResponse> call;
        if (isAuthor) {
            FollowAuthorRequest request = new FollowAuthorRequest();
            request.setAuthorId(id);
            request.setUserId(userId);
            request.setAuthtokenId(token);
            request.setIsfollow(isfollow);
            call = ApiClient.getService().followAuthor(request);
        } else {
            FollowAnchorRequest request = new FollowAnchorRequest();
            request.setAnchorId(id);
            request.setUserId(userId);
            request.setAuthtokenId(token);
            request.setIsfollow(isfollow);
            call = ApiClient.getService().followAnchor(request);
        }
        // Disabled before enqueueing so a second tap cannot send an overlapping toggle; both
        // callbacks re-enable it.
        button.setEnabled(false);
        ApiClient.enqueue(call, new ApiCallback<FollowResponse>() {
            @Override
            public void onSuccess(FollowResponse response) {
                button.setEnabled(true);
                // Accepted only when the response and its data exist, the status code is not "0"
                // and the limit flag is not "1". For example, status "1" with limit "1" counts as
                // a refusal.
                boolean accepted = response != null && response.getData() != null
                        && !"0".equals(response.getStatusCode())
                        && !"1".equals(response.getData().getLimitCrossed());
                if (accepted) {
                    // The label shows the new state, so after an unfollow it reads "Follow".
                    // callback must be non-null on this path.
                    button.setText(following ? "Follow" : "Following");
                    callback.onFollowChanged(!following);
                } else if (!(activity instanceof FollowView) && response != null
                        && !TextUtils.isEmpty(response.getStatusMessage())) {
                    Toast.makeText(activity, response.getStatusMessage(), Toast.LENGTH_SHORT).show();
                }
                // A FollowView receives every non-null response, accepted or not, and handles its
                // own messaging; other activities only get the toast.
                if (activity instanceof FollowView && response != null) {
                    ((FollowView) activity).showFollowResult(response);
                }
            }

            @Override
            public void onError(ApiError error) {
                button.setEnabled(true);
                Toast.makeText(activity, !TextUtils.isEmpty(error.getMessage()) ? error.getMessage()
                        : activity.getString(R.string.api_error_message), Toast.LENGTH_SHORT).show();
                if (activity instanceof FollowView) {
                    ((FollowView) activity).onFollowError(error);
                }
            }
        });
    }

    public interface FollowCallback {
        void onFollowChanged(boolean isFollowed);
    }
}
