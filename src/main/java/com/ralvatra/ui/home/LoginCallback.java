package com.ralvatra.ui.home;

/**
 * Passed by screens that ask for a login.
 */
public interface LoginCallback {
}
