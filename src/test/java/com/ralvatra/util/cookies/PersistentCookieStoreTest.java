/*
 * Tests PersistentCookieStore on the Robolectric application context. Cookies must survive into a
 * new store instance and be matched by host, removeAll must empty the store, and a cookie with max
 * age zero must be dropped.
 */
package com.ralvatra.util.cookies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpCookie;
import java.net.URI;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PersistentCookieStoreTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void cookiesOutliveTheStoreThatAddedThem() {
        URI site = URI.create("http://news.example/login");
        HttpCookie session = new HttpCookie("session", "abc123");
        session.setPath("/");
        session.setMaxAge(3600);
        // Every step below uses a new store, so passing depends on what the store keeps beyond one
        // object's fields.
        new PersistentCookieStore(context).add(site, session);

        List<HttpCookie> cookies = new PersistentCookieStore(context).get(site);
        assertEquals(1, cookies.size());
        assertEquals("abc123", cookies.get(0).getValue());
        // A different host must get an empty list, not the session cookie.
        assertTrue(new PersistentCookieStore(context).get(URI.create("http://other.example/")).isEmpty());

        assertTrue(new PersistentCookieStore(context).removeAll());
        assertTrue(new PersistentCookieStore(context).get(site).isEmpty());
    }

    @Test
    public void expiredCookieIsDropped() {
        URI site = URI.create("http://news.example/");
        HttpCookie old = new HttpCookie("old", "1");
        // With max age 0, HttpCookie.hasExpired is true at once, so the store is expected to
        // return nothing for it.
        old.setMaxAge(0);
        PersistentCookieStore store = new PersistentCookieStore(context);
        store.add(site, old);
        assertTrue(store.get(site).isEmpty());
    }
}
