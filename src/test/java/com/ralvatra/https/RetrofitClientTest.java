/*
 * Exercises RetrofitClient.createService with a one-method probe interface against a MockWebServer
 * started fresh for each test and shut down after it. JSON services must send JSON headers, a 401
 * must become NotAuthorizedException, and a device with no active network must fail before any
 * request leaves.
 */
package com.ralvatra.https;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import okhttp3.ResponseBody;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import retrofit2.Call;
import retrofit2.http.GET;

@RunWith(RobolectricTestRunner.class)
public class RetrofitClientTest {
    interface Probe {
        @GET("probe")
        Call<ResponseBody> probe();
    }

    private MockWebServer server;

    @Before
    public void setUp() throws IOException {
        server = new MockWebServer();
        server.start();
    }

    @After
    public void tearDown() throws IOException {
        server.shutdown();
    }

    /**
     * Builds the service on the mock server's root URL; isJson decides whether the client adds the
     * JSON headers checked below.
     */
    private Probe service(boolean isJson) {
        return RetrofitClient.createService(Probe.class, isJson, server.url("/").toString());
    }

    @Test
    public void jsonServiceSendsJsonHeaders() throws Exception {
        server.enqueue(new MockResponse().setBody("{}"));
        assertEquals(200, service(true).probe().execute().code());
        // The server records requests in arrival order, so takeRequest returns the probe just
        // sent.
        RecordedRequest request = server.takeRequest();
        assertEquals("application/json", request.getHeader("Accept"));
        assertEquals("application/json", request.getHeader("Content-Type"));
    }

    @Test
    public void unauthorizedBecomesNotAuthorizedException() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(401));
        try {
            service(true).probe().execute();
            fail("401 must throw");
        } catch (RetrofitClient.NotAuthorizedException expected) {
            // Exactly one request reached the server, so the 401 is turned into the exception
            // without a retry.
            assertEquals(1, server.getRequestCount());
        }
    }

    @Test
    public void noNetworkFailsBeforeTheRequest() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the shadowed active network makes the device look offline to anything that asks
        // ConnectivityManager.
        shadowOf(cm).setActiveNetworkInfo(null);
        try {
            service(false).probe().execute();
            fail("offline must throw");
        } catch (IOException expected) {
            assertTrue(expected.getMessage().contains("No internet"));
            // A request count of zero shows the offline check runs before the call is sent, not as
            // a network error after it.
            assertEquals(0, server.getRequestCount());
        }
    }
}
