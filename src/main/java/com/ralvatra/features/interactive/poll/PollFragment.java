/*
 * Loads one poll by id and hands it to a PollCard, which does the drawing and the voting.
 * onCreateView builds the card over the inflated view before loadPoll starts, so the card exists
 * when the response arrives. The first poll in the response's list is shown, and a missing or
 * empty list shows the not-found text instead.
 */
package com.ralvatra.features.interactive.poll;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ralvatra.R;
import com.ralvatra.util.AlertDialogHelper;
import com.ralvatra.vo.polls.Polls;
import com.ralvatra.webservice.ApiClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One poll (argument "poll_id"), shown and voted through a PollCard: its options until this device
 * votes, then each option's share of the votes.
 */
public class PollFragment extends Fragment {

    /**
     * Posts the response handling onto the main thread before views are touched.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TextView messageView;
    private PollCard card;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_poll, container, false);
        messageView = view.findViewById(R.id.poll_message);
        card = new PollCard(this, view);
        // A missing argument bundle, a missing key or an empty string all show the not-found text
        // without sending a request.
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
                    // Each level of the body is checked before it is read, so any missing part
                    // falls through to the not-found text.
                    if (body != null && body.getPollsData() != null && body.getPollsData().getPoll() != null
                            && !body.getPollsData().getPoll().isEmpty()) {
                        card.show(body.getPollsData().getPoll().get(0));
                    } else if (messageView != null) {
                        messageView.setText(R.string.poll_not_found);
                    }
                });
            }

            @Override
            public void onFailure(Call<Polls> call, Throwable t) {
                // A network failure shows a dialog, not the message line, and the poll area stays
                // empty.
                handler.post(() -> AlertDialogHelper.showMessage(getActivity(), R.string.api_error_message));
            }
        });
    }
}
