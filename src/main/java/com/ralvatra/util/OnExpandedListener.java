package com.ralvatra.util;

/**
 * Told when an ExpandableTextView is tapped. expanding is true when the trimmed text is about to
 * show in full, false when the full text is about to be trimmed again.
 */
public interface OnExpandedListener {

    void onExpanded(boolean expanding);
}
