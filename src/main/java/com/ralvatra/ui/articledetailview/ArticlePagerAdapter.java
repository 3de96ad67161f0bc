/*
 * Supplies one fragment per entry of an insertion-ordered map from id to type, and picks the page
 * kind from the type. Each call maps a position to an entry by copying the map's keys or values
 * into a new list, so every lookup takes time linear in the map size. With
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page reaches RESUMED.
 * FragmentStatePagerAdapter saves and restores the state of pages that go off screen.
 */
package com.ralvatra.ui.articledetailview;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ralvatra.ui.articledetailview.photoarticle.PhotoArticleFragment;
import com.ralvatra.ui.articledetailview.story.NewsArticleFragment;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Pages the articles of a map of article id to type, in the map's order: "photostory" (or its
 * offline type) pages are photo stories, every other page a story. Entries added to the map
 * later join the pager on notifyDataSetChanged.
 */
public class ArticlePagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Held by reference, not copied, so getCount and getItem see any later changes the caller
     * makes to this map.
     */
    private final LinkedHashMap<String, String> articles;
    private final NewsArticleDetailActivity.ConnectivityListener listener;
    /**
     * The same value is passed to every story page. Each page compares the story id inside it with
     * its own id before using it.
     */
    private final String rawData;

    public ArticlePagerAdapter(FragmentManager fragmentManager, LinkedHashMap<String, String> articles,
            NewsArticleDetailActivity.ConnectivityListener listener) {
        this(fragmentManager, articles, listener, null);
    }

    /**
     * @param rawData the storydetail JSON of a story already at hand; its page shows it without
     *                fetching
     */
    public ArticlePagerAdapter(FragmentManager fragmentManager, LinkedHashMap<String, String> articles,
            NewsArticleDetailActivity.ConnectivityListener listener, String rawData) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.articles = articles;
        this.listener = listener;
        this.rawData = rawData;
    }

    public String getItemType(int position) {
        return new ArrayList<>(articles.values()).get(position);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        String id = new ArrayList<>(articles.keySet()).get(position);
        String type = getItemType(position);
        // "photostory" matches in any letter case, but the offline type matches only in exact
        // case. For example, "PhotoStory" makes a photo page, while "PHOTO_STORY_OFFLINE" makes a
        // story page.
        if ("photostory".equalsIgnoreCase(type) || "photo_story_offline".equals(type)) {
            return PhotoArticleFragment.newInstance(id, listener);
        }
        return NewsArticleFragment.newInstance(id, rawData, listener);
    }

    @Override
    public int getCount() {
        return articles.size();
    }
}
