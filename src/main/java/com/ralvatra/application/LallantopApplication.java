/*
 * Runs once per app process to set up the third-party SDKs (Twitter, Facebook, Pushwoosh, Branch,
 * comScore, Google Analytics, Firebase Crashlytics) and exposes a static handle to itself.
 * onCreate stores that handle before any setup step, because setupPushwoosh and other classes
 * reach preferences and system services through getInstance(). Each launch also increments a
 * persisted session counter and sends it to Pushwoosh as a tag. getTracker builds the Google
 * Analytics tracker lazily and depends on initAnalytics having already set the shared analytics
 * instance.
 */
package com.ralvatra.application;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.comscore.Analytics;
import com.comscore.PublisherConfiguration;
import com.facebook.FacebookSdk;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.pushwoosh.Pushwoosh;
import com.pushwoosh.notification.PushwooshNotificationSettings;
import com.pushwoosh.tags.Tags;
import com.ralvatra.R;
import com.ralvatra.analytics.AnalyticsTracker;
import com.ralvatra.util.AppUtils;
import com.ralvatra.util.AppPreferences;
import com.twitter.sdk.android.core.DefaultLogger;
import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterConfig;

import io.branch.referral.Branch;

public class LallantopApplication extends Application  {

  /**
   * Assigned in onCreate, so getInstance() returns null to any code that runs before the
   * application object is created.
   */
  private static LallantopApplication instance;
  private static GoogleAnalytics analytics;
  private static Tracker tracker;


  private void initAnalyticsTracker()
  {
     AnalyticsTracker.init(this);
  }

  private void initAnalytics()
  {
    analytics = GoogleAnalytics.getInstance(this);
  }

  public static LallantopApplication getInstance() {
    return instance;
  }

  private void setupPushwoosh()
  {
    // Only registration depends on the user's push preference; the device-type and session-count
    // tags below are sent either way.
    if(AppPreferences.getInstance(getInstance()).isPushNotificationEnabled()) {
      Pushwoosh.getInstance().registerForPushNotifications();
      PushwooshNotificationSettings.setMultiNotificationMode(true);
      Pushwoosh.getInstance().setAppId("YOUR_PUSHWOOSH_APP_ID");
      Pushwoosh.getInstance().setSenderId("YOUR_FCM_SENDER_ID");
    }

    if(AppUtils.isTablet(getInstance())) {
      Pushwoosh.getInstance().setTags(Tags.stringTag("Device Type", "Android Tab"));
    }
    else {
      Pushwoosh.getInstance().setTags(Tags.stringTag("Device Type", "Android Phone"));
    }
    // onCreate runs once per process, so this counts app launches; for example, a stored count of
    // 4 is saved as 5 and tagged as 5.
    int session_count = AppPreferences.getInstance(getInstance()).getSessionCount() + 1;
    AppPreferences.getInstance(getInstance()).setSessionCount(session_count);
    Pushwoosh.getInstance().setTags(Tags.intTag("Session Count", session_count));
  }

  /**
   * Reads the default SharedPreferences and falls back to false when the key is absent, so
   * tracking stays on until something stores true.
   */
  private Boolean isTrackingDisabled()
  {
    SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
    return sharedPref.getBoolean("is_tracking_disabled", false);
  }

  private void setupComscore()
  {
    PublisherConfiguration myCustomPublisherConfig = new PublisherConfiguration.Builder()
            .publisherId("YOUR_COMSCORE_PUBLISHER_ID")
            .build();
    // The publisher client is registered before start(), and the disable check runs only after
    // start(), so comScore is started on every launch and then switched off if the user opted out.
    Analytics.getConfiguration().addClient(myCustomPublisherConfig);

    Analytics.start(getApplicationContext());
    if(isTrackingDisabled())
    {
      Analytics.getConfiguration().disable();
    }
  }

  /**
   * Synchronized so that concurrent first callers cannot create two trackers. It returns null
   * while analytics is unset, and a later call tries again.
   */
  synchronized public Tracker getTracker()
  {
    if (tracker == null) {
      if (analytics != null)
        tracker = analytics.newTracker(R.xml.track_app);
    }
    return tracker;
  }

  @Override
  protected void attachBaseContext(Context base){
    super.attachBaseContext(base);
    // attachBaseContext runs before onCreate, so the extra dex files are loaded before any SDK
    // class is touched.
    MultiDex.install(this);
  }

  @Override
  public void onCreate() {
    super.onCreate();
    // Must come first, because setupPushwoosh and later setup code reach the context through
    // getInstance().
    instance = this;

    TwitterConfig config = new TwitterConfig.Builder(this)
    .logger(new DefaultLogger(Log.DEBUG))
    .twitterAuthConfig(new TwitterAuthConfig("YOUR_TWITTER_CONSUMER_KEY", "YOUR_TWITTER_CONSUMER_SECRET"))
    .debug(true)
    .build();

    Twitter.initialize(config);

    FacebookSdk.sdkInitialize(this);

    setupPushwoosh();

    Branch.enableLogging();
    Branch.getAutoInstance(this);
    // A zero timeout means Branch does not wait for the Play Store referrer check.
    Branch.setPlayStoreReferrerCheckTimeout(0L);

    setupComscore();

    initAnalyticsTracker();
    initAnalytics();
    FirebaseApp.initializeApp(getApplicationContext());
    // Collection is switched on explicitly, and reports left unsent from earlier sessions are
    // flushed at startup.
    if(FirebaseCrashlytics.getInstance()!=null) {
      FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
      FirebaseCrashlytics.getInstance().sendUnsentReports();
    }
 }
}
