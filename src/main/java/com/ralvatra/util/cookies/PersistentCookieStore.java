/*
 * java.net.CookieStore backed by a SharedPreferences file, with one entry per cookie keyed
 * host|name|domain|path and valued expiry|Base64. add and remove build the key through hostOf and
 * cookieKey; get, getCookies and getURIs all go through readAll, which decodes every entry and
 * deletes expired or unreadable ones as it goes. The public methods are synchronized on the
 * instance, but since all instances share the same file, that lock does not order calls made
 * through different instances.
 */
package com.ralvatra.util.cookies;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * CookieStore kept in SharedPreferences, which is the only copy, so cookies outlive the process
 * and every instance sees the same cookies. Each cookie is stored under the host that set it,
 * serialized through SerializableHttpCookie together with its absolute expiry time; expired
 * cookies are dropped when read.
 */
public class PersistentCookieStore implements CookieStore {

    private static final String PREFS_NAME = "CookiePrefsFile";
    /**
     * Separates the parts of both the key and the stored value; the host part of a key is
     * everything before the first separator.
     */
    private static final String KEY_SEPARATOR = "|";
    /**
     * Marks a cookie with negative max age, which has no expiry time; such entries stay until
     * removed or overwritten.
     */
    private static final long NO_EXPIRY = -1L;

    private final SharedPreferences prefs;

    public PersistentCookieStore(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    @Override
    public synchronized void add(URI uri, HttpCookie cookie) {
        String prefKey = hostOf(uri, cookie) + KEY_SEPARATOR + cookieKey(cookie);
        // An already expired cookie, such as one with max age 0, deletes any stored copy, so a
        // server's delete instruction takes effect.
        if (cookie.hasExpired()) {
            prefs.edit().remove(prefKey).apply();
            return;
        }
        String encoded = encode(cookie);
        // If serialization fails nothing is written and any older copy stays.
        if (encoded != null) {
            prefs.edit().putString(prefKey, encoded).apply();
        }
    }

    @Override
    public synchronized List<HttpCookie> get(URI uri) {
        List<HttpCookie> result = new ArrayList<>();
        // A URI without a host, such as a relative one, gets no cookies.
        String host = uri.getHost();
        if (host == null) {
            return result;
        }
        for (Map.Entry<String, HttpCookie> entry : readAll().entrySet()) {
            // readAll drops keys that lack a separator after a non-empty host, so indexOf is
            // positive here.
            String storedHost = entry.getKey().substring(0, entry.getKey().indexOf(KEY_SEPARATOR));
            // The host used for matching is the one stored in the key, not the URI that is being
            // asked about.
            if (matches(entry.getValue(), storedHost, host)) {
                result.add(entry.getValue());
            }
        }
        return result;
    }

    @Override
    public synchronized List<HttpCookie> getCookies() {
        // A new list on each call; changing it does not touch the store.
        return new ArrayList<>(readAll().values());
    }

    @Override
    public synchronized List<URI> getURIs() {
        Set<String> hosts = new HashSet<>();
        for (String prefKey : readAll().keySet()) {
            hosts.add(prefKey.substring(0, prefKey.indexOf(KEY_SEPARATOR)));
        }
        List<URI> result = new ArrayList<>();
        for (String host : hosts) {
            try {
                // Rebuilt URIs always use http and carry only the host, since neither scheme nor
                // path is stored.
                result.add(new URI("http", host, null, null));
            } catch (URISyntaxException ignored) {
            }
        }
        return result;
    }

    @Override
    public synchronized boolean remove(URI uri, HttpCookie cookie) {
        String prefKey = hostOf(uri, cookie) + KEY_SEPARATOR + cookieKey(cookie);
        // The key must match exactly: the same name, domain and path, and the same host as when
        // the cookie was added.
        if (!prefs.contains(prefKey)) {
            return false;
        }
        prefs.edit().remove(prefKey).apply();
        return true;
    }

    @Override
    public synchronized boolean removeAll() {
        // Reports whether the file held any entry before clearing it, counting expired or
        // unreadable entries too.
        boolean hadCookies = !prefs.getAll().isEmpty();
        prefs.edit().clear().apply();
        return hadCookies;
    }

    /**
     * Every stored cookie that is still valid, by preference key. Unreadable and expired entries
     * are deleted on the way.
     */
    private Map<String, HttpCookie> readAll() {
        Map<String, HttpCookie> result = new HashMap<>();
        // One editor collects all removals and is applied once at the end, and only if something
        // was dropped.
        SharedPreferences.Editor editor = prefs.edit();
        boolean dropped = false;
        // A single now is used for the whole pass, so every entry is judged against the same
        // instant.
        long now = System.currentTimeMillis();
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            // Keys with no separator after a non-empty host, and values that are not strings,
            // count as unreadable.
            HttpCookie cookie = entry.getKey().indexOf(KEY_SEPARATOR) > 0 && entry.getValue() instanceof String
                    ? decode((String) entry.getValue(), now) : null;
            if (cookie == null) {
                editor.remove(entry.getKey());
                dropped = true;
            } else {
                result.put(entry.getKey(), cookie);
            }
        }
        if (dropped) {
            editor.apply();
        }
        return result;
    }

    private static String hostOf(URI uri, HttpCookie cookie) {
        if (uri != null && uri.getHost() != null) {
            return uri.getHost().toLowerCase();
        }
        // With no host in the URI the cookie's domain stands in, and a null domain becomes the
        // text "null".
        return String.valueOf(cookie.getDomain()).toLowerCase();
    }

    private static boolean matches(HttpCookie cookie, String storedHost, String host) {
        String domain = cookie.getDomain();
        if (domain == null) {
            return storedHost.equalsIgnoreCase(host);
        }
        return domain.equalsIgnoreCase(host) || HttpCookie.domainMatches(domain, host);
    }

    private static String cookieKey(HttpCookie cookie) {
        return cookie.getName() + KEY_SEPARATOR + cookie.getDomain() + KEY_SEPARATOR + cookie.getPath();
    }

    /**
     * Stored form: the absolute expiry in millis (or -1 for a session cookie), a separator, then
     * the Base64 of the serialized cookie.
     */
    private static String encode(HttpCookie cookie) {
        // Max age is relative, so it becomes an absolute time here: max age 3600 stored at time t
        // gives t + 3,600,000 ms.
        long expiresAt = cookie.getMaxAge() < 0
                ? NO_EXPIRY : System.currentTimeMillis() + cookie.getMaxAge() * 1000L;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(new SerializableHttpCookie(cookie));
            out.close();
        } catch (IOException e) {
            return null;
        }
        return expiresAt + KEY_SEPARATOR + Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * Returns null for an unreadable or expired entry. A restored cookie gets the max age that
     * was left, so hasExpired keeps counting from the original expiry.
     */
    private static HttpCookie decode(String stored, long now) {
        // The first separator splits the value; Base64 output never contains the separator, so
        // everything after it is the cookie bytes.
        int separator = stored.indexOf(KEY_SEPARATOR);
        if (separator <= 0) {
            return null;
        }
        try {
            long expiresAt = Long.parseLong(stored.substring(0, separator));
            byte[] bytes = Base64.decode(stored.substring(separator + 1), Base64.NO_WRAP);
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes));
            HttpCookie cookie = ((SerializableHttpCookie) in.readObject()).getCookie();
            in.close();
            if (expiresAt != NO_EXPIRY) {
                if (expiresAt <= now) {
                    return null;
                }
                // The remaining time is rounded up to whole seconds, so 1,500 ms left gives max
                // age 2 and 1 ms left gives 1, which means a cookie with any time left never gets
                // max age 0.
                cookie.setMaxAge((expiresAt - now + 999L) / 1000L);
            }
            return cookie;
        } catch (IOException | ClassNotFoundException | RuntimeException e) {
            return null;
        }
    }
}
