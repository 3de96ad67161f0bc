/*
 * Receives the hamburger_menu outcome: a Hamburger on success or an ApiError.
 */
package com.ralvatra.ui.splash;

import com.ralvatra.vo.ApiError;
import com.ralvatra.vo.hambuger.Hamburger;

/**
 * Result of hamburger_menu.
 */
public interface HamburgerCallback {

    void onHamburgerSuccess(Hamburger data);

    void onHamburgerFailed(ApiError error);
}
