/*
 * Helpers shared by the home and splash tests. startBackend runs a BackendServer on a free port
 * over the data directory, or over a copy with another page size, and puts its base URL into the
 * "ralvatra.api.base" system property; stopBackend undoes that. cacheConfig fetches menus and
 * master config over the API, so it needs a running server, and stores them with fixed update
 * dates as a completed splash run would. idleUntil pumps the main looper while background work
 * such as server calls runs in real time.
 */
package com.ralvatra.ui.home;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import androidx.core.app.JobIntentService;

import com.ralvatra.util.AppPreferences;
import com.ralvatra.webservice.ApiClient;
import com.ralvatra.webservice.ApiService;

import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import backend.BackendServer;

/**
 * The backend stand-in for the home and splash tests, the stored configuration a later launch
 * has, and waiting for the app's requests.
 */
public final class HomeTestSupport {

    /**
     * Written as the update date of all four stored config sections, so they read as already
     * fetched.
     */
    public static final String CONFIG_DATE = "2024-05-01 10:00:00";

    private HomeTestSupport() {
    }

    public static BackendServer startBackend() throws IOException {
        // Port 0 lets the server choose a free port; the actual URL is read back from baseUrl().
        BackendServer server = BackendServer.start(0, Paths.get("stubs/backend/data"));
        System.setProperty("ralvatra.api.base", server.baseUrl());
        return server;
    }

    /** The stand-in serving its data with another page size, from a copy in dir. */
    public static BackendServer startBackend(Path dir, int pageSize) throws IOException {
        Path source = Paths.get("stubs/backend/data");
        try (Stream<Path> files = Files.walk(source)) {
            // Files.walk visits a directory before its entries, so each target directory exists
            // before files are copied into it. Files already in dir are overwritten.
            for (Path file : (Iterable<Path>) files::iterator) {
                // Resolving the relative path as a string rather than a Path lets dir sit on a
                // different file system provider from the source.
                Path target = dir.resolve(source.relativize(file).toString());
                if (Files.isDirectory(file)) {
                    Files.createDirectories(target);
                } else {
                    Files.copy(file, target, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
        Path content = dir.resolve("content.json");
        String text = new String(Files.readAllBytes(content), StandardCharsets.UTF_8);
        // Replaces only the first "page_size" value, with any spaces after the colon. With
        // pageSize 5, "page_size": 20 becomes "page_size": 5; a file without that key is written
        // back unchanged.
        Files.write(content, text.replaceFirst("\"page_size\": *\\d+", "\"page_size\": " + pageSize).getBytes(StandardCharsets.UTF_8));
        BackendServer server = BackendServer.start(0, dir);
        System.setProperty("ralvatra.api.base", server.baseUrl());
        return server;
    }

    /**
     * Also forgets the job schedulers JobIntentService keeps per service class from the first
     * application it saw, so later tests see their own application's jobs.
     */
    public static void stopBackend(BackendServer server) {
        System.clearProperty("ralvatra.api.base");
        server.stop();
        // The map is static and keyed by service class, so it is cleared through reflection.
        ReflectionHelpers.<Map<?, ?>>getStaticField(JobIntentService.class, "sClassWorkEnqueuer").clear();
    }

    /** Stores the server's menus and master config as a splash run would have. */
    public static void cacheConfig(Context context) throws IOException {
        ApiService service = ApiClient.getService();
        AppPreferences prefs = AppPreferences.getInstance(context);
        // Each call runs synchronously on the calling thread; a response without a body ends the
        // setup with an exception rather than storing nothing.
        prefs.setHamburgerMenu(service.hamburger().execute().body().getData());
        prefs.setHorizontalMenu(service.horizontalMenu().execute().body().getData());
        prefs.setMasterConfig(service.getMasterConfiguration().execute().body().getMasterConfigData());
        prefs.setHamburgerUpdatedDate(CONFIG_DATE);
        prefs.setHorizontalUpdatedDate(CONFIG_DATE);
        prefs.setServerErrorUpdatedDate(CONFIG_DATE);
        prefs.setMasterConfigUpdatedDate(CONFIG_DATE);
        prefs.setAdsConfigSaved(true);
    }

    /** Lets the active network count as validated internet. */
    public static void validateNetwork(Context context) {
        ConnectivityManager manager = context.getSystemService(ConnectivityManager.class);
        // A fresh capabilities object holding both internet and validated is attached to whatever
        // network is currently active.
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
    }

    /** Runs the main looper until the condition holds or the time is up; returns the condition. */
    public static boolean idleUntil(long millis, BooleanSupplier done) {
        // The condition is checked before each round, so one that already holds returns at once.
        // Each round sleeps 10 ms of real time so background threads progress, then advances the
        // looper clock 10 ms so delayed tasks run. A 200 ms limit gives about 20 rounds. The final
        // check is returned, so a timeout yields false instead of failing.
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end && !done.getAsBoolean(); ) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Restores the interrupt flag. Later sleeps then throw at once, so the loop keeps
                // running without pausing until time is up.
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        return done.getAsBoolean();
    }
}
