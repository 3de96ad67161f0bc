package com.ralvatra.ui.articledetailview;

import static org.junit.Assert.assertEquals;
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

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class NewsArticleDetailActivityTest {

    @Rule
    public Backend backend = new Backend();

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

    static <T extends Fragment> T page(NewsArticleDetailActivity activity, Class<T> type) {
        ViewPager pager = activity.findViewById(R.id.news_article_viewpager);
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isResumed() && f.getView() != null) {
                return type.cast(f);
            }
        }
        return null;
    }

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

    @Test
    public void storyAndPhotoStoryShowAndTheNextFeedPageJoinsThePager() throws Exception {
        final NewsArticleDetailActivity activity = open("{\"1001\":\"story\",\"2001\":\"photostory\"}", 0).get();
        Backend.await(() -> page(activity, NewsArticleFragment.class) != null
                && "City council approves new bus routes for the east side".equals(page(activity, NewsArticleFragment.class).getTitle()));
        NewsArticleFragment story = page(activity, NewsArticleFragment.class);
        assertTrue(shows(story.recyclerView, "City council approves new bus routes"));
        assertTrue(shows(story.recyclerView, "Ravi Menon"));
        assertTrue(shows(story.recyclerView, "#Transport"));

        ViewPager pager = activity.findViewById(R.id.news_article_viewpager);
        pager.setCurrentItem(1);
        Backend.await(() -> page(activity, PhotoArticleFragment.class) != null
                && page(activity, PhotoArticleFragment.class).getTitle() != null);
        assertEquals("A day at the flower market before sunrise", page(activity, PhotoArticleFragment.class).getTitle());
        assertTrue(shows(page(activity, PhotoArticleFragment.class).getView(), "Photo 1 of 4"));

        Backend.await(() -> pager.getAdapter().getCount() == 7);
    }
}
