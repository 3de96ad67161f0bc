/*
 * Keeps a Google Ad Manager interstitial loaded for the unit in the static adUnitId, building a
 * new ad object on each load and reloading after every close. The loaded flag and the unit id are
 * static, so all instances share them.
 */
package com.ralvatra.util;

import android.app.Activity;
import android.text.TextUtils;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

/**
 * Loads a Google Ad Manager interstitial for the unit in adUnitId; isAdLoaded tells whether one
 * is ready to show. The listener, when given, is told of the ad's events as well.
 */
public class InterstitialAdManager {

    public static String adUnitId;
    public static boolean isAdLoaded = false;

    /**
     * Replaced on each loadAd, so a reference taken earlier points at an old ad.
     */
    public PublisherInterstitialAd interstitialAd;
    private final Activity activity;
    private final AdListener listener;

    public InterstitialAdManager(Activity activity, AdListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Requests an ad for the current unit; nothing is requested while no unit is set. A closed
     * ad loads the next one.
     */
    public void loadAd() {
        if (TextUtils.isEmpty(adUnitId)) {
            return;
        }
        // Reset before the request so the flag is never true for an ad object that is being
        // replaced.
        isAdLoaded = false;
        interstitialAd = new PublisherInterstitialAd(activity);
        interstitialAd.setAdUnitId(adUnitId);
        // Only the load and close events are passed on to the listener.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                isAdLoaded = true;
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }

            @Override
            public void onAdClosed() {
                isAdLoaded = false;
                if (listener != null) {
                    listener.onAdClosed();
                }
                // Reloading here keeps an ad ready. If adUnitId was cleared in the meantime, the
                // early return ends the cycle.
                loadAd();
            }
        });
        interstitialAd.loadAd(new PublisherAdRequest.Builder().build());
    }
}
