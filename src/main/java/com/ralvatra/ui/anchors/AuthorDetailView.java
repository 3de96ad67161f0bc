/*
 * ProfilePresenter.loadAuthor calls showAuthorDetails on success and onRequestError on any
 * failure.
 */
package com.ralvatra.ui.anchors;

import com.ralvatra.vo.ApiError;
import com.ralvatra.vo.author.AuthorDetails;
import com.ralvatra.vo.author.AuthorResponse;

public interface AuthorDetailView {

    void onAuthorResponse(AuthorResponse authorResponse);

    void showAuthorDetails(AuthorDetails authorDetails);

    void onRequestError(ApiError error);
}
