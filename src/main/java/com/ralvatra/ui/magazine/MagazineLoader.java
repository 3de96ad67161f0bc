/*
 * Fetches one page of a magazine edition through the shared ApiClient service and passes the
 * outcome to a MagazineDetailListener. Success goes to onMagazineDetailLoaded and failure to
 * onDataLoadError. The class keeps no state, so each call is one independent request.
 */
package com.ralvatra.ui.magazine;

import com.ralvatra.ui.magazine.detail.MagazineDetailListener;
import com.ralvatra.vo.ApiError;
import com.ralvatra.vo.magazinedetail.MagazineDetail;
import com.ralvatra.webservice.ApiCallback;
import com.ralvatra.webservice.ApiClient;

/**
 * Loads one page of a magazine edition's stories.
 */
public final class MagazineLoader {

    /**
     * Private, so the class is used only through its static method.
     */
    private MagazineLoader() {
    }

    /**
     * Fetches page {@code page} of edition {@code issueId} and calls back on the main thread.
     */
    public static void loadMagazine(final MagazineDetailListener listener, String issueId, int page) {
        ApiClient.enqueue(ApiClient.getService().getMagazineDetail(issueId, page), new ApiCallback<MagazineDetail>() {
            @Override
            public void onSuccess(MagazineDetail response) {
                listener.onMagazineDetailLoaded(response);
            }

            @Override
            public void onError(ApiError error) {
                listener.onDataLoadError(error);
            }
        });
    }
}
