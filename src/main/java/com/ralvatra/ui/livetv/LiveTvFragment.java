/*
 * Shows the channel list with a player above it and plays one channel. onCreateView stops any
 * earlier player, puts a new one into the holder and fetches the channels; loadChannels then plays
 * the channel named by the channel_id argument, or else the first one. Playing takes three chained
 * requests: details, then the signed URL, then playback. Any failure along the way writes the
 * unavailable text into the title. A null adapter marks the view as gone and every callback checks
 * it, while back handling is registered with HomeActivity in onResume and removed in
 * onDestroyView.
 */
package com.ralvatra.ui.livetv;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;

import com.ralvatra.R;
import com.ralvatra.ui.home.HomeActivity;
import com.ralvatra.vo.ApiError;
import com.ralvatra.vo.livetv.ChannelDetailsContent;
import com.ralvatra.vo.livetv.ChannelDetailsResponse;
import com.ralvatra.vo.livetv.ChannelDetailsSignedURL;
import com.ralvatra.vo.livetv.ChannelList;
import com.ralvatra.vo.livetv.ChannelListResponse;
import com.ralvatra.webservice.ApiCallback;
import com.ralvatra.webservice.ApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * Live TV: the channels (watchnow); a channel's details give its stream, whose signed URL plays in
 * the player view. One player plays at a time, so the player members are static. While it shows,
 * back stops the player and leaves it through HomeActivity's LiveTvBackListener.
 */
public class LiveTvFragment extends Fragment {

    /**
     * Shared by every instance; onCreateView replaces it after stopping the old one, and
     * resetPlayer clears it.
     */
    public static PlayerView playerView;
    /**
     * True only between a successful start and the next stopPlayer.
     */
    public static boolean isPlayerActive;
    private final List<ChannelList> channels = new ArrayList<>();
    private final List<String> names = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private TextView titleView;
    /**
     * Stops playback before popping so the stream does not keep running after the screen leaves;
     * the isAdded check avoids asking for a fragment manager the fragment no longer has.
     */
    private final LiveTvBackListener backListener = () -> {
        stopPlayer();
        if (isAdded()) {
            getParentFragmentManager().popBackStack();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_list, container, false);
        titleView = view.findViewById(R.id.list_title);
        FrameLayout holder = view.findViewById(R.id.list_player_holder);
        // An earlier instance's player is stopped before the static reference is replaced, so two
        // streams never play at once.
        stopPlayer();
        playerView = new PlayerView(requireContext());
        // Full width, 400 pixels high.
        holder.addView(playerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 400));
        ListView list = view.findViewById(R.id.list);
        adapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, names);
        list.setAdapter(adapter);
        // Tapping a row starts the whole request chain again for that channel.
        list.setOnItemClickListener((parent, row, position, id) -> play(channels.get(position).getApiUrl()));
        // With no arguments or no channel_id, null is passed and the first channel plays.
        loadChannels(getArguments() != null ? getArguments().getString("channel_id") : null);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).setLiveTvBackListener(backListener);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).setLiveTvBackListener(null);
        }
        stopPlayer();
        // From here on every pending callback sees a null adapter and touches no views.
        adapter = null;
    }

    private void loadChannels(final String channelId) {
        ApiClient.enqueue(ApiClient.getService().getChannelList(), new ApiCallback<ChannelListResponse>() {
            @Override
            public void onSuccess(ChannelListResponse response) {
                // A null adapter means the view is gone; a reply without data leaves the list
                // unchanged and shows nothing.
                if (adapter == null || response.getData() == null) {
                    return;
                }
                channels.clear();
                names.clear();
                ChannelList chosen = null;
                for (ChannelList channel : response.getData().getChannelList()) {
                    channels.add(channel);
                    names.add(channel.getName());
                    // The first channel is taken at once, and any later channel whose id text
                    // equals channelId replaces it; a null channelId matches no id. Example: ids
                    // 5, 7, 9 with channel_id "7" play 7.
                    if (chosen == null || String.valueOf(channel.getId()).equals(channelId)) {
                        chosen = channel;
                    }
                }
                adapter.notifyDataSetChanged();
                // An empty channel list plays nothing and shows no message.
                if (chosen != null) {
                    play(chosen.getApiUrl());
                }
            }

            @Override
            public void onError(ApiError error) {
                showUnavailable();
            }
        });
    }

    /**
     * Channel details, then the signed URL of its first video stream, then playback.
     */
    private void play(String apiUrl) {
        ApiClient.enqueue(ApiClient.getService().getChannelDetails(apiUrl), new ApiCallback<ChannelDetailsResponse>() {
            @Override
            public void onSuccess(ChannelDetailsResponse response) {
                // Missing view, data or Android content all end in the unavailable text.
                if (adapter == null || response.getData() == null || response.getData().getAndroids() == null
                        || response.getData().getAndroids().isEmpty()) {
                    showUnavailable();
                    return;
                }
                titleView.setText(response.getData().getChannelTitle());
                titleView.setVisibility(View.VISIBLE);
                // Only the first Android entry and its first video are used. The title is set
                // before the stream is known, so a later failure overwrites it with the
                // unavailable text.
                ChannelDetailsContent content = response.getData().getAndroids().get(0);
                if (content.getVideos() == null || content.getVideos().isEmpty()) {
                    showUnavailable();
                    return;
                }
                ApiClient.enqueue(ApiClient.getService().getSignedURL(content.getVideos().get(0).getPlayback()),
                        new ApiCallback<ChannelDetailsSignedURL>() {
                            @Override
                            public void onSuccess(ChannelDetailsSignedURL signed) {
                                // The holder is the frame the player sits in and is made visible
                                // here; the flag is set only after start.
                                if (adapter != null && playerView != null && signed.getSignedUrl() != null) {
                                    playerView.getHolderView().setVisibility(View.VISIBLE);
                                    playerView.setVideoURI(Uri.parse(signed.getSignedUrl()));
                                    playerView.start();
                                    isPlayerActive = true;
                                }
                            }

                            @Override
                            public void onError(ApiError error) {
                                showUnavailable();
                            }
                        });
            }

            @Override
            public void onError(ApiError error) {
                showUnavailable();
            }
        });
    }

    /**
     * titleView is set in onCreateView, so nothing shows before that.
     */
    private void showUnavailable() {
        if (titleView != null) {
            titleView.setText(R.string.live_tv_unavailable);
            titleView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stops the playing channel, if any.
     */
    public static void stopPlayer() {
        // With no player this only clears the flag.
        if (playerView != null) {
            playerView.stopPlayback();
        }
        isPlayerActive = false;
    }

    /**
     * Drops the player after its screen was left.
     */
    public static void resetPlayer() {
        // After this nothing can play until onCreateView makes a new player.
        stopPlayer();
        playerView = null;
    }

    /**
     * The live player.
     */
    public static class PlayerView extends VideoView {
        public PlayerView(Context context) {
            super(context);
        }

        /**
         * The frame the player was added to; it is null while the player is not attached.
         */
        View getHolderView() {
            return (View) getParent();
        }

        /**
         * Only stops playback; the view stays where it is.
         */
        public void destroy() {
            stopPlayback();
        }
    }
}
