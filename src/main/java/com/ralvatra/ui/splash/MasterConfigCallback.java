/*
 * Receives the master_config outcome: a MasterConfig on success or an ApiError.
 */
package com.ralvatra.ui.splash;

import com.ralvatra.vo.ApiError;
import com.ralvatra.vo.masterconfig.MasterConfig;

/**
 * Result of master_config.
 */
public interface MasterConfigCallback {

    void onMasterConfigSuccess(MasterConfig data);

    void onMasterConfigFailed(ApiError error);
}
