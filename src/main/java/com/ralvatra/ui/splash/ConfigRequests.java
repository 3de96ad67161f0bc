/*
 * Static wrappers that each build one request from ApiClient.getService() and enqueue it with an
 * ApiCallback. That ApiCallback forwards the result to one single-purpose callback interface.
 * Nothing is cached or retried here, and each call issues a new request.
 */
package com.ralvatra.ui.splash;

import com.ralvatra.vo.ApiError;
import com.ralvatra.vo.configupdate.ConfigUpdate;
import com.ralvatra.vo.hambuger.Hamburger;
import com.ralvatra.vo.horizontalmenu.HorizontalMenu;
import com.ralvatra.vo.masterconfig.MasterConfig;
import com.ralvatra.vo.servererror.ErrorList;
import com.ralvatra.webservice.ApiCallback;
import com.ralvatra.webservice.ApiClient;

/**
 * The configuration requests made by SplashActivity and ConfigurationUpdaterService. Each result
 * reaches its callback on the main thread.
 */
public final class ConfigRequests {

    /**
     * Only static methods; no instances.
     */
    private ConfigRequests() {
    }

    /**
     * Status of each configuration section; success and error go unchanged to the two
     * ConfigUpdateCallback methods.
     */
    public static void fetchConfigUpdate(final ConfigUpdateCallback callback) {
        // The anonymous ApiCallback holds the final callback parameter, so the caller's callback
        // stays referenced as long as ApiClient keeps the ApiCallback.
        ApiClient.enqueue(ApiClient.getService().getConfigUpdate(), new ApiCallback<ConfigUpdate>() {
            @Override
            public void onSuccess(ConfigUpdate response) {
                callback.onConfigUpdateSuccess(response);
            }

            @Override
            public void onError(ApiError error) {
                callback.onConfigUpdateFailed(error);
            }
        });
    }

    /**
     * Hamburger menu; the response or ApiError passes straight to the HamburgerCallback.
     */
    public static void fetchHamburger(final HamburgerCallback callback) {
        ApiClient.enqueue(ApiClient.getService().hamburger(), new ApiCallback<Hamburger>() {
            @Override
            public void onSuccess(Hamburger response) {
                callback.onHamburgerSuccess(response);
            }

            @Override
            public void onError(ApiError error) {
                callback.onHamburgerFailed(error);
            }
        });
    }

    /**
     * Horizontal menu; forwards to onHorizontalSuccess or onHorizontalFailed.
     */
    public static void fetchHorizontalMenu(final HorizontalMenuCallback callback) {
        ApiClient.enqueue(ApiClient.getService().horizontalMenu(), new ApiCallback<HorizontalMenu>() {
            @Override
            public void onSuccess(HorizontalMenu response) {
                callback.onHorizontalSuccess(response);
            }

            @Override
            public void onError(ApiError error) {
                callback.onHorizontalFailed(error);
            }
        });
    }

    /**
     * Server error texts; forwards to the ErrorListCallback.
     */
    public static void fetchServerErrors(final ErrorListCallback callback) {
        ApiClient.enqueue(ApiClient.getService().getErrorList(), new ApiCallback<ErrorList>() {
            @Override
            public void onSuccess(ErrorList response) {
                callback.onServerErrorSuccess(response);
            }

            @Override
            public void onError(ApiError error) {
                callback.onServerErrorFailed(error);
            }
        });
    }

    /**
     * Master configuration; forwards the MasterConfig or ApiError without inspecting either.
     */
    public static void fetchMasterConfig(final MasterConfigCallback callback) {
        ApiClient.enqueue(ApiClient.getService().getMasterConfiguration(), new ApiCallback<MasterConfig>() {
            @Override
            public void onSuccess(MasterConfig response) {
                callback.onMasterConfigSuccess(response);
            }

            @Override
            public void onError(ApiError error) {
                callback.onMasterConfigFailed(error);
            }
        });
    }
}
