/*
 * ProfilePresenter.loadAnchor calls showAnchorDetails on success and onApiError on any failure.
 */
package com.ralvatra.ui.anchors;

import com.ralvatra.vo.ApiError;
import com.ralvatra.vo.anchor.AnchorDetails;
import com.ralvatra.vo.anchor.AnchorResponse;

public interface AnchorDetailView {

    void onApiError(ApiError error);

    void onAnchorResponse(AnchorResponse anchorResponse);

    void showAnchorDetails(AnchorDetails anchorDetails);
}
