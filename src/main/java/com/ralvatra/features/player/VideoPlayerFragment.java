/*
 * Plays one video in a VideoView built in code, with a Cast button placed over it. The URL comes
 * from the "dataURL" argument, from the item under "videos", or later from playVideo or
 * playProgram. Every path goes through play, which records the URL so that a Cast session
 * connecting later loads the same one. At the end of a video, if auto-play is on in
 * AppPreferences, HomeActivity's playNext receives the "from" argument. The paused flag follows
 * every pause, resume and stop made through this class, including those triggered by the mini
 * controller's local broadcast.
 */
package com.ralvatra.features.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.mediarouter.app.MediaRouteButton;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.CastState;
import com.google.android.gms.cast.framework.CastStateListener;

import com.ralvatra.ui.home.HomeActivity;
import com.ralvatra.ui.widget.draggableview.DraggablePanel;
import com.ralvatra.util.AppPreferences;
import com.ralvatra.vo.program.ProgramPhotoListDetails;
import com.ralvatra.vo.topnews.TopNews;
import com.ralvatra.vo.videolist.Video;

/**
 * The video panel's upper half: plays what its arguments name ("videos": a Video, a TopNews item or
 * a program; or "dataURL", a link or a saved file's URI, with its title and description). At the
 * end of a video, while auto-play is on, it asks HomeActivity for the next one of its source
 * ("from"). The cast mini controller's broadcast plays or pauses it.
 */
public class VideoPlayerFragment extends Fragment {

    private VideoView videoView;
    /**
     * The last URL given to play, kept even when nothing could start. The cast listener loads this
     * URL.
     */
    private String videoUrl;
    /**
     * True after pause or stop, false after play or resume. Playback that ends by itself does not
     * change it.
     */
    private boolean paused;
    private boolean minimized;
    private boolean launchShareFragment;
    private float slideOffset;
    /**
     * Stays null when Cast setup throws before it is assigned. onDestroyView checks for that
     * before removing the listener.
     */
    private CastContext castContext;

    private final BroadcastReceiver castReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing PlayVideo extra reads as false, so any broadcast on this action without it
            // pauses the video.
            if (intent.getBooleanExtra("PlayVideo", false)) {
                resumePlayback();
            } else {
                pausePlayback();
            }
        }
    };

    /**
     * Once a cast session connects, the video playing here is loaded into it.
     */
    private final CastStateListener castStateListener = state -> {
        // The session is looked up on every state change. Media is loaded only when the state is
        // CONNECTED, a remote client exists and a URL is known, and it goes as buffered MP4.
        CastSession session = castContext.getSessionManager().getCurrentCastSession();
        if (state == CastState.CONNECTED && session != null && session.getRemoteMediaClient() != null && videoUrl != null) {
            session.getRemoteMediaClient().load(new MediaInfo.Builder(videoUrl).setStreamType(MediaInfo.STREAM_TYPE_BUFFERED).setContentType("video/mp4").build());
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout frame = new FrameLayout(requireContext());
        frame.setBackgroundColor(0xFF000000);
        videoView = new VideoView(requireContext());
        frame.addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        videoView.setOnCompletionListener(player -> {
            // Without a HomeActivity host, or with auto-play off, playback simply stops at the
            // end.
            if (getActivity() instanceof HomeActivity && AppPreferences.getInstance(requireContext()).isAutoPlayEnabled()) {
                ((HomeActivity) getActivity()).playNext(getArguments() != null ? getArguments().getString("from") : null);
            }
        });
        // Uses LocalBroadcastManager, so only broadcasts sent in this process arrive.
        // onDestroyView unregisters it.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(castReceiver,
                new IntentFilter("com.ralvatra.util.cast.minicontroller"));
        Bundle args = getArguments();
        if (args != null) {
            String url = args.getString("dataURL");
            // dataURL takes priority. Otherwise the URL comes from the "videos" item, and a null
            // result plays nothing.
            if (url == null) {
                url = urlOf(args.getParcelable("videos"));
            }
            play(url);
        }
        // Added after the VideoView so it is drawn on top, in the top end corner.
        MediaRouteButton castButton = new MediaRouteButton(requireContext());
        frame.addView(castButton, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        // These calls need Play services. If an earlier step throws, castContext is never assigned
        // and the video plays only on the device.
        try {
            CastButtonFactory.setUpMediaRouteButton(requireContext(), castButton);
            castContext = CastContext.getSharedInstance(requireContext());
            castContext.addCastStateListener(castStateListener);
        } catch (RuntimeException e) {
            // Without Play services there is no Cast, and the video plays here only.
            e.printStackTrace();
        }
        return frame;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(castReceiver);
        if (castContext != null) {
            castContext.removeCastStateListener(castStateListener);
        }
        // Stops playback and drops the view, so later calls only update the flags.
        releasePlayer();
    }

    /**
     * Returns null for any other type, or for a TopNews with no videos. For a TopNews, the first
     * entry of its video list supplies the URL.
     */
    private static String urlOf(Parcelable item) {
        if (item instanceof Video) {
            return ((Video) item).getVUrl();
        } else if (item instanceof ProgramPhotoListDetails) {
            return ((ProgramPhotoListDetails) item).getPUrl();
        } else if (item instanceof TopNews && ((TopNews) item).getNVideo() != null && !((TopNews) item).getNVideo().isEmpty()) {
            return ((TopNews) item).getNVideo().get(0).getUrl();
        }
        return null;
    }

    private void play(String url) {
        videoUrl = url;
        // With no view or no URL, the URL is only recorded and the paused flag is left as it was.
        if (videoView != null && url != null) {
            videoView.setVideoURI(Uri.parse(url));
            videoView.start();
            paused = false;
        }
    }

    public void playVideo(Video video) {
        play(video.getVUrl());
    }

    public void playProgram(ProgramPhotoListDetails program) {
        play(program.getPUrl());
    }

    public boolean isPaused() {
        return paused;
    }

    public void pausePlayback() {
        if (videoView != null) {
            videoView.pause();
        }
        paused = true;
    }

    public void resumePlayback() {
        if (videoView != null) {
            videoView.start();
        }
        paused = false;
    }

    public void stopPlayback() {
        if (videoView != null) {
            videoView.stopPlayback();
        }
        // A stopped video counts as paused, so isPaused returns true.
        paused = true;
    }

    public void releasePlayer() {
        // After this, play starts nothing until a new view is created, and pause and resume only
        // change the flag.
        stopPlayback();
        videoView = null;
    }

    public void setMinimized(boolean minimized) {
        this.minimized = minimized;
    }

    /**
     * Back to the portrait player; a maximized panel is minimized, so what lies under it shows.
     */
    public void exitFullScreen() {
        // Clears the full-screen window flag whenever the fragment is attached.
        if (getActivity() != null) {
            getActivity().getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (getActivity() instanceof HomeActivity) {
            DraggablePanel panel = ((HomeActivity) getActivity()).draggablePanel;
            // Only a maximized panel is minimized. A panel that is already minimized is left
            // alone.
            if (panel != null && panel.isMaximized()) {
                panel.minimize();
            }
        }
    }

    public void setSlideOffset(float slideOffset) {
        this.slideOffset = slideOffset;
    }

    public void setLaunchShareFragment(boolean launchShareFragment) {
        this.launchShareFragment = launchShareFragment;
    }
}
