/*
 * Serves the backend from a temporary folder so the menu config can be rewritten on disk while
 * home is open. ConfigurationUpdaterService then runs once to apply the change. The open drawer
 * section must give way to the feed, shown under the renamed tabs. The folder exists before setUp
 * runs because the rule creates it first.
 */
package com.ralvatra.ui.home;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvatra.R;
import com.ralvatra.features.topnews.AppState;
import com.ralvatra.features.topnews.TopNewsFragment;
import com.ralvatra.ui.splash.service.ConfigurationUpdaterService;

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

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class HomeReloadTest {

    /**
     * JUnit creates the folder before each setUp and deletes it after the test, so each run writes
     * into a fresh directory.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private BackendServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = HomeTestSupport.startBackend(folder.getRoot().toPath(), 5);
        app = RuntimeEnvironment.getApplication();
        HomeTestSupport.cacheConfig(app);
        AppState.cachedResponse = null;
    }

    @After
    public void tearDown() {
        HomeTestSupport.stopBackend(server);
    }

    @Test
    public void aMenuUpdateFromTheServerShowsTheFeedUnderTheNewTabs() throws Exception {
        HomeActivity home = HomeActivityTest.openHome(new Intent());
        NavigationDrawerFragment navigation = (NavigationDrawerFragment) home.getSupportFragmentManager().findFragmentByTag("navigation_drawer_fragment");
        ListView items = navigation.getView().findViewById(R.id.list);
        items.performItemClick(null, HomeActivityTest.rowOf(items, "Technology"), 0);
        assertTrue(HomeActivityTest.shownSection(home) instanceof SectionListFragment);

        // The India tab title and the file's CONFIG_DATE value are both replaced, and the file is
        // written back in UTF-8 for the backend to serve.
        Path menu = folder.getRoot().toPath().resolve("config/horizontal_menu.json");
        String text = new String(Files.readAllBytes(menu), StandardCharsets.UTF_8);
        Files.write(menu, text.replace("\"title\": \"India\"", "\"title\": \"Nation\"")
                .replace(HomeTestSupport.CONFIG_DATE, "2024-06-01 10:00:00").getBytes(StandardCharsets.UTF_8));
        // onHandleWork is protected, so it is called reflectively on a Robolectric-built service
        // to run one update synchronously on the test thread.
        ReflectionHelpers.callInstanceMethod(Robolectric.setupService(ConfigurationUpdaterService.class), "onHandleWork",
                ReflectionHelpers.ClassParameter.from(Intent.class, new Intent(app, ConfigurationUpdaterService.class)));

        LinearLayout tabs = home.findViewById(R.id.home_tabs);
        // The update reaches home asynchronously, so the second tab is polled until it shows the
        // new title. The feed must then be shown and its tab selected.
        assertTrue(HomeTestSupport.idleUntil(5000, () -> "Nation".equals(((TextView) tabs.getChildAt(1)).getText().toString())));
        assertTrue(HomeActivityTest.shownSection(home) instanceof TopNewsFragment);
        assertTrue(home.getHomeFragment().isHomeTabSelected());
    }
}
