/*
 * Robolectric tests that drive NewsArticleDetailActivity against the stub server held by the
 * Backend rule, covering paging, the menu actions, offline mode, photo viewers and failure
 * handling. Each test builds the activity from intent extras, either with open or with a
 * hand-built Intent. It then passes a condition on the pager or its fragments to Backend.await and
 * asserts on visible text, started intents, menu state and stored records. The helpers page,
 * shows, listShows and row find the resumed fragment and search view trees for text. openStory and
 * setOnline are public static.
 */
package com.ralvatra.ui.articledetailview;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import org.robolectric.RuntimeEnvironment;
import androidx.viewpager.widget.ViewPager;

import com.ralvatra.R;
import com.ralvatra.ui.articledetailview.photoarticle.PhotoArticleFragment;
import com.ralvatra.ui.articledetailview.story.NewsArticleFragment;

import android.net.Uri;
import android.speech.tts.TextToSpeech;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvatra.ui.anchors.AnchorDetailActivity;
import com.ralvatra.ui.home.VuukleDialogFactory;
import com.ralvatra.vo.author.Author;
import com.ralvatra.vo.bookmark.Bookmark;
import com.ralvatra.vo.savedcontent.SavedContent;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ralvatra.ui.articledetailview.story.adapter.OfflinePagerAdapter;
import com.google.gson.Gson;
import com.ralvatra.vo.news.NewsList;
import com.ralvatra.vo.news.NewsOfflineData;
import com.ralvatra.vo.AdsConfig.AdsConfiguration;
import com.ralvatra.vo.AdsConfig.Zones;
import com.ralvatra.vo.news.OfflineCustomData;

import com.ralvatra.ui.anchors.AnchorDetailActivityTest;
import com.ralvatra.ui.articledetailview.photoalbum.PhotoAlbumActivity;
import com.ralvatra.ui.articledetailview.photoarticle.photodetailview.PhotoArticleViewActivity;
import com.ralvatra.vo.news.NewsPhotos;
import com.ralvatra.vo.polls.CastPolls;

import android.webkit.WebView;

import com.ralvatra.util.AppPreferences;
import com.ralvatra.webservice.ApiClient;

import org.junit.Rule;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class NewsArticleDetailActivityTest {

    /**
     * JUnit builds a fresh rule for each test. Tests use backend.url to build the absolute URLs
     * they expect, and backend.server to stop and restart the stub server.
     */
    @Rule
    public Backend backend = new Backend();

    /**
     * The data extra is a JSON object mapping article ids to content types, for example
     * {"1001":"story"}. adapterPosition chooses the first page shown. The other extras are fixed.
     * setup() runs the activity through create, start, resume and visible before returning.
     */
    static ActivityController<NewsArticleDetailActivity> open(String data, int position) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsArticleDetailActivity.class);
        intent.putExtra("data", data);
        intent.putExtra("adapterPosition", position);
        intent.putExtra("title", "India");
        intent.putExtra("menuId", "11");
        intent.putExtra("currentPage", 1);
        intent.putExtra("from", "home");
        return Robolectric.buildActivity(NewsArticleDetailActivity.class, intent).setup();
    }

    /**
     * Searches the fragment manager rather than the pager. Only a fragment that is resumed and has
     * a view counts, so pages that exist but are not resumed are skipped. It returns null until
     * one matches, which is why callers null-check it inside Backend.await.
     */
    public static <T extends Fragment> T page(NewsArticleDetailActivity activity, Class<T> type) {
        ViewPager pager = activity.findViewById(R.id.news_article_viewpager);
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isResumed() && f.getView() != null) {
                return type.cast(f);
            }
        }
        return null;
    }

    /**
     * A depth-first search that matches by substring, so a partial phrase is enough. It only sees
     * attached children, and a RecyclerView holds only its laid-out rows, so items scrolled out of
     * view are missed; listShows handles that case.
     */
    static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Whether any item of the list shows the text, scrolling each into view.
     */
    static boolean listShows(RecyclerView list, String text) {
        // Requires an adapter on the list. It scrolls to one index at a time.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            // Idling one 16 ms frame lets the layout pass run, so the scrolled item becomes a
            // child before the search.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(16));
            // The whole list is searched, so a match in any laid-out row counts, not only in item
            // i.
            if (shows(list, text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void storyAndPhotoStoryShowAndTheNextFeedPageJoinsThePager() throws Exception {
        // Fetches the master configuration synchronously and stores it before the activity opens,
        // so the activity reads it during setup.
        AppPreferences.getInstance(RuntimeEnvironment.getApplication()).setMasterConfig(
                ApiClient.getService().getMasterConfiguration().execute().body().getMasterConfigData());
        // Two pages: story 1001 first, then photo story 2001.
        final NewsArticleDetailActivity activity = open("{\"1001\":\"story\",\"2001\":\"photostory\"}", 0).get();
        Backend.await(() -> page(activity, NewsArticleFragment.class) != null
                && "City council approves new bus routes for the east side".equals(page(activity, NewsArticleFragment.class).getTitle()));
        NewsArticleFragment story = page(activity, NewsArticleFragment.class);
        assertTrue(shows(story.recyclerView, "City council approves new bus routes"));
        assertTrue(shows(story.recyclerView, "Ravi Menon"));
        // The hashtag row sits further down the story, so the list has to be scrolled.
        assertTrue(listShows(story.recyclerView, "#Transport"));
        story.recyclerView.scrollToPosition(4);
        // Item 4 is expected to be the story body WebView. The scroll is polled for up to 100
        // frames of 16 ms, about 1.6 s, until that position is laid out.
        for (int frame = 0; frame < 100 && story.recyclerView.getLayoutManager().findViewByPosition(4) == null; frame++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        WebView body = (WebView) story.recyclerView.getLayoutManager().findViewByPosition(4);
        // The WebView shadow records the last loadDataWithBaseURL call. Its data field is the HTML
        // that was handed to the view.
        String html = shadowOf(body).getLastLoadDataWithBaseURL().data;
        // The HTML is passed as the failure message so it is printed. The stylesheet and script
        // must point at the stub server's base URL.
        assertTrue(html, html.contains("<link rel=\"stylesheet\" href=\"" + backend.url("static/story.css") + "\">")
                && html.contains("<script src=\"" + backend.url("static/embed.js") + "\"></script>")
                && html.contains("Our India desk followed the story"));

        ViewPager pager = activity.findViewById(R.id.news_article_viewpager);
        // Moving to the last of the two pages makes the activity ask for the next feed page.
        pager.setCurrentItem(1);
        // 2 pages plus the 5 items of the next feed page gives 7.
        Backend.await(() -> pager.getAdapter().getCount() == 7);
        Backend.await(() -> page(activity, PhotoArticleFragment.class) != null
                && page(activity, PhotoArticleFragment.class).getTitle() != null);
        assertEquals("A day at the flower market before sunrise", page(activity, PhotoArticleFragment.class).getTitle());
        // The counter text shows the photo story opens on its first of four photos.
        assertTrue(shows(page(activity, PhotoArticleFragment.class).getView(), "Photo 1 of 4"));

        // Index 2 is the first appended item, which the next condition identifies as article 1003.
        pager.setCurrentItem(2);
        Backend.await(() -> page(activity, NewsArticleFragment.class) != null
                && "1003".equals(page(activity, NewsArticleFragment.class).getArticleId())
                && page(activity, NewsArticleFragment.class).getTitle() != null);
        assertTrue(listShows(page(activity, NewsArticleFragment.class).recyclerView, "Quick facts"));
    }

    @Test
    public void theHomeFeedsNextPageAddsOnlyItsStoriesAndPhotoStories() throws Exception {
        // Unlike open, there is no adapterPosition, title or currentPage, and menuId is "home".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsArticleDetailActivity.class);
        intent.putExtra("data", "{\"1001\":\"story\",\"2001\":\"photostory\"}");
        intent.putExtra("menuId", "home");
        intent.putExtra("from", "home");
        NewsArticleDetailActivity activity = Robolectric.buildActivity(NewsArticleDetailActivity.class, intent).setup().get();
        final ViewPager pager = activity.findViewById(R.id.news_article_viewpager);
        pager.setCurrentItem(1);
        // Waiting for more than 2 items and then asserting exactly 3 catches any extra items that
        // arrive in the same update. The home feed's next page adds a single item here.
        Backend.await(() -> pager.getAdapter().getCount() > 2);
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        Backend.await(() -> page(activity, NewsArticleFragment.class) != null
                && "Home side wins the series decider by four wickets".equals(page(activity, NewsArticleFragment.class).getTitle()));
    }

    @Test
    public void aReviewShowsItsMovieDetailsAndPollWhichVotesAndATechStoryItsGallery() throws Exception {
        // A review (1019) followed by a tech story (1013).
        final NewsArticleDetailActivity activity = open("{\"1019\":\"story\",\"1013\":\"story\"}", 0).get();
        Backend.await(() -> page(activity, NewsArticleFragment.class) != null
                && page(activity, NewsArticleFragment.class).getTitle() != null);
        RecyclerView review = page(activity, NewsArticleFragment.class).recyclerView;
        // shows matches within one TextView's text, so all these labels and values must sit in a
        // single view, separated by newlines.
        assertTrue(listShows(review, "Director\nNina Joseph\nCast\nKabir Shah, Priya Nair, Dev Malhotra\nPlot\nThree siblings"));
        assertTrue(listShows(review, "Should the city add more bus routes?"));
        ((ViewGroup) review.findViewById(R.id.poll_options)).getChildAt(1).performClick();
        // Clicking the second option makes the poll row redraw with a check mark, that option's
        // percentage and the total vote count. Both texts are awaited together.
        Backend.await(() -> shows(review, "\u2713 No \u2014 24%") && shows(review, "66 votes"));
        // The vote is recorded locally under poll id 8001.
        assertEquals("80012", CastPolls.findOptionIdByPollId(activity, "8001"));

        ViewPager pager = activity.findViewById(R.id.news_article_viewpager);
        pager.setCurrentItem(1);
        Backend.await(() -> page(activity, NewsArticleFragment.class) != null
                && "1013".equals(page(activity, NewsArticleFragment.class).getArticleId())
                && page(activity, NewsArticleFragment.class).getTitle() != null);
        RecyclerView story = page(activity, NewsArticleFragment.class).recyclerView;
        assertTrue(listShows(story, "In pictures"));
        // row returns the list child that holds the heading. The adapter position after it is the
        // first gallery photo.
        int first = story.getChildAdapterPosition(row(story, "In pictures")) + 1;
        // Rows above resize as their images load, so the scroll is repeated until the row is laid out.
        for (int frame = 0; frame < 100 && story.getLayoutManager().findViewByPosition(first) == null; frame++) {
            story.scrollToPosition(first);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        story.getLayoutManager().findViewByPosition(first).performClick();
        // The album opens at index 5 of a 9-photo list, so the story's photo list runs past the
        // gallery. The gallery's first photo is entry 5, with its credit and an image URL on the
        // stub server.
        Intent album = shadowOf(activity).getNextStartedActivity();
        assertEquals(5, album.getIntExtra("position", -1));
        ArrayList<NewsPhotos> photos = album.getParcelableArrayListExtra("photoListDatas");
        assertEquals(9, photos.size());
        assertEquals("Stand-in photo desk", photos.get(5).getNPhotoCredit());
        assertEquals(backend.url("images/story-1013-photo1.png"), photos.get(5).getNPhotoImage());
    }

    /**
     * Shared setup for the menu tests: two stories, 1001 and 1002. It returns once the first
     * story's title has loaded.
     */
    public static NewsArticleDetailActivity openStory() throws Exception {
        final NewsArticleDetailActivity activity = open("{\"1001\":\"story\",\"1002\":\"story\"}", 0).get();
        Backend.await(() -> page(activity, NewsArticleFragment.class) != null
                && page(activity, NewsArticleFragment.class).getTitle() != null);
        return activity;
    }

    /**
     * Reads the toolbar's own menu. findItem returns null when the id is absent.
     */
    static MenuItem menuItem(NewsArticleDetailActivity activity, int id) {
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(id);
    }

    @Test
    public void bookmarkTogglesTheRowAndTheMenuItem() throws Exception {
        NewsArticleDetailActivity activity = openStory();
        assertTrue(menuItem(activity, R.id.action_bookmark).isEnabled());
        // The first click bookmarks 1001 and switches the menu title to a fixed string that starts
        // with two spaces.
        shadowOf(activity).clickMenuItem(R.id.action_bookmark);
        assertTrue(Bookmark.isBookmarked(activity, "1001"));
        assertEquals("  \u092c\u0941\u0915\u092e\u093e\u0930\u094d\u0915\u0947\u0921",
                menuItem(activity, R.id.action_bookmark).getTitle().toString());
        // Idling lets the story's row refresh to its bookmarked label.
        shadowOf(getMainLooper()).idle();
        assertTrue(shows(page(activity, NewsArticleFragment.class).recyclerView, "Bookmarked"));

        // A second click removes the bookmark, shows a toast and restores the plain menu title.
        shadowOf(activity).clickMenuItem(R.id.action_bookmark);
        assertFalse(Bookmark.isBookmarked(activity, "1001"));
        assertEquals("Bookmark removed", ShadowToast.getTextOfLatestToast());
        assertEquals("  \u092c\u0941\u0915\u092e\u093e\u0930\u094d\u0915",
                menuItem(activity, R.id.action_bookmark).getTitle().toString());
    }

    @Test
    public void saveOfflineStoresTheStoryOnce() throws Exception {
        NewsArticleDetailActivity activity = openStory();
        shadowOf(activity).clickMenuItem(R.id.action_offline_mode);
        // Saving twice must leave a single record of the story's offline type. The second click
        // adds no duplicate.
        shadowOf(activity).clickMenuItem(R.id.action_offline_mode);
        assertEquals(1, SavedContent.findByType(activity, activity.getString(R.string.story_offline)).size());
        SavedContent saved = SavedContent.findByIdAndType(activity, "1001", activity.getString(R.string.story_offline));
        assertEquals("City council approves new bus routes for the east side", saved.getTitle());
        shadowOf(getMainLooper()).idle();
        assertTrue(shows(page(activity, NewsArticleFragment.class).recyclerView, "Saved offline"));
    }

    @Test
    public void shareOpensAChooserWithTheStoryLink() throws Exception {
        NewsArticleDetailActivity activity = openStory();
        shadowOf(activity).clickMenuItem(R.id.action_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent in EXTRA_INTENT. The text only has to end with
        // the share URL, so a prefix such as the title is allowed.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(backend.url("share/story/1001")));
    }

    @Test
    public void commentsOpenOverTheStoryAndBackClosesThem() throws Exception {
        NewsArticleDetailActivity activity = openStory();
        // The menu action puts the comments fragment into container_comments. Idling lets the
        // fragment transaction commit.
        shadowOf(activity).clickMenuItem(R.id.action_view);
        shadowOf(getMainLooper()).idle();
        Fragment comments = activity.getSupportFragmentManager().findFragmentById(R.id.container_comments);
        String url = ((VuukleDialogFactory.CommentsFragment) comments).getCommentsUrl();
        // The comments URL carries the article id and the share URL, encoded with Uri.encode.
        assertTrue(url, url.contains("id=1001") && url.contains(Uri.encode(backend.url("share/story/1001"))));

        // The first back press pops the comments and leaves the activity open. Only the second
        // back press finishes it.
        activity.onBackPressed();
        shadowOf(getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.container_comments));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void readAloudSpeaksTitleAndDescriptionAndStopsOnLeaving() throws Exception {
        // Registers the hi-IN locale as available so the activity can set that language on the
        // engine.
        ShadowTextToSpeech.addLanguageAvailability(new Locale("hi", "IN"));
        NewsArticleDetailActivity activity = openStory();
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // Calls the stored init listener with SUCCESS so the activity treats the engine as ready
        // before the menu click.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        shadowOf(activity).clickMenuItem(R.id.action_tts);
        // The spoken text is the title, then ". \n", then the description.
        assertTrue(shadowOf(tts).getLastSpokenText().startsWith(
                "City council approves new bus routes for the east side. \nThe council voted"));
        // Reporting the utterance as done, under any id, ends the current read. Idling lets the
        // activity handle that, so the next click speaks again instead of only stopping.
        shadowOf(tts).getUtteranceProgressListener().onDone("12345");
        shadowOf(getMainLooper()).idle();
        shadowOf(activity).clickMenuItem(R.id.action_tts);
        assertEquals(2, shadowOf(tts).getSpokenTextList().size());
        // Leaving the screen must stop the engine.
        activity.onPause();
        assertTrue(shadowOf(tts).isStopped());
    }

    @Test
    public void feedbackOpensTheFeedbackScreen() throws Exception {
        NewsArticleDetailActivity activity = openStory();
        shadowOf(activity).clickMenuItem(R.id.action_feedback);
        assertEquals(FeedbackActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aTapOnTheAuthorOpensTheAuthorProfile() throws Exception {
        NewsArticleDetailActivity activity = openStory();
        RecyclerView list = page(activity, NewsArticleFragment.class).recyclerView;
        // Clicks every laid-out row that shows the author name. The assertions then read the first
        // started intent.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), "Ravi Menon")) {
                list.getChildAt(i).performClick();
            }
        }
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AnchorDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The profile screen gets the localized author label as its title, the English name and
        // the Author parcelable with id 401.
        assertEquals(activity.getString(R.string.author), intent.getStringExtra("title"));
        assertEquals("Ravi Menon", intent.getStringExtra("authorNameEnglish"));
        assertEquals("401", ((Author) intent.getParcelableExtra("mAuthor")).getId());
    }

    public static void setOnline(Context context, boolean online) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Installs a Wi-Fi network whose detailed state, state and availability all follow the
        // online flag, so the activity's connectivity check sees it.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(online ? NetworkInfo.DetailedState.CONNECTED
                : NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, online,
                online ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
    }

    static OfflineCustomData saved(String id, String title) {
        OfflineCustomData item = new OfflineCustomData();
        item.setId(id);
        item.setTitle(title);
        // The offline page reads its description from no_desc_withouthtml, as the assertion at the
        // end of the offline test checks.
        item.setNewsOfflineData(new Gson().fromJson("{\"no_desc_withouthtml\":\"Kept for reading offline.\"}",
                NewsOfflineData.class));
        return item;
    }

    @Test
    public void offlineThePagerShowsTheSavedStoriesAndTheSwitchKeepsThePosition() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsArticleDetailActivity.class);
        intent.putExtra("data", "{\"1001\":\"story\",\"1002\":\"story\"}");
        intent.putExtra("adapterPosition", 1);
        intent.putExtra("from", "saved");
        intent.putExtra("offline", true);
        intent.putParcelableArrayListExtra("offlineCustomDataArrayList",
                new ArrayList<>(Arrays.asList(saved("1001", "Saved one"), saved("1002", "Saved two"))));
        ActivityController<NewsArticleDetailActivity> controller = Robolectric.buildActivity(NewsArticleDetailActivity.class, intent);
        // Connectivity must be set to offline before setup, so the activity sees no network when
        // it is created. get() already returns the activity instance at this point.
        setOnline(controller.get(), false);
        NewsArticleDetailActivity activity = controller.setup().get();
        ViewPager pager = activity.findViewById(R.id.news_article_viewpager);
        assertTrue(pager.getAdapter() instanceof OfflinePagerAdapter);
        // adapterPosition 1 opens the second saved item, so its title "Saved two" and the stored
        // description are shown.
        assertEquals(1, pager.getCurrentItem());
        assertTrue(shows(page(activity, NewsArticleFragment.class).recyclerView, "Saved two"));
        assertTrue(shows(page(activity, NewsArticleFragment.class).recyclerView, "Kept for reading offline."));

        setOnline(activity, true);
        // Coming online takes both the shadow network and this local broadcast, with
        // network_status set to true. Idling delivers the broadcast, which is posted to the main
        // looper.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("com.ralvatra.connectivity_changed")
                .putExtra(activity.getString(R.string.network_status), true));
        shadowOf(getMainLooper()).idle();
        // The pager switches to the online adapter and keeps position 1.
        assertTrue(pager.getAdapter() instanceof ArticlePagerAdapter);
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void aMagazineEditionsNextPageJoinsThePager() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsArticleDetailActivity.class);
        intent.putExtra("data", "{\"1001\":\"story\",\"1002\":\"story\"}");
        intent.putExtra("is_magazine", true);
        intent.putExtra("menuId", "901");
        intent.putExtra("from", "magazine");
        NewsArticleDetailActivity activity = Robolectric.buildActivity(NewsArticleDetailActivity.class, intent).setup().get();
        final ViewPager pager = activity.findViewById(R.id.news_article_viewpager);
        pager.setCurrentItem(1);
        // The magazine edition's next page adds three items, taking the count from 2 to 5. Index 4
        // is then article 9013.
        Backend.await(() -> pager.getAdapter().getCount() == 5);
        pager.setCurrentItem(4);
        Backend.await(() -> page(activity, NewsArticleFragment.class) != null
                && "9013".equals(page(activity, NewsArticleFragment.class).getArticleId())
                && page(activity, NewsArticleFragment.class).getTitle() != null);
    }

    @Test
    public void aFailedPageLoadShowsItsMessage() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsArticleDetailActivity.class);
        intent.putExtra("data", "{\"1001\":\"story\",\"1002\":\"story\"}");
        // An unknown category makes the next-page request fail once the last page is reached.
        intent.putExtra("menuId", "no-such-category");
        intent.putExtra("from", "home");
        NewsArticleDetailActivity activity = Robolectric.buildActivity(NewsArticleDetailActivity.class, intent).setup().get();
        ((ViewPager) activity.findViewById(R.id.news_article_viewpager)).setCurrentItem(1);
        View status = activity.findViewById(R.id.page_load_status_container);
        Backend.await(() -> status.getVisibility() == View.VISIBLE);
        assertEquals("Could not load more stories",
                ((TextView) activity.findViewById(R.id.txt_loading_message)).getText().toString());
        // The status bar must hide again within 2 s of main-looper time.
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, status.getVisibility());
    }

    @Test
    public void aFailedNextPageIsAskedForAgainOnTheNextSwipe() throws Exception {
        int port = Integer.parseInt(backend.url("").replaceAll(".*:(\\d+)/$", "$1"));
        NewsArticleDetailActivity activity = openStory();
        ViewPager pager = activity.findViewById(R.id.news_article_viewpager);
        // With the server stopped, the swipe's page request fails, the status bar shows and the
        // pager keeps its two items.
        backend.server.stop();
        pager.setCurrentItem(1);
        Backend.await(() -> activity.findViewById(R.id.page_load_status_container).getVisibility() == View.VISIBLE);
        assertEquals(2, pager.getAdapter().getCount());

        backend.server = BackendServer.start(port, Paths.get("stubs/backend/data"));
        // Any later swipe, even back to page 0, asks for the failed page again. It then grows to 7
        // items, as in the first test.
        pager.setCurrentItem(0);
        Backend.await(() -> pager.getAdapter().getCount() == 7);
    }

    @Test
    public void aSingleInterstitialZoneAndAFeedPageWithoutDataKeepTheReaderOpen() throws Exception {
        AdsConfiguration config = new AdsConfiguration();
        config.setTypeName("interstetial");
        config.setContentType("zone");
        AdsConfiguration.insert(RuntimeEnvironment.getApplication(), config);
        Zones zone = new Zones();
        // Links the zone to the configuration just inserted, taken as the one with the highest id.
        zone.setAdConfigId(String.valueOf(AdsConfiguration.getMaxId(RuntimeEnvironment.getApplication())));
        zone.setType("interstetial");
        zone.setUnitId("/standin/phone/story_interstitial");
        Zones.insert(RuntimeEnvironment.getApplication(), zone);
        NewsArticleDetailActivity activity = openStory();
        ViewPager pager = activity.findViewById(R.id.news_article_viewpager);
        // Swipes 0→1→0→1, idling after each so any interstitial handling runs. The pager must
        // still respond and end on page 1.
        for (int swipe = 0; swipe < 3; swipe++) {
            pager.setCurrentItem(1 - pager.getCurrentItem());
            shadowOf(getMainLooper()).idle();
        }
        assertEquals(1, pager.getCurrentItem());

        // A feed response with a status code but no data must not close the reader.
        activity.onNewsListLoaded(new Gson().fromJson("{\"status_code\":\"200\"}", NewsList.class));
        assertFalse(activity.isFinishing());
    }

    /**
     * Walks up from the matched view until its parent is the list, returning the direct child that
     * is the whole row. The text must be found inside the list.
     */
    static View row(View list, String text) {
        View view = AnchorDetailActivityTest.find(list, text);
        while (view.getParent() != list) {
            view = (View) view.getParent();
        }
        return view;
    }

    @Test
    public void photosOpenThePhotoViewers() throws Exception {
        final NewsArticleDetailActivity activity = openStory();
        RecyclerView story = page(activity, NewsArticleFragment.class).recyclerView;
        // Tapping the title row starts nothing, while the second laid-out row, the lead image,
        // opens the album with the large image first.
        row(story, "City council approves new bus routes for the east side").performClick();
        Intent album = shadowOf(activity).getNextStartedActivity();
        assertNull(album);
        ((ViewGroup) story.getChildAt(1)).performClick();
        album = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoAlbumActivity.class.getName(), album.getComponent().getClassName());
        ArrayList<NewsPhotos> photos = album.getParcelableArrayListExtra("photoListDatas");
        assertEquals(backend.url("images/story-1001-large.png"), photos.get(0).getNPhotoImage());

        // A separate activity holding only the photo story, whose fragment's root view is its
        // RecyclerView.
        final NewsArticleDetailActivity photoStory = open("{\"2001\":\"photostory\"}", 0).get();
        Backend.await(() -> page(photoStory, PhotoArticleFragment.class) != null
                && page(photoStory, PhotoArticleFragment.class).getTitle() != null);
        RecyclerView list = (RecyclerView) page(photoStory, PhotoArticleFragment.class).getView();
        // "Photo 2 of 4" opens the viewer at zero-based position 1, with all four photos.
        row(list, "Photo 2 of 4").performClick();
        Intent viewer = shadowOf(photoStory).getNextStartedActivity();
        assertEquals(PhotoArticleViewActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(1, viewer.getIntExtra("position", -1));
        assertEquals(4, viewer.getParcelableArrayListExtra("photoListDatas").size());
    }
}
