/*
 * A JUnit rule that starts a BackendServer on port 0 from the stub data folder before each test
 * and publishes its base URL through the ralvatra.api.base system property. Afterwards it clears
 * the property and stops the server; url builds addresses on that base.
 */
package com.ralvatra.ui.articledetailview;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.rules.ExternalResource;

import java.nio.file.Paths;
import java.util.concurrent.Callable;

import backend.BackendServer;

/**
 * Runs the backend stand-in for a test and points ApiClient at it.
 */
public class Backend extends ExternalResource {

    BackendServer server;

    @Override
    protected void before() throws Throwable {
        server = BackendServer.start(0, Paths.get("stubs/backend/data"));
        System.setProperty("ralvatra.api.base", server.baseUrl());
    }

    @Override
    protected void after() {
        System.clearProperty("ralvatra.api.base");
        server.stop();
    }

    public String url(String path) {
        return server.baseUrl() + path;
    }

    /**
     * Runs the main looper until the condition holds (server answers arrive on other threads).
     */
    public static void await(Callable<Boolean> condition) throws Exception {
        // Each round idles the main looper so posted answers run, then sleeps 10 ms. 500 rounds
        // give about five seconds before a last check fails with "timed out".
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.call());
    }
}
