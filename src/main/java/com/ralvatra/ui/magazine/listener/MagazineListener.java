/*
 * Lets a registered screen, such as the magazine edition, handle back instead of its activity.
 */
package com.ralvatra.ui.magazine.listener;

/**
 * Takes the back press while a magazine edition shows.
 */
public interface MagazineListener {

    void onBackPressed();
}
