/*
 * Starts FeedbackActivity from the given context. If no activity can handle the intent, the
 * ActivityNotFoundException is caught and reported to the view with code 0 and the exception's
 * message, so nothing is thrown to the caller.
 */
package com.ralvatra.presenter.feedback;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.ralvatra.ui.articledetailview.FeedbackActivity;

/**
 * Opens the feedback form; the view is told when it cannot be opened.
 */
public class FeedbackPresenter {

    private final Context context;
    private final FeedbackView view;

    public FeedbackPresenter(Context context, FeedbackView view) {
        this.context = context;
        this.view = view;
    }

    public void openFeedback() {
        try {
            context.startActivity(new Intent(context, FeedbackActivity.class));
        } catch (ActivityNotFoundException e) {
            view.onRequestFailed(0, e.getMessage());
        }
    }
}
