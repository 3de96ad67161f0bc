/*
 * Immutable carrier of one ShareData, set in the constructor and read by EventBus subscribers.
 */
package com.ralvatra.ui.splash;

import com.ralvatra.vo.share.ShareData;

/**
 * EventBus event carrying the deep link the splash read from Branch.
 */
public class DeepLinkEvent {

    private final ShareData shareData;

    public DeepLinkEvent(ShareData shareData) {
        this.shareData = shareData;
    }

    public ShareData getShareData() {
        return shareData;
    }
}
