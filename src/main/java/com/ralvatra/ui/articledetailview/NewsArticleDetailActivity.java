/*
 * Shows a swipeable pager of news stories and photo stories, whose ids and types arrive as a JSON
 * map in the launching intent, and appends further category or magazine results as the reader
 * nears the end. Connectivity broadcasts swap the pager between an online adapter built from
 * newsListData and an adapter built from offline items, then restore adapterPosition. Toolbar
 * actions work on the fragment at the current pager position: comments overlay, text-to-speech
 * read-out, bookmark, offline save, share and feedback. Interstitial ads appear at set swipe
 * counts. optionsMenu stays null until the menu is created, so every menu update checks it first.
 */
package com.ralvatra.ui.articledetailview;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralvatra.R;
import com.ralvatra.analytics.AnalyticsTracker;
import com.ralvatra.logging.AppLogger;
import com.ralvatra.base.ArticlePageTransformer;
import com.ralvatra.base.BaseActivity;
import com.ralvatra.presenter.feedback.FeedbackPresenter;
import com.ralvatra.presenter.feedback.FeedbackView;
import com.ralvatra.ui.anchors.AnchorDetailActivity;
import com.ralvatra.ui.articledetailview.photoarticle.PhotoArticleFragment;
import com.ralvatra.ui.articledetailview.story.NewsArticleFragment;
import com.ralvatra.ui.articledetailview.story.adapter.OfflinePagerAdapter;
import com.ralvatra.ui.articledetailview.story.holders.embed.EmbedViewHolder;
import com.ralvatra.ui.home.VuukleDialogFactory;
import com.ralvatra.ui.livetv.LiveTvBackListener;
import com.ralvatra.ui.login.activity.LoginActivity;
import com.ralvatra.ui.magazine.MagazineLoader;
import com.ralvatra.ui.magazine.detail.MagazineDetailListener;
import com.ralvatra.ui.news.NewsListListener;
import com.ralvatra.ui.news.NewsListLoader;
import com.ralvatra.ui.photolist.AdsZone;
import com.ralvatra.ui.settings.SettingsHost;
import com.ralvatra.ui.widget.CustomFontButton;
import com.ralvatra.util.AlertDialogHelper;
import com.ralvatra.util.AppPreferences;
import com.ralvatra.util.AppUtils;
import com.ralvatra.util.ConnectivityReceiver;
import com.ralvatra.util.InterstitialAdManager;
import com.ralvatra.util.NetworkUtils;
import com.ralvatra.util.ShareHelper;
import com.ralvatra.vo.AdsConfig.AdsConfiguration;
import com.ralvatra.vo.AdsConfig.Zones;
import com.ralvatra.vo.ApiError;
import com.ralvatra.vo.article.newsarticle.Author;
import com.ralvatra.vo.bookmark.Bookmark;
import com.ralvatra.vo.magazine.MagazineStoryDetails;
import com.ralvatra.vo.magazinedetail.MagazineDetail;
import com.ralvatra.vo.news.News;
import com.ralvatra.vo.news.NewsList;
import com.ralvatra.vo.news.OfflineCustomData;
import com.ralvatra.vo.savedcontent.SavedContent;
import com.ralvatra.vo.share.ShareData;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

public class NewsArticleDetailActivity extends BaseActivity implements ViewPager.OnPageChangeListener, NewsListListener,
        MagazineDetailListener,
        ArticleActionListener,
        SettingsHost,
        FeedbackView,
        ArticleDetailListener {

    /**
     * Set true by the utterance listener's onStart and cleared by onDone and stopSpeech;
     * onPrepareOptionsMenu reads it to choose between the stop icon and the volume icon. Being
     * static, the value is shared by every instance of this activity.
     */
    public static boolean isSpeaking = false;
    /**
     * Set true after every bookmark toggle or offline save made from the menu; nothing in this
     * class resets it.
     */
    public static boolean savedItemsChanged = false;
    /**
     * Set true in onCreate before the layout is inflated.
     */
    public static boolean sInitialized = false;
    /**
     * Replaced with a new empty map on every onCreate, so ad views stored by an earlier instance
     * are dropped from it.
     */
    public static LinkedHashMap<String, PublisherAdView> adViews;
    /**
     * Null until onCreateOptionsMenu runs, which is why menu code checks it first.
     */
    private Menu optionsMenu;
    /**
     * Hidden in initView; setMenuItemsEnabled(true) shows it again unless the dismissal preference
     * has been stored.
     */
    private ConstraintLayout bannerLayout;
    /**
     * Engine package passed to the TextToSpeech constructor in initTextToSpeech.
     */
    private static String ttsEnginePackage = "com.google.android.tts";
    private CustomFontButton dismissButton;
    /**
     * Zones of the interstitial ad configuration; the titles at index 0, 1 and 2 become the ad
     * unit id at the swipe counts checked in onPageSelected.
     */
    List<AdsZone> adZones;
    /**
     * Utterance parameters for the pre-21 speak overload; built in onInit only when the Hindi
     * locale is available, and otherwise left null so startTextToSpeech skips speaking.
     */
    HashMap<String, String> ttsParams;
    /**
     * Bundle form of the utterance parameters for the API 21+ speak overload; it is set under the
     * same Hindi-availability condition as ttsParams.
     */
    Bundle ttsBundle;
    TextView loadingText;
    LinearLayout loadingLayout;
    RelativeLayout errorLayout;
    /**
     * Ordered map from article id to page type ("story", "photostory" or the offline type
     * strings). Its insertion order is the page order: the pager adapter is built from it,
     * setCurrentPage indexes its keys by position, and the page loaders append to its end.
     */
    private LinkedHashMap<String, String> newsListData;
    /**
     * Feed page number last requested. loadNextPage increments it before requesting, and both
     * error callbacks decrement it so the same page is requested again later.
     */
    private int currentPage;
    private TextToSpeech tts;
    private ViewPager viewPager;
    private ArticlePagerAdapter pagerAdapter;
    private OfflinePagerAdapter offlineAdapter;
    private Toolbar toolbar;
    /**
     * Pagination cap from the latest response, parsed as an integer.
     */
    private int totalPages;
    /**
     * True while a page request is in flight; it stops onPageSelected from starting a second
     * request.
     */
    private boolean isLoading = false;
    /**
     * Set once currentPage reaches totalPages - 1, after which no more pages are requested.
     */
    private boolean isLastPage = false;
    /**
     * Selects MagazineLoader instead of NewsListLoader in loadNextPage.
     */
    private boolean isMagazine = false;
    /**
     * When true, onPageSelected never requests further pages.
     */
    private boolean isShare = false;
    /**
     * True while the comments fragment is on the back stack; onBackPressed pops it and clears the
     * flag.
     */
    private boolean vuukleDialogShown = false;
    /**
     * Set by the engine's onInit callback: true on SUCCESS, false on failure or on an exception
     * during setup.
     */
    private boolean ttsReady = false;
    /**
     * Counts page selections on the online adapter, starting at 1 and reset to 0 by switchAdapter;
     * onPageSelected shows interstitials when it equals 2, 5, 10 and then every multiple of 5
     * above 10.
     */
    int swipeCounter = 1;
    private ViewGroup liveTvContainer;
    private LiveTvBackListener liveTvDialog;
    private String menuId;
    /**
     * Launch source from the "from" extra. When it matches R.string.offline, switchAdapter always
     * uses the online adapter and setCurrentPage re-enables the menu.
     */
    private String fromSource = "";
    private boolean isOffline = false;
    /**
     * Offline pages for OfflinePagerAdapter. It starts empty and is replaced from the intent only
     * when isOffline is set and the size check passes.
     */
    private List<OfflineCustomData> offlineItems = new ArrayList<>();
    /**
     * The launching intent's extras; onPageSelected writes currentPage and adapterPosition back
     * into it.
     */
    private Bundle extras;
    /**
     * Pager index restored by setCurrentPage after every adapter switch; it is updated on each
     * page selection whichever adapter is active.
     */
    private int adapterPosition;
    private String title;
    private FeedbackPresenter feedbackPresenter;
    /**
     * Optional raw feed string; when it is non-empty initPagerAdapter uses the constructor that
     * also takes it.
     */
    private String rawData;
    /**
     * Handed to ArticlePagerAdapter so that connectivity changes reported through it enable or
     * disable the action items.
     */
    ConnectivityListener connectivityListener = new ConnectivityListener() {
        @Override
        public void onConnectivityChanged(final boolean isConnected) {
            setMenuItemsEnabled(isConnected);
        }
    };
    /**
     * Broadcast receiver to check status of network connectivity
     */
    private ConnectivityReceiver networkReceiver;
    /**
     * Receives the app's local "connectivity_changed" broadcast. The status extra is keyed by the
     * network_status string resource and defaults to false, so a missing extra is handled as
     * offline.
     */
    BroadcastReceiver connectivityChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            // A missing extra yields false, so the pager falls back to the offline adapter.
            final boolean isOnline = intent.getBooleanExtra(getString(R.string.network_status), false);
            handleConnectionChange(isOnline);
        }
    };
    /**
     * Built in onCreate after loadInterstitialZones has set the static ad unit id.
     */
    InterstitialAdManager adManager;

    /**
     * Copies every launch extra into fields and returns true once an intent is present and nothing
     * has thrown. Any exception, such as one from malformed JSON, is caught and yields false, and
     * onCreate then finishes the activity instead of building views.
     */
    private boolean parseIntentExtras() {

        try {
            if (getIntent() != null) {

                final String data = getIntent().getStringExtra("data");
                final Gson gson = new Gson();
                // The TypeToken keeps the generic LinkedHashMap<String, String> type, so Gson
                // builds an ordered map and the JSON key order becomes the page order.
                final Type stringStringMap = new TypeToken<LinkedHashMap<String, String>>() {
                }.getType();
                newsListData =
                        gson.fromJson(data, stringStringMap);

                // Removes the entry keyed "88205" so that id never becomes a page.
                newsListData.remove("88205");

                AppLogger.debug("newsListDatas", "newsListDatas size:" + newsListData.size());

                // Defaults to 0, which opens the pager at its first page.
                adapterPosition = getIntent().getIntExtra("adapterPosition", 0);
                title = getIntent().getStringExtra("title");
                currentPage = getIntent().getIntExtra("currentPage", 0);
                isMagazine = getIntent().getBooleanExtra("is_magazine", false);
                menuId = getIntent().getStringExtra("menuId");
                isShare = getIntent().getBooleanExtra("isShare", false);
                extras = getIntent().getExtras();
                rawData = getIntent().getStringExtra("data_raw");

                fromSource = getIntent().getStringExtra("from");
                isOffline = getIntent().getBooleanExtra("offline", false);
                // Offline items are read from the intent only when the measured bundle size is
                // under 600000 bytes; otherwise offlineItems keeps the value it already holds.
                if (isOffline) {
                    final Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("offlineCustomDataArrayList", (ArrayList<? extends Parcelable>) offlineItems);

                    final int bundleBytes = AppUtils.getBundleSizeInBytes(bundle);
                    AppLogger.error("getBundleSizeInBytes", "" + bundleBytes);
                    if (bundleBytes < 600000) {
                        offlineItems = getIntent().getParcelableArrayListExtra("offlineCustomDataArrayList");
                    }
                    // Only logs each item. An item with a non-null id also has its offline
                    // description read for the log.
                    if (offlineItems != null) {
                        for (int i = 0; i < offlineItems.size(); i++) {
                            final OfflineCustomData offlineCustomData = offlineItems.get(i);

                            AppLogger.debug("OFFLINE_DATA", "OFFLINE :" + offlineItems.size());

                            if (offlineCustomData.getId() != null) {
                                AppLogger.debug("OFFLINE", "offlineCustomData id :" + offlineCustomData.getId());

                                AppLogger.debug("OFFLINE", "offlineCustomData description :"
                                        + offlineCustomData.getNewsOfflineData().getOfflineDescriptionWithoutHTML());
                            }
                        }
                    }

                }

                return true;
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Load next page
     */
    private void loadNextPage() {
        if (NetworkUtils.isConnected(this)) {
            isLoading = true;
            currentPage++;
            if (isMagazine) {
                MagazineLoader.loadMagazine(this, menuId, currentPage);
            } else {
                // The category endpoint is built from menuId, and the page number is passed as a
                // string.
                NewsListLoader.loadNewsList("https://appfeeds.example/api/category/" +
                        menuId, menuId, NewsArticleDetailActivity.this, String.valueOf(currentPage));
            }
        } else {
            errorLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the failure text and hides the status container 2000 ms later. The runnable is posted
     * on the view itself, so it runs on the UI thread.
     */
    private void showPageLoadFailedMessage() {
        loadingText.setText(getString(R.string.updating_page_failed));
        loadingLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadingLayout.setVisibility(View.GONE);
            }
        }, 2000);
    }

    /**
     * Reads title, fromSource, rawData, newsListData and offlineItems, so it must run after
     * parseIntentExtras has filled them, as onCreate ensures.
     */
    private void initView() {
        networkReceiver = new ConnectivityReceiver();
        this.loadingText = findViewById(R.id.txt_loading_message);

        this.loadingLayout = findViewById(R.id.page_load_status_container);
        errorLayout = findViewById(R.id.no_network_layout);
        bannerLayout = findViewById(R.id.ads_banner_layout);
        bannerLayout.setVisibility(View.GONE);


        liveTvContainer = findViewById(R.id.lt_live_tv_container_view);
        toolbar = findViewById(R.id.toolbar);
        viewPager = findViewById(R.id.news_article_viewpager);

        // A missing title or one equal to "Newsroom" in any case is replaced by the app name.
        if (title == null || title.equalsIgnoreCase("Newsroom")) {
            title = getString(R.string.app_name);
        }
        toolbar.setTitle(title);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_24dp);
        toolbar.setOverflowIcon(
                ContextCompat.getDrawable(this, R.drawable.ic_more_vert_black_25dp));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Back handling runs first; speech is stopped again afterwards.
                onBackPressed();
                stopSpeech();
            }
        });

        // Both adapters are built before switchAdapter so it can choose between them.
        initPagerAdapter();
        initOfflineAdapter();
        AppLogger.debug("OFFLINE", "FROM :" + fromSource);
        AppLogger.debug("OFFLINE", "FROM :2131821117");
        // With an empty or null source no adapter is attached here; one is attached only once
        // handleConnectionChange calls switchAdapter.
        if (fromSource != null && !fromSource.isEmpty()) {
            // The offline adapter is chosen only when the device is offline and the launch source
            // is not the offline string; every other case goes through the online branch.
            if (!NetworkUtils.isConnected(this) && !fromSource.equalsIgnoreCase(getString(R.string.offline))) {
                AppLogger.debug("OFFLINE", "OFFLINE ADAPTER");
                switchAdapter(false);
                stopSpeech();
            } else {
                switchAdapter(true);
                System.out.println("swipeCounter::switchAdapterHIT::initView()");
            }
        }
        this.viewPager.setPageTransformer(true, new ArticlePageTransformer());
        this.viewPager.addOnPageChangeListener(this);

        dismissButton = findViewById(R.id.btn_dismiss);

        // Stores the dismissal so later calls to setMenuItemsEnabled(true) keep the banner hidden,
        // and restores the white status bar colour.
        dismissButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                AppPreferences.getInstance(NewsArticleDetailActivity.this).setBannerDismissed();
                bannerLayout.setVisibility(View.GONE);
                AppUtils.setStatusBarColor(NewsArticleDetailActivity.this, R.color.paid_ads_white);

            }
        });

        // Starts engine initialisation, which completes asynchronously in onInit.
        initTextToSpeech();

    }

    /**
     * Finds the first ad configuration whose type name equals "interstetial", exactly as spelled,
     * loads its zones, and sets the first zone's title as the static ad unit id. onCreate calls it
     * before constructing InterstitialAdManager. Any exception, including get(0) on an empty zone
     * list, is caught and only printed.
     */
    private void loadInterstitialZones() {
        try {
            final List<AdsConfiguration> adsConfig = AdsConfiguration.getAll(this);
            AdsConfiguration currentConfig = null;
            for (final AdsConfiguration adsConfiguration : adsConfig) {
                if (adsConfiguration.getTypeName().equals("interstetial")) {
                    currentConfig = adsConfiguration;
                    break;
                }
            }
            if (currentConfig != null) {
                adZones = Zones.getAdZones(this, currentConfig.getId());
                InterstitialAdManager.adUnitId = adZones.get(0).getTitle();
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows the interstitial only when the static loaded flag is set; otherwise the swipe passes
     * with no ad.
     */
    private void showInterstitialAd() {
        if (InterstitialAdManager.isAdLoaded) {
            adManager.interstitialAd.show();
        }
    }

    /**
     * Text to speech to read news
     */
    private void startTextToSpeech() {
        // instantiateItem here returns the fragment for the current position, which lets the
        // activity read that page's text.
        final NewsArticleFragment fragment =
                (NewsArticleFragment) pagerAdapter.instantiateItem(viewPager,
                        viewPager.getCurrentItem());
        AnalyticsTracker.logEvent(this, "text_to_speech", null); // tts button click

        if (NetworkUtils.isConnected(this)) {
            if (tts != null && !tts.isSpeaking() && ttsReady) {

                String textToSpeak = "";
                if (fragment != null) {
                    final String description = fragment.getDescription();
                    final String title = fragment.getTitle();
                    if (!TextUtils.isEmpty(description) && !TextUtils.isEmpty(title)) {

                        textToSpeak = title + ". \n";

                        // Descriptions longer than 3999 characters are cut to their first 3500.
                        // For example, a 4200-character description speaks characters 0 to 3499,
                        // while a 3999-character one is spoken whole.
                        if (description.length() > 3999) {
                            textToSpeak = textToSpeak + description.substring(0, 3500);
                        } else {
                            textToSpeak = textToSpeak + description;
                        }

                        try {
                            // API 21 and above use the Bundle overload with utterance id "12345";
                            // older versions use the HashMap overload. Each is skipped when its
                            // parameters were never built.
                            if (Build.VERSION.SDK_INT >= 21) {
                                if (ttsBundle != null) {
                                    tts.speak(textToSpeak, TextToSpeech.QUEUE_FLUSH, ttsBundle, "12345");
                                }
                            } else {
                                if (ttsParams != null) {
                                    tts.speak(textToSpeak, TextToSpeech.QUEUE_FLUSH, ttsParams);
                                }
                            }
                        } catch (final Exception e) {
                            e.printStackTrace();
                        }

                        // Changes the icon here only if an earlier onStart has already set the
                        // flag; otherwise the listener below updates it.
                        if (isSpeaking) {
                            if (optionsMenu != null) {
                                optionsMenu.findItem(R.id.action_tts).setIcon(R.drawable.ic_ic_stop_white_24dp);
                            }
                        }

                        // The engine calls these methods off the main thread, so menu work is
                        // posted with runOnUiThread. onStart sets the flag, onDone clears it and
                        // reapplies the icons through onPrepareOptionsMenu, and onError resets the
                        // engine through stopSpeech.
                        tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                            @Override
                            public void onStart(final String s) {
                                isSpeaking = true;
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // If the network dropped before speech began, the flag is
                                        // cleared and the stop icon is not shown.
                                        if (!NetworkUtils.isConnected(NewsArticleDetailActivity.this)) {
                                            isSpeaking = false;
                                        } else {
                                            if (isSpeaking) {
                                                if (optionsMenu != null) {
                                                    optionsMenu.findItem(R.id.action_tts).setIcon(R.drawable.ic_ic_stop_white_24dp);
                                                }
                                            }
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onDone(final String s) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        isSpeaking = false;
                                        onPrepareOptionsMenu(optionsMenu);
                                    }
                                });
                            }

                            @Override
                            public void onError(final String s) {
                                stopSpeech();
                            }
                        });
                    } else {
                        // An empty title or description opens the dialog that points to the system
                        // text-to-speech settings.
                        showTtsSettingsDialog();
                    }
                } else {
                    stopSpeech();
                }
            } else {
                stopSpeech();
            }
        }
    }

    /**
     * MenuBuilder is restricted support-library API, hence the lint suppression; setting optional
     * icons visible makes overflow menu items show their icons. Failures are only logged.
     */
    @SuppressLint("RestrictedApi")
    private void enableOptionalIcons() {
        try {
            if (optionsMenu instanceof MenuBuilder) {
                ((MenuBuilder) optionsMenu).setOptionalIconsVisible(true);
            }
        } catch (final Exception e1) {
            AppLogger.error("Exception in setMenuMode", e1.getMessage());
        }
    }

    /**
     * Initialise Offline Adapter
     */
    private void initOfflineAdapter() {

        try {
            if (offlineItems != null) {
                offlineAdapter =
                        new OfflinePagerAdapter(
                                getSupportFragmentManager(), offlineItems);
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Initialise the View Pager Adapter
     */
    private void initPagerAdapter() {
        try {
            if (TextUtils.isEmpty(rawData)) {
                pagerAdapter =
                        new ArticlePagerAdapter(getSupportFragmentManager(), newsListData,
                                connectivityListener);
            } else {
                pagerAdapter =
                        new ArticlePagerAdapter(getSupportFragmentManager(), newsListData,
                                connectivityListener, rawData);
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tablets are locked to landscape and everything else to portrait.
     */
    private void applyOrientation() {
        if (AppUtils.isTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Shows the updating message only if the status container is not already visible, so repeated
     * offline switches do not reset the text. Exceptions are ignored.
     */
    private void showOfflineLoading() {

        try {
            if (loadingLayout != null) {
                if (loadingLayout.getVisibility() != View.VISIBLE) {
                    loadingLayout.setVisibility(View.VISIBLE);
                    loadingText.setText(getString(R.string.updating_page));
                }
            }
        } catch (final Exception e) {
        }
    }

    /**
     * The Settings button first tries an explicit component for the system text-to-speech screen;
     * if launching it throws, it tries the TTS_SETTINGS action, and if that also fails it only
     * logs. Both launches use FLAG_ACTIVITY_NEW_TASK. Tapping outside or Cancel simply dismisses
     * the dialog.
     */
    private void showTtsSettingsDialog() {

        try {
            final AlertDialog.Builder builder = new AlertDialog.Builder(NewsArticleDetailActivity.this);
            builder.setMessage(R.string.label_use_tts);

            builder.setPositiveButton(getString(R.string.label_setting), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialog, final int which) {
                    dialog.dismiss();
                    try {
                        final ComponentName cn = new ComponentName("com.android.settings",
                                "com.android.settings.TextToSpeechSettings");

                        final Intent intent = new Intent();
                        intent.addCategory("android.intent.category.LAUNCHER");
                        intent.setComponent(cn);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } catch (final Exception e) {
                        AppLogger.error("TTS intent unavailable", e.getMessage());
                        try {
                            final Intent intent = new Intent();
                            intent.setAction("com.android.settings.TTS_SETTINGS");
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        } catch (final Exception e1) {
                            AppLogger.error("TTS_SETTINGS intent unavailable", e1.getMessage());
                        }
                    }
                }
            });

            builder.setNegativeButton(getString(R.string.label_cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialog, final int which) {
                    dialog.dismiss();
                }
            });
            builder.setCancelable(true);
            final AlertDialog dialog = builder.create();
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();

        } catch (final Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Refreshes whichever fragment sits at the current position, choosing the fragment class from
     * the page type; types other than the story and photo-story strings are ignored, and any
     * exception is swallowed. It runs after a successful login (request 11) and on return from the
     * author screen (request 14).
     */
    @Override
    public void refreshCurrentPage() {
        try {
            final String type = pagerAdapter.getItemType(viewPager.getCurrentItem());
            if (type.equalsIgnoreCase("story") || type.equals(getString(R.string.story_offline))) {
                final NewsArticleFragment fragment =
                        (NewsArticleFragment) pagerAdapter.instantiateItem(viewPager,
                                viewPager.getCurrentItem());
                fragment.refreshContent();
            } else if (type.equalsIgnoreCase("photostory") || type.equals(getString(R.string.photo_story_offline))) {
                final PhotoArticleFragment photoDetailFragment =
                        (PhotoArticleFragment) pagerAdapter.instantiateItem(viewPager,
                                viewPager.getCurrentItem());
                photoDetailFragment.refreshContent();
            }
        } catch (final Exception e) {

        }
    }

    /**
     * Rather than only stopping, it shuts the engine down and creates a new one, so ttsParams and
     * ttsBundle are set again by the new onInit. It then clears isSpeaking and invalidates the
     * menu, so onPrepareOptionsMenu restores the volume icon. When tts is null it does nothing at
     * all.
     */
    public void stopSpeech() {
        if (tts != null) {
            try {
                tts.stop();
                tts.shutdown();
                tts = null;
                initTextToSpeech();
                isSpeaking = false;
                invalidateOptionsMenu();
            } catch (final Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Initialisation is asynchronous: ttsReady becomes true on SUCCESS even if Hindi is
     * unavailable, but the language, the 0.9 speech rate and both parameter holders are set only
     * when Hindi is available at language, country or variant level.
     */
    public void initTextToSpeech() {

        try {
            tts = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(final int status) {
                    try {
                        if (status == TextToSpeech.SUCCESS) {
                            ttsReady = true;
                            final Locale hindi = new Locale("hi", "IN");
                            final int result = tts.isLanguageAvailable(hindi);
                            if (result == TextToSpeech.LANG_COUNTRY_AVAILABLE ||
                                    result == TextToSpeech.LANG_COUNTRY_VAR_AVAILABLE || result == TextToSpeech.LANG_AVAILABLE) {
                                tts.setLanguage(hindi);
                                tts.setSpeechRate(0.90f);
                                ttsParams = new HashMap<String, String>();
                                ttsParams.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "12345");

                                ttsBundle = new Bundle();
                                ttsBundle.putString(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "");
                            }
                        } else {
                            ttsReady = false;
                        }
                    } catch (final Exception e) {
                        ttsReady = false;
                    }
                }
            }, ttsEnginePackage);
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Request 11 is the login screen and 14 is the author screen. A successful author result whose
     * type extra is "comment" (any case) or the fixed string below opens comments, with the
     * contentURL extra passed for both the URL and the title argument. Any other author result
     * refreshes the page.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 11 && resultCode == RESULT_OK) {
            refreshCurrentPage();
        } else if (requestCode == 14 && resultCode == RESULT_OK) {

            final String type = data.getStringExtra("type");
            if (type.equalsIgnoreCase("comment") || type.equals("\u0915\u092e\u0948\u0902\u091f\u094d")) {
                try {
                    showVuukleComments(data.getStringExtra("articleID"), data.getStringExtra("contentURL"),
                            data.getStringExtra("contentURL"), "story");
                } catch (final Exception e) {

                }
            }

        } else if (requestCode == 14) {
            refreshCurrentPage();
        }
    }

    /**
     * Back is handled in priority order: an open comments fragment is popped and the toolbar shown
     * again; otherwise a visible live TV container with a listener handles back, and that listener
     * is then dropped; otherwise the default behaviour finishes the activity.
     */
    @Override
    public void onBackPressed() {
        stopSpeech();
        if (vuukleDialogShown) {
            getSupportFragmentManager().popBackStack();
            vuukleDialogShown = false;
            toolbar.setVisibility(View.VISIBLE);
        } else if (liveTvContainer != null && liveTvContainer.isShown() && this.liveTvDialog != null) {
            this.liveTvDialog.onBackPressed();
            this.liveTvDialog = null;
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The order matters: ad zones are loaded before InterstitialAdManager is built, so the static
     * ad unit id is already set when loadAd runs, and the layout is inflated before
     * parseIntentExtras and initView look up views. A parse failure finishes the activity without
     * building views.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adViews = new LinkedHashMap<String, PublisherAdView>();
        loadInterstitialZones();
        adManager = new InterstitialAdManager(this, null);
        adManager.loadAd();
        sInitialized = true;
        setContentView(R.layout.activity_news_article_detail);
        applyOrientation();
        this.feedbackPresenter = new FeedbackPresenter(this, this);
        if (parseIntentExtras()) {
            initView();
        } else {
            finish();
        }
        AnalyticsTracker.logScreen(this, "article_detail"); //screen name
    }

    /**
     * Stores the menu for later updates and passes false to setMenuItemsEnabled, which disables
     * five items but leaves the banner alone; onPrepareOptionsMenu enables all six items again
     * each time the menu is prepared.
     */
    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.menu_news_detail, menu);
        optionsMenu = menu;
        setMenuItemsEnabled(false);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Releases the engine; after destruction no onInit or utterance callbacks are expected to
     * update the menu.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (tts != null) {
            tts.shutdown();
        }
    }

    /**
     * The page type at the current position decides the fragment class and the set of handled
     * actions; photo pages have no text-to-speech case, and other types handle nothing. Offline
     * saving needs a connection, and when offline the alert is shown only if no other network
     * alert is showing.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final String type = pagerAdapter.getItemType(viewPager.getCurrentItem());
        if (type.equalsIgnoreCase("story") || type.equals(getString(R.string.story_offline))) {
            final NewsArticleFragment fragment =
                    (NewsArticleFragment) pagerAdapter.instantiateItem(viewPager,
                            viewPager.getCurrentItem());

            switch (item.getItemId()) {
                case R.id.action_view:
                    showStoryComments(fragment);
                    break;

                case R.id.action_tts:
                    startTextToSpeech();
                    break;
                case R.id.action_bookmark:
                    toggleBookmarkStory(fragment);
                    savedItemsChanged = true;
                    break;
                case R.id.action_share:
                    shareStory(fragment);
                    break;
                case R.id.action_offline_mode:
                    if (NetworkUtils.isConnected(this)) {
                        markStoryOffline(fragment);
                        savedItemsChanged = true;
                    } else {
                        if (!NetworkUtils.isAlertShowing()) {
                            AlertDialogHelper.showMessage(NewsArticleDetailActivity.this,
                                    R.string.error_internet_connection);
                            stopSpeech();
                        }
                    }

                    break;
                case R.id.action_feedback:

                    feedbackPresenter.openFeedback();
                    break;
                default:
                    break;
            }
        } else if (type.equalsIgnoreCase("photostory") || type.equals(getString(R.string.photo_story_offline))) {
            final PhotoArticleFragment fragment =
                    (PhotoArticleFragment) pagerAdapter.instantiateItem(viewPager,
                            viewPager.getCurrentItem());

            switch (item.getItemId()) {
                case R.id.action_view:
                    showPhotoStoryComments(fragment);
                    break;
                case R.id.action_bookmark:
                    toggleBookmarkPhoto(fragment);
                    savedItemsChanged = true;
                    break;
                case R.id.action_share:
                    sharePhotoStory(fragment);
                    break;
                case R.id.action_offline_mode:
                    if (NetworkUtils.isConnected(this)) {
                        markPhotoStoryOffline(fragment);
                        savedItemsChanged = true;
                    } else {
                        if (!NetworkUtils.isAlertShowing()) {
                            AlertDialogHelper.showMessage(NewsArticleDetailActivity.this,
                                    R.string.error_internet_connection);
                        }
                    }
                    break;
                case R.id.action_feedback:
                    feedbackPresenter.openFeedback();
                    break;
                default:
                    break;
            }
        }


        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPageScrolled(final int position, final float positionOffset,
            final int positionOffsetPixels) {
    }

    /**
     * Only logs dragging and settling; the idle state does nothing.
     */
    @Override
    public void onPageScrollStateChanged(final int state) {
        switch (state) {
            case ViewPager.SCROLL_STATE_DRAGGING:
                AppLogger.error("SCROLL_STATE_DRAGGING", "true");
                break;
            case ViewPager.SCROLL_STATE_SETTLING:
                AppLogger.error("SCROLL_STATE_SETTLING", "true");
                break;
            case ViewPager.SCROLL_STATE_IDLE:
                break;
        }
    }

    /**
     * Pagination and ads apply only while the online adapter is attached. A swipe counter starting
     * at 1 shows ads on the first, fourth and ninth selections, then every fifth; after each ad
     * the next ad unit id moves to zone 0, 1 or 2. Next-page loading starts once position > count
     * - 4: with 20 pages, positions 17 to 19 trigger it.
     */
    @Override
    public void onPageSelected(final int position) {

        // Any read-out of the page being left is stopped before the new page is handled.
        stopSpeech();
        if (viewPager.getAdapter() == pagerAdapter) {

            if (swipeCounter == 2) {
                showInterstitialAd(); //First time
                if (adZones != null && adZones.size() > 0) {
                    InterstitialAdManager.adUnitId = adZones.get(0).getTitle();
                }
            } else if (swipeCounter == 5) {
                showInterstitialAd(); //Second
                if (adZones != null && adZones.size() > 1) {
                    InterstitialAdManager.adUnitId = adZones.get(1).getTitle();
                }
            } else if (swipeCounter == 10) {
                showInterstitialAd(); //Third
                if (adZones != null && adZones.size() > 2) {
                    InterstitialAdManager.adUnitId = adZones.get(2).getTitle();
                }
            } else if (swipeCounter > 10 && swipeCounter % 5 == 0) {
                showInterstitialAd();
                if (adZones != null && adZones.size() > 2) {
                    InterstitialAdManager.adUnitId = adZones.get(2).getTitle();
                }
            }

            swipeCounter++;
            AppLogger.debug("NEWS_ARTICLE_DETAIL",
                    "POSITION :" + position +
                            "\nIS_LOADING :" + isLoading +
                            "\nIS_LAST_PAGE :" + isLastPage);
            if (position > (pagerAdapter.getCount() -
                    4) && !isLoading && !isLastPage && !isShare) {
                loadNextPage();
            }

            refreshVisitedPage(position);

            extras.putInt("currentPage", currentPage);
            extras.putInt("adapterPosition", position);

        }
        // Recorded for every adapter, so an adapter switch restores this position.
        adapterPosition = position;

        System.out.println("swipeCounter:::" + swipeCounter);
    }

    @Override
    protected void onPause() {
        // Speech is stopped before the activity leaves the foreground.
        stopSpeech();
        super.onPause();
    }

    /**
     * Chooses the read-out icon from isSpeaking and enables all six action items unconditionally,
     * which overrides the disabled state set in onCreateOptionsMenu. A null menu skips this, and
     * returning true keeps the menu displayed.
     */
    @Override
    public boolean onPrepareOptionsMenu(final Menu menu) {
        super.onPrepareOptionsMenu(menu);
        if (menu != null) {
            enableOptionalIcons();
            if (isSpeaking) {
                menu.findItem(R.id.action_tts).setIcon(R.drawable.ic_ic_stop_white_24dp);
            } else {
                menu.findItem(R.id.action_tts).setIcon(R.drawable.ic_ic_volume_up_white_24dp);
            }
            menu.findItem(R.id.action_tts).setEnabled(true);
            menu.findItem(R.id.action_share).setEnabled(true);
            menu.findItem(R.id.action_view).setEnabled(true);
            menu.findItem(R.id.action_bookmark).setEnabled(true);
            menu.findItem(R.id.action_offline_mode).setEnabled(true);
            menu.findItem(R.id.action_feedback).setEnabled(true);

        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new engine is created on every resume through stopSpeech whenever tts exists.
        stopSpeech();
    }

    /**
     * Registers the system connectivity receiver and the local broadcast receiver; onStop
     * unregisters both, and the pairing matters because unregistering a receiver that is not
     * registered throws IllegalArgumentException.
     */
    @Override
    protected void onStart() {
        super.onStart();
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(connectivityChangedReceiver,
                        new IntentFilter("com.ralvatra.connectivity_changed"));
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopSpeech();
        unregisterReceiver(networkReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(connectivityChangedReceiver);
    }

    /**
     * Called whenever a new page is visited - will update info for that page
     *
     * @param position Position of the page selected
     */
    private void refreshVisitedPage(final int position) {
        final String type = pagerAdapter.getItemType(position);

        String currentItemID = null;
        if (type.equalsIgnoreCase("story") || type.equals(getString(R.string.story_offline))) {
            final NewsArticleFragment fragment =
                    (NewsArticleFragment) pagerAdapter.instantiateItem(viewPager,
                            viewPager.getCurrentItem());
            fragment.refreshContent();
            currentItemID = fragment.getArticleId();
        } else if (type.equalsIgnoreCase("photostory") || type.equals(getString(R.string.photo_story_offline))) {
            final PhotoArticleFragment fragment =
                    (PhotoArticleFragment) pagerAdapter.instantiateItem(viewPager,
                            viewPager.getCurrentItem());
            fragment.refreshContent();
            currentItemID = fragment.getArticleId();
        }
        // Update icons

        updateMenuIcons(currentItemID);
    }

    /**
     * Moves the pager, then looks up the article id at the same position among newsListData's keys
     * and updates the menu icons 200 ms later on the calling thread's looper. A position beyond
     * the key list throws, and the exception is caught and printed.
     */
    private void setCurrentPage(final int position) {

        try {
            viewPager.setCurrentItem(position);

            final ArrayList<String> keySet = new ArrayList<>(newsListData.keySet());
            final String id = keySet.get(position);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    updateMenuIcons(id);
                    // Launches from the offline source re-enable the action items that
                    // switchAdapter disabled for them.
                    if (fromSource != null && fromSource.equalsIgnoreCase(getString(R.string.offline))) {
                        setMenuItemsEnabled(true);
                    }
                }
            }, 200);
        } catch (final Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Save photo story offline
     *
     * @param fragment Fragment currently visible on page
     */
    private void markPhotoStoryOffline(final PhotoArticleFragment fragment) {
        try {
            if (!SavedContent.hasContent(NewsArticleDetailActivity.this, fragment.getArticleId(),
                    getString(R.string.photo_story_offline))) {
                saveBookmarkOrOfflinePhoto(getString(R.string.offline), fragment);
                optionsMenu.findItem(R.id.action_offline_mode)
                        .setTitle("  \u0938\u094d\u091f\u094b\u0930\u0940 \u0913\u095e\u094d\u095e\u094d\u0932\u0907\u0928\u0947\u0921");
                optionsMenu.findItem(R.id.action_offline_mode)
                        .setIcon(R.drawable.ic_offline_story_filled);
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Save story offline
     *
     * @param fragment Fragment currently visible on page
     */
    private void markStoryOffline(final NewsArticleFragment fragment) {
        try {
            if (!SavedContent.hasContent(NewsArticleDetailActivity.this, fragment.getArticleId(),
                    getString(R.string.story_offline))) {
                saveBookmarkOrOfflineStory(getString(R.string.offline), fragment);
                optionsMenu.findItem(R.id.action_offline_mode)
                        .setTitle("  \u0938\u094d\u091f\u094b\u0930\u0940 \u0913\u095e\u094d\u095e\u094d\u0932\u0907\u0928\u0947\u0921");
                optionsMenu.findItem(R.id.action_offline_mode)
                        .setIcon(R.drawable.ic_offline_story_filled);
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Update action bar icons
     *
     * @param currentPageID ID of current page
     */
    public void updateMenuIcons(final String currentPageID) {
        if (currentPageID != null && optionsMenu != null) {
            if (Bookmark.isBookmarked(NewsArticleDetailActivity.this, currentPageID)) {
                optionsMenu.findItem(R.id.action_bookmark).setTitle("  \u092c\u0941\u0915\u092e\u093e\u0930\u094d\u0915\u0947\u0921");
                optionsMenu.findItem(R.id.action_bookmark).setIcon(R.drawable.ic_bookmark_filled);
            } else {
                optionsMenu.findItem(R.id.action_bookmark).setTitle("  \u092c\u0941\u0915\u092e\u093e\u0930\u094d\u0915");
                optionsMenu.findItem(R.id.action_bookmark)
                        .setIcon(R.drawable.ic_bookmark_border_white_24dp);
            }

            if (SavedContent.existsById(NewsArticleDetailActivity.this, currentPageID)) {
                optionsMenu.findItem(R.id.action_offline_mode)
                        .setTitle("  \u0938\u094d\u091f\u094b\u0930\u0940 \u0913\u095e\u094d\u095e\u094d\u0932\u0907\u0928\u0947\u0921");
                optionsMenu.findItem(R.id.action_offline_mode)
                        .setIcon(R.drawable.ic_offline_story_filled);
            } else {
                optionsMenu.findItem(R.id.action_offline_mode)
                        .setTitle("  \u0911\u092b\u0932\u093e\u0907\u0928 \u0938\u094d\u091f\u094b\u0930\u0940");
                optionsMenu.findItem(R.id.action_offline_mode)
                        .setIcon(R.drawable.ic_offline_story_white);
            }
        }
    }

    /**
     * Resets the swipe counter to 0, so the first interstitial now comes on the third selection.
     * Offline-source launches always attach the online adapter and disable the items. Otherwise
     * going online attaches the online adapter only if the pager has none or shows offline pages,
     * so an online pager keeps its pages; going offline attaches the offline adapter only when
     * offline items exist. It always finishes by restoring adapterPosition.
     */
    private void switchAdapter(final boolean isOnline) {
        swipeCounter = 0;
        if (fromSource != null && fromSource.equalsIgnoreCase(getString(R.string.offline))) {
            if (pagerAdapter != null) {
                setMenuItemsEnabled(false);
                viewPager.setAdapter(pagerAdapter);
            }

        } else {
            if (isOnline) {
                // Sets the failed text on the status container and hides it after 2000 ms.
                showPageLoadFailedMessage();
                if (pagerAdapter != null) {
                    if (viewPager.getAdapter() == null || viewPager.getAdapter().getClass() ==
                            OfflinePagerAdapter.class) {
                        viewPager.setAdapter(pagerAdapter);
                    }
                }

            } else {
                showOfflineLoading();
                if (offlineItems != null && !offlineItems.isEmpty() && offlineAdapter != null) {
                    viewPager.setAdapter(offlineAdapter);
                }


            }
        }

        setCurrentPage(adapterPosition);

    }

    /**
     * Enable/disable items in the action bar
     *
     * @param isEnabled Whether or not to enable/disable
     */
    private void setMenuItemsEnabled(final boolean isEnabled) {
        if (optionsMenu != null) {
            optionsMenu.findItem(R.id.action_share).setEnabled(isEnabled);
            optionsMenu.findItem(R.id.action_view).setEnabled(isEnabled);
            optionsMenu.findItem(R.id.action_bookmark).setEnabled(isEnabled);
            optionsMenu.findItem(R.id.action_offline_mode).setEnabled(isEnabled);
            optionsMenu.findItem(R.id.action_feedback).setEnabled(isEnabled);
            enableOptionalIcons();
        }
        if (isEnabled) {

            if (AppPreferences.getInstance(NewsArticleDetailActivity.this).isBannerDismissed()) {
                bannerLayout.setVisibility(View.GONE);
            } else {
                bannerLayout.setVisibility(View.VISIBLE);
                AppUtils.setStatusBarColor(NewsArticleDetailActivity.this, R.color.tts_grey);
            }
        }
    }

    /**
     * Handle change in network connection by switching the pager adapter
     *
     * @param isOnline Whether or not network is connected
     */
    public void handleConnectionChange(final boolean isOnline) {
        if (isOnline) {

            switchAdapter(true);
            System.out.println("swipeCounter::switchAdapterHIT::onNetworkConnectionChanged()");
        } else {
            switchAdapter(false);
            stopSpeech();
        }
    }

    @Override
    public void onPageLoadError(final ApiError error) {
        System.out.print(error);
        isLoading = false;
        currentPage--;
        loadingLayout.setVisibility(View.VISIBLE);
        showPageLoadFailedMessage();
    }

    /**
     * Notifies the embed view holders on the current story page that an overlay opened or closed.
     * Only story pages are checked, only attached child views are walked, and only holders whose
     * class is exactly EmbedViewHolder are notified, so subclasses are skipped.
     */
    public void setOverlayShown(final boolean isOverlayShown) {
        if (pagerAdapter != null) {
            if (viewPager != null) {
                RecyclerView recyclerView = null;

                if (pagerAdapter.getItemType(viewPager.getCurrentItem())
                        .equalsIgnoreCase("story")) {
                    recyclerView =
                            ((NewsArticleFragment) pagerAdapter.instantiateItem(viewPager,
                                    viewPager.getCurrentItem())).recyclerView;
                }

                if (recyclerView != null) {
                    final int childCount = recyclerView.getChildCount();
                    for (int i = 0; i < childCount; ++i) {
                        final RecyclerView.ViewHolder holder =
                                recyclerView.getChildViewHolder(recyclerView.getChildAt(i));
                        if (holder.getClass() == EmbedViewHolder.class) {

                            if (isOverlayShown) {
                                ((EmbedViewHolder) holder).onOverlayShown();
                            } else {
                                ((EmbedViewHolder) holder).onOverlayHidden();
                            }
                        }
                    }
                }
            }

        }
    }

    /**
     * Collects the photo story's image, description, id, content URL and title into ShareData
     * typed "photostory"; any exception is printed and nothing is shared.
     */
    private void sharePhotoStory(final PhotoArticleFragment fragment) {
        try {
            final ShareData shareData = new ShareData();
            shareData.setImageUrl(fragment.getImageUrl());
            shareData.setItemDesc(fragment.getDescription());
            shareData.setItemID(fragment.getArticleId());
            shareData.setContentUrl(fragment.getContentUrl());
            shareData.setItemTitle(fragment.getTitle());
            shareData.setItemType("photostory");

            ShareHelper.share(NewsArticleDetailActivity.this, shareData);
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the overlay state in the embed views that showVuukleComments set.
     */
    @Override
    public void onCommentsClosed() {
        setOverlayShown(false);
    }

    /**
     * Opens comments for the photo page with the type "story", as story pages do.
     */
    private void showPhotoStoryComments(final PhotoArticleFragment fragment) {
        try {
            showVuukleComments(fragment.getArticleId(), fragment.getContentUrl(), fragment.getTitle(), "story");
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    private void showStoryComments(final NewsArticleFragment fragment) {
        try {
            showVuukleComments(fragment.getArticleId(), fragment.getContentUrl(), fragment.getTitle(), "story");
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestFailed(final int code, final String cause) {
        // Only prints the cause; no UI reacts to the failure.
        System.out.print(cause);
    }

    /**
     * Adds the fragment to the comments container and the back stack under the same tag, which
     * lets onBackPressed remove it with popBackStack.
     */
    public void addFragment(final Fragment fragment, final String fragmentTag) {
        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.container_comments, fragment, fragmentTag);
        transaction.addToBackStack(fragmentTag);
        transaction.commit();
    }

    /**
     * Same as sharePhotoStory, with the item type "story".
     */
    private void shareStory(final NewsArticleFragment fragment) {
        try {
            final ShareData shareData = new ShareData();
            shareData.setImageUrl(fragment.getImageUrl());
            shareData.setItemDesc(fragment.getDescription());
            shareData.setItemID(fragment.getArticleId());
            shareData.setContentUrl(fragment.getContentUrl());
            shareData.setItemTitle(fragment.getTitle());
            shareData.setItemType("story");

            ShareHelper.share(NewsArticleDetailActivity.this, shareData);
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends only story and photo-story items. A repeated id keeps its original position, because
     * re-putting a LinkedHashMap key does not change order. With a pagination cap of 5, isLastPage
     * becomes true once currentPage is 4 or more. An empty or null result leaves isLoading true,
     * so onPageSelected requests no more pages.
     */
    @Override
    public void onNewsListLoaded(final NewsList newsList) {
        if (newsList != null && newsList.getNewsListData() != null && newsList.getNewsListData().getNews() != null) {
            if (newsList.getNewsListData().getNews().size() > 0) {
                for (final News news : newsList.getNewsListData().getNews()) {
                    // Only stories and photo stories become pages.
                    if ("story".equals(news.getNewsType()) || "photostory".equals(news.getNewsType())) {
                        newsListData.put(news.getNewsId(), news.getNewsType());
                    }
                }
                // Integer.parseInt throws NumberFormatException on a non-numeric cap.
                totalPages =
                        Integer.parseInt(newsList.getNewsListData().getNewsPaginationCap());
                if (currentPage >= totalPages - 1) {
                    isLastPage = true;
                }
                pagerAdapter.notifyDataSetChanged();
                isLoading = false;
            }

        }

        // Report categories that return no data
        if (newsList == null || newsList.getNewsListData() == null ||
                newsList.getNewsListData().getNews() == null) {
            // Null results and empty lists are both reported to analytics as an empty category.
            AnalyticsTracker.logEmptyCategory(this, "https://appfeeds.example/api/category/");
        } else if (newsList.getNewsListData().getNews().size() == 0) {
            AnalyticsTracker.logEmptyCategory(this, "https://appfeeds.example/api/category/");
        }
    }

    /**
     * Adds every magazine story as a "story" page and applies the same last-page rule as
     * onNewsListLoaded. A null response or missing story list leaves isLoading true, so no further
     * magazine pages are requested.
     */
    @Override
    public void onMagazineDetailLoaded(final MagazineDetail magazineDetail) {

        if (magazineDetail != null && magazineDetail.getData() != null && magazineDetail.getData().getStory() != null) {
            for (final MagazineStoryDetails story : magazineDetail.getData().getStory()) {
                newsListData.put(story.getId(), "story");
            }
            totalPages = Integer.parseInt(magazineDetail.getData().getStoryPaginationCap());
            pagerAdapter.notifyDataSetChanged();
            if (currentPage >= totalPages - 1) {
                isLastPage = true;
            }
            isLoading = false;
        }
    }

    /**
     * Removing deletes the bookmark, resets the menu item and shows a toast; adding first switches
     * the menu item to the bookmarked state and then saves. With a null menu the exception is
     * caught after the delete, or before the save.
     */
    private void toggleBookmarkPhoto(final PhotoArticleFragment fragment) {
        try {
            if (Bookmark.isBookmarked(this, fragment.getArticleId())) {
                Bookmark.deleteById(NewsArticleDetailActivity.this, fragment.getArticleId());
                optionsMenu.findItem(R.id.action_bookmark).setTitle("  \u092c\u0941\u0915\u092e\u093e\u0930\u094d\u0915");
                optionsMenu.findItem(R.id.action_bookmark)
                        .setIcon(R.drawable.ic_bookmark_border_white_24dp);
                Toast.makeText(this, R.string.bookmark_remove, Toast.LENGTH_SHORT).show();
            } else {
                optionsMenu.findItem(R.id.action_bookmark).setTitle("  \u092c\u0941\u0915\u092e\u093e\u0930\u094d\u0915\u0947\u0921");
                optionsMenu.findItem(R.id.action_bookmark).setIcon(R.drawable.ic_bookmark_filled);
                saveBookmarkOrOfflinePhoto(getString(R.string.bookmark), fragment);
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The type string is compared case-insensitively with the bookmark and offline resources, and
     * any other value saves nothing. Bookmarks use the content URL as both URL and share link;
     * offline saves go both to SavedContent storage and to OfflineStoryCache, typed as photo story
     * offline.
     */
    private void saveBookmarkOrOfflinePhoto(final String type
            , final PhotoArticleFragment fragment) {
        if (type.equalsIgnoreCase(getString(R.string.bookmark))) {
            final Bookmark bookmark = new Bookmark();
            bookmark.setSId(fragment.getArticleId());
            bookmark.setSType(getString(R.string.photo_story_offline));
            bookmark.setSLargeImage(fragment.getImageUrl());
            bookmark.setSTitle(fragment.getTitle());
            bookmark.setSShortDesc(fragment.getDescription());
            bookmark.setUrl(fragment.getContentUrl());
            bookmark.setSShareLink(fragment.getContentUrl());
            bookmark.setAuthorName(fragment.getAuthorName());
            Bookmark.insertBookmark(this, bookmark);
        } else if (type.equalsIgnoreCase(getString(R.string.offline))) {
            final SavedContent content = new SavedContent();
            content.setId(fragment.getArticleId());
            content.setType(getString(R.string.photo_story_offline));
            content.setLargeImage(fragment.getImageUrl());
            content.setTitle(fragment.getTitle());
            content.setShortDesc(fragment.getDescription());
            content.setShareLink(fragment.getContentUrl());
            content.setAuthorName(fragment.getAuthorName());
            SavedContent.saveContent(this, content);
            OfflineStoryCache.addContent(content);
        }
    }

    /**
     * Same flow as toggleBookmarkPhoto, but the fragment also refreshes its saved state after a
     * removal.
     */
    private void toggleBookmarkStory(final NewsArticleFragment fragment) {
        try {
            if (Bookmark.isBookmarked(this, fragment.getArticleId())) {
                Bookmark.deleteById(NewsArticleDetailActivity.this, fragment.getArticleId());
                fragment.refreshSavedState();
                optionsMenu.findItem(R.id.action_bookmark).setTitle("  \u092c\u0941\u0915\u092e\u093e\u0930\u094d\u0915");
                optionsMenu.findItem(R.id.action_bookmark)
                        .setIcon(R.drawable.ic_bookmark_border_white_24dp);
                Toast.makeText(this, R.string.bookmark_remove, Toast.LENGTH_SHORT).show();
            } else {
                optionsMenu.findItem(R.id.action_bookmark).setTitle("  \u092c\u0941\u0915\u092e\u093e\u0930\u094d\u0915\u0947\u0921");
                optionsMenu.findItem(R.id.action_bookmark).setIcon(R.drawable.ic_bookmark_filled);
                saveBookmarkOrOfflineStory(getString(R.string.bookmark), fragment);
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as saveBookmarkOrOfflinePhoto but typed as story offline, and the fragment refreshes
     * its saved state after either kind of save.
     */
    private void saveBookmarkOrOfflineStory(final String type, final NewsArticleFragment fragment) {
        if (type.equalsIgnoreCase(getString(R.string.bookmark))) {
            final Bookmark bookmark = new Bookmark();
            bookmark.setSId(fragment.getArticleId());
            bookmark.setSType(getString(R.string.story_offline));
            bookmark.setSLargeImage(fragment.getImageUrl());
            bookmark.setSTitle(fragment.getTitle());
            bookmark.setSShortDesc(fragment.getDescription());
            bookmark.setUrl(fragment.getContentUrl());
            bookmark.setSShareLink(fragment.getContentUrl());
            bookmark.setAuthorName(fragment.getAuthorName());
            Bookmark.insertBookmark(this, bookmark);
            fragment.refreshSavedState();

        } else if (type.equalsIgnoreCase(getString(R.string.offline))) {
            final SavedContent content = new SavedContent();
            content.setId(fragment.getArticleId());
            content.setType(getString(R.string.story_offline));
            content.setLargeImage(fragment.getImageUrl());
            content.setTitle(fragment.getTitle());
            content.setShortDesc(fragment.getDescription());
            content.setShareLink(fragment.getContentUrl());
            content.setAuthorName(fragment.getAuthorName());
            SavedContent.saveContent(this, content);
            OfflineStoryCache.addContent(content);
            fragment.refreshSavedState();

        }
    }

    /**
     * Shows the vuukle comments dialog
     *
     * @param articleID Current article id
     */
    public void showVuukleComments(final String articleID, final String contentURL, final String contentTitle, final String type) {
        vuukleDialogShown = true;
        setOverlayShown(true);
        stopSpeech();
        if (NetworkUtils.isConnected(this)) {
            final Fragment vuukleTextDialog = VuukleDialogFactory.newInstance(articleID, contentTitle,
                    contentURL,
                    this, type);
            addFragment(vuukleTextDialog, "fragment_vuukle_text_dialog");
        } else {
            AlertDialogHelper
                    .showAlert(NewsArticleDetailActivity.this, getString(R.string.lt_app_no_connection),
                            getString(R.string.lt_app_no_connection_desc));
            stopSpeech();
        }
    }

    /**
     * Request code 11 makes onActivityResult refresh the current page after a successful login.
     */
    @Override
    public void openLogin() {
        startActivityForResult(new Intent(this, LoginActivity.class),
                11);
    }

    /**
     * Copies the article author's id, image, title and handle into a profile Author and opens the
     * author screen with request code 14; a null author does nothing.
     */
    @Override
    public void onAuthorClicked(final Author author) {
        if (author != null) {
            final com.ralvatra.vo.author.Author profileAuthor = new com.ralvatra.vo.author.Author();
            profileAuthor.setId(author.getAId());
            profileAuthor.setProfileImage(author.getAImage());
            profileAuthor.setTitle(author.getATitle());
            profileAuthor.setTwitterHandler(author.getATwitterHandler());
            final Intent anchorIntent = new Intent(NewsArticleDetailActivity.this,
                    AnchorDetailActivity.class);
            final Bundle anchorBundle = new Bundle();
            anchorBundle.putString("title", getString(R.string.author));
            anchorBundle.putString("authorId", author.getAId());
            anchorBundle.putString("authorName", author.getATitle());
            anchorBundle.putString("authorNameEnglish", author.getAEnglishTitle());
            anchorBundle.putParcelable("mAuthor", profileAuthor);
            anchorIntent.putExtras(anchorBundle);
            startActivityForResult(anchorIntent, 14);
        }
    }

    /**
     * Undoes loadNextPage's increment and clears isLoading, so the page is requested again on a
     * later selection; unlike onPageLoadError it shows no message.
     */
    @Override
    public void onDataLoadError(final ApiError error) {
        isLoading = false;
        currentPage--;
    }

    /**
     * Callback handed to ArticlePagerAdapter so it can report connectivity changes back to this
     * activity.
     */
    public interface ConnectivityListener {
        public void onConnectivityChanged(boolean isConnected);
    }
}
