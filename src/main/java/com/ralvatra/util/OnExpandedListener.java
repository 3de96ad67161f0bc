package com.ralvatra.util;

/**
 * Told when an ExpandableTextView is tapped. isExpanded is the state before the toggle.
 */
public interface OnExpandedListener {

    void onExpanded(boolean isExpanded);
}
