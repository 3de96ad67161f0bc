/*
 * Receives one magazine page request's outcome: the parsed page on success, or the ApiError on
 * failure.
 */
package com.ralvatra.ui.magazine.detail;

import com.ralvatra.vo.ApiError;
import com.ralvatra.vo.magazinedetail.MagazineDetail;

/**
 * Callback of MagazineLoader.loadMagazine.
 */
public interface MagazineDetailListener {

    void onMagazineDetailLoaded(MagazineDetail magazineDetail);

    void onDataLoadError(ApiError error);
}
