/*
 * Carries the location permission result's status string. It is set once in the constructor and
 * only read afterwards.
 */
package com.ralvatra.ui.home;

/**
 * Posted on EventBus with the outcome of the location permission request ("deny").
 */
public class LocationPermissionEvent {

    private final String status;

    public LocationPermissionEvent(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }
}
