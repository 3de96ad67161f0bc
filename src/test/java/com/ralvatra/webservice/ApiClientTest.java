/*
 * Drives ApiClient against a BackendServer started on a free port and seeded from
 * stubs/backend/data; the client is pointed at it through the system property ralvatra.api.base.
 * followStatus stores whichever callback fires, a response or an ApiError, in an AtomicReference,
 * and await pumps the main looper until it is set. This lets one helper check success, a server
 * refusal, an expired token and a stopped server by the value delivered. The last test calls the
 * Retrofit service directly and checks that a weather request lands on the same local server.
 */
package com.ralvatra.webservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ralvatra.R;
import com.ralvatra.vo.ApiError;
import com.ralvatra.vo.topnews.weather.WeatherResponse;
import com.ralvatra.vo.userfollowstatus.UserFollowStatusRequest;
import com.ralvatra.vo.userfollowstatus.UserFollowStatusResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicReference;

import backend.BackendServer;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port. The data path is relative to the working
        // directory, so the tests must run from the folder that holds stubs.
        server = BackendServer.start(0, Paths.get("stubs/backend/data"));
        System.setProperty("ralvatra.api.base", server.baseUrl());
    }

    @After
    public void tearDown() {
        // Clearing the property keeps this server's base URL from reaching other test classes in
        // the same JVM.
        System.clearProperty("ralvatra.api.base");
        server.stop();
    }

    private static void await(AtomicReference<?> result) throws InterruptedException {
        // Runs at most 500 rounds of a 10 ms sleep followed by a main-looper idle, about five
        // seconds in all. Idling lets callbacks queued on the main looper run.
        for (int i = 0; i < 500 && result.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("no answer from the server", result.get());
    }

    private static AtomicReference<Object> followStatus(String userId, String token) throws InterruptedException {
        final AtomicReference<Object> result = new AtomicReference<>();
        UserFollowStatusRequest request = new UserFollowStatusRequest();
        request.setUserId(userId);
        request.setAuthtokenId(token);
        ApiClient.getUserFollowStatus(new ApiCallback<UserFollowStatusResponse>() {
            @Override
            public void onSuccess(UserFollowStatusResponse response) {
                result.set(response);
            }

            @Override
            public void onError(ApiError error) {
                result.set(error);
            }
        }, request);
        await(result);
        return result;
    }

    @Test
    public void parsedResponseReachesOnSuccess() throws Exception {
        // The seeded data is expected to give user 70001 two followed anchors and two followed
        // topics.
        UserFollowStatusResponse response = (UserFollowStatusResponse) followStatus("70001", "token-asha").get();
        assertEquals(2, response.getData().getAnchor().size());
        assertEquals(2, response.getData().getTopic().size());
    }

    @Test
    public void serverRefusalReachesOnErrorWithItsMessage() throws Exception {
        ApiError error = (ApiError) followStatus("70002", "token-asha").get();
        // A refusal must arrive in onError with the HTTP status kept as 403.
        assertEquals(403, error.getStatusCode());
        assertTrue(error.getMessage(), error.getMessage().length() > 0);
        // The message must be the server's own text, not a fallback built from the HTTP status
        // line.
        assertTrue(error.getMessage(), !error.getMessage().startsWith("HTTP "));
    }

    @Test
    public void anExpiredLoginGetsTheGenericErrorTextAndOnlyANetworkFailureTheNoInternetText() throws Exception {
        ApiError expired = (ApiError) followStatus("70001", "token-expired").get();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.api_error_message), expired.getMessage());

        // With the server stopped, the next call fails at the network level. That failure must map
        // to the no_internet_connection text, while the expired token above gets
        // api_error_message.
        server.stop();
        ApiError offline = (ApiError) followStatus("70001", "token-asha").get();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.no_internet_connection), offline.getMessage());
    }

    @Test
    public void absoluteUrlOfTheCodeGoesToTheOverride() throws Exception {
        Response<WeatherResponse> response =
                ApiClient.getService().getWeather("28.6", "77.2", "key", "metric").execute();
        assertEquals(200, response.code());
        // Whatever URL the service method declares, the request must reach the local server's port
        // with the path /data/2.5/weather.
        assertEquals(server.port(), response.raw().request().url().port());
        assertEquals("/data/2.5/weather", response.raw().request().url().encodedPath());
    }
}
