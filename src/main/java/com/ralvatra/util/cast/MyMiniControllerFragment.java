package com.ralvatra.util.cast;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.gms.cast.framework.media.widget.MiniControllerFragment;

/**
 * Custom {@link MiniControllerFragment} that binds the button at index 2 to a
 * {@link PlayPauseUIController}.
 */
public class MyMiniControllerFragment extends MiniControllerFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        // The controller buttons exist only after super.onCreateView, so this lookup must come
        // after it.
        ImageView play_pause_icon = getButtonImageViewAt(2);
        // bind the button to the custom controller
        final PlayPauseUIController playPauseController = new PlayPauseUIController(play_pause_icon);
        // Binding registers the controller with the fragment's media controller, so it gets status
        // updates and attaches its click listener.
        getUIMediaController().bindViewToUIController(play_pause_icon, playPauseController);

        return rootView;
    }
}
