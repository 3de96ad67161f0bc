/*
 * Holds a private name and icon int with no accessors.
 */
package com.ralvatra.vo;

public class NavigationDrawerItem {

    private String name;
    private int icon;
}
