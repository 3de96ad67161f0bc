/*
 * Receives the config_update_status outcome: the parsed ConfigUpdate on success, the ApiError on
 * failure.
 */
package com.ralvatra.ui.splash;

import com.ralvatra.vo.ApiError;
import com.ralvatra.vo.configupdate.ConfigUpdate;

/**
 * Result of config_update_status: the update datetimes of each configuration section.
 */
public interface ConfigUpdateCallback {

    void onConfigUpdateSuccess(ConfigUpdate data);

    void onConfigUpdateFailed(ApiError error);
}
