/*
 * Holds one topic's fixed id, name, slug and icon url, plus a selected flag. The flag is the only
 * mutable part and changes as the user checks or unchecks the topic.
 */
package com.ralvatra.ui.onboarding;

/**
 * A news topic offered on the onboarding interests page.
 */
public class NewsTopic {

    private final String id;
    private final String name;
    private final String slug;
    private final String iconUrl;
    /**
     * Changed through setSelected by the interests page's check box listener.
     */
    private boolean selected;

    public NewsTopic(String id, String name, String slug, String iconUrl, boolean selected) {
        this.id = id;
        this.name = name;
        this.slug = slug;
        this.iconUrl = iconUrl;
        this.selected = selected;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSlug() {
        return slug;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
