/*
 * Builds the interests page in code as a scrolling column of check boxes, one for each news
 * preference in the stored master config. It keeps a NewsTopic for each preference in a static
 * list. Toggling a box updates its topic in place. The page stores nothing itself, so a caller
 * reads the picks through getTopics.
 */
package com.ralvatra.ui.onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ralvatra.R;
import com.ralvatra.util.AppPreferences;
import com.ralvatra.vo.masterconfig.MasterConfigData;
import com.ralvatra.vo.masterconfig.NewsPreference;

import java.util.ArrayList;
import java.util.List;

/**
 * The last onboarding page: the master config's news topics as check boxes, checked as stored.
 */
public class InterestsFragment extends Fragment {

    /**
     * Static, so the picks outlive this fragment instance; the list is refilled each time the view
     * is created, which drops earlier edits.
     */
    private static final ArrayList<NewsTopic> topics = new ArrayList<>();

    /**
     * The topics shown, each checked or not.
     */
    public static ArrayList<NewsTopic> getTopics() {
        // A new list holding the same NewsTopic objects, so a box toggled later still changes a
        // topic the caller already holds.
        return new ArrayList<>(topics);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scrollView = new ScrollView(getContext());
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(list);
        TextView title = new TextView(getContext());
        title.setText(R.string.onboarding_interests);
        list.addView(title);

        // Cleared first, so a recreated view does not add every topic twice.
        topics.clear();
        MasterConfigData config = AppPreferences.getInstance(requireContext()).getMasterConfig();
        // With no config or no preferences, only the title shows and the topic list stays empty.
        List<NewsPreference> preferences = config != null ? config.getPreference() : null;
        if (preferences != null) {
            for (NewsPreference preference : preferences) {
                // The preference's type becomes the topic's slug, and its stored selection becomes
                // the box's initial check.
                final NewsTopic topic = new NewsTopic(preference.getId(), preference.getTitle(), preference.getType(),
                        preference.getIconUrl(), preference.isSelected());
                topics.add(topic);
                CheckBox checkBox = new CheckBox(getContext());
                checkBox.setText(topic.getName());
                checkBox.setChecked(topic.isSelected());
                checkBox.setOnCheckedChangeListener((button, checked) -> topic.setSelected(checked));
                list.addView(checkBox);
            }
        }
        return scrollView;
    }
}
