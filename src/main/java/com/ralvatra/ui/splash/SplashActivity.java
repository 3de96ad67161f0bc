/*
 * Runs the launch screen: it pulses the logo, reads any deep link or push payload, brings the
 * cached menus, error list, master config and ads config up to date, then opens the home or
 * onboarding screen. onStart either opens a deep-link session or starts navigation directly, and
 * loadDataAndInitiateNavigation runs the rest at most once per start through a static flag. When
 * the cache is complete, the updater service is started and home opens; otherwise a config-update
 * status is fetched. That status fills requestTypes with every config whose stored date differs
 * from the server's, and those configs are fetched one by one before the ads config.
 * navigateToHome proceeds only when all four dates are set and the ads config is saved; each
 * failure path tries it first and shows an error only when it refuses.
 */
package com.ralvatra.ui.splash;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.ralvatra.R;
import com.ralvatra.logging.AppLogger;
import com.ralvatra.base.BaseActivity;
import com.ralvatra.analytics.AnalyticsTracker;
import com.ralvatra.data.ads.AdsConfigListener;
import com.ralvatra.data.ads.AdsConfigRepository;
import com.ralvatra.database.DBProvider;
import com.ralvatra.ui.home.HomeActivity;
import com.ralvatra.ui.onboarding.OnBoardingScreenStartActivity;
import com.ralvatra.ui.splash.service.ConfigurationUpdaterService;
import com.ralvatra.util.AlertDialogHelper;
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
import com.ralvatra.vo.servererror.ErrorList;
import com.ralvatra.vo.servererror.ErrorListData;
import com.ralvatra.vo.share.ShareData;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import io.branch.referral.Branch;

import org.greenrobot.eventbus.EventBus;

import org.json.JSONObject;

/**
 * Receives the result of every config fetch through the callback interfaces it implements, so each
 * request method passes this activity as its listener.
 */
public class SplashActivity extends BaseActivity implements
        AdsConfigListener,
        ConfigUpdateCallback,
        HamburgerCallback, HorizontalMenuCallback, ErrorListCallback, MasterConfigCallback {

    private static final String TAG = SplashActivity.class.getSimpleName();
    /**
     * Static, so it is shared across instances; it is reset in onCreate, onPause, onStop and
     * onDestroy so a fresh start can navigate again, and it stops onStart and the deep-link
     * callback from both starting the load in one start.
     */
    private static boolean isNavigationInProgress = false;
    private ImageView icon;
    private ObjectAnimator iconAnimator;
    private AppPreferences appPreferences;
    /**
     * Server dates from the latest config-update status; each success callback copies its date
     * from here into preferences, so those callbacks rely on onConfigUpdateSuccess having set it
     * first.
     */
    private MenuUpdate menuUpdate;
    /**
     * Queue of pending config fetches, handled head first one at a time. Each success callback
     * removes its entry and calls requestNextConfig again. The ads config is fetched once the
     * queue is empty.
     */
    private ArrayList<String> requestTypes = new ArrayList<>();
    /**
     * Filled by the deep-link callback; when non-null it skips the splash delay and travels to the
     * next screen as "shareBundle".
     */
    public ShareData shareData;
    private Bundle pushExtras;

    /**
     * method to call specific api call for ads config
     */
    private void loadAdsConfigAPI() {
        // Tablets and phones use separate ads configs. This matches the landscape/portrait lock in
        // onCreate.
        if (AppUtils.isTablet(this))
            AdsConfigRepository.fetchTabletAdsConfig(this);
        else
            AdsConfigRepository.fetchPhoneAdsConfig(this);
    }

    /**
     * Requests the next pending configuration, or the ads config once none is left
     */
    private void requestNextConfig() {
        boolean isConnected = NetworkUtils.isConnected(this);
        if (isConnected) {
            // Only the head entry is fetched; it stays queued until its success callback removes
            // it, so a failure leaves it in place and goes through openHomeOrShowError.
            if (requestTypes.size() > 0) {
                switch (requestTypes.get(0)) {
                    case "hamburger_menu":
                        ConfigRequests.fetchHamburger(this);
                        break;
                    case "horizontal_menu":
                        ConfigRequests.fetchHorizontalMenu(this);
                        break;
                    case "server_error_master":
                        ConfigRequests.fetchServerErrors(this);
                        break;
                    case "master_config":
                        ConfigRequests.fetchMasterConfig(this);
                        break;
                    // An unrecognised entry is never removed, so it leads straight to the ads
                    // config.
                    default:
                        loadAdsConfigAPI();
                        break;
                }

            } else {
                loadAdsConfigAPI();
            }
        } else {
            // Losing the connection mid-chain still opens home when the cached data is complete;
            // the dialog shows only when navigateToHome refuses.
            showNoInternetDialog(getString(2131820679), getString(2131820678));
        }
    }

    private boolean hasPushExtras() {
        try {
            if (getIntent() != null && getIntent().getExtras() != null) {
                // Either key marks the launch as coming from a push notification.
                return getIntent().getExtras().containsKey("tags") || getIntent().getExtras().containsKey(("PUSH_RECEIVE_EVENT"));
            }
        } catch (Exception ex) {
        }
        // Any failure while reading the extras counts as no push payload.
        return false;
    }

    private void startIconAnimation() {
        try {
            icon = findViewById(R.id.icon);
            // Each holder gets a single value, so it animates from the current scale. Example: 1.0
            // to 1.05 in 300 ms, then back on REVERSE, giving a 600 ms pulse that repeats until
            // the splash is destroyed.
            PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", 1.05f);
            PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", 1.05f);
            iconAnimator = ObjectAnimator.ofPropertyValuesHolder(icon, pvhX, pvhY);
            iconAnimator.setDuration(300);
            iconAnimator.setRepeatCount(ValueAnimator.INFINITE);
            iconAnimator.setRepeatMode(ValueAnimator.REVERSE);
            iconAnimator.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The service is started and then asked to update with the same intent, so the refresh runs in
     * the background while home opens.
     */
    private void initiateUpdaterService() {
        try {
            Intent serviceIntent = new Intent(this, ConfigurationUpdaterService.class);
            startService(serviceIntent);
            ConfigurationUpdaterService.startUpdate(this, serviceIntent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns true only when all four dates are stored, the ads config is saved and the cached
     * objects exist; because of short-circuiting, clearDatesIfConfigMissing runs only once the
     * earlier checks pass. Any exception yields false and forces a full fetch.
     */
    private boolean isAlreadyLoaded() {
        try {
            if (appPreferences.isAdsConfigSaved()
                    && appPreferences.getHamburgerUpdatedDate() != null
                    && appPreferences.getHorizontalUpdatedDate() != null
                    && appPreferences.getServerErrorUpdatedDate() != null
                    && appPreferences.getMasterConfigUpdatedDate() != null
                    && !clearDatesIfConfigMissing()) {
                return true;
            }
        } catch (Exception ex) {
        }
        return false;
    }

    /**
     * Clears the saved update dates when any cached configuration is missing, so it is fetched again
     */
    private boolean clearDatesIfConfigMissing() {
        // Only the master config, horizontal menu and hamburger menu objects are checked; the
        // empty branch means all three are present and the method returns false.
        if (appPreferences != null && appPreferences.getMasterConfig() != null &&
                appPreferences.getHorizontalMenu() != null &&
                appPreferences.getHamburgerMenu() != null) {
        } else {
            if (appPreferences != null) {
                // Clearing all four dates makes onConfigUpdateSuccess queue all four configs. For
                // example, a missing hamburger menu alone still refetches the server errors,
                // horizontal menu and master config too.
                appPreferences.setHamburgerUpdatedDate(null);
                appPreferences.setMasterConfigUpdatedDate(null);
                appPreferences.setHorizontalUpdatedDate(null);
                appPreferences.setServerErrorUpdatedDate(null);
            }
            return true;
        }
        return false;
    }

    private void loadDataAndInitiateNavigation() {
        if (!isNavigationInProgress) {
            isNavigationInProgress = true;
            boolean isConnected = NetworkUtils.isConnected(getBaseContext());
            if (isConnected) {
                if (!isAlreadyLoaded()) {
                    // The status response arrives at onConfigUpdateSuccess or onConfigUpdateFailed
                    // and drives the rest of the load.
                    ConfigRequests.fetchConfigUpdate(this);
                } else {
                    initiateUpdaterService();
                    navigateToHome();
                }
            } else {
                showNoInternetDialog(getString(2131820679), getString(2131820678));
            }
        }
    }

    /**
     * Returns true when home is opened or scheduled, and false when some cached config is
     * incomplete, which tells callers to show an error instead.
     */
    private boolean navigateToHome() {
        if ((appPreferences.getHamburgerUpdatedDate() != null
                && appPreferences.getHorizontalUpdatedDate() != null
                && appPreferences.getServerErrorUpdatedDate() != null
                && appPreferences.getMasterConfigUpdatedDate() != null
                && appPreferences.isAdsConfigSaved())) {
            // A deep link or the skip preference opens home at once; otherwise the logo shows for
            // 2000 ms before home opens.
            if (AppPreferences.getInstance(this).shouldSkipSplashDelay() || shareData != null) {
                openHome();
            } else {
                // TimerTask runs on the Timer's own thread, not the UI thread. The Timer ends
                // its thread once the task has run.
                Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        timer.cancel();
                        onSplashTimeout();
                    }
                }, 2000);
            }
            return true;
        } else {
            return false;
        }
    }

    private void openHome() {
        try {
            // The onboarding flag picks the target: a finished onboarding goes to HomeActivity,
            // otherwise to the onboarding start screen.
            Intent intent = new Intent(getApplicationContext(), AppPreferences.getInstance(this).isOnBoardingDone() ? HomeActivity.class : OnBoardingScreenStartActivity.class);
            intent.putExtra("shareBundle", shareData);
            // The push extras are copied onto the intent so the next screen sees the same keys the
            // notification carried.
            if (pushExtras != null)
                intent.putExtras(pushExtras);
            startActivity(intent);
            // Finishing removes the splash from the back stack, so back from home does not return
            // here.
            finish();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * The splash delay ran out on the Timer's thread: home opens on the UI thread.
     */
    private void onSplashTimeout() {
        runOnUiThread(this::openHome);
    }

    @Override
    public void onAdsConfigSuccess(List<AdsConfiguration> list) {
        AppLogger.debug(TAG, "Ads Configuration Success");
        // The rows are written before the saved flag is set, so the flag never claims data that
        // has not been stored.
        saveAdsConfig(this, list);
        appPreferences.setAdsConfigSaved(true);
        // Home opens only if all four config dates are also set; otherwise this call returns false
        // and nothing follows.
        navigateToHome();
    }

    @Override
    public void onAdsConfigFailed(ApiError error) {
        AppLogger.debug(TAG, "Ads Configuration Failed");
        openHomeOrShowError(error);
    }

    @Override
    public void onHorizontalFailed(ApiError error) {
        AppLogger.debug(TAG, "Horizontal Failed");
        openHomeOrShowError(error);
    }

    @Override
    public void onHamburgerFailed(ApiError error) {
        AppLogger.debug(TAG, "Hamburger Failed");
        openHomeOrShowError(error);
    }

    @Override
    public void onMasterConfigFailed(ApiError error) {
        AppLogger.debug(TAG, "Master Configuration Failed");
        openHomeOrShowError(error);
    }

    @Override
    public void onServerErrorFailed(ApiError error) {
        AppLogger.debug(TAG, "Server Error Master Failed");
        openHomeOrShowError(error);
    }

    @Override
    public void onConfigUpdateFailed(ApiError error) {
        AppLogger.debug(TAG, "Config Update Status Failed");
        openHomeOrShowError(error);
    }

    @Override
    public void onConfigUpdateSuccess(ConfigUpdate configUpdate) {
        AppLogger.debug(TAG, "Config Update Status Success");
        // Only a response that carries a menu update fills the queue and starts the fetch chain.
        if (configUpdate != null && configUpdate.getData() != null && configUpdate.getData().getMenuUpdate() != null) {
            menuUpdate = configUpdate.getData().getMenuUpdate();
            AppLogger.debug(TAG, "getServerErrorUpdatedDate   :" + appPreferences.getServerErrorUpdatedDate() +
                    "\nmenuUpdate.getServerErrorMasterUpdatedDatetime()   :" + menuUpdate.getServerErrorMasterUpdatedDatetime());
            // Each stored date is compared as a string with the server's; for example, stored "A"
            // against server "B" queues the fetch. The stored date is also cleared, so
            // navigateToHome refuses stale data until the fetch succeeds. The order of these
            // checks sets the fetch order: server errors, hamburger, horizontal, then master
            // config.
            if (appPreferences.getServerErrorUpdatedDate() == null || !appPreferences.getServerErrorUpdatedDate()
                    .equals(menuUpdate.getServerErrorMasterUpdatedDatetime())) {
                requestTypes.add("server_error_master");
                appPreferences.setServerErrorUpdatedDate(null);
            }
            if (appPreferences.getHamburgerUpdatedDate() == null || !appPreferences.getHamburgerUpdatedDate()
                    .equals(menuUpdate.getHamburgerUpdatedDatetime())) {
                requestTypes.add("hamburger_menu");
                appPreferences.setHamburgerUpdatedDate(null);
            }
            if (appPreferences.getHorizontalUpdatedDate() == null || !appPreferences.getHorizontalUpdatedDate()
                    .equals(menuUpdate.getHorizontalUpdatedDatetime())) {
                requestTypes.add("horizontal_menu");
                appPreferences.setHorizontalUpdatedDate(null);
            }
            if (appPreferences.getMasterConfigUpdatedDate() == null || !appPreferences.getMasterConfigUpdatedDate()
                    .equals(menuUpdate.getMasterConfigUpdatedDatetime())) {
                requestTypes.add("master_config");
                appPreferences.setMasterConfigUpdatedDate(null);
            }
            // When every date matches, the queue is empty and this goes straight to the ads
            // config.
            requestNextConfig();
        }
    }

    /**
     * A failed fetch still opens home when the earlier cached data is complete; the API error is
     * shown only when it is not.
     */
    private void openHomeOrShowError(ApiError error) {
        if (!navigateToHome()) {
            AlertDialogHelper.showApiError(error, this);
        }
    }

    @Override
    public void onHamburgerSuccess(Hamburger hamburger) {
        AppLogger.debug(TAG, "Hamburger Success");
        AppPreferences.getInstance(this).setHamburgerMenu(hamburger.getData());
        requestTypes.remove("hamburger_menu"); //Remove the finished request from the list
        // The date is recorded only after the data is stored, so a non-null date implies the
        // matching data was saved.
        appPreferences.setHamburgerUpdatedDate(menuUpdate.getHamburgerUpdatedDatetime());
        requestNextConfig();
    }

    @Override
    public void onHorizontalSuccess(HorizontalMenu horizontalMenu) {
        AppLogger.debug(TAG, "Horizontal Success");
        if (horizontalMenu != null) {
            appPreferences.setHorizontalMenu(horizontalMenu.getData());
            requestTypes.remove("horizontal_menu"); //Remove the finished request from the list
            appPreferences.setHorizontalUpdatedDate(menuUpdate.getHorizontalUpdatedDatetime());
            requestNextConfig();
        }
    }

    @Override
    public void onServerErrorSuccess(ErrorList errorData) {
        AppLogger.debug(TAG, "Server Error Master Success");
        // Deleting first and then inserting replaces the whole error list instead of merging it
        // with the old rows.
        ErrorListData.deleteAll(this);
        ErrorListData.insertAll(this, errorData.getErrorData().getErrorList());
        requestTypes.remove("server_error_master"); //Remove the finished request from the list
        appPreferences.setServerErrorUpdatedDate(menuUpdate.getServerErrorMasterUpdatedDatetime());
        requestNextConfig();
    }

    @Override
    public void onMasterConfigSuccess(MasterConfig masterConfig) {
        AppLogger.debug(TAG, "Master Configuration Success");
        appPreferences.setMasterConfig(masterConfig.getMasterConfigData());
        requestTypes.remove("master_config"); //Remove the finished request from the list
        appPreferences.setMasterConfigUpdatedDate(menuUpdate.getMasterConfigUpdatedDatetime());
        requestNextConfig();
    }

    private void showNoInternetDialog(String title, String msg) {
        if (!navigateToHome()) {
            AlertDialogHelper.showAlert(this, title, msg);
        }
    }

    /**
     * The empty body does not call super, so back presses are ignored while loading.
     */
    @Override
    public void onBackPressed() {
    }

    private void saveAdsConfig(Context context, List<AdsConfiguration> configurationData) {
        if (Uri.withAppendedPath(DBProvider.contentUri, "ads_config") != null) {
            // Child zones and roll ads are cleared along with their parent configs, so no child
            // row keeps pointing at a deleted config.
            Zones.deleteAll(this);
            Rollads.deleteAll(this);
            AdsConfiguration.deleteAll(this);
            // Each config is inserted before its children, which then link to
            // AdsConfiguration.getMaxId on the assumption that the row just inserted has the
            // highest id; if the third config gets id 3, its zones are stored with "3".
            for (AdsConfiguration adsConfiguration : configurationData) {
                AdsConfiguration.insert(context, adsConfiguration);
                // Content types "zone", "roll" and "both" decide which child lists are stored; any
                // other type stores only the config row.
                if (adsConfiguration.getContentType().equals("zone")) {
                    for (Zones zones : adsConfiguration.getZone()) {
                        zones.setAdConfigId("" + AdsConfiguration.getMaxId(context));
                        Zones.insert(context, zones);
                    }
                } else if (adsConfiguration.getContentType().equals("roll")) {
                    for (Rollads rollads : adsConfiguration.getRollads()) {
                        rollads.setAdConfigId("" + AdsConfiguration.getMaxId(context));
                        Rollads.insert(context, rollads);
                    }
                } else if (adsConfiguration.getContentType().equals("both")) {
                    for (Zones zones : adsConfiguration.getZone()) {
                        zones.setAdConfigId("" + AdsConfiguration.getMaxId(context));
                        Zones.insert(context, zones);
                    }
                    for (Rollads rollads : adsConfiguration.getRollads()) {
                        rollads.setAdConfigId("" + AdsConfiguration.getMaxId(context));
                        Rollads.insert(context, rollads);
                    }
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558455);
        // The static flag may still hold a value from an earlier instance, so it is reset before
        // this start.
        isNavigationInProgress = false;
        AppLogger.debug("timer", "Splash onCreate() Start " + System.currentTimeMillis());
        startIconAnimation();
        // Set here, before onStart, because the navigation and callback methods read it without a
        // null check.
        appPreferences = AppPreferences.getInstance(SplashActivity.this);
        AppUtils.restoreScreenOrientation(this);
        AnalyticsTracker.logScreen(this, "Splash");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isNavigationInProgress = false;
        if (iconAnimator != null) iconAnimator.cancel();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the intent lets hasPushExtras in the next onStart read the new notification's
        // extras.
        setIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Resetting on pause lets navigation run again when the activity comes back.
        isNavigationInProgress = false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        boolean isConnected = NetworkUtils.isConnected(this);
        // Online, navigation waits for the deep-link session so any link can be passed on;
        // offline, it starts at once.
        if (isConnected) {
            readBranchLink();
        } else {
            loadDataAndInitiateNavigation();
        }
        if (hasPushExtras()) {
            // A push payload starts navigation right away; the static flag stops the later
            // deep-link callback from starting it a second time.
            pushExtras = getIntent().getExtras();
            loadDataAndInitiateNavigation();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        isNavigationInProgress = false;
    }

    public void readBranchLink() {
        Branch.enableTestMode();
        Branch.InitSessionBuilder branch = Branch.sessionBuilder(this);
        branch.withCallback(new Branch.BranchReferralInitListener() {
            @Override
            public void onInitFinished(JSONObject referringParams, io.branch.referral.BranchError error) {
                Log.d("BRAANCH", "stop");
                // A failed session is handled below like a launch with no link.
                if (error == null) {
                    String action = null, contentId = null;

                    // check if a read is attached to data_type
                    if (!TextUtils.isEmpty(referringParams.optString("$data_type"))) {
                        // Link fields are tried in order: "$data_type", then "nav_to", then the
                        // path of "$canonical_url". For example, a canonical URL containing
                        // "/gallery/" gives action "photos" with the id from "url_id".
                        action = referringParams.optString("$data_type");
                        contentId = referringParams.optString("$canonical_identifier");
                    }
                    //we also try if a read is attached to nav_to
                    else if (!TextUtils.isEmpty(referringParams.optString("nav_to"))) {
                        action = referringParams.optString("nav_to");
                        contentId = referringParams.optString("id");
                    }
                    else if (!TextUtils.isEmpty(referringParams.optString("$canonical_url"))) {
                        //check type
                        if (referringParams.optString("$canonical_url").contains("/story/")) {
                            action = "story";
                        } else if (referringParams.optString("$canonical_url").contains("/gallery/")) {
                            action = "photos";
                        } else if (referringParams.optString("$canonical_url").contains("/video/")) {
                            action = "videos";
                        }
                        contentId = referringParams.optString("url_id");
                    }

                    // A canonical URL with none of the three path parts leaves action null, so it
                    // is treated as no link.
                    if (!TextUtils.isEmpty(action)) {
                        ShareData data = new ShareData();
                        data.setItemID(contentId);
                        data.setItemType(action);

                        //url may be android or canonical
                        if (!TextUtils.isEmpty(referringParams.optString("$android_url"))) {
                            data.setContentUrl(referringParams.optString("$android_url", ""));
                        } else {
                            data.setContentUrl(referringParams.optString("$canonical_url", ""));
                        }

                        data.setItemTitle(referringParams.optString("$og_title", ""));
                        data.setItemDesc(referringParams.optString("$og_description", ""));
                        data.setMainCategoryId(referringParams.optString("$widget_main_category", ""));
                        data.setPosition(referringParams.optString("$widget_position", ""));

                        // The event reaches subscribers that are already running, while shareData
                        // carries the link to the next screen.
                        EventBus.getDefault().post(new DeepLinkEvent(data));
                        shareData = data;
                        loadDataAndInitiateNavigation();
                    } else {
                        //allow push to pass through
                        if (!hasPushExtras())
                            loadDataAndInitiateNavigation();
                    }
                } else if (!hasPushExtras()) {
                    // A failed session has no link: navigation starts as it would without one.
                    loadDataAndInitiateNavigation();
                }
            }
        });
        // The callback above fires once the session finishes initialising.
        branch.init();
    }

}
