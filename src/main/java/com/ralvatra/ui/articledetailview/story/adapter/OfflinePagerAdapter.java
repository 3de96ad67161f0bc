/*
 * Gives a view pager one offline story page per saved item. getCount reports the list size, and
 * getItem builds a new NewsArticleFragment from the item at that position. Only the page on screen
 * is resumed.
 */
package com.ralvatra.ui.articledetailview.story.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ralvatra.ui.articledetailview.story.NewsArticleFragment;
import com.ralvatra.vo.news.OfflineCustomData;

import java.util.List;

/**
 * Pages the stories saved for offline reading.
 */
public class OfflinePagerAdapter extends FragmentStatePagerAdapter {

    /**
     * The list is kept by reference as given. The pager reads its size and items on each call.
     */
    private final List<OfflineCustomData> items;

    public OfflinePagerAdapter(FragmentManager fragmentManager, List<OfflineCustomData> items) {
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT moves only the visible story to resumed;
        // neighbouring pages stay started.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.items = items;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return NewsArticleFragment.newOfflineInstance(items.get(position));
    }

    @Override
    public int getCount() {
        return items.size();
    }
}
