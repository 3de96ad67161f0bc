/*
 * Runs as queued background work that asks the server which configuration sections changed, then
 * refreshes each stale one in turn before reloading the ads configuration. fetchConfigUpdate
 * compares each server timestamp with the one saved in AppPreferences and queues the names of the
 * sections that differ in pendingUpdates. processPendingUpdates then fetches the head of that
 * list, and each success callback stores the data, records the new timestamp, removes the name and
 * calls processPendingUpdates again. Results reach the UI as broadcasts that all carry the same
 * action and differ by extras. Failures go through handleError, which broadcasts only when nothing
 * has been stored yet.
 */
package com.ralvatra.ui.splash.service;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.app.JobIntentService;

import com.ralvatra.data.ads.AdsConfigRepository;
import com.ralvatra.database.DBProvider;
import com.ralvatra.logging.AppLogger;
import com.ralvatra.ui.splash.ConfigRequests;
import com.ralvatra.ui.splash.ConfigUpdateCallback;
import com.ralvatra.ui.splash.ErrorListCallback;
import com.ralvatra.ui.splash.HamburgerCallback;
import com.ralvatra.ui.splash.HorizontalMenuCallback;
import com.ralvatra.ui.splash.MasterConfigCallback;
import com.ralvatra.util.AppPreferences;
import com.ralvatra.util.AppUtils;
import com.ralvatra.util.NetworkUtils;
import com.ralvatra.vo.AdsConfig.AdsConfiguration;
import com.ralvatra.vo.AdsConfig.Rollads;
import com.ralvatra.vo.AdsConfig.Zones;
import com.ralvatra.vo.ApiError;
import com.ralvatra.vo.configupdate.ConfigUpdate;
import com.ralvatra.vo.configupdate.MenuUpdate;
import com.ralvatra.vo.hambuger.Hamburger;
import com.ralvatra.vo.horizontalmenu.HorizontalMenu;
import com.ralvatra.vo.masterconfig.MasterConfig;
import com.ralvatra.vo.masterconfig.MasterConfigData;
import com.ralvatra.vo.servererror.ErrorList;
import com.ralvatra.vo.servererror.ErrorListData;

import java.util.ArrayList;
import java.util.List;

public class ConfigurationUpdaterService extends JobIntentService  {
    String TAG = "ConfigurationUpdaterService";
    /**
     * Section names still to fetch, always taken from index 0. fetchConfigUpdate adds them in the
     * order server errors, hamburger, horizontal menu, master config, and each success callback
     * removes its own name, so an empty list is what hands control to loadAdsConfig.
     */
    private ArrayList<String> pendingUpdates = new ArrayList<>();
    /**
     * Server timestamps from the latest config-update response. Every success callback reads it to
     * save the timestamp of the section it just stored, so it must be set before
     * processPendingUpdates runs.
     */
    private MenuUpdate menuUpdate;
    /**
     * Assigned in onHandleWork; the callbacks and handleError dereference it.
     */
    AppPreferences preferences;


    /**
     * JobIntentService ties all work for one service class to a single job ID, so any other
     * enqueue of this service must reuse 2255.
     */
    public static void startUpdate(Context context, Intent intent) {
        JobIntentService.enqueueWork(context, ConfigurationUpdaterService.class, 2255, intent);


    }


    @Override
    protected void onHandleWork(Intent intent) {
        // Loaded before the fetch because every callback and handleError read this field.
        preferences = AppPreferences.getInstance(ConfigurationUpdaterService.this);
        fetchConfigUpdate();

    }

    // Fetches the first pending section; each success removes it and continues, ads are loaded once none remain.
    private  void processPendingUpdates() {
        // When offline, the method returns without fetching anything, so neither the remaining
        // sections nor the ads configuration are loaded on this pass.
        if(NetworkUtils.isConnected(ConfigurationUpdaterService.this)) {
            if (pendingUpdates.size() > 0) {
                // Only the head of the list is requested, and the next one is requested from
                // inside the success callback, so sections load one after another. A failure calls
                // handleError and stops the chain, leaving the failed name and every later one
                // unfetched and the ads configuration not loaded.
                switch (pendingUpdates.get(0)) {
                    case "master_config":
                        ConfigRequests.fetchMasterConfig(new MasterConfigCallback() {
                            @Override
                            public void onMasterConfigSuccess(MasterConfig data) {
                                MasterConfigData masterConfigData = data.getMasterConfigData();
                                AppLogger.debug(TAG, "Master Configuration Success :");
                                preferences.setMasterConfig(masterConfigData);
                                // The timestamp is saved only after the data is stored, so a run
                                // that fails before this point keeps the old timestamp and the
                                // section is queued again next time.
                                pendingUpdates.remove("master_config");
                                preferences.setMasterConfigUpdatedDate(menuUpdate.getMasterConfigUpdatedDatetime());
                                // Broadcast before recursing, so listeners get the new master
                                // config even if a later section fails.
                                broadcastMasterConfig(masterConfigData);
                                processPendingUpdates();
                            }

                            @Override
                            public void onMasterConfigFailed(ApiError error) {
                                handleError(error);
                            }
                        });
                        break;
                    case "hamburger_menu":
                        ConfigRequests.fetchHamburger(new HamburgerCallback() {
                            @Override
                            public void onHamburgerSuccess(Hamburger data) {
                                AppLogger.debug(TAG, "Hamburger Success");
                                AppPreferences.getInstance(ConfigurationUpdaterService.this).setHamburgerMenu(data.getData());
                                pendingUpdates.remove("hamburger_menu");
                                preferences.setHamburgerUpdatedDate(menuUpdate.getHamburgerUpdatedDatetime());
                                broadcastHamburgerUpdated();
                                processPendingUpdates();
                            }

                            @Override
                            public void onHamburgerFailed(ApiError error) {
                                handleError(error);
                            }
                        });

                        break;
                    case "horizontal_menu":
                        ConfigRequests.fetchHorizontalMenu(new HorizontalMenuCallback() {
                            @Override
                            public void onHorizontalSuccess(HorizontalMenu data) {
                                AppLogger.debug(TAG, "Horizontal Success");
                                preferences.setHorizontalMenu(data.getData());
                                pendingUpdates.remove("horizontal_menu");
                                preferences.setHorizontalUpdatedDate(menuUpdate.getHorizontalUpdatedDatetime());
                                broadcastHorizontalMenuUpdated();
                                processPendingUpdates();
                            }

                            @Override
                            public void onHorizontalFailed(ApiError error) {
                                handleError(error);
                            }
                        });

                        break;
                    case "server_error_master":
                        ConfigRequests.fetchServerErrors(new ErrorListCallback() {
                            @Override
                            public void onServerErrorSuccess(ErrorList data) {
                                AppLogger.debug(TAG, "Server Error Master Success");
                                // The stored error list is replaced wholesale: all rows are
                                // removed, then the server's list is inserted.
                                ErrorListData.deleteAll(ConfigurationUpdaterService.this);
                                ErrorListData.insertAll(ConfigurationUpdaterService.this, data.getErrorData().getErrorList());
                                pendingUpdates.remove("server_error_master");
                                preferences.setServerErrorUpdatedDate(menuUpdate.getServerErrorMasterUpdatedDatetime());
                                // Unlike the other sections, server errors send no broadcast.
                                processPendingUpdates();
                            }

                            @Override
                            public void onServerErrorFailed(ApiError error) {
                                handleError(error);
                            }
                        });


                        break;
                    // A name that matches no section goes straight to the ads configuration and
                    // ends the chain, so any names after it are not processed.
                    default:
                        loadAdsConfig();
                        break;
                }
            } else {
                // With nothing stale, only the ads configuration is refreshed; every run that gets
                // this far reloads it.
                loadAdsConfig();
            }
        }
    }

    private void fetchConfigUpdate() {

        ConfigRequests.fetchConfigUpdate(new ConfigUpdateCallback() {
            @Override
            public void onConfigUpdateSuccess(ConfigUpdate data) {
                AppLogger.debug(TAG,"Config Update Status Success");
                // If the response, its data or its menu update is null, nothing is queued and
                // processPendingUpdates is never called, so the ads configuration is not loaded
                // either.
                if(data != null) {
                    if (data.getData() != null) {
                        if (data.getData().getMenuUpdate() != null) {
                            menuUpdate = data.getData().getMenuUpdate();

                            AppLogger.debug(TAG,"getServerErrorUpdatedDate   :"+preferences.getServerErrorUpdatedDate() +
                                    "\nmenuUpdate.getServerErrorMasterUpdatedDatetime()   :" + menuUpdate.getServerErrorMasterUpdatedDatetime());
                            // A section is queued when no timestamp has been saved yet or when the
                            // saved one differs from the server's: saved "A" against server "B"
                            // queues it, and equal strings skip it. The check is equality, not
                            // ordering, so an older server timestamp also triggers a refresh.
                            if (preferences.getServerErrorUpdatedDate() == null
                                    || !(preferences.getServerErrorUpdatedDate().equals(menuUpdate.getServerErrorMasterUpdatedDatetime()))) {
                                pendingUpdates.add("server_error_master");
                            }


                            if (preferences.getHamburgerUpdatedDate() == null
                                    || !(preferences.getHamburgerUpdatedDate().equals(menuUpdate.getHamburgerUpdatedDatetime()))) {
                                pendingUpdates.add("hamburger_menu");
                            }


                            if (preferences.getHorizontalUpdatedDate() == null
                                    || !(preferences.getHorizontalUpdatedDate().equals(menuUpdate.getHorizontalUpdatedDatetime()))) {
                                pendingUpdates.add("horizontal_menu");
                            }


                            // Master config is queued last, so it is fetched after the menus and
                            // the error list.
                            if (preferences.getMasterConfigUpdatedDate() == null || !(preferences.getMasterConfigUpdatedDate().equals(menuUpdate.getMasterConfigUpdatedDatetime()))) {
                                pendingUpdates.add("master_config");
                            }

                            processPendingUpdates();
                        }
                    }
                }

            }

            @Override
            public void onConfigUpdateFailed(ApiError error) {
                // A failed status check ends the run here: no section and no ads data are fetched.
                handleError(error);
            }

        });



    }

    /**
     * Tells listeners that the master config changed. When the server's live version is newer than
     * the installed one, it also attaches force-update details in a nested Bundle under
     * force_update_data.
     */
    private void broadcastMasterConfig(MasterConfigData masterConfigData) {
       Intent intent = new Intent();
       // Every broadcast from this service uses this action; receivers tell them apart by which
       // extra is present (master_config, hamburger, horizontal_menu or error).
       intent.setAction("com.ralvatra.configurationerror");
       intent.putExtra("master_config",true);
       if(isNewerVersion(masterConfigData.getUpdateInfoAndroid().getLiveVersion())) {
           intent.putExtra("force_update", true);
           Bundle bundle = new Bundle();
           // must_update is set only when the server flag is exactly "1". For any other value it
           // is absent, so a receiver reading it with the usual false default gets false.
           if (masterConfigData.getUpdateInfoAndroid().getForceUpdate().equals("1")) {
               bundle.putBoolean("must_update", true);
           }
           bundle.putString("live_version", masterConfigData.getUpdateInfoAndroid().getLiveVersion());
           bundle.putString("beta_version", masterConfigData.getUpdateInfoAndroid().getBetaVersion());
           bundle.putString("version_update_datetime", masterConfigData.getUpdateInfoAndroid().getVersionUpdateDatetime());
           bundle.putString("update_message_frequency", masterConfigData.getUpdateInfoAndroid().getUpdateMessageFrequency());
           // The message text is fixed here, not taken from the server data.
           bundle.putString("force_update_message", "We have made some changes that you would like, Please update the app to see them");
           intent.putExtra("force_update_data",bundle);
       }
        sendBroadcast(intent);
    }

    /**
     * Returns true only when the server's live version is strictly higher than this app's
     * installed versionName; equal versions give false.
     */
    private boolean isNewerVersion(String liveVersion) {
        try {
            String myVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            // Versions are compared part by part as whole numbers, e.g. live "2.10" against
            // installed "2.9" gives true, and a missing part counts as 0.
            String[] versionToCompare = liveVersion.split("\\.");
            String[] myCurrentVersion = myVersion.split("\\.");

            for (int i = 0; i < Math.max(versionToCompare.length, myCurrentVersion.length); i++) {
                // A part that is not a plain integer, such as "1-beta", makes parseInt throw
                // NumberFormatException, which the catch below does not handle.
                int livePart = i < versionToCompare.length ? Integer.parseInt(versionToCompare[i]) : 0;
                int myPart = i < myCurrentVersion.length ? Integer.parseInt(myCurrentVersion[i]) : 0;
                if (livePart != myPart) {
                    return livePart > myPart;
                }
            }
            return false;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }

    }

    private void broadcastHamburgerUpdated() {
        Intent intent = new Intent();
        intent.setAction("com.ralvatra.configurationerror");
        intent.putExtra("hamburger",true);
        sendBroadcast(intent);
    }

    private void broadcastHorizontalMenuUpdated() {
        Intent intent = new Intent();
        intent.setAction("com.ralvatra.configurationerror");
        intent.putExtra("horizontal_menu",true);
        sendBroadcast(intent);
    }
    /**
     * Errors reach the UI only when no section timestamp is saved and ads were never saved, so
     * there is no stored configuration to fall back on. In every other case the error is dropped
     * without a broadcast.
     */
    public void handleError(ApiError error) {
        if(preferences.getHamburgerUpdatedDate() == null
                && preferences.getHorizontalUpdatedDate() == null
                && preferences.getServerErrorUpdatedDate() == null
                && preferences.getMasterConfigUpdatedDate() == null && !preferences.isAdsConfigSaved()) {
            broadcastError(error);
        }
    }
    private void broadcastError(ApiError error) {
        Intent intent = new Intent();
        intent.setAction("com.ralvatra.configurationerror");
        intent.putExtra("error",error);
        sendBroadcast(intent);
    }

    /**
     * Uses the remote ads source when connected and the local one otherwise. Both success paths
     * replace the stored ads and mark them saved, which also stops handleError from broadcasting
     * on later failures.
     */
    private void loadAdsConfig() {
        if(NetworkUtils.isConnected(ConfigurationUpdaterService.this)) {
            AdsConfigRepository.fetchRemote(new com.ralvatra.data.ads.AdsConfigListener() {
                @Override
                public void onAdsConfigSuccess(List<AdsConfiguration> ads) {
                    AppLogger.debug(TAG,"Ads Configuration Success");
                    saveAdsConfigs(ConfigurationUpdaterService.this, ads);

                    // The flag is set only after saveAdsConfigs returns, so an exception while
                    // saving leaves it false.
                    preferences.setAdsConfigSaved(true);
                }

                @Override
                public void onAdsConfigFailed(ApiError error) {
                    handleError(error);
                }
            });
        } else {
            AdsConfigRepository.loadLocal(new com.ralvatra.data.ads.AdsConfigListener() {
                @Override
                public void onAdsConfigSuccess(List<AdsConfiguration> ads) {
                    AppLogger.debug(TAG,"Ads Configuration Success");
                    saveAdsConfigs(ConfigurationUpdaterService.this, ads);
                    preferences.setAdsConfigSaved(true);
                }

                @Override
                public void onAdsConfigFailed(ApiError error) {
                    handleError(error);
                }
            });
        }

    }

    /**
     * Replaces all stored ad data. Zones and roll ads are cleared before their configurations,
     * then each configuration is inserted followed by its children.
     */
    private void saveAdsConfigs(Context context, List<AdsConfiguration> configsList) {
        if (Uri.withAppendedPath(DBProvider.contentUri, "ads_config") != null) {
            Zones.deleteAll(this);
            Rollads.deleteAll(this);
            AdsConfiguration.deleteAll(this);
            // Each child is linked through AdsConfiguration.getMaxId read right after its parent's
            // insert, so the parent must be inserted first. If the new configuration row gets id
            // 7, each of its zones and roll ads is stored with adConfigId "7".
            for (AdsConfiguration item : configsList) {
                AdsConfiguration.insert(context, item);
                // contentType picks which children are saved: "zone" saves only zones, "roll" only
                // roll ads and "both" both lists. Any other value stores the configuration with no
                // children.
                if(item.getContentType().equals("zone")) {
                    for (Zones zone : item.getZone() ) {
                        zone.setAdConfigId(String.valueOf(AdsConfiguration.getMaxId(context)));
                        Zones.insert(context,zone);
                    }
                } else if (item.getContentType().equals("roll")) {
                    for (Rollads roll : item.getRollads() ) {
                        roll.setAdConfigId(String.valueOf(AdsConfiguration.getMaxId(context)));
                        Rollads.insert(context,roll);
                    }
                } else if (item.getContentType().equals("both")) {
                    for (Zones zone : item.getZone() ) {
                        zone.setAdConfigId(String.valueOf(AdsConfiguration.getMaxId(context)));
                        Zones.insert(context,zone);
                    }
                    for (Rollads roll : item.getRollads() ) {
                        roll.setAdConfigId(String.valueOf(AdsConfiguration.getMaxId(context)));
                        Rollads.insert(context,roll);
                    }
                }
            }
        }
    }
}
