/*
 * Fetches anchor or author profile data through ApiClient.enqueue and passes each result or
 * ApiError straight to the matching view. It holds only the two views, and each load uses only its
 * own view.
 */
package com.ralvatra.ui.anchors;

import com.ralvatra.vo.ApiError;
import com.ralvatra.vo.anchor.AnchorDetails;
import com.ralvatra.vo.author.AuthorDetails;
import com.ralvatra.webservice.ApiCallback;
import com.ralvatra.webservice.ApiClient;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Loads a profile for its view: an anchor from anchor_detail, an author from databyauthor.
 */
public class ProfilePresenter {

    private final AnchorDetailView anchorView;
    private final AuthorDetailView authorView;

    public ProfilePresenter(AnchorDetailView anchorView, AuthorDetailView authorView) {
        this.anchorView = anchorView;
        this.authorView = authorView;
    }

    public void loadAnchor(String anchorId) {
        ApiClient.enqueue(ApiClient.getService().getAnchorDetails(anchorId), new ApiCallback<AnchorDetails>() {
            @Override
            public void onSuccess(AnchorDetails response) {
                anchorView.showAnchorDetails(response);
            }

            @Override
            public void onError(ApiError error) {
                anchorView.onApiError(error);
            }
        });
    }

    /**
     * @param authorName the author's English name, as databyauthor looks it up
     */
    public void loadAuthor(String authorName) {
        Map<String, String> query = new HashMap<>();
        try {
            // A null name is sent as an empty string. URLEncoder turns a space into "+", which is
            // then rewritten as %20, so "a b" becomes "a%20b".
            query.put("name", URLEncoder.encode(authorName != null ? authorName : "", "UTF-8").replace("+", "%20"));
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java runtime must support, so this branch does not occur in
            // practice.
            throw new IllegalStateException(e);
        }
        // Only the first page of the author's data is requested.
        query.put("page", "1");
        ApiClient.enqueue(ApiClient.getService().getAuthorDetails(query), new ApiCallback<AuthorDetails>() {
            @Override
            public void onSuccess(AuthorDetails response) {
                authorView.showAuthorDetails(response);
            }

            @Override
            public void onError(ApiError error) {
                authorView.onRequestError(error);
            }
        });
    }
}
