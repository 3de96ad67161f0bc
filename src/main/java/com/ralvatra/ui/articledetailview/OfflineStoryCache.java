/*
 * Keeps one list of saved stories for the whole process and removes duplicates by id on each add.
 */
package com.ralvatra.ui.articledetailview;

import com.ralvatra.vo.savedcontent.SavedContent;

import java.util.ArrayList;
import java.util.List;

/**
 * In-memory list of the stories saved for offline reading in this process, newest last; an id
 * saved again replaces its earlier entry.
 */
public final class OfflineStoryCache {

    private static final List<SavedContent> CONTENTS = new ArrayList<>();

    private OfflineStoryCache() {
    }

    public static synchronized void addContent(SavedContent content) {
        // Walks backwards so that removing an index does not shift entries still to be checked.
        // Stored entries with a null id are never removed, and a content with a null id is simply
        // appended.
        for (int i = CONTENTS.size() - 1; i >= 0; i--) {
            if (CONTENTS.get(i).getId() != null && CONTENTS.get(i).getId().equals(content.getId())) {
                CONTENTS.remove(i);
            }
        }
        CONTENTS.add(content);
    }
}
