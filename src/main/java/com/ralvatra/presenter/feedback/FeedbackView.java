/*
 * FeedbackPresenter calls this with code 0 when the feedback form cannot open.
 */
package com.ralvatra.presenter.feedback;

public interface FeedbackView {

    void onRequestFailed(int code, String cause);
}
