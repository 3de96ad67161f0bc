/*
 * Single callback that a screen registers to take over the back press.
 */
package com.ralvatra.ui.livetv;

/**
 * Handles back while the live TV overlay shows.
 */
public interface LiveTvBackListener {

    void onBackPressed();
}
