/*
 * Robolectric tests run ConfigurationUpdaterService against a stub backend serving a fresh copy of
 * the JSON files for each test, which individual tests edit to create their cases. From the
 * assertions, the service compares each section's stored datetime with the server's and refreshes
 * only the sections that differ: server errors, hamburger menu, horizontal menu and master config.
 * It stores the ads configuration last and sends "com.ralvatra.configurationerror" broadcasts for
 * refreshed menus and config or for errors. A failing section ends the chain.
 */
package com.ralvatra.ui.splash.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;

import androidx.core.app.JobIntentService;

import com.ralvatra.data.ads.AdsConfigListener;
import com.ralvatra.data.ads.AdsConfigRepository;
import com.ralvatra.util.AppPreferences;
import com.ralvatra.vo.AdsConfig.AdsConfiguration;
import com.ralvatra.vo.ApiError;
import com.ralvatra.vo.servererror.ErrorListData;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ConfigurationUpdaterServiceTest {
    /**
     * The datetime the stub files give every section. A cached date equal to it counts as
     * unchanged.
     */
    private static final String SERVER_DATE = "2024-05-01 10:00:00";

    /**
     * A new folder per test keeps one test's edits out of the next.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Path data;
    private BackendServer server;
    private Application app;
    private AppPreferences prefs;

    @Before
    public void setUp() throws IOException {
        data = folder.getRoot().toPath();
        Path source = Paths.get("stubs/backend/data");
        // Files.walk lists each directory before its entries, so target directories exist before
        // files are copied into them.
        try (Stream<Path> files = Files.walk(source)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Path target = data.resolve(source.relativize(file).toString());
                if (Files.isDirectory(file)) {
                    Files.createDirectories(target);
                } else {
                    Files.copy(file, target);
                }
            }
        }
        // Port 0 takes any free port. The stub's URL is then published under the API base
        // property, which tearDown clears.
        server = BackendServer.start(0, data);
        System.setProperty("ralvatra.api.base", server.baseUrl());
        app = RuntimeEnvironment.getApplication();
        // JobIntentService keeps each service's JobScheduler from the first application it saw.
        ReflectionHelpers.<Map<?, ?>>getStaticField(JobIntentService.class, "sClassWorkEnqueuer").clear();
        prefs = AppPreferences.getInstance(app);
    }

    @After
    public void tearDown() {
        System.clearProperty("ralvatra.api.base");
        server.stop();
    }

    /**
     * The assertion makes a stale find string fail the test instead of leaving the stub unchanged.
     * String.replace changes every occurrence.
     */
    private void editConfig(String name, String find, String replace) throws IOException {
        Path file = data.resolve("config/" + name + ".json");
        String text = new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
        assertTrue(text.contains(find));
        Files.write(file, text.replace(find, replace).getBytes(StandardCharsets.UTF_8));
    }

    /** As SplashActivity does: the job is enqueued under 2255, then its work runs. */
    private void startService() {
        Intent intent = new Intent(app, ConfigurationUpdaterService.class);
        app.startService(intent);
        ConfigurationUpdaterService.startUpdate(app, intent);
        // A pending job under id 2255 proves the enqueue happened; the work is then run directly
        // on the test thread.
        assertNotNull(app.getSystemService(JobScheduler.class).getPendingJob(2255));
        Robolectric.setupService(ConfigurationUpdaterService.class).onHandleWork(intent);
    }

    /**
     * Drains the main looper every 10 ms until done is true or the time runs out. With a supplier
     * that returns false it is a fixed wait.
     */
    private static void idleUntil(long millis, BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end && !done.getAsBoolean(); ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Keeps only this action's broadcasts, in the order they were sent.
     */
    private List<Intent> broadcasts() {
        List<Intent> sent = new ArrayList<>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if ("com.ralvatra.configurationerror".equals(intent.getAction())) {
                sent.add(intent);
            }
        }
        return sent;
    }

    /**
     * Expects loadLocal to call back before it returns. If it does not, or calls only
     * onAdsConfigFailed, get(0) throws.
     */
    private List<AdsConfiguration> storedAds() {
        List<List<AdsConfiguration>> result = new ArrayList<>();
        AdsConfigRepository.loadLocal(new AdsConfigListener() {
            @Override
            public void onAdsConfigSuccess(List<AdsConfiguration> list) {
                result.add(list);
            }

            @Override
            public void onAdsConfigFailed(ApiError error) {
            }
        });
        return result.get(0);
    }

    /**
     * Sets the stored date of all four sections, so each one counts as cached.
     */
    private void cacheAll(String date) {
        prefs.setServerErrorUpdatedDate(date);
        prefs.setHamburgerUpdatedDate(date);
        prefs.setHorizontalUpdatedDate(date);
        prefs.setMasterConfigUpdatedDate(date);
    }

    @Test
    public void refreshesChangedSectionsAndStoresTheAdsConfig() throws Exception {
        // Order matters. The original "both" entry becomes "roll" first, then the original "zone"
        // entry becomes "both". Reversed, the new "both" would be turned into "roll" too.
        editConfig("adconfig_android", "\"contentType\": \"both\"", "\"contentType\": \"roll\"");
        editConfig("adconfig_android", "\"contentType\": \"zone\"", "\"contentType\": \"both\"");

        startService();
        // The ads configuration is saved last, so waiting for it covers every section.
        idleUntil(5000, prefs::isAdsConfigSaved);

        assertTrue(prefs.isAdsConfigSaved());
        assertEquals(SERVER_DATE, prefs.getServerErrorUpdatedDate());
        assertEquals(SERVER_DATE, prefs.getHamburgerUpdatedDate());
        assertEquals(SERVER_DATE, prefs.getHorizontalUpdatedDate());
        assertEquals(SERVER_DATE, prefs.getMasterConfigUpdatedDate());
        assertNotNull(prefs.getHamburgerMenu());
        assertNotNull(prefs.getHorizontalMenu());
        assertEquals("1.0", prefs.getMasterConfig().getUpdateInfoAndroid().getLiveVersion());
        assertEquals("This poll is closed.", ErrorListData.findById(app, 1011).getDescription());

        List<Intent> sent = broadcasts();
        // Three broadcasts come, in order: hamburger, horizontal menu, master config. The server
        // error refresh sends none.
        assertEquals(3, sent.size());
        assertTrue(sent.get(0).getBooleanExtra("hamburger", false));
        assertTrue(sent.get(1).getBooleanExtra("horizontal_menu", false));
        assertTrue(sent.get(2).getBooleanExtra("master_config", false));
        // A live version of 1.0 produces no force_update extra.
        assertFalse(sent.get(2).hasExtra("force_update"));

        // The "both" config's roll ad is stored under that config's id, not the roll table's.
        List<AdsConfiguration> ads = storedAds();
        // The former "both" entry is now roll-only with no zones and a preroll. The story config
        // keeps 2 zones and gains one midroll.
        assertEquals(2, ads.size());
        assertEquals("roll", ads.get(0).getContentType());
        assertEquals(0, ads.get(0).getZone().size());
        assertEquals("preroll", ads.get(0).getRollads().get(0).getRollType());
        assertEquals("story", ads.get(1).getTypeName());
        assertEquals(2, ads.get(1).getZone().size());
        assertEquals(1, ads.get(1).getRollads().size());
        assertEquals("midroll", ads.get(1).getRollads().get(0).getRollType());
    }

    @Test
    public void unchangedDatetimesFetchNoSection() throws Exception {
        // All cached dates match the server's, so no section is fetched or broadcast, yet the ads
        // configuration is still saved.
        cacheAll(SERVER_DATE);

        startService();
        idleUntil(5000, prefs::isAdsConfigSaved);

        assertTrue(prefs.isAdsConfigSaved());
        assertNull(prefs.getHamburgerMenu());
        assertNull(prefs.getHorizontalMenu());
        assertNull(prefs.getMasterConfig());
        assertTrue(broadcasts().isEmpty());
    }

    @Test
    public void aLiveVersionNewerByItsNumberedPartsSendsForceUpdateData() throws Exception {
        cacheAll(SERVER_DATE);
        // Only the master config is older. Its stub gets raised versions and force_update set to
        // 1, so the broadcast must carry the update bundle.
        prefs.setMasterConfigUpdatedDate("2024-01-01 00:00:00");
        editConfig("master_config", "\"android\": {\"live_version\": \"1.0\", \"beta_version\": \"1.1\", \"force_update\": \"0\"",
                "\"android\": {\"live_version\": \"5.10.1\", \"beta_version\": \"5.11\", \"force_update\": \"1\"");

        startService();
        idleUntil(5000, prefs::isAdsConfigSaved);

        List<Intent> sent = broadcasts();
        assertEquals(1, sent.size());
        assertTrue(sent.get(0).getBooleanExtra("master_config", false));
        assertTrue(sent.get(0).getBooleanExtra("force_update", false));
        Bundle update = sent.get(0).getBundleExtra("force_update_data");
        assertTrue(update.getBoolean("must_update"));
        assertEquals("5.10.1", update.getString("live_version"));
        assertEquals("5.11", update.getString("beta_version"));
        // These bundle values come unchanged from the stub's master config.
        assertEquals("2024-04-01 10:00:00", update.getString("version_update_datetime"));
        assertEquals("7", update.getString("update_message_frequency"));
        assertNotNull(update.getString("force_update_message"));
        // The master config date is stored only after the refresh.
        assertEquals(SERVER_DATE, prefs.getMasterConfigUpdatedDate());
    }

    @Test
    public void failureWithNothingCachedBroadcastsTheError() throws Exception {
        // With the server stopped and nothing cached, exactly one broadcast must carry a
        // parcelable error.
        server.stop();

        startService();
        idleUntil(5000, () -> !broadcasts().isEmpty());

        List<Intent> sent = broadcasts();
        assertEquals(1, sent.size());
        assertNotNull(sent.get(0).getParcelableExtra("error"));
    }

    @Test
    public void offlineWithCacheChangesNothing() throws Exception {
        // Dates are cached but older than the server's. Offline, nothing is fetched, no broadcast
        // goes out and no ads are stored.
        cacheAll("2024-01-01 00:00:00");
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);

        startService();
        idleUntil(1000, () -> false);

        assertTrue(broadcasts().isEmpty());
        assertEquals("2024-01-01 00:00:00", prefs.getHamburgerUpdatedDate());
        assertNull(prefs.getHamburgerMenu());
        assertFalse(prefs.isAdsConfigSaved());
        assertTrue(AdsConfiguration.getAll(app).isEmpty());
    }

    @Test
    public void sectionFailureWithCacheSendsNoErrorAndStopsTheChain() throws Exception {
        cacheAll("2024-01-01 00:00:00");
        // Replacing the hamburger data object with a string makes that section unreadable while
        // the rest of the file stays in place.
        editConfig("hamburger_menu", "\"data\": {", "\"data\": \"unreadable\", \"was\": {");

        startService();
        // Server errors refresh first. The extra second gives the later steps time to run, so
        // their absence shows the chain stopped at the hamburger menu.
        idleUntil(5000, () -> SERVER_DATE.equals(prefs.getServerErrorUpdatedDate()));
        idleUntil(1000, () -> false);

        assertEquals(SERVER_DATE, prefs.getServerErrorUpdatedDate());
        assertEquals("2024-01-01 00:00:00", prefs.getHamburgerUpdatedDate());
        assertNull(prefs.getHorizontalMenu());
        assertFalse(prefs.isAdsConfigSaved());
        // A cached configuration exists, so the section failure sends no error broadcast.
        assertTrue(broadcasts().isEmpty());
    }
}
