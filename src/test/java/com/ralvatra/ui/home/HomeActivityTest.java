/*
 * Drives HomeActivity end to end under Robolectric against a local backend. It covers the feed and
 * reader, tabs, drawer navigation, search, settings, the information widget and its drag handling,
 * location permission, forced update, login, the tablet layout and configuration broadcasts. setUp
 * starts a backend, caches configuration and clears the static cached feed response, so every test
 * opens home cold. The static helpers are shared with the other home tests. openHome is the entry
 * point because it waits for the feed list to fill, and every later step relies on that.
 */
package com.ralvatra.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ralvatra.R;
import com.ralvatra.features.topnews.AppState;
import com.ralvatra.features.topnews.TopNewsFragment;
import com.ralvatra.ui.articledetailview.NewsArticleDetailActivity;
import com.ralvatra.ui.articledetailview.NewsArticleDetailActivityTest;
import com.ralvatra.ui.articledetailview.story.NewsArticleFragment;
import com.ralvatra.util.AppPreferences;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private BackendServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = HomeTestSupport.startBackend();
        app = RuntimeEnvironment.getApplication();
        HomeTestSupport.cacheConfig(app);
        AppState.cachedResponse = null;
    }

    @After
    public void tearDown() {
        HomeTestSupport.stopBackend(server);
    }

    /**
     * Builds and sets up the activity, then polls for up to five seconds until the top news list
     * exists and has at least one row. The result of that wait is ignored, so the activity is
     * returned even on timeout and the later asserts report the failure.
     */
    static HomeActivity openHome(Intent intent) {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        HomeActivity home = controller.get();
        HomeTestSupport.idleUntil(5000, () -> feedList(home) != null && feedList(home).getCount() > 0);
        return home;
    }

    /**
     * Returns null instead of throwing while the top news fragment or its view does not exist yet.
     * This lets it serve inside polling conditions.
     */
    static ListView feedList(HomeActivity home) {
        TopNewsFragment feed = home.getHomeFragment().topNewsFragment;
        return feed != null && feed.getView() != null ? feed.getView().findViewById(R.id.list) : null;
    }

    /**
     * Compares each row's toString with surrounding whitespace trimmed, and the first match wins.
     * A missing row fails the test with an AssertionError that names the text.
     */
    static int rowOf(ListView list, String text) {
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemAtPosition(i).toString().trim().equals(text)) {
                return i;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** A tap at a point of the window, as the user's finger gives it. */
    static void tap(HomeActivity home, float x, float y) {
        // Both events share one down time, and the up event is stamped 50 ms later, so the pair
        // forms a short tap.
        long time = android.os.SystemClock.uptimeMillis();
        home.getWindow().getDecorView().dispatchTouchEvent(android.view.MotionEvent.obtain(time, time, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        home.getWindow().getDecorView().dispatchTouchEvent(android.view.MotionEvent.obtain(time, time + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        // Dispatching to the decor view routes the touch through the whole window hierarchy, so
        // whatever view lies under the point receives it. Idling then runs the handlers those
        // views post.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Reads the fragment that currently fills the home fragment's tab container, through the home
     * fragment's child manager.
     */
    static Fragment shownSection(HomeActivity home) {
        return home.getHomeFragment().getChildFragmentManager().findFragmentById(R.id.home_tab_container);
    }

    @Test
    public void homeShowsTheFeedAndItsStoryOpensTheReader() throws Exception {
        HomeActivity home = openHome(new Intent());
        ListView feed = feedList(home);
        // The first row is a plain header string, so the item itself is compared.
        assertEquals("Top stories", feed.getItemAtPosition(0));
        assertTrue(home.getHomeFragment().isHomeTabSelected());
        // Home must be registered on the default EventBus while it is open.
        assertTrue(org.greenrobot.eventbus.EventBus.getDefault().isRegistered(home));

        int story = rowOf(feed, "Monsoon arrives early along the southern coast");
        // performItemClick with a null view calls the item click listener directly, so the row
        // does not need to be on screen.
        feed.performItemClick(null, story, 0);
        Intent reader = shadowOf(home).getNextStartedActivity();
        assertEquals(NewsArticleDetailActivity.class.getName(), reader.getComponent().getClassName());
        // The reader receives the feed as a JSON object keyed by item id. adapterPosition indexes
        // into that object's key order, so the position must land on key 1002.
        JSONObject data = new JSONObject(reader.getStringExtra("data"));
        assertEquals("story", data.getString("1002"));
        assertEquals("1002", data.names().getString(reader.getIntExtra("adapterPosition", -1)));
        // The reader is built from the captured intent, then polled until its story page has a
        // title loaded from the backend.
        NewsArticleDetailActivity opened = Robolectric.buildActivity(NewsArticleDetailActivity.class, reader).setup().get();
        HomeTestSupport.idleUntil(5000, () -> NewsArticleDetailActivityTest.page(opened, NewsArticleFragment.class) != null
                && NewsArticleDetailActivityTest.page(opened, NewsArticleFragment.class).getTitle() != null);
        assertEquals("Monsoon arrives early along the southern coast",
                NewsArticleDetailActivityTest.page(opened, NewsArticleFragment.class).getTitle());
    }

    /** Real text metrics, so the titles' fit in their strip is measured. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void tabsShowTheirSectionAndBackReturnsToTheFeed() {
        HomeActivity home = openHome(new Intent());
        LinearLayout tabs = home.findViewById(R.id.home_tabs);
        assertEquals("India", ((TextView) tabs.getChildAt(1)).getText().toString());
        TextView title = (TextView) tabs.getChildAt(1);
        // Text layout height plus top and bottom padding must not exceed the tab strip's height.
        assertTrue(title.getPaddingTop() + title.getLayout().getHeight() + title.getPaddingBottom() <= tabs.getHeight());
        tabs.getChildAt(1).performClick();
        // The container is read right after the click with no idling, so the tab switch must
        // commit immediately. The section's list then fills from the backend.
        SectionListFragment india = (SectionListFragment) shownSection(home);
        ListView list = india.getView().findViewById(R.id.list);
        HomeTestSupport.idleUntil(5000, () -> list.getCount() > 0);
        assertFalse(home.getHomeFragment().isHomeTabSelected());
        // Opening the section must also leave news stored locally under parent id "11".
        assertFalse(com.ralvatra.vo.news.News.loadNewsByParentId(home, "11").isEmpty());

        // The first back press goes from a section tab to the feed tab instead of leaving. Only
        // the second, made from the feed, finishes the activity.
        home.onBackPressed();
        assertTrue(shownSection(home) instanceof TopNewsFragment);
        assertTrue(home.getHomeFragment().isHomeTabSelected());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void aDrawerItemChangesTheSection() {
        HomeActivity home = openHome(new Intent());
        androidx.drawerlayout.widget.DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        NavigationDrawerFragment navigation = (NavigationDrawerFragment) home.getSupportFragmentManager().findFragmentByTag("navigation_drawer_fragment");
        ListView items = navigation.getView().findViewById(R.id.list);
        // A guest sees the guest label in the drawer header.
        assertEquals(app.getString(R.string.drawer_guest), ((TextView) navigation.getView().findViewById(R.id.list_title)).getText().toString());
        // Choosing a drawer item opens that section in the home tab container, passes its id in
        // the fragment arguments and closes the drawer.
        items.performItemClick(null, rowOf(items, "Technology"), 0);

        SectionListFragment section = (SectionListFragment) shownSection(home);
        assertEquals("13", section.getArguments().getString("id"));
        assertEquals("Technology", ((TextView) section.getView().findViewById(R.id.list_title)).getText().toString());
        assertFalse(drawer.isDrawerOpen(android.view.Gravity.START));

        // Polls opens a list. Tapping its first entry must add a tagged poll fragment to the
        // activity's own manager, carrying the poll id in its arguments.
        items.performItemClick(null, rowOf(items, "Polls"), 0);
        ListView polls = shownSection(home).getView().findViewById(R.id.list);
        HomeTestSupport.idleUntil(5000, () -> polls.getCount() > 0);
        polls.performItemClick(null, 0, 0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("8001", home.getSupportFragmentManager().findFragmentByTag("activity_fragment_poll").getArguments().getString("poll_id"));

        // Settings opens as a tagged fragment on the activity's manager once the looper has idled.
        items.performItemClick(null, rowOf(items, "Settings"), 0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNotNull(home.getSupportFragmentManager().findFragmentByTag("activity_fragment_settings"));
    }

    @Test
    public void searchAndSettingsOpenOverHome() {
        HomeActivity home = openHome(new Intent());
        home.findViewById(R.id.search_icon).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.container_activity_main) instanceof com.ralvatra.features.search.SearchFragment);
        ((android.widget.EditText) home.findViewById(R.id.search_field)).setText("railway museum");
        home.findViewById(R.id.search_button).performClick();
        android.widget.LinearLayout results = home.findViewById(R.id.search_results);
        // The search for the query must produce exactly three result rows.
        assertTrue(HomeTestSupport.idleUntil(5000, () -> results.getChildCount() == 3));
        results.getChildAt(0).performClick();
        // Opening a result shows the draggable panel maximized. The field is null until the panel
        // is first used, hence the null check inside the poll.
        assertTrue(HomeTestSupport.idleUntil(5000, () -> home.draggablePanel != null && home.draggablePanel.isMaximized()));
        // Back first minimizes the panel and keeps search in place. Only after the panel is hidden
        // does back remove search from the main container.
        home.onBackPressed();
        assertTrue(home.draggablePanel.isMinimized());
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.container_activity_main) instanceof com.ralvatra.features.search.SearchFragment);
        home.hideDraggablePanel();
        home.onBackPressed();
        assertNull(home.getSupportFragmentManager().findFragmentById(R.id.container_activity_main));

        home.findViewById(R.id.settings_icon).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.container_activity_main) instanceof com.ralvatra.ui.settings.SettingsHostFragment);
        // Settings is added to the back stack, so exactly one entry exists while it shows.
        assertEquals(1, home.getSupportFragmentManager().getBackStackEntryCount());

        // A saved video is written locally so the offline reading screen has a row for it. The
        // last row of that screen is tapped and must open in the draggable panel.
        com.ralvatra.vo.savedcontent.SavedContent video = new com.ralvatra.vo.savedcontent.SavedContent();
        video.setId("4001");
        video.setType(home.getString(R.string.videos));
        video.setTitle("Saved clip");
        video.setIsDownloaded("सफलता");
        com.ralvatra.vo.savedcontent.SavedContent.saveContent(home, video);
        home.findViewById(R.id.offline_reading).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.widget.LinearLayout rows = home.findViewById(R.id.page_content);
        rows.getChildAt(rows.getChildCount() - 1).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(home.draggablePanel.isMaximized());
        // As with search, back minimizes the panel over settings instead of leaving settings.
        home.onBackPressed();
        assertTrue(home.draggablePanel.isMinimized());
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.container_activity_main) instanceof com.ralvatra.ui.settings.SettingsHostFragment);
    }

    @Test
    public void theInformationWidgetShowsOpensClosesAndRetries() {
        HomeActivity home = openHome(new Intent());
        WebView widget = home.findViewById(R.id.information_widget);
        View container = home.findViewById(R.id.information_widgt);
        // Home loads the widget from the backend's widget path on start. The client's
        // onPageFinished is then called by hand before the container must be visible.
        assertTrue(shadowOf(widget).getLastLoadedUrl().endsWith("/web/widget/cricket"));
        shadowOf(widget).getWebViewClient().onPageFinished(widget, shadowOf(widget).getLastLoadedUrl());
        assertEquals(View.VISIBLE, container.getVisibility());

        // Robolectric's WebView keeps no frame: it gets its container's, as on a device
        HomeTestSupport.idleUntil(100, () -> false);
        org.robolectric.util.ReflectionHelpers.setField(widget, "mRight", container.getWidth());
        org.robolectric.util.ReflectionHelpers.setField(widget, "mBottom", container.getHeight());
        int[] at = new int[2];
        // Taps the widget's centre in window coordinates. The touch must reach the WebView and
        // open the scorecard dialog fragment.
        widget.getLocationInWindow(at);
        tap(home, at[0] + widget.getWidth() / 2f, at[1] + widget.getHeight() / 2f);
        assertTrue(HomeTestSupport.idleUntil(2000, () -> home.getSupportFragmentManager().findFragmentByTag("scorecard_fragment_dialog") != null));
        home.onBackPressed();

        // Close hides the container. Maximise shows it again, and a load error reported through
        // the client must then show the dismiss text.
        home.findViewById(R.id.information_widget_close).performClick();
        assertEquals(View.GONE, container.getVisibility());
        home.findViewById(R.id.maximise_information_widget).performClick();
        shadowOf(widget).getWebViewClient().onReceivedError(widget, -2, "offline", shadowOf(widget).getLastLoadedUrl());
        assertEquals(View.VISIBLE, home.findViewById(R.id.information_widget_dismiss_text).getVisibility());
        // The network is prepared through validateNetwork before dismiss is tapped, and the tap
        // must hide the error text.
        HomeTestSupport.validateNetwork(app);
        home.findViewById(R.id.information_widget_dismiss).performClick();
        assertEquals(View.GONE, home.findViewById(R.id.information_widget_dismiss_text).getVisibility());
    }

    @Test
    public void theFirstReturnToTheFeedShowsTheWidgetHintUntilTapped() {
        HomeActivity home = openHome(new Intent());
        // Going to settings and back counts as the first return to the feed, which must show the
        // widget hint.
        home.findViewById(R.id.settings_icon).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        home.onBackPressed();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View callout = home.findViewById(R.id.callout_holder);
        TextView hint = home.findViewById(R.id.callout_text);
        assertTrue(hint.isShown());
        assertEquals(app.getString(R.string.home_callout_widget), hint.getText().toString());
        // isShown alone does not prove layout happened, so a non-zero height confirms the hint was
        // measured.
        assertTrue(hint.getHeight() > 0);

        View screen = home.getWindow().getDecorView();
        // A tap at the screen centre dismisses the callout and records in preferences that it was
        // shown.
        tap(home, screen.getWidth() / 2f, screen.getHeight() / 2f);
        assertEquals(View.GONE, callout.getVisibility());
        assertTrue(AppPreferences.getInstance(app).isCalloutShown());
    }

    @Test
    public void aDragMovesTheWidgetAndADropOutsideItsAreaClosesIt() {
        HomeActivity home = openHome(new Intent());
        WebView widget = home.findViewById(R.id.information_widget);
        shadowOf(widget).getWebViewClient().onPageFinished(widget, shadowOf(widget).getLastLoadedUrl());
        // DragEvent has no public constructor. obtain is called reflectively, and its action, x
        // and local state fields are set so the event reads as a drop that carries the widget.
        android.view.DragEvent drop = org.robolectric.util.ReflectionHelpers.callStaticMethod(android.view.DragEvent.class, "obtain");
        org.robolectric.util.ReflectionHelpers.setField(drop, "mAction", android.view.DragEvent.ACTION_DROP);
        org.robolectric.util.ReflectionHelpers.setField(drop, "mX", 500f);
        org.robolectric.util.ReflectionHelpers.setField(drop, "mLocalState", widget);

        // A drop on the drop container at x 500 places the container's left edge at x minus half
        // the widget width (integer halving) plus 2. For example, a 201 px widget gives 500 - 100
        // + 2 = 402.
        home.onDrag(home.findViewById(R.id.widget_drop_container), drop);
        View container = home.findViewById(R.id.information_widgt);
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(500f - widget.getWidth() / 2 + 2, container.getX(), 0.01);

        // A drag that ends with no drop leaves the widget where it was last held
        org.robolectric.util.ReflectionHelpers.setField(drop, "mAction", android.view.DragEvent.ACTION_DRAG_LOCATION);
        org.robolectric.util.ReflectionHelpers.setField(drop, "mX", 300f);
        home.onDrag(home.findViewById(R.id.widget_drop_container), drop);
        org.robolectric.util.ReflectionHelpers.setField(drop, "mAction", android.view.DragEvent.ACTION_DRAG_ENDED);
        home.onDrag(home.findViewById(R.id.widget_drop_container), drop);
        assertEquals(View.VISIBLE, container.getVisibility());
        // Same formula as the drop, now using the last held x of 300.
        assertEquals(300f - widget.getWidth() / 2 + 2, container.getX(), 0.01);

        org.robolectric.util.ReflectionHelpers.setField(drop, "mAction", android.view.DragEvent.ACTION_DROP);
        // A drop on the header target instead of the drop container closes the widget and shows
        // the generic error toast.
        home.onDrag(home.findViewById(R.id.drop_target_header), drop);
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(app.getString(R.string.error_unknown), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutAStoredPlaceHomeAsksForTheLocationOnce() {
        HomeActivity home = openHome(new Intent());
        // With no stored coordinates, home asks for fine location only, using request code 1.
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertEquals(java.util.Arrays.asList(android.Manifest.permission.ACCESS_FINE_LOCATION), java.util.Arrays.asList(request.requestedPermissions));
        // After a denial, a second home opened later makes no request at all.
        home.onRequestPermissionsResult(1, request.requestedPermissions, new int[]{android.content.pm.PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(openHome(new Intent())).getLastRequestedPermission());

        // With the denial cleared and coordinates stored, home needs no request. The feed's
        // subtitle becomes visible instead once its data loads.
        AppPreferences.getInstance(app).setLocationDenied(false);
        AppPreferences.getInstance(app).putString("latitude", "12.97");
        AppPreferences.getInstance(app).putString("longitude", "77.59");
        HomeActivity placed = openHome(new Intent());
        TextView weather = placed.getHomeFragment().topNewsFragment.getView().findViewById(R.id.list_subtitle);
        assertTrue(HomeTestSupport.idleUntil(5000, () -> weather.getVisibility() == View.VISIBLE));
        assertNull(shadowOf(placed).getLastRequestedPermission());
    }

    @Test
    public void aRequiredUpdateShowsTheUpdateDialog() {
        java.util.Map<String, Object> values = new java.util.HashMap<>();
        values.put("is_update_required", true);
        values.put("update_title", "New version");
        values.put("update_message", "Please update");
        values.put("app_url", "https://play.example/ralvatra");
        values.put("is_force_update", true);
        values.put("app_version_code", 59L);
        // With app_version_code 59 no dialog may appear. Raising it to 60 with the same other
        // values must show a non-cancelable dialog.
        com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().setDefaults(values);
        try {
            openHome(new Intent());
            assertNull(org.robolectric.shadows.ShadowDialog.getLatestDialog());
            values.put("app_version_code", 60L);
            com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().setDefaults(values);
            HomeActivity home = openHome(new Intent());
            android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertFalse(shadowOf(dialog).isCancelable());
            ((androidx.appcompat.app.AlertDialog) dialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertEquals("https://play.example/ralvatra", shadowOf(home).getNextStartedActivity().getDataString());
            assertTrue(home.isFinishing());
        } finally {
            values.put("is_update_required", false);
            com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().setDefaults(values);
        }
    }

    @Test
    public void aGuestLogsInFromTheDrawer() {
        HomeActivity home = openHome(new Intent());
        NavigationDrawerFragment navigation = (NavigationDrawerFragment) home.getSupportFragmentManager().findFragmentByTag("navigation_drawer_fragment");
        navigation.getView().findViewById(R.id.list_title).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult login = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(com.ralvatra.ui.login.activity.LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        // A header tap by a guest starts LoginActivity for a result with request code 11.
        assertEquals(11, login.requestCode);

        com.ralvatra.vo.SocialLoginUser user = new com.ralvatra.vo.SocialLoginUser();
        user.name = "Asha";
        // A stored login_user preference and a user extra in the result are both supplied before
        // the result is delivered. The drawer header must then show the name.
        AppPreferences.getInstance(app).getEditor().putString("login_user", "{\"name\":\"Asha\"}").commit();
        shadowOf(home).receiveResult(login.intent, android.app.Activity.RESULT_OK, new Intent().putExtra("user", user));
        assertEquals("Asha", ((TextView) navigation.getView().findViewById(R.id.list_title)).getText().toString());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "sw720dp-w1024dp-h720dp-land")
    public void onTabletsTheDrawerIsASlidingPane() {
        HomeActivity home = openHome(new Intent());
        androidx.slidingpanelayout.widget.SlidingPaneLayout pane = home.findViewById(R.id.sliding_pane_layout);
        // The sw720dp landscape qualifiers select the tablet layout. There is no DrawerLayout, the
        // drawer fragment sits in its own container inside a SlidingPaneLayout, and the activity
        // asks for landscape.
        assertNull(home.findViewById(R.id.drawer_layout));
        assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, home.getRequestedOrientation());
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.drawer_container_layout) instanceof NavigationDrawerFragment);
        assertTrue(feedList(home).getCount() > 0);
        assertEquals(2, pane.getChildCount());
        View content = home.findViewById(R.id.home_root_layout);
        assertFalse(pane.isOpen());
        // While the pane is closed, the content starts at x 0 and spans the whole pane width.
        assertEquals(0, content.getLeft());
        assertEquals(pane.getWidth(), content.getWidth());

        // computeScroll stands for the frames that move the pane
        home.findViewById(R.id.drawer_toggle).performClick();
        // The toggle opens the pane. Once open, the content's left edge lines up with the drawer
        // container's right edge.
        assertTrue(HomeTestSupport.idleUntil(3000, () -> { pane.computeScroll(); return pane.isOpen(); }));
        assertEquals(home.findViewById(R.id.drawer_container_layout).getRight(), content.getLeft());
        // Back closes an open pane instead of finishing the activity.
        home.onBackPressed();
        assertTrue(HomeTestSupport.idleUntil(3000, () -> { pane.computeScroll(); return content.getLeft() == 0; }));
        assertFalse(pane.isOpen());
        assertFalse(home.isFinishing());
    }

    @Test
    public void aConfigurationBroadcastRebuildsTheDrawerAndReloadsHome() {
        HomeActivity home = openHome(new Intent());
        // Switching to the videos tab first makes the later return to the home tab observable.
        home.getHomeFragment().openTab("videos");
        Fragment drawer = home.getSupportFragmentManager().findFragmentByTag("navigation_drawer_fragment");

        // The configuration error broadcast with the hamburger flag must replace the drawer
        // fragment with a new instance and bring home back to its feed tab. setPackage restricts
        // delivery to this app.
        app.sendBroadcast(new Intent("com.ralvatra.configurationerror").putExtra("hamburger", true).setPackage(app.getPackageName()));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("navigation_drawer_fragment") != drawer);
        assertTrue(home.getHomeFragment().isHomeTabSelected());
    }
}
