/*
 * Cast UI controller that binds a click handler to the given view on each media status update. A
 * click toggles playback on the remote media client, reads the resulting state and posts a local
 * broadcast carrying a PlayVideo flag for in-app listeners.
 */
package com.ralvatra.util.cast;

import android.content.Intent;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.cast.framework.media.uicontroller.UIController;
import com.ralvatra.application.LallantopApplication;

/**
 * Makes the bound view toggle remote playback and report the play state through an in-process
 * local broadcast.
 */
public class PlayPauseUIController extends UIController {
    private View mView = null;

    public PlayPauseUIController(View v) {
        mView = v;
    }

    /**
     * Sent through LocalBroadcastManager with the application instance, so only receivers inside
     * this process see it.
     */
    private static void sendCastControlBroadcast(boolean isPlay) {
        // Receivers must register for this exact action and read the boolean "PlayVideo" extra.
        final Intent intent = new Intent("com.ralvatra.util.cast.minicontroller");
        intent.putExtra("PlayVideo", isPlay);
        LocalBroadcastManager.getInstance(LallantopApplication.getInstance()).sendBroadcast(intent);
    }

    @Override
    public void onMediaStatusUpdated() {
        super.onMediaStatusUpdated();

        // The click listener is set again on every status update, and each one replaces the last.
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state is read right after togglePlayback: isPaused sends PlayVideo true,
                // isPlaying sends false, and when neither holds nothing is sent.
                getRemoteMediaClient().togglePlayback();

                if (getRemoteMediaClient().isPaused()) {
                    sendCastControlBroadcast(true);
                } else if (getRemoteMediaClient().isPlaying()) {
                    sendCastControlBroadcast(false);
                }
            }
        });
    }

    @Override
    public void onSendingRemoteMediaRequest() {
        super.onSendingRemoteMediaRequest();
    }


}
