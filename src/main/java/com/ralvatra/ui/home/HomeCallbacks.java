/*
 * Calls from the drawer and home screens up to the hosting activity: a drawer choice and home's
 * visibility.
 */
package com.ralvatra.ui.home;

/**
 * What the drawer and the home screens ask of the activity that hosts them.
 */
public interface HomeCallbacks {

    void onDrawerItemChosen(String menuId, String tabType, String tabTitle);

    void setHomeFragmentVisible(boolean visible);

    void setHomeFragmentState(boolean isVisible);
}
