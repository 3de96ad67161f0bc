package com.ralvatra.ui.settings;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.ralvatra.R;
import com.ralvatra.ui.articledetailview.NewsArticleDetailActivity;
import com.ralvatra.ui.home.HomeActivity;
import com.ralvatra.vo.news.NewsOfflineData;
import com.ralvatra.vo.news.OfflineCustomData;
import com.ralvatra.vo.savedcontent.SavedContent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The items saved for offline reading: the stories and photo stories, then the videos. A story
 * opens the reader on the saved stories, which it shows from their saved copies while offline.
 */
public class OfflineReadingFragment extends SettingsPageFragment {

    @Override
    protected void onPageCreated(View view) {
        final List<SavedContent> stories = SavedContent.findByType(requireContext(), getString(R.string.story_offline));
        stories.addAll(SavedContent.findByType(requireContext(), getString(R.string.photo_story_offline)));
        List<SavedContent> videos = SavedContent.findByType(requireContext(), getString(R.string.videos));
        if (stories.isEmpty() && videos.isEmpty()) {
            showEmpty(view, R.string.no_saved_items);
            return;
        }
        LinearLayout content = view.findViewById(R.id.page_content);
        for (int i = 0; i < stories.size(); i++) {
            final int position = i;
            addRow(content, stories.get(i).getTitle()).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openReader(stories, position);
                }
            });
        }
        for (final SavedContent video : videos) {
            addRow(content, video.getTitle()).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getActivity() instanceof HomeActivity) {
                        ((HomeActivity) getActivity()).openSavedContent(video);
                    }
                }
            });
        }
    }

    private void openReader(List<SavedContent> stories, int position) {
        LinkedHashMap<String, String> data = new LinkedHashMap<>();
        ArrayList<OfflineCustomData> offlineItems = new ArrayList<>();
        for (SavedContent story : stories) {
            data.put(story.getId(), story.getType());
            OfflineCustomData item = new OfflineCustomData();
            item.setId(story.getId());
            item.setTitle(story.getTitle());
            item.setImageUrl(story.getLargeImage());
            NewsOfflineData details = new NewsOfflineData();
            details.setOfflineDescriptionWithoutHTML(story.getShortDesc());
            item.setNewsOfflineData(details);
            offlineItems.add(item);
        }
        Intent intent = new Intent(getActivity(), NewsArticleDetailActivity.class);
        intent.putExtra("data", new Gson().toJson(data));
        intent.putExtra("adapterPosition", position);
        intent.putExtra("from", "saved");
        intent.putExtra("offline", true);
        intent.putParcelableArrayListExtra("offlineCustomDataArrayList", offlineItems);
        startActivity(intent);
    }
}
