package com.ralvatra.ui.splash;

import com.ralvatra.vo.share.ShareData;

/**
 * EventBus event carrying the deep link the splash read from Branch.
 */
public class OnExpandedListener {

    private final ShareData shareData;

    public OnExpandedListener(ShareData shareData) {
        this.shareData = shareData;
    }

    public ShareData getShareData() {
        return shareData;
    }
}
