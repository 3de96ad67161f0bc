/*
 * Callback pair through which AdsConfigRepository reports the loaded ads configurations, or the
 * error that stopped a remote load.
 */
package com.ralvatra.data.ads;

import com.ralvatra.vo.AdsConfig.AdsConfiguration;
import com.ralvatra.vo.ApiError;

import java.util.List;

/**
 * Result of an AdsConfigRepository load: the ads configurations with their zones and roll ads.
 */
public interface AdsConfigListener {

    void onAdsConfigSuccess(List<AdsConfiguration> list);

    void onAdsConfigFailed(ApiError error);
}
