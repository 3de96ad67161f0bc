/*
 * Static helpers that request a program's or a video's details through ApiClient.enqueue and pass
 * the parsed response to the listener's loaded callback. Both requests share fail, which routes an
 * ApiError by its status code. No state is kept between calls; each call starts its own request,
 * and the listener is held only by that request's callback.
 */
package com.ralvatra.features.topnews;

import com.ralvatra.ui.home.ApiResponseListener;
import com.ralvatra.ui.home.ProgramDetailListener;
import com.ralvatra.vo.ApiError;
import com.ralvatra.vo.programdetail.ProgramDetailResponse;
import com.ralvatra.vo.topnews.videodetail.VideoDetailResponse;
import com.ralvatra.webservice.ApiCallback;
import com.ralvatra.webservice.ApiClient;

/**
 * Loads a program's or a video's details (programdetail, videodetail) for the screen that asked.
 * A listener that is also an ApiResponseListener hears of failures.
 */
public final class DetailLoader {

    private DetailLoader() {
    }

    public static void fetchProgramDetail(String id, final ProgramDetailListener listener) {
        ApiClient.enqueue(ApiClient.getService().getProgramDetail(id), new ApiCallback<ProgramDetailResponse>() {
            @Override
            public void onSuccess(ProgramDetailResponse response) {
                listener.onProgramDetailLoaded(response);
            }

            @Override
            public void onError(ApiError error) {
                fail(listener, error);
            }
        });
    }

    public static void fetchVideoDetail(String id, final VideoDetailListener listener) {
        ApiClient.enqueue(ApiClient.getService().getVideoDetail(id), new ApiCallback<VideoDetailResponse>() {
            @Override
            public void onSuccess(VideoDetailResponse response) {
                listener.onVideoDetailLoaded(response);
            }

            @Override
            public void onError(ApiError error) {
                fail(listener, error);
            }
        });
    }

    /**
     * An error the server answered with goes to onApiError, a request that got no answer to
     * onRequestFailed.
     */
    private static void fail(Object listener, ApiError error) {
        // A listener that does not implement ApiResponseListener is never told of a failure. A
        // status code of 0 goes to onRequestFailed; any other code, such as 404, goes to
        // onApiError.
        if (listener instanceof ApiResponseListener) {
            if (error.getStatusCode() != 0) {
                ((ApiResponseListener) listener).onApiError(error);
            } else {
                ((ApiResponseListener) listener).onRequestFailed(error);
            }
        }
    }
}
