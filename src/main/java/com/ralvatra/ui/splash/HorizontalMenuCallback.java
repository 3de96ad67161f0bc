/*
 * Receives the horizontal_menu outcome: a HorizontalMenu on success or an ApiError.
 */
package com.ralvatra.ui.splash;

import com.ralvatra.vo.ApiError;
import com.ralvatra.vo.horizontalmenu.HorizontalMenu;

/**
 * Result of horizontal_menu.
 */
public interface HorizontalMenuCallback {

    void onHorizontalSuccess(HorizontalMenu data);

    void onHorizontalFailed(ApiError error);
}
