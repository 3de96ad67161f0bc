/*
 * Runs the home activity against a local backend and checks the draggable video panel. It covers
 * playing from the video tab, the top news feed, a shared program and a saved file. It also covers
 * moving on to the next video and the next page, saving a video offline, and the panel's minimize,
 * maximize and close moves. Live TV and the magazine screen are checked too, and both are left
 * with back. Each test reads the playing address from the shadow of the player's VideoView and
 * ends a video by calling its completion listener directly.
 */
package com.ralvatra.features.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.ralvatra.R;
import com.ralvatra.features.topnews.AppState;
import com.ralvatra.ui.home.HomeActivity;
import com.ralvatra.ui.home.HomeTestSupport;
import com.ralvatra.ui.home.SectionListFragment;
import com.ralvatra.ui.livetv.LiveTvFragment;
import com.ralvatra.ui.magazine.detail.MagazineDetailFragment;
import com.ralvatra.util.AppPreferences;
import com.ralvatra.util.DownloadService;
import com.ralvatra.util.FileUtils;
import com.ralvatra.vo.savedcontent.SavedContent;
import com.ralvatra.vo.share.ShareData;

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
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class VideoPanelTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private BackendServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = HomeTestSupport.startBackend(folder.getRoot().toPath(), 2);
        app = RuntimeEnvironment.getApplication();
        // The static cached response is cleared because it could otherwise still hold a feed from
        // an earlier test.
        HomeTestSupport.cacheConfig(app);
        AppState.cachedResponse = null;
    }

    @After
    public void tearDown() {
        HomeTestSupport.stopBackend(server);
    }

    /** The address the panel's player plays. */
    public static String playing(VideoPlayerFragment player) {
        // The player's root must be a ViewGroup whose first child is the VideoView.
        VideoView video = (VideoView) ((ViewGroup) player.getView()).getChildAt(0);
        return shadowOf(video).getVideoURIString();
    }

    private static String detailTitle(HomeActivity home) {
        return ((TextView) home.detailFragment.getView().findViewById(R.id.list_title)).getText().toString();
    }

    private static HomeActivity home() {
        // Built with an empty intent, then waited on until the top news list has at least one row,
        // so every test starts from a loaded home.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup().get();
        HomeTestSupport.idleUntil(5000, () -> home.getHomeFragment().topNewsFragment.getView() != null
                && ((ListView) home.getHomeFragment().topNewsFragment.getView().findViewById(R.id.list)).getCount() > 0);
        return home;
    }

    private static ListView sectionList(HomeActivity home) {
        // The opened tab's fragment lives in the home fragment's child container. Its list loads
        // asynchronously, hence the wait.
        SectionListFragment section = (SectionListFragment) home.getHomeFragment().getChildFragmentManager().findFragmentById(R.id.home_tab_container);
        ListView list = section.getView().findViewById(R.id.list);
        HomeTestSupport.idleUntil(5000, () -> list.getCount() > 0);
        return list;
    }

    @Test
    public void aVideoPlaysThenTheNextOneThenTheNextPage() {
        HomeActivity home = home();
        home.getHomeFragment().openTab("videolist");
        ListView videos = sectionList(home);
        // Tapping the first video maximizes the panel, starts it playing and shows that video in
        // the detail list.
        videos.performItemClick(null, 0, 0);

        assertTrue(home.draggablePanel.isMaximized());
        assertEquals(View.VISIBLE, home.draggablePanel.getVisibility());
        String first = playing(home.videoPlayerFragment);
        assertTrue(first.contains("/media/video/"));
        assertEquals(videos.getItemAtPosition(0), detailTitle(home));
        View save = home.detailFragment.getView().findViewById(R.id.list_action);
        // Save stores the video as saved content at once and disables the button while the
        // download is pending.
        save.performClick();
        String id = home.detailFragment.getVideoList().get(0).getVideoId();
        String type = app.getString(R.string.videos);
        assertTrue(SavedContent.hasContent(app, id, type));
        assertFalse(save.isEnabled());
        assertEquals("Saving…", ((TextView) save).getText().toString());
        // The same intent is passed to onHandleWork twice; each putExtra of extraUrl overwrites
        // the previous value.
        Intent download = new Intent("Download").putExtra("mediaId", id).putExtra("videos", type).putExtra("folder", FileUtils.getDirectory(app, type));
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
        // onHandleWork is called on the test thread, so the download finishes before the call
        // returns. The first address fails, which the button reports after the looper runs.
        ReflectionHelpers.callInstanceMethod(service, "onHandleWork", ClassParameter.from(Intent.class,
                download.putExtra("extraUrl", server.baseUrl() + "media/gone.mp4?expires=1&signature=0")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Download failed", ((TextView) save).getText().toString());
        ReflectionHelpers.callInstanceMethod(service, "onHandleWork", ClassParameter.from(Intent.class,
                download.putExtra("extraUrl", SavedContent.findByIdAndType(app, id, type).getDownloadUrl())));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Saved offline", ((TextView) save).getText().toString());

        VideoView video = (VideoView) ((ViewGroup) home.videoPlayerFragment.getView()).getChildAt(0);
        // AutoPlay is not turned off in this test, so the finished video gives way to the next
        // one, at position 1.
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        assertEquals(1, DraggableDetailFragment.currentPosition);
        assertEquals(videos.getItemAtPosition(1), detailTitle(home));
        // The button now reflects the second video, which is not saved.
        assertEquals("Save offline", ((TextView) save).getText().toString());
        assertTrue(save.isEnabled());

        int loaded = home.detailFragment.getVideoList().size();
        // Item 1 is the last one loaded, so its completion fetches the next page. That page adds
        // two videos, and playback moves to the first of them, at index loaded.
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        HomeTestSupport.idleUntil(5000, () -> home.detailFragment.getVideoList().size() > loaded);
        assertEquals(loaded + 2, home.detailFragment.getVideoList().size());
        assertEquals(loaded, DraggableDetailFragment.currentPosition);
        // The regex drops everything before the last /media/ in the list's URL, so only the media
        // path is compared.
        assertTrue(playing(home.videoPlayerFragment).endsWith(home.detailFragment.getVideoList().get(loaded).getVUrl().replaceAll(".*(/media/)", "/media/")));

        ((ListView) home.detailFragment.getView().findViewById(R.id.list)).performItemClick(null, 0, 0);
        assertEquals(videos.getItemAtPosition(0), detailTitle(home));
        assertEquals("Saved offline", ((TextView) save).getText().toString());
        assertFalse(save.isEnabled());
    }

    @Test
    public void withAutoPlayOffAFinishedVideoStays() {
        // With AutoPlay false, a finished video keeps both the same address and the same title.
        AppPreferences.getInstance(app).getEditor().putBoolean("AutoPlay", false).commit();
        HomeActivity home = home();
        home.getHomeFragment().openTab("videolist");
        ListView videos = sectionList(home);
        videos.performItemClick(null, 0, 0);
        String first = playing(home.videoPlayerFragment);

        VideoView video = (VideoView) ((ViewGroup) home.videoPlayerFragment.getView()).getChildAt(0);
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        assertEquals(first, playing(home.videoPlayerFragment));
        assertEquals(videos.getItemAtPosition(0), detailTitle(home));
    }

    @Test
    public void theTopNewsVideoAndASharedProgramPlay() {
        HomeActivity home = home();
        ListView feed = home.getHomeFragment().topNewsFragment.getView().findViewById(R.id.list);
        int videosHeader = -1;
        // There is no break, so the last row whose item is the string Videos wins. The row after
        // it is the first video under that header.
        for (int i = 0; i < feed.getCount(); i++) {
            if ("Videos".equals(feed.getItemAtPosition(i))) {
                videosHeader = i;
            }
        }
        feed.performItemClick(null, videosHeader + 1, 0);
        assertTrue(playing(home.videoPlayerFragment).contains("/media/video/"));
        assertEquals(feed.getItemAtPosition(videosHeader + 1).toString().trim(), detailTitle(home));

        ShareData program = new ShareData();
        program.setItemType("program");
        program.setItemID("5001");
        home.openProgramOrVideos(program);
        // A program share loads its episodes from the server, so this waits until episode 5001 is
        // the one playing.
        HomeTestSupport.idleUntil(5000, () -> playing(home.videoPlayerFragment) != null && playing(home.videoPlayerFragment).contains("/media/episode/5001"));
        assertTrue(playing(home.videoPlayerFragment).contains("/media/episode/5001"));
        assertEquals("Bus routes, rain and reading rooms", detailTitle(home));
    }

    @Test
    public void thePanelMinimizesMaximizesAndCloses() {
        HomeActivity home = home();
        home.getHomeFragment().openTab("videos");
        sectionList(home).performItemClick(null, 0, 0);

        home.draggablePanel.minimize();
        assertTrue(home.draggablePanel.isMinimized());
        home.draggablePanel.maximize();
        assertTrue(home.draggablePanel.isMaximized());
        VideoPlayerFragment player = home.videoPlayerFragment;
        // Closing hides the panel, pauses the player and detaches its fragment. The reference
        // taken before closing lets the test inspect that old fragment.
        home.draggablePanel.closeToRight();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, home.draggablePanel.getVisibility());
        assertTrue(player.isPaused());
        assertFalse(player.isAdded());

        // A new tap brings the panel back after it was closed.
        sectionList(home).performItemClick(null, 1, 0);
        assertEquals(View.VISIBLE, home.draggablePanel.getVisibility());
        home.draggablePanel.closeToLeft();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, home.draggablePanel.getVisibility());
    }

    @Test
    public void aSavedVideoPlaysFromItsFile() throws Exception {
        HomeActivity home = home();
        // An empty file is enough, since only its URI is checked.
        File file = folder.newFile("clip.mp4");
        SavedContent saved = new SavedContent();
        saved.setFilePath(file.getPath());
        saved.setId("4001");
        saved.setTitle("Saved clip");
        home.openSavedContent(saved);

        // A saved item plays from its file URI, not from a network address.
        assertEquals(android.net.Uri.fromFile(file).toString(), playing(home.videoPlayerFragment));
        assertEquals("Saved clip", detailTitle(home));
    }

    @Test
    public void liveTvPlaysAChannelAndBackLeavesIt() {
        HomeActivity home = home();
        home.getHomeFragment().openLiveTv("2");
        // Live TV keeps its player state in static fields on LiveTvFragment.
        HomeTestSupport.idleUntil(5000, () -> LiveTvFragment.isPlayerActive);
        // The address for channel 2 carries an expires query parameter.
        assertTrue(shadowOf(LiveTvFragment.playerView).getVideoURIString().contains("/media/live/2/video.m3u8?expires="));

        // Back stops the live player at once. The switch back to the home tab only shows after the
        // looper runs.
        home.onBackPressed();
        assertFalse(LiveTvFragment.isPlayerActive);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.getHomeFragment().isHomeTabSelected());
    }

    @Test
    public void theMagazineListsPagesOpensAStoryAndBackLeavesIt() {
        HomeActivity home = home();
        ShareData edition = new ShareData();
        edition.setItemID("901");
        home.openMagazineDetail(edition);
        shadowOf(Looper.getMainLooper()).idle();
        MagazineDetailFragment magazine = (MagazineDetailFragment) home.getSupportFragmentManager().findFragmentById(R.id.container_activity_main);
        ListView stories = magazine.getView().findViewById(R.id.list);
        // The first page brings at least two stories, and loadNextPage then makes exactly three.
        HomeTestSupport.idleUntil(5000, () -> stories.getCount() >= 2);
        magazine.loadNextPage();
        HomeTestSupport.idleUntil(5000, () -> stories.getCount() == 3);
        assertEquals("The quiet boom in local theatre", stories.getItemAtPosition(2));

        stories.performItemClick(null, 2, 0);
        Intent reader = shadowOf(home).getNextStartedActivity();
        assertTrue(reader.getBooleanExtra("is_magazine", false));
        // The reader is flagged as a magazine and opens at the tapped row.
        assertEquals(2, reader.getIntExtra("adapterPosition", -1));

        home.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // Back pops the magazine screen, leaving the back stack empty.
        assertEquals(0, home.getSupportFragmentManager().getBackStackEntryCount());
    }
}
