/*
 * Binds one poll to an existing view. show fills the title and one tappable row per option. A tap
 * leads to vote, which sends the choice with this device's ANDROID_ID. On success the choice is
 * stored with CastPolls.insertPollOption, and showResult rewrites each row with its percentage.
 * The counts come from the response, or from the poll already shown when the response has none.
 * The poll field and the voting flag are shared across these calls, and every callback is posted
 * to the main thread before any view changes.
 */
package com.ralvatra.features.interactive.poll;

import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ralvatra.R;
import com.ralvatra.util.AlertDialogHelper;
import com.ralvatra.util.AppUtils;
import com.ralvatra.vo.polls.CastPollParams;
import com.ralvatra.vo.polls.CastPolls;
import com.ralvatra.vo.polls.PollOptions;
import com.ralvatra.vo.polls.PollsList;
import com.ralvatra.webservice.ApiClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A poll in a fragment_poll view of the host fragment: its options until this device votes, then
 * each option's share of the votes. Votes are kept in the local poll table, so a poll already
 * voted shows its result.
 */
public class PollCard {

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Lifecycle checks go through the host: a null view means the card's views are gone, and a
     * null context means the host is detached.
     */
    private final Fragment host;
    private final TextView titleView;
    private final LinearLayout optionsLayout;
    private final TextView messageView;
    /**
     * Set by show and read by vote and its callbacks. Rows exist only after show, so this is set
     * before any tap.
     */
    private PollsList poll;
    /**
     * True from the moment a vote is sent until its response or failure arrives, so a quick second
     * tap is dropped.
     */
    private boolean voting;

    public PollCard(Fragment host, View view) {
        this.host = host;
        titleView = view.findViewById(R.id.poll_title);
        optionsLayout = view.findViewById(R.id.poll_options);
        messageView = view.findViewById(R.id.poll_message);
    }

    public void show(PollsList poll) {
        this.poll = poll;
        // The poll is kept even when the view is gone, but nothing is drawn.
        if (host.getView() == null) {
            return;
        }
        titleView.setText(poll.getPTitle());
        String votedOptionId = CastPolls.findOptionIdByPollId(host.requireContext(), poll.getPId());
        // The rows are cleared first, so showing the poll again replaces them instead of
        // appending.
        optionsLayout.removeAllViews();
        for (PollOptions option : poll.getPollOptions()) {
            TextView row = new TextView(host.requireContext());
            row.setPadding(0, 24, 0, 24);
            row.setTextSize(16);
            row.setText(option.getOTitle());
            row.setOnClickListener(v -> vote(option));
            optionsLayout.addView(row);
        }
        // A vote stored earlier on this device switches straight to the result.
        if (votedOptionId != null) {
            showResult(poll, votedOptionId);
        }
    }

    /**
     * Ignored once this poll has a stored vote or while a vote is on its way.
     */
    private void vote(PollOptions option) {
        if (voting || CastPolls.findOptionIdByPollId(host.requireContext(), poll.getPId()) != null) {
            return;
        }
        voting = true;
        CastPollParams params = new CastPollParams();
        params.setPollId(poll.getPId());
        params.setOptionId(option.getOId());
        // ANDROID_ID from Settings.Secure identifies this device in the request.
        params.setDeviceId(Settings.Secure.getString(host.requireContext().getContentResolver(), Settings.Secure.ANDROID_ID));
        params.setDeviceType("android");
        // A logged-in user's id is sent along; otherwise only the device fields go.
        if (AppUtils.isLoggedIn()) {
            params.setUserId(AppUtils.getUser().userId);
        }
        ApiClient.getService().getCastPollsList(params).enqueue(new Callback<CastPolls>() {
            @Override
            public void onResponse(Call<CastPolls> call, Response<CastPolls> response) {
                handler.post(() -> {
                    voting = false;
                    // A non-2xx response or a detached host stores nothing. Because voting is
                    // already false, the rows stay tappable for another try.
                    if (!response.isSuccessful() || host.getContext() == null) {
                        AlertDialogHelper.showApiError(ApiClient.toApiError(response), host.getActivity());
                        return;
                    }
                    // The vote is stored before the result is shown, so the next show or vote
                    // finds it.
                    CastPolls.insertPollOption(host.getContext(), poll.getPId(), option.getOId(), option.getOTitle());
                    // The poll as first shown serves as the fallback, and its counts were taken
                    // before this vote.
                    PollsList counted = response.body() != null && response.body().getCastPollsData() != null
                            ? response.body().getCastPollsData() : poll;
                    showResult(counted, option.getOId());
                });
            }

            @Override
            public void onFailure(Call<CastPolls> call, Throwable t) {
                handler.post(() -> {
                    voting = false;
                    AlertDialogHelper.showApiError(ApiClient.toApiError(t), host.getActivity());
                });
            }
        });
    }

    /**
     * Each option's row shows its percentage of the total participants, the voted one marked.
     */
    private void showResult(PollsList counted, String votedOptionId) {
        if (host.getView() == null || counted.getPollOptions() == null) {
            return;
        }
        // Example: with 24 participants, an option with 7 votes gives 7 × 100 / 24 = 29.17, which
        // rounds to 29.
        long total = AppUtils.toLong(counted.getTotalParticipants());
        // Rows are matched to options by index, and the loop stops at the shorter of the two
        // lists.
        for (int i = 0; i < counted.getPollOptions().size() && i < optionsLayout.getChildCount(); i++) {
            PollOptions option = counted.getPollOptions().get(i);
            long count = AppUtils.toLong(option.getOCount());
            // A zero or unparsed total shows 0 for every option instead of dividing by zero.
            int percent = total > 0 ? Math.round(count * 100f / total) : 0;
            String text = host.getString(R.string.poll_option_result, option.getOTitle(), percent);
            // The voted option is found by id equality, not by position.
            if (option.getOId() != null && option.getOId().equals(votedOptionId)) {
                text = host.getString(R.string.poll_voted_mark, text);
            }
            ((TextView) optionsLayout.getChildAt(i)).setText(text);
        }
        messageView.setText(host.getString(R.string.poll_total_votes, String.valueOf(total)));
    }
}
