/*
 * Exercises the settings area under Robolectric. MoreSettingsActivity hosts a SettingsHostFragment
 * whose child fragment in settings_container is the current settings screen. Helpers open the
 * activity, tap and idle, fetch the current screen and find a switch in its page_content by exact
 * text. Tests that need a master config start a server only while fetching it; the download retry
 * test keeps one running while queued work is run by hand. Results are read from AppPreferences,
 * the saved content and bookmark stores, the file system, and the shadows' started intents, toasts
 * and broadcasts.
 */
package com.ralvatra.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobWorkItem;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.facebook.FacebookSdk;
import com.ralvatra.R;
import com.ralvatra.application.LallantopApplication;
import com.ralvatra.ui.articledetailview.FeedbackActivity;
import com.ralvatra.ui.articledetailview.NewsArticleDetailActivity;
import com.ralvatra.ui.articledetailview.NewsArticleDetailActivityTest;
import com.ralvatra.ui.articledetailview.photoalbum.PhotoAlbumActivity;
import com.ralvatra.ui.articledetailview.story.NewsArticleFragment;
import com.ralvatra.ui.articledetailview.story.adapter.OfflinePagerAdapter;
import com.ralvatra.ui.onboarding.MoreSettingsActivity;
import com.ralvatra.util.AppPreferences;
import com.ralvatra.util.DownloadService;
import com.ralvatra.util.FileUtils;
import com.ralvatra.vo.bookmark.Bookmark;
import com.ralvatra.vo.news.NewsPhotos;
import com.ralvatra.vo.photodetails.PhotoDetails;
import com.ralvatra.vo.savedcontent.SavedContent;
import com.ralvatra.webservice.ApiClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowJobScheduler;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {
    /**
     * The web store page for the app's package; sharing appends it to the app name, and rating
     * falls back to it.
     */
    private static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=com.ralvatra";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by open; click, screen and row always act on the most recently opened activity.
     */
    private MoreSettingsActivity activity;

    /** FacebookSdk keeps the first test's Application in a static field: point it at this test's. */
    @Before
    public void setUp() throws Exception {
        // The field is static, so set is called with a null receiver.
        Field context = FacebookSdk.class.getDeclaredField("applicationContext");
        context.setAccessible(true);
        context.set(null, app);
    }

    /**
     * setup runs the activity through create, start and resume; idling afterwards commits the
     * fragments it adds. Calling open again replaces the field with a new activity.
     */
    private MoreSettingsActivity open() {
        ActivityController<MoreSettingsActivity> controller = Robolectric.buildActivity(MoreSettingsActivity.class).setup();
        activity = controller.get();
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private Fragment screen() {
        // Assumes the host fragment sits in more_setting_container; returns null if no settings
        // screen has been added to it yet.
        SettingsHostFragment host = (SettingsHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.more_setting_container);
        return host.getChildFragmentManager().findFragmentById(R.id.settings_container);
    }

    /**
     * Searches only direct children of page_content, and only a CompoundButton with exactly that
     * text counts; a missing row throws AssertionError.
     */
    private CompoundButton row(String text) {
        ViewGroup content = screen().getView().findViewById(R.id.page_content);
        for (int i = 0; i < content.getChildCount(); i++) {
            View child = content.getChildAt(i);
            if (child instanceof CompoundButton && ((TextView) child).getText().toString().equals(text)) {
                return (CompoundButton) child;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** The master config as the splash screen stores it from the content server. */
    private static void storeMasterConfigFromServer() throws Exception {
        // The server lives only for this fetch. The base URL property is cleared and the server
        // stopped in finally even when the call throws, while the stored config stays in
        // preferences.
        BackendServer server = BackendServer.start(0, Paths.get("stubs/backend/data"));
        System.setProperty("ralvatra.api.base", server.baseUrl());
        try {
            AppPreferences.getInstance(RuntimeEnvironment.getApplication()).setMasterConfig(
                    ApiClient.getService().getMasterConfiguration().execute().body().getMasterConfigData());
        } finally {
            System.clearProperty("ralvatra.api.base");
            server.stop();
        }
    }

    @Test
    public void menuShowsAndItsBackButtonLeaves() {
        open();
        assertEquals("Settings", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        // The info line shows the app version after the word "Version".
        assertTrue(((TextView) activity.findViewById(R.id.info)).getText().toString().startsWith("Version"));
        click(R.id.back_button);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareAppSharesTheStoreLinkAndIsLogged() {
        open();
        click(R.id.share_app);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is the app name and the store page on two lines, wrapped in a chooser
        // intent.
        assertEquals("Ralvatra News\n" + STORE_PAGE, send.getStringExtra(Intent.EXTRA_TEXT));
        boolean logged = false;
        // Any sent tracker hit whose map text contains the share menu item counts; |= keeps the
        // flag once it is set.
        for (Map<String, String> hit : LallantopApplication.getInstance().getTracker().getSentHits()) {
            logged |= hit.toString().contains("menu_item=Share app");
        }
        assertTrue(logged);
    }

    @Test
    public void rateOpensTheStoreAppElseTheStorePage() {
        open();
        // With checkActivities on, only the web page resolves at first, so rating opens it. Once
        // the market URI resolves too, the same tap opens the market URI, which is therefore
        // preferred whenever it can be handled.
        shadowOf(app).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_PAGE)), browser);
        click(R.id.rate_on_play_store);
        assertEquals(STORE_PAGE, shadowOf(activity).getNextStartedActivity().getDataString());

        Uri market = Uri.parse("market://details?id=com.ralvatra");
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, market), browser);
        click(R.id.rate_on_play_store);
        assertEquals(market, shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void autoPlaySwitchIsStoredAndShownAgain() {
        open();
        CompoundButton autoPlay = activity.findViewById(R.id.toggle_auto_play_button);
        assertTrue(autoPlay.isChecked());
        // The click stores the value at once, without idling; the second open builds a new
        // activity that reads it back.
        autoPlay.performClick();
        assertFalse(AppPreferences.getInstance(app).isAutoPlayEnabled());
        open();
        assertFalse(((CompoundButton) activity.findViewById(R.id.toggle_auto_play_button)).isChecked());
    }

    /**
     * Seeds one bookmark, one saved video, a cache file and a file in the video download
     * directory. createNewFile returns false for a file that already exists, so leftover files
     * fail the assertion. Toasts are reset so a later check for no toast sees only toasts from the
     * action under test. Returns the cache file, then the download file.
     */
    private File[] seedData() throws Exception {
        Bookmark bookmark = new Bookmark();
        bookmark.setSId("501");
        bookmark.setSType("story_offline");
        Bookmark.insertBookmark(app, bookmark);
        SavedContent saved = new SavedContent();
        saved.setId("502");
        saved.setType("video");
        SavedContent.saveContent(app, saved);
        File cached = new File(app.getCacheDir(), "page.html");
        File download = new File(FileUtils.getDirectory(app, "video"), "clip.mp4");
        assertTrue(cached.createNewFile() && download.createNewFile());
        ShadowToast.reset();
        return new File[]{cached, download};
    }

    /**
     * Taps clear data, takes the latest AlertDialog, presses the given button and idles so the
     * clearing and its toast complete.
     */
    private void clearDataAnswering(int button) {
        click(R.id.actionClearData);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(button).performClick();
        idle();
    }

    @Test
    public void clearDataConfirmedRemovesSavedItemsAndFiles() throws Exception {
        open();
        File[] files = seedData();
        // Here the negative button is the one that clears: the bookmark, the saved item and both
        // files go, a toast confirms, and the first broadcast has the items-modified action.
        clearDataAnswering(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(Bookmark.isBookmarked(app, "501"));
        assertFalse(SavedContent.existsById(app, "502"));
        assertFalse(files[0].exists() || files[1].exists());
        assertEquals("App data cleared", ShadowToast.getTextOfLatestToast());
        assertEquals("com.ralvatra.itemsmodified", shadowOf(app).getBroadcastIntents().get(0).getAction());
    }

    @Test
    public void clearDataRefusedKeepsTheData() throws Exception {
        open();
        File[] files = seedData();
        // The positive button keeps everything, with no toast and no broadcast at all.
        clearDataAnswering(DialogInterface.BUTTON_POSITIVE);
        assertTrue(Bookmark.isBookmarked(app, "501"));
        assertTrue(SavedContent.existsById(app, "502"));
        assertTrue(files[0].exists() && files[1].exists());
        assertNull(ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
    }

    @Test
    public void customizeSectionsSavesTheChoiceToTheMasterConfigAndBackReturns() throws Exception {
        // Without a stored master config the customize screen has no rows, as the empty-screen
        // test shows.
        storeMasterConfigFromServer();
        open();
        click(R.id.customize_sections);
        assertEquals("Customize sections", ((TextView) screen().getView().findViewById(R.id.title)).getText().toString());
        row("Sports").performClick();
        // Sports is preference 1 in the stored master config. Clicking its row clears only that
        // entry's selection, while entry 0 stays selected.
        assertFalse(AppPreferences.getInstance(app).getMasterConfig().getPreference().get(1).isSelected());
        assertTrue(AppPreferences.getInstance(app).getMasterConfig().getPreference().get(0).isSelected());

        // Back from customize returns to the settings menu instead of finishing the activity.
        // Reopening customize then shows Sports, read from the stored config, as unchecked.
        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();
        assertTrue(screen() instanceof SettingsFragment);
        assertFalse(activity.isFinishing());
        click(R.id.customize_sections);
        assertFalse(row("Sports").isChecked());
    }

    @Test
    public void widgetSettingsAreStoredPerWidgetAndDownloadImageToo() throws Exception {
        storeMasterConfigFromServer();
        open();
        click(R.id.actionWidget);
        // Settings are stored per widget and per setting id. The wickets row is setting 2 of the
        // cricket widget, so cricket setting 1 and weather setting 1 keep their true default.
        row("Notify on wickets").performClick();
        AppPreferences preferences = AppPreferences.getInstance(app);
        assertFalse(preferences.isWidgetSettingEnabled("cricket", "2"));
        assertTrue(preferences.isWidgetSettingEnabled("cricket", "1"));
        assertTrue(preferences.isWidgetSettingEnabled("weather", "1"));

        // The widget screen's own back button returns to the menu before the download screen is
        // opened.
        screen().getView().findViewById(R.id.back_button).performClick();
        idle();
        click(R.id.actionDownload);
        row("Download images").performClick();
        assertFalse(preferences.isImageDownloadEnabled());
    }

    @Test
    public void withNothingToShowTheScreensSaySo() {
        // No master config and no saved content are stored in this test, so customize and offline
        // reading both show their empty text.
        open();
        click(R.id.customize_sections);
        TextView empty = screen().getView().findViewById(R.id.empty_text);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("No sections to customize", empty.getText().toString());
        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();
        click(R.id.offline_reading);
        assertEquals("Nothing saved for offline reading",
                ((TextView) screen().getView().findViewById(R.id.empty_text)).getText().toString());
    }

    @Test
    public void notificationSettingsOpenInsideTheSettingsScreen() {
        open();
        click(R.id.notification_settings);
        assertTrue(screen() instanceof NotificationSettingsFragment);
        // The switch click stores the preference at once, as it does when the notification
        // settings screen is hosted alone.
        screen().getView().findViewById(R.id.switch_notification).performClick();
        assertFalse(AppPreferences.getInstance(app).isNotificationEnabled());
    }

    @Test
    public void feedbackOpensTheFeedbackScreen() {
        open();
        click(R.id.actionFeedback);
        assertEquals(FeedbackActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Stores one saved item; a null downloadState leaves the state unset, which the offline list
     * shows as "Saving…" for a video.
     */
    private void save(String id, String type, String title, String description, String downloadState) {
        SavedContent item = new SavedContent();
        item.setId(id);
        item.setType(type);
        item.setTitle(title);
        item.setShortDesc(description);
        item.setIsDownloaded(downloadState);
        SavedContent.saveContent(app, item);
    }

    @Test
    public void offlineReadingListsTheSavedItemsAndAStoryOpensTheReaderOffline() {
        save("1001", "story_offline", "Saved one", "First kept.", null);
        save("1002", "story_offline", "Saved two", "Second kept.", null);
        // A video saved with this download state is listed with its title alone, as the retried
        // clip is once its download completes.
        save("2001", "video", "Saved clip", null, "सफलता");
        open();
        click(R.id.offline_reading);
        ViewGroup rows = screen().getView().findViewById(R.id.page_content);
        // Rows follow the order the items were saved, the two stories then the clip, so row 1 is
        // the second story.
        assertEquals(3, rows.getChildCount());
        assertEquals("Saved clip", ((TextView) rows.getChildAt(2)).getText().toString());
        rows.getChildAt(1).performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        ActivityController<NewsArticleDetailActivity> controller = Robolectric.buildActivity(NewsArticleDetailActivity.class, intent);
        // Offline must be set on the created instance before setup, so the activity reads it
        // during creation.
        NewsArticleDetailActivityTest.setOnline(controller.get(), false);
        NewsArticleDetailActivity reader = controller.setup().get();
        idle();
        ViewPager pager = reader.findViewById(R.id.news_article_viewpager);
        assertTrue(pager.getAdapter() instanceof OfflinePagerAdapter);
        // The reader pages over the saved stories with an OfflinePagerAdapter and starts at the
        // tapped one, index 1, showing its saved title and description.
        assertEquals(1, pager.getCurrentItem());
        NewsArticleFragment page = NewsArticleDetailActivityTest.page(reader, NewsArticleFragment.class);
        assertEquals("Saved two", page.getTitle());
        assertEquals("Second kept.", page.getDescription());
    }

    /** JobScheduler as Robolectric has it, keeping each enqueued work's intent, as no job runs here. */
    @Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
    public static class ShadowWorkKeepingJobScheduler extends ShadowJobScheduler.ShadowJobSchedulerImpl {
        /**
         * Static so the test can read the intents after the scheduler call; the test clears it
         * before use because it outlives each test.
         */
        static final List<Intent> enqueued = new ArrayList<>();

        @Implementation
        @Override
        public int enqueue(JobInfo job, JobWorkItem work) {
            // Records the work's intent, then keeps Robolectric's own enqueue behaviour and return
            // value.
            enqueued.add(work.getIntent());
            return super.enqueue(job, work);
        }
    }

    @Test
    @Config(shadows = ShadowWorkKeepingJobScheduler.class)
    public void aFailedDownloadIsSavedAgainOnATapAndThenOpensThePhotoViewerOnItsFiles() throws Exception {
        // Serves the clip and the gallery image that are downloaded during the retry.
        BackendServer server = BackendServer.start(0, Paths.get("stubs/backend/data"));
        // Three saved items are used. One is a video whose stored state the list shows as
        // "Download failed", and one is a video with no state, shown as "Saving…". The third is a
        // failed gallery with one stored photo. The clip's download URL is then updated in the
        // store so its retry fetches from this server.
        save("2002", "video", "Failed clip", null, "फेल हुआ");
        SavedContent clip = SavedContent.findByIdAndType(app, "2002", "video");
        clip.setDownloadUrl(server.baseUrl() + "media/clip.mp4");
        SavedContent.updateByIdAndType(app, clip, "2002", "video");
        save("2003", "video", "Coming clip", null, null);
        save("3001", "gallery", "Failed gallery", null, "फेल हुआ");
        PhotoDetails photo = new PhotoDetails();
        photo.setSId("3001");
        photo.setPId("30011");
        photo.setPCaption("First photo");
        photo.setPImage(server.baseUrl() + "images/g1.jpg");
        PhotoDetails.insert(app, photo);
        // Cleared because the static list keeps intents from earlier tests.
        ShadowWorkKeepingJobScheduler.enqueued.clear();
        open();
        click(R.id.offline_reading);
        ViewGroup rows = screen().getView().findViewById(R.id.page_content);
        assertEquals("Failed clip\nDownload failed", ((TextView) rows.getChildAt(0)).getText().toString());
        assertEquals("Coming clip\nSaving…", ((TextView) rows.getChildAt(1)).getText().toString());
        // Tapping an item that is still saving enqueues nothing. Tapping the two failed ones marks
        // them saving, enqueues one retry job each and starts no activity.
        rows.getChildAt(1).performClick();
        assertTrue(ShadowWorkKeepingJobScheduler.enqueued.isEmpty());
        rows.getChildAt(0).performClick();
        rows.getChildAt(2).performClick();
        assertEquals("Failed clip\nSaving…", ((TextView) rows.getChildAt(0)).getText().toString());
        assertEquals("Failed gallery\nSaving…", ((TextView) rows.getChildAt(2)).getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());

        assertEquals(2, ShadowWorkKeepingJobScheduler.enqueued.size());
        // Queued jobs never run here, so a service is created and its protected onHandleWork is
        // called by reflection for each recorded intent; every one must carry isRetry true.
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
        try {
            for (Intent work : ShadowWorkKeepingJobScheduler.enqueued) {
                assertTrue(work.getBooleanExtra("isRetry", false));
                ReflectionHelpers.callInstanceMethod(service, "onHandleWork", ClassParameter.from(Intent.class, work));
            }
        } finally {
            // The server is stopped in finally, once all the work has run or one call has thrown.
            server.stop();
        }
        idle();
        // The clip has been written, with content, to the video download directory.
        assertTrue(new File(FileUtils.getDirectory(app, "video"), "clip.mp4").length() > 0);
        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();
        click(R.id.offline_reading);
        rows = screen().getView().findViewById(R.id.page_content);
        // After a successful retry the clip is listed with its title alone, and tapping the
        // gallery now opens PhotoAlbumActivity.
        assertEquals("Failed clip", ((TextView) rows.getChildAt(0)).getText().toString());
        rows.getChildAt(2).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoAlbumActivity.class.getName(), intent.getComponent().getClassName());
        ArrayList<NewsPhotos> photos = intent.getParcelableArrayListExtra("photoListDatas");
        // Each photo points at its local file under the gallery directory, named by story id and
        // photo id (here 3001/30011.jpg), rather than at the server URL.
        assertEquals(new File(FileUtils.getDirectory(app, "gallery"), "3001/30011.jpg").getPath(), photos.get(0).getNPhotoImage());
        PhotoAlbumActivity viewer = Robolectric.buildActivity(PhotoAlbumActivity.class, intent).setup().get();
        idle();
        // A single photo gives the counter 1/1.
        assertEquals("1/1", ((TextView) viewer.findViewById(R.id.counterText)).getText().toString());
        assertEquals("First photo", ((TextView) viewer.findViewById(R.id.photo_caption)).getText().toString());
    }

    @Test
    public void termsAndPrivacyOpenTheirPages() {
        open();
        click(R.id.termsOfUse);
        WebView page = screen().getView().findViewById(R.id.web_view);
        // The shadow WebView records the last URL loaded; each page must load the URL from its own
        // string resource.
        assertEquals(app.getString(R.string.terms_of_service_url), shadowOf(page).getLastLoadedUrl());
        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();
        click(R.id.privacy_policy);
        page = screen().getView().findViewById(R.id.web_view);
        assertEquals(app.getString(R.string.privacy_policy_url), shadowOf(page).getLastLoadedUrl());
    }
}
