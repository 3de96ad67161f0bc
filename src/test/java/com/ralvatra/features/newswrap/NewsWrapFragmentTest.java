/*
 * Loads the news wrap screen, checks its stories and highlight bullets, and then taps one story to
 * check the intent for the reader it starts.
 */
package com.ralvatra.features.newswrap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ralvatra.features.ScreenTestBase;
import com.ralvatra.ui.articledetailview.NewsArticleDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewsWrapFragmentTest extends ScreenTestBase {

    @Test
    public void storiesWithHighlightsOpenTheReaderOverTheWholeWrap() throws Exception {
        NewsWrapFragment wrap = host(new NewsWrapFragment());
        await("wrap loaded", () -> findText(wrap.requireView(), "Monsoon arrives early") != null);
        assertNotNull(findText(wrap.requireView(), "• A calm partnership in the last ten overs"));

        findText(wrap.requireView(), "Home side wins the series decider").performClick();
        Intent reader = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsArticleDetailActivity.class.getName(), reader.getComponent().getClassName());
        // The reader receives every story of the wrap, in this order, as a JSON map from id to
        // type, not only the tapped story.
        assertEquals("{\"1001\":\"story\",\"1007\":\"story\",\"1013\":\"story\",\"1019\":\"story\",\"1002\":\"story\"}",
                reader.getStringExtra("data"));
        // The tapped story is second in that map, so the reader opens at position 1.
        assertEquals(1, reader.getIntExtra("adapterPosition", -1));
    }
}
