package com.ralvatra.features.interactive.poll;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ralvatra.R;
import com.ralvatra.util.AlertDialogHelper;
import com.ralvatra.util.AppUtils;
import com.ralvatra.vo.polls.CastPollParams;
import com.ralvatra.vo.polls.CastPolls;
import com.ralvatra.vo.polls.PollOptions;
import com.ralvatra.vo.polls.Polls;
import com.ralvatra.vo.polls.PollsList;
import com.ralvatra.webservice.ApiClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One poll (argument "poll_id"): its options until this device votes, then each option's share of
 * the votes. Votes are kept in the local poll table, so a poll already voted opens on its result.
 */
public class PollFragment extends Fragment {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private TextView titleView;
    private LinearLayout optionsLayout;
    private TextView messageView;
    private PollsList poll;
    private boolean voting;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_poll, container, false);
        titleView = view.findViewById(R.id.poll_title);
        optionsLayout = view.findViewById(R.id.poll_options);
        messageView = view.findViewById(R.id.poll_message);
        String pollId = getArguments() != null ? getArguments().getString("poll_id") : null;
        if (TextUtils.isEmpty(pollId)) {
            messageView.setText(R.string.poll_not_found);
        } else {
            loadPoll(pollId);
        }
        return view;
    }

    private void loadPoll(String pollId) {
        ApiClient.getService().getPollDetail(pollId).enqueue(new Callback<Polls>() {
            @Override
            public void onResponse(Call<Polls> call, Response<Polls> response) {
                handler.post(() -> {
                    Polls body = response.body();
                    if (body != null && body.getPollsData() != null && body.getPollsData().getPoll() != null
                            && !body.getPollsData().getPoll().isEmpty()) {
                        showPoll(body.getPollsData().getPoll().get(0));
                    } else if (messageView != null) {
                        messageView.setText(R.string.poll_not_found);
                    }
                });
            }

            @Override
            public void onFailure(Call<Polls> call, Throwable t) {
                handler.post(() -> AlertDialogHelper.showMessage(getActivity(), R.string.api_error_message));
            }
        });
    }

    private void showPoll(PollsList poll) {
        this.poll = poll;
        if (getView() == null) {
            return;
        }
        titleView.setText(poll.getPTitle());
        String votedOptionId = CastPolls.findOptionIdByPollId(requireContext(), poll.getPId());
        optionsLayout.removeAllViews();
        for (PollOptions option : poll.getPollOptions()) {
            TextView row = new TextView(requireContext());
            row.setPadding(0, 24, 0, 24);
            row.setTextSize(16);
            row.setText(option.getOTitle());
            row.setOnClickListener(v -> vote(option));
            optionsLayout.addView(row);
        }
        if (votedOptionId != null) {
            showResult(poll, votedOptionId);
        }
    }

    /**
     * Ignored once this poll has a stored vote or while a vote is on its way.
     */
    private void vote(PollOptions option) {
        if (voting || CastPolls.findOptionIdByPollId(requireContext(), poll.getPId()) != null) {
            return;
        }
        voting = true;
        CastPollParams params = new CastPollParams();
        params.setPollId(poll.getPId());
        params.setOptionId(option.getOId());
        params.setDeviceId(Settings.Secure.getString(requireContext().getContentResolver(), Settings.Secure.ANDROID_ID));
        params.setDeviceType("android");
        if (AppUtils.isLoggedIn()) {
            params.setUserId(AppUtils.getUser().userId);
        }
        ApiClient.getService().getCastPollsList(params).enqueue(new Callback<CastPolls>() {
            @Override
            public void onResponse(Call<CastPolls> call, Response<CastPolls> response) {
                handler.post(() -> {
                    voting = false;
                    if (!response.isSuccessful() || getContext() == null) {
                        AlertDialogHelper.showApiError(ApiClient.toApiError(response), getActivity());
                        return;
                    }
                    CastPolls.insertPollOption(getContext(), poll.getPId(), option.getOId(), option.getOTitle());
                    PollsList counted = response.body() != null && response.body().getCastPollsData() != null
                            ? response.body().getCastPollsData() : poll;
                    showResult(counted, option.getOId());
                });
            }

            @Override
            public void onFailure(Call<CastPolls> call, Throwable t) {
                handler.post(() -> {
                    voting = false;
                    AlertDialogHelper.showApiError(ApiClient.toApiError(t), getActivity());
                });
            }
        });
    }

    /**
     * Each option's row shows its percentage of the total participants, the voted one marked.
     */
    private void showResult(PollsList counted, String votedOptionId) {
        if (getView() == null || counted.getPollOptions() == null) {
            return;
        }
        long total = AppUtils.toLong(counted.getTotalParticipants());
        for (int i = 0; i < counted.getPollOptions().size() && i < optionsLayout.getChildCount(); i++) {
            PollOptions option = counted.getPollOptions().get(i);
            long count = AppUtils.toLong(option.getOCount());
            int percent = total > 0 ? Math.round(count * 100f / total) : 0;
            String text = getString(R.string.poll_option_result, option.getOTitle(), percent);
            if (option.getOId() != null && option.getOId().equals(votedOptionId)) {
                text = getString(R.string.poll_voted_mark, text);
            }
            ((TextView) optionsLayout.getChildAt(i)).setText(text);
        }
        messageView.setText(getString(R.string.poll_total_votes, String.valueOf(total)));
    }
}
