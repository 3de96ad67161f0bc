/*
 * Checks that the application object Robolectric creates registers itself as the shared instance
 * and sets its push tags on start. It also checks that each further onCreate call adds one to the
 * session count tag.
 */
package com.ralvatra.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import com.pushwoosh.Pushwoosh;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApplicationStartTest {
    @Test
    public void eachStartCountsOneSession() {
        LallantopApplication app = (LallantopApplication) RuntimeEnvironment.getApplication();
        assertSame(app, LallantopApplication.getInstance());
        // Robolectric has already run onCreate once before the test body, so the count starts at
        // 1.
        assertEquals(1, Pushwoosh.getInstance().getTags().getInt("Session Count", 0));
        assertEquals("Android Phone", Pushwoosh.getInstance().getTags().getString("Device Type"));
        assertNotNull(app.getTracker());

        // A second direct onCreate call acts as another start and must raise the count from 1 to
        // 2.
        app.onCreate();
        assertEquals(2, Pushwoosh.getInstance().getTags().getInt("Session Count", 0));
    }
}
