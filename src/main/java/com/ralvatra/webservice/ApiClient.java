/*
 * Holds one cached ApiService, rebuilt by getService whenever the resolved base URL differs from
 * the one it was built with, and offers helpers that turn Retrofit results into ApiCallback calls.
 * Both error paths go through toApiError: the Response form reads the error body for a message,
 * and the Throwable form picks between two app strings. When an override is active, the OkHttp
 * client gets HostOverrideInterceptor, which rewrites every request's scheme, host and port.
 * getService is synchronized because the cache is two static fields that are read and written
 * together.
 */
package com.ralvatra.webservice;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.stream.MalformedJsonException;
import com.ralvatra.R;
import com.ralvatra.application.LallantopApplication;
import com.ralvatra.https.RetrofitClient;
import com.ralvatra.vo.ApiError;
import com.ralvatra.vo.userfollowstatus.UserFollowStatusRequest;
import com.ralvatra.vo.userfollowstatus.UserFollowStatusResponse;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Entry point to ApiService. The base URL is the api_base_url string, unless the system property
 * ralvatra.api.base or the preference api_base_url holds another one; while such an override is
 * set, requests to the absolute hosts in ApiService (and any absolute @Url) go to the override's
 * scheme, host and port as well.
 */
public class ApiClient extends RetrofitClient {

    private static final String BASE_URL_PROPERTY = "ralvatra.api.base";
    private static final String BASE_URL_PREFERENCE = "api_base_url";

    /**
     * service and serviceBaseUrl form a pair: the service was built for exactly that URL, and both
     * change only inside the synchronized getService.
     */
    private static ApiService service;
    private static String serviceBaseUrl;

    /**
     * The service for the current base URL. It is rebuilt when the base URL setting changes.
     */
    public static synchronized ApiService getService() {
        Context context = LallantopApplication.getInstance();
        // Read on every call, so a changed preference or property takes effect on the next
        // getService without a restart.
        String override = getBaseUrlOverride(context);
        String baseUrl = override != null ? override : context.getString(R.string.api_base_url);
        // Example: once the preference is set, the next call sees a different URL and builds an
        // overriding service; later calls reuse it until the preference is cleared, when the URL
        // differs again and a plain service is built.
        if (service == null || !baseUrl.equals(serviceBaseUrl)) {
            if (override == null) {
                service = createService(ApiService.class, true, baseUrl);
            } else {
                OkHttpClient.Builder builder = createHttpClientBuilder(true)
                        .addInterceptor(new HostOverrideInterceptor(HttpUrl.get(override)));
                service = createRetrofit(baseUrl, builder).create(ApiService.class);
            }
            serviceBaseUrl = baseUrl;
        }
        return service;
    }

    public static void getUserFollowStatus(final ApiCallback<UserFollowStatusResponse> callback,
                                           UserFollowStatusRequest request) {
        // Unlike enqueue, this does not post through a Handler; the callbacks run on whatever
        // thread Retrofit delivers them on.
        getService().getUserFollowingStatusList(request).enqueue(new Callback<UserFollowStatusResponse>() {
            @Override
            public void onResponse(Call<UserFollowStatusResponse> call, Response<UserFollowStatusResponse> response) {
                if (response.isSuccessful()) {
                    // A successful status with no body passes null to onSuccess, here and in
                    // enqueue.
                    callback.onSuccess(response.body());
                } else {
                    callback.onError(toApiError(response));
                }
            }

            @Override
            public void onFailure(Call<UserFollowStatusResponse> call, Throwable t) {
                callback.onError(toApiError(t));
            }
        });
    }

    /**
     * Runs the call and hands its body, or an ApiError, to the callback on the main thread.
     */
    public static <T> void enqueue(Call<T> call, final ApiCallback<T> callback) {
        // Built on the main looper, so the posted tasks run on the UI thread whichever thread
        // calls enqueue.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, final Response<T> response) {
                if (response.isSuccessful()) {
                    final T body = response.body();
                    mainHandler.post(() -> callback.onSuccess(body));
                } else {
                    // The error is built before posting, so the error body is read inside the
                    // Retrofit callback and the posted lambda only needs a final value.
                    final ApiError error = toApiError(response);
                    mainHandler.post(() -> callback.onError(error));
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                final ApiError error = toApiError(t);
                mainHandler.post(() -> callback.onError(error));
            }
        });
    }

    /**
     * The system property wins over the preference. Null when neither is set.
     */
    private static String getBaseUrlOverride(Context context) {
        String override = System.getProperty(BASE_URL_PROPERTY);
        // An empty property counts as unset, so the preference is checked next.
        if (TextUtils.isEmpty(override)) {
            override = PreferenceManager.getDefaultSharedPreferences(context)
                    .getString(BASE_URL_PREFERENCE, null);
        }
        // An empty preference likewise means no override.
        return TextUtils.isEmpty(override) ? null : override;
    }

    /**
     * An error from an HTTP error response. The message is the one in the error body ("message",
     * as ApiError names it, or the server's "status_message"), else the HTTP status line.
     */
    public static ApiError toApiError(Response<?> response) {
        ApiError error = new ApiError();
        error.setStatusCode(response.code());
        String body = null;
        try {
            // An error body can be read only once; a read failure leaves body null, and the
            // message then falls back to the status line.
            if (response.errorBody() != null) {
                body = response.errorBody().string();
            }
        } catch (IOException ignored) {
        }
        error.setErrorStringBody(body);
        String message = messageFromBody(body);
        if (TextUtils.isEmpty(message)) {
            // Example: a 503 whose body has no usable message gives "HTTP 503 Service
            // Unavailable".
            message = "HTTP " + response.code() + " " + response.message();
        }
        error.setMessage(message);
        return error;
    }

    /**
     * An error from a failed call: the app's no-internet text when the network failed, its
     * generic error text for anything else (such as a response that does not parse, or an
     * expired login).
     */
    public static ApiError toApiError(Throwable t) {
        ApiError error = new ApiError();
        error.setThrowable(t);
        // MalformedJsonException is itself an IOException, so it and NotAuthorizedException are
        // excluded to get the generic text; a timeout or lost connection gives the no-internet
        // text.
        boolean network = t instanceof IOException && !(t instanceof MalformedJsonException)
                && !(t instanceof RetrofitClient.NotAuthorizedException);
        error.setMessage(LallantopApplication.getInstance().getString(network ? R.string.no_internet_connection : R.string.api_error_message));
        return error;
    }

    private static String messageFromBody(String body) {
        if (TextUtils.isEmpty(body)) {
            return null;
        }
        try {
            JsonElement json = JsonParser.parseString(body);
            // A body that parses to something other than an object, such as an array or a bare
            // string, yields null.
            if (!json.isJsonObject()) {
                return null;
            }
            JsonObject object = json.getAsJsonObject();
            // message is checked before status_message, and the first primitive value wins:
            // {"message":"a","status_message":"b"} gives "a", and a number such as 42 becomes
            // "42".
            for (String key : new String[]{"message", "status_message"}) {
                JsonElement value = object.get(key);
                // Objects, arrays and JSON null are skipped, so the next key is tried.
                if (value != null && value.isJsonPrimitive()) {
                    return value.getAsString();
                }
            }
        } catch (JsonParseException ignored) {
        }
        return null;
    }

    /**
     * Sends every request to the override's scheme, host and port, keeping its path and query.
     */
    private static class HostOverrideInterceptor implements Interceptor {
        private final HttpUrl target;

        HostOverrideInterceptor(HttpUrl target) {
            this.target = target;
        }

        @Override
        public okhttp3.Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            HttpUrl url = request.url().newBuilder()
                    .scheme(target.scheme())
                    .host(target.host())
                    .port(target.port())
                    .build();
            // Method, headers and body carry over unchanged; only the URL is replaced.
            return chain.proceed(request.newBuilder().url(url).build());
        }
    }
}
