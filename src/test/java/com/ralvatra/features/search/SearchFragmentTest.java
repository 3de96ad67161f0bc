/*
 * Drives the search screen end to end against the server from ScreenTestBase. Picking a popular
 * tag fills the field and runs a search, and a typed key lists results whose rows open either the
 * story reader or the photo viewer. Failures and blank input change the status message instead.
 * Each test hosts a fresh SearchFragment in the shared activity, and the helpers below work
 * through the fragment's own views, so they only work after host has attached it.
 */
package com.ralvatra.features.search;

import static com.ralvatra.ui.articledetailview.NewsArticleDetailActivityTest.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvatra.R;
import com.ralvatra.features.ScreenTestBase;
import com.ralvatra.features.photos.PhotoViewFragment;
import com.ralvatra.ui.articledetailview.NewsArticleDetailActivity;
import com.ralvatra.ui.articledetailview.photoarticle.PhotoArticleFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class SearchFragmentTest extends ScreenTestBase {

    private SearchFragment search;

    /**
     * Reads the status line under the search field; the assertions compare whole strings, so the
     * count wording and quoting must match exactly.
     */
    private String message() {
        return ((TextView) search.requireView().findViewById(R.id.search_message)).getText().toString();
    }

    /**
     * Sets the text first and then clicks the button, so a search runs only when it is submitted.
     */
    private void type(String key) {
        ((EditText) search.requireView().findViewById(R.id.search_field)).setText(key);
        search.requireView().findViewById(R.id.search_button).performClick();
    }

    @Test
    public void popularTagSearchesAndAResultOpensItsStoryOrGallery() throws Exception {
        search = host(new SearchFragment());
        await("popular tags", () -> findText(search.requireView().findViewById(R.id.search_popular_tags), "Cricket") != null);
        findText(search.requireView(), "Cricket").performClick();
        // Picking a tag runs the same search as typing it: it fills the field and hides the tag
        // list.
        await("tag results", () -> message().endsWith("results for \"Cricket\""));
        assertEquals("Cricket", ((EditText) search.requireView().findViewById(R.id.search_field)).getText().toString());
        assertEquals(View.GONE, search.requireView().findViewById(R.id.search_popular_tags).getVisibility());

        type("series");
        // The message counts six results while the list below holds five rows, so the count and
        // the row total are checked separately.
        await("results", () -> message().equals("6 results for \"series\""));
        assertEquals(5, ((LinearLayout) search.requireView().findViewById(R.id.search_results)).getChildCount());
        findText(search.requireView(), "Best moments from the series decider").performClick();
        Intent reader = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsArticleDetailActivity.class.getName(), reader.getComponent().getClassName());
        // The reader gets a JSON map of item id to type for the listed stories, and
        // adapterPosition 1 points at the clicked photo story, the second entry.
        assertEquals("{\"1007\":\"story\",\"2004\":\"photostory\"}", reader.getStringExtra("data"));
        assertEquals(1, reader.getIntExtra("adapterPosition", -1));
        NewsArticleDetailActivity story = Robolectric.buildActivity(NewsArticleDetailActivity.class, reader).setup().get();
        await("reader shows the photo story", () -> page(story, PhotoArticleFragment.class) != null
                && "Best moments from the series decider".equals(page(story, PhotoArticleFragment.class).getTitle()));

        // A gallery result opens in place inside the same activity rather than starting the
        // reader, and going back must leave the earlier results as they were.
        findText(search.requireView(), "Fans celebrate the series win").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof PhotoViewFragment);
        activity.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(search.isVisible());
        assertEquals("6 results for \"series\"", message());
        assertEquals(5, ((LinearLayout) search.requireView().findViewById(R.id.search_results)).getChildCount());
    }

    @Test
    public void offlineTheScreenSaysNoInternetAndABrokenAnswerSaysSomethingWentWrong() throws Exception {
        search = host(new SearchFragment());
        type("flower");
        await("results", () -> message().equals("1 results for \"flower\""));
        // With the server stopped, the next search shows the offline dialog and clears the status
        // line instead of keeping the last count.
        server.stop();
        type("flower");
        await("no internet", () -> "No internet connection".equals(dialogMessage()));
        assertEquals("", message());

        // The new server's base gets web/ appended, and the test expects the answer from that base
        // to surface as the generic error dialog.
        server = BackendServer.start(0, Paths.get("stubs/backend/data"));
        System.setProperty("ralvatra.api.base", server.baseUrl() + "web/");
        type("flower");
        await("broken answer", () -> "Something went wrong. Please try again.".equals(dialogMessage()));
    }

    @Test
    public void blankKeySearchesNothingAndClearingShowsTheTagsAgain() throws Exception {
        search = host(new SearchFragment());
        type("flower");
        await("results", () -> message().equals("1 results for \"flower\""));
        // A blank key sends no request, so the message and the emptied list are checked at once
        // without waiting.
        type("   ");
        assertEquals("Type a word to search", message());
        assertEquals(0, ((LinearLayout) search.requireView().findViewById(R.id.search_results)).getChildCount());

        type("qwertyuiop");
        await("nothing found", () -> message().equals("Nothing found for \"qwertyuiop\""));
        ((EditText) search.requireView().findViewById(R.id.search_field)).setText("");
        assertEquals("", message());
        assertEquals(View.VISIBLE, search.requireView().findViewById(R.id.search_popular_tags).getVisibility());
    }
}
