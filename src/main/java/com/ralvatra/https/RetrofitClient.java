/*
 * Builds Retrofit service instances for the app's HTTP APIs. createService asks
 * createHttpClientBuilder for a builder that always fails fast when offline and, for JSON
 * services, also forces JSON headers and turns a 401 into NotAuthorizedException. createRetrofit
 * then adds body logging in debuggable builds, the shared cookie jar, 60-second timeouts and a
 * Gson converter. All clients share one static CookieManager backed by PersistentCookieStore, so
 * cookies carry across services. Every path reads LallantopApplication.getInstance(), so this
 * class can only be used once the application has been created.
 */
package com.ralvatra.https;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ralvatra.application.LallantopApplication;
import com.ralvatra.util.cookies.PersistentCookieStore;

import java.io.IOException;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpURLConnection;
import java.util.concurrent.TimeUnit;

import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.JavaNetCookieJar;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {
    /**
     * Created on first use and shared by every client, so a session cookie set by one service is
     * sent by all the others.
     */
    static CookieManager cookieManager;

    public static Retrofit createRetrofit(String base_url, OkHttpClient.Builder builder) {
        // Lenient parsing accepts JSON that is not strictly well formed, and serializeNulls writes
        // null fields into request bodies instead of leaving them out.
        Gson gson = new GsonBuilder()
                .setLenient()
                .serializeNulls()
                .create();


        // Log full request and response bodies only in debuggable builds
        if ((LallantopApplication.getInstance().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
            interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(interceptor);
        }

        // Application interceptors run in the order they were added: the connectivity check, then
        // the JSON headers, then the logger.
        OkHttpClient client = builder
                .cookieJar(createCookieJar())
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build();

        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.baseUrl(base_url);
        retrofitBuilder.client(client);
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create(gson));

        return retrofitBuilder.build();
    }

    public static CookieHandler getCookieHandler() {
        // Builds the manager on the first call, accepting cookies from any host. Later calls
        // return the same instance.
        if (cookieManager == null) {
            cookieManager = new CookieManager(
                    new PersistentCookieStore(LallantopApplication.getInstance()),
                    CookiePolicy.ACCEPT_ALL);
        }
        return cookieManager;
    }

    protected static <T> T createService(Class<T> service_class, boolean isJson, String base_url) {
        return createRetrofit(base_url, createHttpClientBuilder(isJson)).create(service_class);
    }

    protected static OkHttpClient.Builder createHttpClientBuilder(boolean isJson) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        // Added first so that an offline request fails before any header or logging work is done.
        builder.addInterceptor(new ConnectivityInterceptor());
        if (isJson) {
            builder.addInterceptor(new JsonHeaderInterceptor());
        }

        return builder;
    }

    private static CookieJar createCookieJar() {
        return new JavaNetCookieJar(getCookieHandler());
    }

    /**
     * Thrown only by the JSON interceptor on an HTTP 401. Because it extends IOException, Retrofit
     * reports it through the call's failure path.
     */
    public static class NotAuthorizedException extends IOException {
        public NotAuthorizedException() {
            super("Not logged-in");
        }
    }

    private static class ConnectivityInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            ConnectivityManager cm =
                    (ConnectivityManager) LallantopApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

            // No active network counts as offline. A network that is still connecting counts as
            // connected, so the request goes ahead.
            boolean isConnected = (activeNetwork != null && activeNetwork.isConnectedOrConnecting());
            if (!isConnected) {
                throw new IOException("No internet connection");
            }
            return chain.proceed(chain.request());
        }
    }

    private static class JsonHeaderInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            Request.Builder builder = request.newBuilder();

            builder.header("Accept", "application/json");
            builder.header("Content-Type", "application/json");

            // Rebuilds the request with its original method and body, so only the headers change.
            builder.method(request.method(), request.body());

            Response response = chain.proceed(builder.build());
            if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                // The 401 response is closed before the exception is thrown, because the caller
                // never receives it and so could not release the connection.
                response.close();
                throw new NotAuthorizedException();
            }
            return response;
        }
    }
}
