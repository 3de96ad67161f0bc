/*
 * Runs the app's main screen. It hosts the home fragment and, on phones, a navigation drawer or,
 * on tablets, a sliding pane. It sends share links and push payloads to the matching screen, plays
 * video in a draggable panel with the player on top and a detail list below, and shows a floating
 * web widget the user can drag. onCreate binds views, builds the drawer and home fragment, then
 * reads share data from the launching intent, and onNewIntent does the same routing for later
 * intents. Each open method sets the panel state (isDraggableOpen, draggablePanel,
 * videoPlayerFragment, detailFragment), and hideDraggablePanel or resetDraggablePanel clears it.
 */
package com.ralvatra.ui.home;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.DragEvent;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.slidingpanelayout.widget.SlidingPaneLayout;

import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.pushwoosh.Pushwoosh;
import com.pushwoosh.location.PushwooshLocation;
import com.pushwoosh.tags.Tags;
import com.ralvatra.R;
import com.ralvatra.analytics.AnalyticsTracker;
import com.ralvatra.application.LallantopApplication;
import com.ralvatra.logging.AppLogger;
import com.ralvatra.base.BaseActivity;
import com.ralvatra.features.games.quiz.QuizFragment;
import com.ralvatra.features.interactive.poll.PollFragment;
import com.ralvatra.features.manual.ManualFragmentFactory;
import com.ralvatra.features.newswrap.NewsWrapFragment;
import com.ralvatra.features.photos.PhotoViewFragment;
import com.ralvatra.features.player.DraggableDetailFragment;
import com.ralvatra.features.player.VideoPlayerFragment;
import com.ralvatra.features.search.SearchFragment;
import com.ralvatra.features.topnews.AppState;
import com.ralvatra.features.topnews.DetailLoader;
import com.ralvatra.features.topnews.VideoDetailListener;
import com.ralvatra.features.topnews.scorecard.ScorecardDialogFragment;
import com.ralvatra.ui.anchors.AnchorDetailActivity;
import com.ralvatra.ui.anchors.list.AnchorListFragment;
import com.ralvatra.ui.articledetailview.NewsArticleDetailActivity;
import com.ralvatra.ui.livetv.LiveTvBackListener;
import com.ralvatra.ui.livetv.LiveTvFragment;
import com.ralvatra.ui.login.activity.LoginActivity;
import com.ralvatra.ui.magazine.detail.MagazineDetailFragment;
import com.ralvatra.ui.magazine.listener.MagazineListener;
import com.ralvatra.ui.notifications.NotificationsHubFragment;
import com.ralvatra.ui.settings.AboutUsFragment;
import com.ralvatra.ui.settings.NotificationSettingsFragment;
import com.ralvatra.ui.settings.SettingsHostFragment;
import com.ralvatra.ui.widget.PagerEnabledSlidingPaneLayout;
import com.ralvatra.ui.widget.draggableview.DraggableListener;
import com.ralvatra.ui.widget.draggableview.DraggablePanel;
import com.ralvatra.util.AlertDialogHelper;
import com.ralvatra.util.AppPreferences;
import com.ralvatra.util.AppUtils;
import com.ralvatra.util.ConnectivityReceiver;
import com.ralvatra.util.ItemsModifiedReceiver;
import com.ralvatra.util.NetworkUtils;
import com.ralvatra.util.VersionPrefs;
import com.ralvatra.vo.ApiError;
import com.ralvatra.vo.SocialLoginUser;
import com.ralvatra.vo.anchor.Anchor;
import com.ralvatra.vo.author.Author;
import com.ralvatra.vo.news.News;
import com.ralvatra.vo.photolist.Photos;
import com.ralvatra.vo.program.ProgramList;
import com.ralvatra.vo.program.ProgramPhotoListDetails;
import com.ralvatra.vo.programdetail.ProgramDetailResponse;
import com.ralvatra.vo.savedcontent.SavedContent;
import com.ralvatra.vo.share.ShareData;
import com.ralvatra.vo.topnews.CubeWidget;
import com.ralvatra.vo.topnews.TopNews;
import com.ralvatra.vo.topnews.TopNewsApiResponse;
import com.ralvatra.vo.topnews.videodetail.VideoDetailResponse;
import com.ralvatra.vo.topnews.weather.WeatherResponse;
import com.ralvatra.vo.videolist.Video;
import com.ralvatra.vo.videolist.VideoList;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * Fragments and loaders call back into the activity through these interfaces: DetailLoader results
 * arrive in onProgramDetailLoaded and onVideoDetailLoaded, view clicks in onClick, and widget
 * drags in onDrag.
 */
public class HomeActivity extends BaseActivity implements HomeCallbacks, ApiResponseListener, View.OnClickListener, ProgramDetailListener, VideoDetailListener, View.OnDragListener {
    /**
     * Static, so it outlives any one instance. onCreate, onStart and setLoginUser set it to true,
     * onStop and onDestroy set it to false, and other code reads it through isActivityForeground.
     */
    private static boolean isForeground = false;
    /**
     * Within this class it is only written in onDestroy, which sets it to false.
     */
    public static boolean isSessionActive;
    private SocialLoginUser loginUser;
    private DrawerLayout drawerLayout;
    private ActionBarDrawerToggle drawerToggle;
    private PagerEnabledSlidingPaneLayout slidingPaneLayout;
    private HomeFragment homeFragment;
    private NavigationDrawerFragment navigationDrawerFragment;
    /**
     * Values of the last chosen drawer item, set by onDrawerItemChosen. createHomeFragment copies
     * them into the home fragment's arguments, so they stay null until an item is chosen.
     */
    private String drawerItemType, drawerItemTitle, drawerItemId;
    private ImageView drawerToggleIcon, settingsIcon;
    /**
     * Each open method replaces these three with a fresh panel lookup and newly built fragments,
     * so they always refer to the panel that opened last.
     */
    public DraggablePanel draggablePanel;
    public VideoPlayerFragment videoPlayerFragment;
    public DraggableDetailFragment detailFragment;
    /**
     * Set to true by every open method and to false by hideDraggablePanel and resetDraggablePanel.
     * onBackPressed checks it together with isMaximized before it treats back as leaving full
     * screen.
     */
    private boolean isDraggableOpen;
    /**
     * Set by navigateToProgram and passed to a new home fragment under the "programSubsection"
     * argument.
     */
    private String programSubsection = null;
    private MagazineListener magazineListener;
    private ConnectivityReceiver connectivityReceiver;
    private IntentFilter connectivityFilter;
    private ViewGroup draggableDetailContainer;
    /**
     * Used once: onBackPressed calls it and then clears it, so a second back press takes the next
     * route.
     */
    private LiveTvBackListener liveTvBackListener;
    /**
     * Set by openVuukleDialog. onBackPressed gives it first priority, pops the dialog and clears
     * it.
     */
    public boolean isCommentDialogOpen;
    ItemsModifiedReceiver itemsModifiedReceiver;
    IntentFilter itemsModifiedFilter;
    private RelativeLayout calloutHolder;
    /**
     * showHomeCallOut does nothing until onCubeWidgetLoaded sets this.
     */
    private boolean isCubeWidgetLoaded;
    /**
     * Set through setBackFlag. While it is true, back skips closing the drawer or pane and goes
     * straight to popping fragments, and the first pop clears it.
     */
    private boolean isFromLiveFragment;
    /**
     * Kept up to date by the drawer toggle's state callback. showHomeCallOut does not show the
     * callout while a drag is in progress.
     */
    private boolean isDrawerDragging;
    private ConfigErrorReceiver configErrorReceiver;
    /**
     * Records whether the player was already paused when the comment dialog opened, so back
     * resumes playback only when the dialog was the thing that paused it.
     */
    private boolean wasPlayerPaused;
    /**
     * Only the first widget delivered to onCubeWidgetLoaded is kept, and later deliveries do not
     * replace it.
     */
    private CubeWidget cubeWidget;
    /**
     * Stops repeated taps on the widget from stacking scorecard dialogs. resetWidgetDialogFlag
     * clears it after a back pop.
     */
    private boolean isWidgetDialogOpen;
    private ImageView widgetRetryIcon;
    private RelativeLayout widgetRetryLayout;
    /**
     * isPanelMinimized follows the panel listener's minimize and maximize callbacks.
     * wasPanelMinimized carries the minimized state from onPause to onResume, which restores the
     * panel.
     */
    private boolean isPanelMinimized = false, wasPanelMinimized = false;

    /**
     * Local broadcast receiver. It acts only while the widget's retry text is visible, which means
     * the widget failed to load or was opened offline. The connection flag is read from an extra
     * whose key is a string resource, and a missing extra counts as disconnected.
     */
    BroadcastReceiver connectivityStatusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (findViewById(R.id.information_widget_dismiss_text).getVisibility() == View.VISIBLE) {
                onConnectivityChanged(intent.getBooleanExtra(HomeActivity.this.getString(R.string.network_status), false));
            }
        }
    };

    private FrameLayout widgetContainer;
    private WebView widgetWebView;
    private ImageView widgetToggleIcon;
    private GestureDetector widgetGestureDetector;
    /**
     * Shows the widget only after its page has loaded, and on a load error swaps in the retry
     * text.
     */
    WebViewClient widgetWebViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Setting the minimise icon is what tells onClick that the widget is open, so the next
            // tap on the toggle closes it.
            widgetToggleIcon.setImageDrawable(ContextCompat.getDrawable(HomeActivity.this, R.drawable.ic_minimise));
            widgetWebView.setVisibility(View.VISIBLE);
            widgetWebView.setBackgroundColor(Color.TRANSPARENT);
            widgetContainer.setVisibility(View.VISIBLE);
            widgetToggleIcon.setVisibility(View.VISIBLE);
            findViewById(R.id.information_widget_close).setVisibility(View.VISIBLE);
            Animation slideIn = AnimationUtils.loadAnimation(HomeActivity.this, R.anim.slide_left);
            widgetContainer.startAnimation(slideIn);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

            // The visible retry text is the condition that connectivityStatusReceiver checks
            // before it retries.
            widgetWebView.setVisibility(View.GONE);
            findViewById(R.id.information_widget_dismiss_text).setVisibility(View.VISIBLE);

        }
    };

    /**
     * Last drag position, in the coordinates of the view that received the drag event. onDrag
     * updates it on every location event and uses it to place the widget when the drag ends.
     */
    float widgetX = 100;
    float widgetY = 100;

    public HomeActivity() {
        // Long-click drag listener that is built but never attached
        new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                view.startDrag(ClipData.newPlainText("", ""), new View.DragShadowBuilder(view), view, 0);
                return true;
            }
        };
    }


    /**
     * Receives touches on the widget's web view through widgetGestureDetector. A press starts a
     * drag of the widget, and a confirmed single tap opens the scorecard dialog.
     */
    class WidgetGestureListener extends GestureDetector.SimpleOnGestureListener {


        @Override
        public boolean onDown(MotionEvent e) {
            // The drag starts on the first touch down, with the web view as the local state.
            // onDrag reads that state back to centre the widget on the drop point.
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(widgetWebView
            );
            widgetWebView.startDrag(data, shadowBuilder, widgetWebView, 0);

            // Brings the header and banner views above the widget while the drag runs.
            findViewById(R.id.header_layout).bringToFront();
            findViewById(R.id.tl_main_header).bringToFront();
            findViewById(R.id.banner_native_bottom).bringToFront();
            findViewById(R.id.dfp_banner_view).bringToFront();

            return true;
        }




        /**
         * Opens the scorecard for the first widget detail's extended URL and title. It returns
         * false when a dialog is already open or the device is offline, and offline it also shows
         * a message.
         */
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (NetworkUtils.isConnected(HomeActivity.this)) {
                if (!isWidgetDialogOpen) {
                    AnalyticsTracker.logEvent(HomeActivity.this, "information_widget", null);
                    isWidgetDialogOpen = true;
                    ScorecardDialogFragment scorecardDialogFragment = new ScorecardDialogFragment();
                    scorecardDialogFragment.setUrl(cubeWidget.getWidgetDetail().get(0).getExtendedUrl());
                    scorecardDialogFragment.setTitle(cubeWidget.getWidgetDetail().get(0).getTitle());
                    addActivityFragment(scorecardDialogFragment, "scorecard_fragment_dialog");
                    return true;
                }
            } else {
                AlertDialogHelper.showMessage(HomeActivity.this, R.string.no_internet_connection);
            }

            return  false;
        }
    }

    /**
     * Installs a new listener every time a panel opens. The callbacks read videoPlayerFragment
     * when they fire, so they act on the fragment of the current panel. Closing to the left and
     * closing to the right run the same teardown.
     */
    private void setupDraggablePanelListener() {
        if (draggablePanel != null) {
            draggablePanel.setDraggableListener(new DraggableListener() {
                @Override
                public void onMaximized() {
                    // When maximized, the player's view gets the overlay background.
                    if (HomeActivity.this.videoPlayerFragment.getView() != null) {
                        HomeActivity.this.videoPlayerFragment.getView().setBackgroundColor(HomeActivity.this.getResources().getColor(R.color.photo_overlay_color));
                    }
                    // Only a return from the minimized state clears the minimized mode, and the
                    // panel is drawn again 600 ms later.
                    if (HomeActivity.this.isPanelMinimized) {
                        HomeActivity.this.setVideoPlayerMinimized(false);
                        HomeActivity.this.isPanelMinimized = false;
                        new Handler().postDelayed(() -> HomeActivity.this.draggablePanel.invalidate(), 600);
                    }
                }

                @Override
                public void onClosedToLeft() {
                    HomeActivity.this.isPanelMinimized = false;
                    AppUtils.resetScreenMode(HomeActivity.this);
                    HomeActivity.this.hideDraggablePanel();
                    HomeActivity.this.resetDraggablePanel();
                }

                @Override
                public void onMinimized() {
                    // When minimized, the player background becomes transparent.
                    // updateDraggableLayout then either hides the panel, when the callout layout
                    // is visible, or gives the top fragment a bottom margin of 10.
                    HomeActivity.this.isPanelMinimized = true;
                    if (HomeActivity.this.videoPlayerFragment.getView() != null) {
                        HomeActivity.this.videoPlayerFragment.getView().setBackgroundColor(HomeActivity.this.getResources().getColor(R.color.transparent));
                    }
                    AppUtils.resetScreenMode(HomeActivity.this);
                    HomeActivity.this.updateDraggableLayout();
                    HomeActivity.this.setVideoPlayerMinimized(true);
                }

                @Override
                public void onClosedToRight() {
                    HomeActivity.this.isPanelMinimized = false;
                    AppUtils.resetScreenMode(HomeActivity.this);
                    HomeActivity.this.hideDraggablePanel();
                    HomeActivity.this.resetDraggablePanel();
                }
            });
        }
    }

    /**
     * Runs once per stored preferences. The first time, it drops the cached top-news response and
     * the user data, then sets the flag so later launches skip the step. onCreate calls it before
     * anything reads that data.
     */
    private void runVersionUpdateCheck() {
        VersionPrefs prefs = new VersionPrefs(this);
        if (!prefs.getBoolean("version_update_action_59", false)) {
            AppState.cachedResponse = null;
            AppPreferences.getInstance(this).clearUserData();
            prefs.putBoolean("version_update_action_59", true);
        }
    }

    /**
     * Looks up the views the rest of the class uses and sends their clicks to onClick, which
     * dispatches on the view id. It must run before setupInformationWidget, whose fields it fills.
     */
    private void bindViews() {
        final RelativeLayout containerMain = findViewById(R.id.home_root_layout);
        draggableDetailContainer = findViewById(R.id.container_activity_draggable_detail);
        drawerLayout = findViewById(R.id.drawer_layout);
        drawerToggleIcon = findViewById(R.id.drawer_toggle);
        drawerToggleIcon.setOnClickListener(this);
        settingsIcon = findViewById(R.id.settings_icon);
        settingsIcon.setOnClickListener(this);
        calloutHolder = findViewById(R.id.callout_holder);
        calloutHolder.setOnClickListener(this);
        widgetContainer = findViewById(R.id.information_widgt);
        widgetToggleIcon = findViewById(R.id.maximise_information_widget);
        widgetWebView = findViewById(R.id.information_widget);
        widgetRetryIcon = findViewById(R.id.information_widget_retry_icon);
        widgetToggleIcon.setOnClickListener(this);
        widgetRetryLayout = findViewById(R.id.information_widget_dismiss);
        widgetRetryLayout.setOnClickListener(this);
    }

    /**
     * Static accessor, so callers without an instance can ask whether the home screen is in front.
     */
    public static boolean isActivityForeground() {
        return isForeground;
    }

    /**
     * Loads the floating widget. It runs only when a widget is known, its show flag is "1" and the
     * container is not already visible, so a second call while it is open does nothing.
     */
    @SuppressLint({"SetJavaScriptEnabled", "ClickableViewAccessibility"})
    private void setupInformationWidget() {
       try {
           // A null show flag or widget detail ends in the NullPointerException caught at the
           // bottom, which leaves the widget hidden.
           if (cubeWidget != null && cubeWidget.getShowWidget().equals("1") && widgetContainer.getVisibility() != View.VISIBLE) {

               if (NetworkUtils.isConnected(this)) {
                   // The size in dp gets 8 added to the width and 6 to the height, is scaled by
                   // density and rounded. For example, width 300 at density 2.0 gives (308 × 2) +
                   // 0.5 = 616.5, which becomes 616 px, and height 150 gives (156 × 2) + 0.5 =
                   // 312.5, which becomes 312 px.
                   float scale = getResources().getDisplayMetrics().density;
                   widgetContainer.getLayoutParams().width = (int) (((cubeWidget.getWidgetDetail().get(0).getWidth() + 8) * scale) + 0.5f);
                   widgetContainer.getLayoutParams().height = (int) (((cubeWidget.getWidgetDetail().get(0).getHeight() + 6) * scale) + 0.5f);
                   widgetContainer.requestLayout();
                   widgetWebView.loadUrl(cubeWidget.getWidgetDetail().get(0).getShortUrl());
                   WebSettings webSettings = widgetWebView.getSettings();
                   webSettings.setJavaScriptEnabled(true);
                   webSettings.setLoadWithOverviewMode(true);
                   webSettings.setUseWideViewPort(true);
                   webSettings.setSupportZoom(true);
                   webSettings.setBuiltInZoomControls(false);
                   webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                   // No cache, so each setup call fetches the page fresh.
                   webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
                   webSettings.setDomStorageEnabled(true);
                   widgetWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
                   widgetWebView.setScrollbarFadingEnabled(true);

                   widgetWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

                   // The client reveals the container and controls only once the page finishes
                   // loading.
                   widgetWebView.setWebViewClient(widgetWebViewClient);
                   // The detector has to exist before the touch listener below can forward events
                   // to it.
                   widgetGestureDetector = new GestureDetector(HomeActivity.this, new WidgetGestureListener());
                   widgetWebView.setOnTouchListener(widgetTouchListener);
                   // Five views accept drops. onDrag keeps the widget only when it is dropped on
                   // the main drop container or on the widget itself, and a drop on one of the
                   // header or banner targets closes it.
                   findViewById(R.id.widget_drop_container).setOnDragListener(this);
                   findViewById(R.id.drop_target_tl_header).setOnDragListener(this);
                   findViewById(R.id.drop_target_header).setOnDragListener(this);
                   findViewById(R.id.drop_target_banner).setOnDragListener(this);
                   findViewById(R.id.drop_target_dfp).setOnDragListener(this);
                   findViewById(R.id.information_widget_close).setOnClickListener(this);
               } else {
                   // Offline, the container slides in with only the retry text. A tap on it, or a
                   // connectivity broadcast, then runs this method again.
                   widgetWebView.setVisibility(View.GONE);
                   findViewById(R.id.information_widget_dismiss_text).setVisibility(View.VISIBLE);
                   widgetContainer.setVisibility(View.VISIBLE);
                   Animation slideIn = AnimationUtils.loadAnimation(this, R.anim.slide_left);
                   widgetContainer.startAnimation(slideIn);
               }


           }
       }catch (NullPointerException ignored){

       }
    }


    /**
     * Returns the detector's result as the touch result. onDown always returns true, so each down
     * event counts as consumed.
     */
    View.OnTouchListener widgetTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return widgetGestureDetector.onTouchEvent(event);
        }
    };

    /**
     * Reads a push payload from the "PUSH_RECEIVE_EVENT" extra as JSON. Only a link in field "l"
     * that contains the share domain string is used: the link's authority gives the item type
     * through AppUtils.getShareType, and its query parameters content_id and deep_link give the id
     * and deep link. For a link with authority "videos" and query "content_id=42&deep_link=x", the
     * id is "42" and the deep link "x". In every other case it returns null.
     */
    private ShareData getPushShareData() {
        try {
            if (getIntent() != null && getIntent().hasExtra("PUSH_RECEIVE_EVENT")) {
                String pushJson = getIntent().getStringExtra("PUSH_RECEIVE_EVENT");
                if (pushJson != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(pushJson);
                        if (jsonObject.has("l")) {
                            String shareLink = jsonObject.getString("l");
                            if (!TextUtils.isEmpty(shareLink) && shareLink.contains(getString(R.string.share_domain_string))) {
                                Uri uri = Uri.parse(shareLink);
                                String action = uri.getAuthority();
                                String id = uri.getQueryParameter("content_id");
                                String subId = uri.getQueryParameter("deep_link");
                                ShareData shareData = new ShareData();
                                shareData.setItemID(id);
                                shareData.setDeepLink(subId);
                                shareData.setItemType(AppUtils.getShareType(action));

                                // The push's "header" becomes the item title and its "title"
                                // becomes the description.
                                if (jsonObject.has("header")) {
                                    shareData.setItemTitle(jsonObject.getString("header"));
                                }

                                if (jsonObject.has("title")) {
                                    shareData.setItemDesc(jsonObject.getString("title"));
                                }

                                return shareData;
                            }
                        }
                    } catch (Exception e) {
                        Log.d("HOME ACTIVITY SHARE", e.toString());
                    }
                }
            } else {
                Log.e("HOME ACTIVITY SHARE", "NOT FROM PW");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Full teardown, unlike hideDraggablePanel. It releases the player and the detail resources,
     * detaches both fragments and the fragment manager from the panel, then removes the fragments.
     * commitAllowingStateLoss lets this run from onDestroy and from close callbacks after state is
     * saved, where commit would throw.
     */
    private void resetDraggablePanel() {
        try {
            isDraggableOpen = false;
            if (videoPlayerFragment != null) {
                videoPlayerFragment.setSlideOffset(0);
                videoPlayerFragment.releasePlayer();
            }
            if (detailFragment != null) {
                detailFragment.releaseResources();
            }
            if (draggablePanel != null) {
                draggablePanel.setTopFragment(null);
                draggablePanel.setBottomFragment(null);
                draggablePanel.setFragmentManager(null);
            }
            if (videoPlayerFragment != null) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.remove(videoPlayerFragment);
                transaction.commitAllowingStateLoss();
            }
            if (detailFragment != null) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.remove(detailFragment);
                transaction.commitAllowingStateLoss();
            }
        } catch (Exception e) {
            AppLogger.error(HomeActivity.class.getSimpleName(), "Exception in resetDraggablePanel", e);
        }
    }

    /**
     * Phone only. The drawer panel is made as wide as the screen in pixels. The toggle's callbacks
     * stop live TV and hide the keyboard when the drawer opens, and restore the black status bar
     * and check the callout again when it closes.
     */
    private void setupNavigationDrawer() {
        if (drawerLayout == null) {
            drawerLayout = findViewById(R.id.drawer_layout);
        }

        FrameLayout navDrawerLayout = findViewById(R.id.navigation_view);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        DrawerLayout.LayoutParams drawerLayoutParams = (DrawerLayout.LayoutParams) navDrawerLayout.getLayoutParams();
        drawerLayoutParams.width = metrics.widthPixels;
        navDrawerLayout.setLayoutParams(drawerLayoutParams);

        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.openDrawer, R.string.closeDrawer) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                if (LiveTvFragment.playerView != null && LiveTvFragment.playerView.isShown()) {
                    stopLiveTvPlayer();
                }
                AppUtils.hideKeyboard(HomeActivity.this);
                // Tablets keep their status bar colour when the drawer opens.
                if (!AppUtils.isTablet(HomeActivity.this)) {
                    AppUtils.setStatusBarColor(HomeActivity.this, R.color.status_bar_color);
                }
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                AppUtils.setStatusBarColor(HomeActivity.this, R.color.black);
                AppUtils.resetScreenMode(HomeActivity.this);
                showHomeCallOut();
            }

            @Override
            public void onDrawerStateChanged(int newState) {
                // Any state other than dragging, settling included, counts as not dragging for
                // showHomeCallOut.
                if (newState == DrawerLayout.STATE_DRAGGING) {
                    System.out.println("onDrawerStateChanged::dragging");
                    isDrawerDragging = true;
                } else {
                    isDrawerDragging = false;
                    System.out.println("onDrawerStateChanged::settled");
                }
            }
        };
        drawerLayout.addDrawerListener(drawerToggle);
    }


    /**
     * Replaces the main container's content and adds to the back stack, so back returns to the
     * previous screen.
     */
    private void openAnchorsFragment() {
        AnchorListFragment anchorListFragment = new AnchorListFragment();
        anchorListFragment.setTitle(getString(R.string.anchors_title));
        replaceActivityFragment(anchorListFragment, "activity_fragment_anchors");
    }

    /**
     * Adding keeps the fragment underneath, and the back stack entry is named by the tag.
     */
    private void openBrieflyFragment() {
        addActivityFragment(new NewsWrapFragment(), "activity_fragment_newswrap");
    }

    private void openNotificationsHub() {
        NotificationsHubFragment notificationsHubFragment = new NotificationsHubFragment();
        notificationsHubFragment.setTitle(getString(R.string.notifications_hub));
        addActivityFragment(notificationsHubFragment, "activity_fragment_notifications_hub");
    }

    /**
     * Builds a one-entry JSON map from the item id to "story", or to "photostory" for any other
     * type. For id "123" of type "story" the result is {"123":"story"}. openShareTarget calls it
     * only for types story and photostory, so the type is never null there.
     */
    private String buildShareJson(ShareData mShareData) {
        Map<String, String> jsonMap = new LinkedHashMap<>();

        if (mShareData.getItemType().equalsIgnoreCase("story")) {
            jsonMap.put(mShareData.getItemID(), "story");
        } else {
            jsonMap.put(mShareData.getItemID(), "photostory");
        }

        return new Gson().toJson(jsonMap);
    }

    /**
     * Opens the article screen with the share JSON and request code 12. onActivityResult handles
     * only codes 11 and 14, so no result from here is acted on.
     */
    private void openArticleFromShare(ShareData mShareData) {
        try {
            Intent intent = new Intent(this, NewsArticleDetailActivity.class);
            intent.putExtra("data", buildShareJson(mShareData));
            intent.putExtra("adapterPosition", 0);
            intent.putExtra("title", mShareData.getItemTitle());
            intent.putExtra("menuId", mShareData.getItemID());
            intent.putExtra("isShare", true);
            intent.putExtra("from", "share");
            startActivityForResult(intent, 12);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True when the intent carries a "tags" or "PUSH_RECEIVE_EVENT" extra. It is false when there
     * are no extras at all, or when reading them throws.
     */
    private boolean hasNotificationExtras() {
        boolean status = false;

        try {
            if (getIntent().getExtras() != null) {
                if (getIntent().getExtras().containsKey("tags")) {
                    status = true;
                } else if (getIntent().getExtras().containsKey("PUSH_RECEIVE_EVENT")) {
                    status = true;
                } else {
                    status = false;
                }
            }
        } catch (Exception e) {

        }
        return status;
    }

    /**
     * The user stored in preferences wins over the intent's "loginUser" extra. If neither is
     * present, loginUser keeps its current value.
     */
    private void loadLoginUser() {
        if (AppPreferences.getInstance(this).getLoginUser() != null) {
            loginUser = AppPreferences.getInstance(this).getLoginUser();
        } else if (getIntent().getSerializableExtra("loginUser") != null) {
            loginUser = (SocialLoginUser) getIntent().getSerializableExtra("loginUser");
        }
    }

    /**
     * Stops the shared static live TV player only while it is shown, destroys its view and marks
     * it inactive. Any exception is printed and dropped.
     */
    private void stopLiveTvPlayer(){
        try {
            if (LiveTvFragment.playerView != null && LiveTvFragment.playerView.isShown()) {
                LiveTvFragment.stopPlayer();
                LiveTvFragment.playerView.destroy();
                LiveTvFragment.isPlayerActive = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Attaches the activity and passes the drawer choice and program subsection as arguments. On a
     * first launch with no drawer choice, those values are null.
     */
    private HomeFragment createHomeFragment() {
        AppLogger.debug("CREATE_HOME", "CREATE_HOME");
        Bundle args = new Bundle();
        HomeFragment fragment = new HomeFragment();
        fragment.attachActivity(this);
        args.putString("DrawerClickedItemType", drawerItemType);
        args.putString("DrawerClickedItemTitle", drawerItemTitle);
        args.putString("DrawerClickedItemID", drawerItemId);
        args.putString("programSubsection", programSubsection);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Called only after the location permission is granted. A null location, meaning no fix is
     * known, stores nothing. The coordinates are saved as strings and top news is told to refresh.
     * Tying the listener to the activity removes it when the activity stops.
     */
    @SuppressLint("MissingPermission")
    private void fetchLastLocation() {
        LocationServices.getFusedLocationProviderClient(this).getLastLocation()
                .addOnSuccessListener(this, new OnSuccessListener<Location>() {
                    @Override
                    public void onSuccess(Location location) {
                        if (location != null) {
                            AppPreferences preferences = AppPreferences.getInstance(HomeActivity.this);
                            preferences.putString("latitude", String.valueOf(location.getLatitude()));
                            preferences.putString("longitude", String.valueOf(location.getLongitude()));
                            if (homeFragment != null && homeFragment.topNewsFragment != null) {
                                homeFragment.topNewsFragment.onLocationUpdated();
                            }
                        }
                    }
                });
    }

    /**
     * The order matters. The version check clears stale data before anything reads it. The views
     * are bound before the drawer and home fragment are set up. Share data is read last, after
     * loadHomeFragment has assigned homeFragment, so routes that go through the home fragment find
     * it. The receivers are only created here, and onStart registers them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        runVersionUpdateCheck();
        fetchRemoteConfig();
        isForeground = true;
        bindViews();
        AppUtils.restoreScreenOrientation(this);
        setupInitialFragment(savedInstanceState);
        loadLoginUser();
        checkForShareData(false);
        connectivityReceiver = new ConnectivityReceiver();
        connectivityFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        itemsModifiedFilter = new IntentFilter("com.ralvatra.itemsmodified");
        configErrorReceiver = new ConfigErrorReceiver();
        itemsModifiedReceiver = new ItemsModifiedReceiver();

        ImageView search_icon = findViewById(R.id.search_icon);
        search_icon.setOnClickListener(this);

        AnalyticsTracker.logScreen(this, getString(R.string.app_name) + " Home");
        AppLogger.debug("timer", "Home onCreate() End " + System.currentTimeMillis());
    }

    /**
     * Request code 11 comes from openLoginScreen and code 14 from openAnchorDetail. For 14, the
     * result's "type" picks between opening a program panel and opening the comment dialog, 1000
     * ms later and only if the activity still exists. A null data intent for these codes throws
     * into the outer catch.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (requestCode == 11 && resultCode == RESULT_OK) {
                setLoginUser((SocialLoginUser) data.getSerializableExtra("user"));
            } else if (requestCode == 14 && resultCode == RESULT_OK) {
                String type = data.getStringExtra("type");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isDestroyed()) {
                            if (type.equalsIgnoreCase("program")) {
                                try {
                                    openProgramDraggable((ProgramList) data.getParcelableExtra("ProgramList"),
                                            (ProgramPhotoListDetails) data.getParcelableExtra("ProgramPhotoListDetails"),
                                            data.getStringExtra("from"), data.getIntExtra("currentPage", 0));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else if (type.equalsIgnoreCase("comment")) {
                                try {
                                    openVuukleDialog(data.getStringExtra("articleID"), data.getStringExtra("contentURL"),
                                            data.getStringExtra("contentURL"), "story");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }, 1000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * setIntent comes first so that later getIntent calls, in hasNotificationExtras,
     * checkForShareData and getPushShareData, see the new intent. The branches are tried in order:
     * a logged-in user, a share bundle, notification extras, and otherwise a delayed share check.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (intent.getSerializableExtra("loginUser") != null) {
            loginUser = (SocialLoginUser) intent.getSerializableExtra("loginUser");
            // The drawer is rebuilt with the new user and home is reloaded, but only when a drawer
            // fragment already exists.
            if (navigationDrawerFragment != null) {
                navigationDrawerFragment = new NavigationDrawerFragment();
                navigationDrawerFragment.setLoginUser(loginUser);
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.drawer_container_layout, navigationDrawerFragment, "navigation_drawer_fragment");
                transaction.commit();
                AppLogger.debug("CREATE_HOME", "onNewsIntent");
                loadHomeFragment();
            }
        } else if (getIntent().getParcelableExtra("shareBundle") != null) {
            // A share bundle arriving on a running activity is routed as coming from a push.
            openShareTarget((ShareData) getIntent().getParcelableExtra("shareBundle"), true);
        } else if (hasNotificationExtras()) {
            AppLogger.info("HomeActivity", "onNewIntent, FromNotification");
            String shareLink = getIntent().getStringExtra("sharelink");
            getIntent().getIntExtra("notification_id", 1);
            boolean hasPushEvent = getIntent().hasExtra("PUSH_RECEIVE_EVENT");
            // Without a "sharelink" extra, the link is taken from field "l" of the push JSON.
            if (shareLink == null && hasPushEvent) {
                String pushJson = getIntent().getStringExtra("PUSH_RECEIVE_EVENT");
                if (pushJson != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(pushJson);
                        if (jsonObject.has("l")) {
                            shareLink = jsonObject.getString("l");
                        }
                    } catch (Exception e) {
                        Log.d("HOME ACTIVITY", e.toString());
                    }
                }
            }
            // A link equal to the share notification flag string is not routed here. An empty or
            // different link goes through checkForShareData.
            if (TextUtils.isEmpty(shareLink) || !shareLink.equalsIgnoreCase(getString(R.string.share_notification_flag))) {
                AppLogger.info("HomeActivity", "onNewIntent, checkForShareData without deepLink");
                checkForShareData(true);
            }
        } else {
            // With no recognised extras, the share check runs 500 ms later.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    checkForShareData(true);
                }
            }, 500);
        }
    }

    @Override
    protected void onPause() {
        // Remembers a minimized panel so onResume can restore it.
        if (draggablePanel != null && draggablePanel.isMinimized()) {
            wasPanelMinimized = true;
        }
        super.onPause();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // drawerToggle exists only on phones, so tablets skip this.
        if (drawerToggle != null) {
            drawerToggle.syncState();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Marks the permission as asked for any request code. Only request code 1 with non-empty
        // results is then acted on, and only the first result is looked at.
        AppPreferences.getInstance(LallantopApplication.getInstance()).setLocationPermissionAsked();
        if (requestCode == 1 && grantResults.length > 0 && permissions.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                AppPreferences.getInstance(LallantopApplication.getInstance()).setLocationDenied(true);
                // The event reaches onLocationPermissionEvent only while EventBus registration is
                // active, which is between onStart and onStop.
                EventBus.getDefault().post(new LocationPermissionEvent("deny"));
            } else {
                AppPreferences.getInstance(LallantopApplication.getInstance()).setLocationDenied(false);
                // On grant, location tracking starts and the last known location is fetched.
                PushwooshLocation.startLocationTracking();
                fetchLastLocation();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A panel that was minimized when the activity paused is restored, and the flag is
        // cleared.
        if (wasPanelMinimized) {
            if (draggablePanel != null) {
                draggablePanel.restore();
            }
            wasPanelMinimized = false;
        }
        // A panel that is still minimized gets its layout checked against the callout.
        if (draggablePanel != null && draggablePanel.isMinimized()) {
            updateDraggableLayout();
        }
    }

    @Override
    protected void onStart() {
        try {
            super.onStart();
            isForeground = true;
            // Each registration here is paired with an unregistration in onStop. An exception
            // stops the remaining registrations and is dropped.
            registerReceiver(connectivityReceiver, connectivityFilter);
            registerReceiver(itemsModifiedReceiver, itemsModifiedFilter);
            registerReceiver(configErrorReceiver, new IntentFilter("com.ralvatra.configurationerror"));
            LocalBroadcastManager.getInstance(this).registerReceiver(connectivityStatusReceiver, new IntentFilter("com.ralvatra.connectivity_changed"));
            EventBus.getDefault().register(this);
        } catch (Exception e) {
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            isForeground = false;
            // Unregistering in the same order. Any failure, such as a receiver that was never
            // registered, is printed and skips the rest.
            unregisterReceiver(connectivityReceiver);
            unregisterReceiver(itemsModifiedReceiver);
            unregisterReceiver(configErrorReceiver);
            LocalBroadcastManager.getInstance(this).unregisterReceiver(connectivityStatusReceiver);
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isForeground = false;
        isSessionActive = false;
        try {
            // Clears keep-screen-on and tears down the panel and its fragments.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            resetDraggablePanel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dispatches on the item type. Null data, a null type and unknown types do nothing. Every type
     * matches case-insensitively except "blog" and "quiz", which must match exactly.
     */
    private void openShareTarget(ShareData mShareData, Boolean fromPush) {

        if (mShareData != null && mShareData.getItemType() != null) {
            if (mShareData.getItemType().equalsIgnoreCase("program") || mShareData.getItemType().equalsIgnoreCase("videos")) {
                openProgramOrVideos(mShareData);
            } else if (mShareData.getItemType().equalsIgnoreCase("photos")) {
                openPhotos(mShareData);
            } else if (mShareData.getItemType().equalsIgnoreCase("story") || mShareData.getItemType().equalsIgnoreCase("photostory")) {
                openArticleFromShare(mShareData);
            } else if (mShareData.getItemType().equalsIgnoreCase("notifications_hub")) {
                openNotificationsHub();
            } else if (mShareData.getItemType().equalsIgnoreCase("briefly")) {
                openBrieflyFragment();
            } else if (mShareData.getItemType().equalsIgnoreCase("anchorlist")) {
                openAnchorList(mShareData);
            } else if (mShareData.getItemType().equalsIgnoreCase("livetv")) {
                // Live TV waits 1500 ms. If the activity's back stack is not empty,
                // launchShareScreen first presses back. Otherwise the share goes straight to the
                // home fragment.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isDestroyed()) {
                            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                                launchShareScreen(mShareData, true);
                            } else {
                                routeShareToHome(mShareData);
                            }
                        }
                    }
                }, 1500);
            } else if (mShareData.getItemType().equalsIgnoreCase("poll")) {
                openPoll(mShareData);
            } else if (mShareData.getItemType().equalsIgnoreCase("webView")) {
                openScorecardDialog(mShareData);
            } else if (mShareData.getItemType().equalsIgnoreCase("register")) {
                openLoginScreen(null);
            } else if (mShareData.getItemType().equalsIgnoreCase("magazine")) {
                openMagazineDetail(mShareData);
            } else if (mShareData.getItemType().equalsIgnoreCase("feedback")) {
                openAboutUs(mShareData);
            } else if (mShareData.getItemType().equalsIgnoreCase("notification_settings")) {
                openNotificationSettings(mShareData);
            } else if (mShareData.getItemType().equalsIgnoreCase("settings")) {
                openSettings();
            } else if (mShareData.getItemType().equals("blog")) {
                openDraggableBlog(mShareData);
            } else if (mShareData.getItemType().equals("quiz")) {
                openQuiz(mShareData);
            }
        }
    }

    /**
     * Back is handled by the first matching case: comment dialog, then live TV listener (only
     * while the draggable container is shown), magazine listener, maximized draggable panel,
     * drawer or sliding pane, a settings screen, then the two fragment counts. If nothing
     * matches, the activity finishes.
     */
    @Override
    public void onBackPressed() {
        try {
            // The dialog's back stack entry is popped immediately. Playback resumes only if
            // openVuukleDialog paused it.
            if (isCommentDialogOpen) {
                getSupportFragmentManager().popBackStackImmediate();
                isCommentDialogOpen = false;
                if (!wasPlayerPaused && videoPlayerFragment != null) videoPlayerFragment.resumePlayback();
            } else if (draggableDetailContainer != null && draggableDetailContainer.isShown() && liveTvBackListener != null) {
                liveTvBackListener.onBackPressed();
                liveTvBackListener = null;
            } else if (magazineListener != null) {
                magazineListener.onBackPressed();
            } else if (isDraggableOpen && draggablePanel != null && draggablePanel.isMaximized()) {
                AppUtils.resetScreenMode(this);
                if (videoPlayerFragment != null) videoPlayerFragment.exitFullScreen();
                AppUtils.restoreScreenOrientation(this);
            } else {
                boolean result = false;

                // Closing the pane on tablets or the drawer on phones counts as the whole back
                // action.
                if (!isFromLiveFragment) {
                    if (AppUtils.isTablet(this)) {
                        if (slidingPaneLayout != null && slidingPaneLayout.isOpen()) {
                            slidingPaneLayout.closePane();
                            result = true;
                        }
                    } else {
                        if (drawerLayout.isDrawerOpen(Gravity.START)) {
                            drawerLayout.closeDrawer(Gravity.START);
                            result = true;
                        }
                    }
                }

                if (!result) {
                    int backStackEntryCount = getSupportFragmentManager().getBackStackEntryCount();
                    // Counts as 0 when there is no home fragment, so that branch is skipped.
                    int homeBackStackEntryCount = homeFragment != null ? homeFragment.getChildFragmentManager().getBackStackEntryCount() : 0;
                    Fragment shown = getSupportFragmentManager().findFragmentById(R.id.container_activity_main);

                    if (shown instanceof SettingsHostFragment && shown.getChildFragmentManager().getBackStackEntryCount() > 0) {
                        // A screen opened from settings goes back to the settings menu.
                        ((SettingsHostFragment) shown).goBack();
                    } else if (backStackEntryCount >= 1) {
                        getSupportFragmentManager().popBackStackImmediate();
                        resetWidgetDialogFlag();
                        if (isFromLiveFragment) {
                            if (!AppUtils.isTablet(this)) {
                                AppUtils.setStatusBarColor(this, R.color.status_bar_color);
                            }
                            isFromLiveFragment = false;
                        }
                        AppLogger.debug("BP::onbackpress::getSupportFragmentManager().getBackStackEntryCount()::" + getSupportFragmentManager().getBackStackEntryCount());
                        // The callout is checked again once the last activity-level entry is gone.
                        if (homeFragment != null && getSupportFragmentManager().getBackStackEntryCount() == 0) {
                            showHomeCallOut();
                        }
                    } else if (homeBackStackEntryCount >= 1) {
                        // The home fragment is told before its child pop. The callout
                        // returns when the count is back to 1, the home fragment's root entry.
                        if (homeFragment != null) {
                            homeFragment.onChildBackStackPopping();
                        }
                        if (homeFragment != null) {
                            homeFragment.getChildFragmentManager().popBackStackImmediate();
                        }
                        try {
                            // Errors from the live TV reset are dropped so the rest of back
                            // handling goes on.
                            LiveTvFragment.resetPlayer();
                        } catch (Exception e) {
                        }
                        AppLogger.debug("BP::onbackpress::homeFragment.getChildFragmentManager().getBackStackEntryCount()::" + homeFragment.getChildFragmentManager().getBackStackEntryCount());
                        if (homeFragment != null && homeFragment.getChildFragmentManager().getBackStackEntryCount() == 1) {
                            showHomeCallOut();
                        }
                    } else {
                        // Finishing happens only when no dialog, panel, drawer or back stack entry
                        // remains.
                        finish();
                    }
                }
            }
        } catch (Exception e) {
            // Any exception during back handling also finishes the activity.
            e.printStackTrace();
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // The ids are bound in bindViews, onCreate (search) and setupInformationWidget (close).
        switch (v.getId()) {
            case R.id.search_icon:
                addActivityFragment(new SearchFragment(), "search_fragment");
                break;
            case R.id.drawer_toggle:
                toggleDrawer();
                break;
            case R.id.settings_icon:
                AppUtils.hideKeyboard(this);
                // Live TV is stopped before settings replaces the screen.
                if (LiveTvFragment.playerView != null && LiveTvFragment.playerView.isShown()) {
                    stopLiveTvPlayer();
                }
                replaceActivityFragment(new SettingsHostFragment(), "activity_fragment_settings");
                break;
            case R.id.callout_holder:
                // Dismissing the callout is stored, so showHomeCallOut hides it from then on.
                AppPreferences.getInstance(this).markCalloutShown();
                calloutHolder.setVisibility(View.GONE);
                AppUtils.setStatusBarColor(this, R.color.black);
                break;
            case R.id.maximise_information_widget:
                // The maximise icon means the widget is closed, so a tap reopens it. Any other
                // icon means it is open, so a tap closes it. The constant states of the icons are
                // compared because drawable instances differ.
                if (widgetToggleIcon.getDrawable().getConstantState() == Objects.requireNonNull(ContextCompat.getDrawable(this, R.drawable.ic_maximise)).getConstantState()) {
                    AnalyticsTracker.logEvent(this, "information_widget_enabled", null);
                    setupInformationWidget();
                } else {
                    AnalyticsTracker.logEvent(this, "information_widget_disabled", null);
                    widgetToggleIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_maximise));
                    widgetContainer.setVisibility(View.GONE);
                }
                break;
            case R.id.information_widget_dismiss:
                // The retry icon always shakes. Only when the internet check passes is the retry
                // text hidden and the widget set up again.
                Animation slide = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);
                widgetRetryIcon.startAnimation(slide);
                if(NetworkUtils.hasInternetAccess()) {
                    findViewById(R.id.information_widget_dismiss_text).setVisibility(View.GONE);
                    widgetContainer.setVisibility(View.GONE);
                    setupInformationWidget();
                }
                break;
            case R.id.information_widget_close:
                AnalyticsTracker.logEvent(this, "information_widget_disabled", null);
                widgetToggleIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_maximise));
                widgetContainer.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // On tablets, an open pane is closed on any configuration change.
        if (AppUtils.isTablet(this)) {
            if (slidingPaneLayout != null && slidingPaneLayout.isOpen()) {
                slidingPaneLayout.closePane();
            }
        }
    }

    /**
     * A new drawer fragment is always built. Tablets always replace it and load home, even after
     * recreation. Phones do so only on a fresh start, which leaves restored fragments to the
     * fragment manager, but always set up the drawer toggle. Exceptions are dropped.
     */
    private void setupInitialFragment(Bundle savedInstanceState) {
        try {
            navigationDrawerFragment = new NavigationDrawerFragment();
            navigationDrawerFragment.setLoginUser(loginUser);
            if (AppUtils.isTablet(this)) {
                slidingPaneLayout = findViewById(R.id.sliding_pane_layout);

                if (slidingPaneLayout != null) {
                    slidingPaneLayout.setPanelSlideListener(new SlidingPaneLayout.PanelSlideListener() {
                        @Override
                        public void onPanelSlide(View view, float slideOffset) {

                        }

                        @Override
                        public void onPanelOpened(View view) {

                        }

                        @Override
                        public void onPanelClosed(View view) {
                            // Closing the tablet pane is when the callout can show again.
                            showHomeCallOut();
                        }
                    });
                }
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.drawer_container_layout, navigationDrawerFragment, "navigation_drawer_fragment");
                transaction.commit();

                AppLogger.debug("CREATE_HOME", "listFragmentSwitch");
                loadHomeFragment();
            } else {
                if (savedInstanceState == null) {
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.drawer_container_layout, navigationDrawerFragment, "navigation_drawer_fragment");
                    transaction.commit();

                    AppLogger.debug("CREATE_HOME", "checkScreenResolution");
                    loadHomeFragment();
                }
                setupNavigationDrawer();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Stores the program id for the home fragment's arguments, then resets the back stacks and
     * reloads home.
     */
    public void navigateToProgram(String programId) {
        programSubsection = programId;
        AppLogger.debug("CREATE_HOME", "navigate to Program");
        loadHomeFragment();
    }


    @Override
    public void onDrawerItemChosen(String menuId, String tabType, String tabTitle) {
        // These values reach HomeFragment through its arguments: createHomeFragment's for a new
        // one, and an existing one reads them again on reload.
        drawerItemType = tabType;
        drawerItemTitle = tabTitle;
        drawerItemId = menuId;
        if (homeFragment != null && homeFragment.getArguments() != null) {
            homeFragment.getArguments().putString("DrawerClickedItemType", tabType);
            homeFragment.getArguments().putString("DrawerClickedItemTitle", tabTitle);
            homeFragment.getArguments().putString("DrawerClickedItemID", menuId);
        }
        // The choice comes from the open drawer or pane, so toggling closes it before home
        // reloads.
        toggleDrawer();
        AppLogger.debug("CREATE_HOME", "listFragmentSwitch");
        loadHomeFragment();
    }

    /**
     * For a push it first runs back handling and closes the drawer or pane, then sends the share
     * to the home fragment's live TV.
     */
    public void launchShareScreen(ShareData shareData, boolean fromPush) {
        if (fromPush) {
            onBackPressed();
            if (AppUtils.isTablet(this)) {
                if (slidingPaneLayout != null && slidingPaneLayout.isOpen()) {
                    slidingPaneLayout.closePane();
                }
            } else {
                if (drawerLayout.isDrawerOpen(Gravity.START)) drawerLayout.closeDrawer(Gravity.START);
            }

        }
        routeShareToHome(shareData);
    }

    /**
     * Asks DetailLoader for details, with this activity as the listener. The result arrives in
     * onProgramDetailLoaded or onVideoDetailLoaded. Types other than program, videos and
     * videogallery are ignored.
     */
    public void openProgramOrVideos(ShareData data) {
        if (data.getItemType().equals("program")) {
            DetailLoader.fetchProgramDetail(data.getItemID(), this);
        } else if (data.getItemType().equals("videos") || data.getItemType().equals("videogallery")) {
            DetailLoader.fetchVideoDetail(data.getItemID(), this);
        }
    }

    private void openUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK lets the viewer open outside this task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.startActivity(intent);
    }

    /**
     * With forceUpdate, both buttons finish the activity and the dialog cannot be cancelled.
     * Otherwise both buttons only dismiss it, and the update button opens the URL first.
     */
    public void showUpdateDialog(final String url, String message, String title, final boolean forceUpdate) {
        final Dialog dialog = new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("Update", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openUrl(url);
                        if (forceUpdate) {
                            finish();
                        } else {
                            dialog.dismiss();
                        }
                    }
                })
                .setNegativeButton("No, thanks", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (forceUpdate) {
                            finish();
                        } else {
                            dialog.dismiss();
                        }
                    }
                })
                .create();

        dialog.setCancelable(!forceUpdate);
        dialog.show();
    }

    /**
     * Shows the update dialog only when remote config requires an update and the server's version
     * code is higher than the installed one. For example, server 12 against installed 11 shows the
     * dialog, while 11 against 11 shows nothing. It skips the dialog while the activity is
     * finishing or destroyed.
     */
    public void checkForcedUpdate() {
        FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        Boolean isUpdateRequired = mFirebaseRemoteConfig.getBoolean("is_update_required");

        if (isUpdateRequired) {
            Long serverVersionCode = mFirebaseRemoteConfig.getLong("app_version_code");
            Long currentVersionCode = AppUtils.getVersionCode(this);
            String updateMessage = mFirebaseRemoteConfig.getString("update_message");
            String updateUrl = mFirebaseRemoteConfig.getString("app_url");
            String updateTitle = mFirebaseRemoteConfig.getString("update_title");
            Boolean isForceUpdate = mFirebaseRemoteConfig.getBoolean("is_force_update");

            if (serverVersionCode > currentVersionCode) {
                if (!isFinishing() && !isDestroyed()) {
                    showUpdateDialog(updateUrl, updateMessage, updateTitle, isForceUpdate);
                }
            }
        }
    }

    /**
     * Fetches with a 1000-second cache expiration. A successful fetch activates the values and
     * runs the update check. A failure is only logged, so no dialog appears.
     */
    private void fetchRemoteConfig() {
        FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        mFirebaseRemoteConfig.fetch(1000L).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                if (task.isSuccessful()) {
                    AppLogger.debug("FETCH", "remote config is fetched.");
                    FirebaseRemoteConfig.getInstance().activateFetched();
                    if (!isFinishing() && !isDestroyed()) {
                        checkForcedUpdate();
                    }
                } else if (task.getException() != null) {
                    Log.d("FETCH", task.getException().toString());
                }
            }
        });

    }

    @Override
    public void onProgramDetailLoaded(ProgramDetailResponse mProgramDetailResponse) {
        // Only status 200 opens the panel, and then the first data entry is used.
        if (mProgramDetailResponse.getStatusCode() == 200) {
            isDraggableOpen = true;
            // The panel is looked up again on each open. On phones, a non-zero video height from
            // AppUtils sets the top view height.
            draggablePanel = findViewById(R.id.draggable_panel);
            if (!AppUtils.isTablet(this)) {
                int videoViewHeight = AppUtils.getVideoViewHeight(this);
                if (videoViewHeight != 0) {
                    draggablePanel.setTopViewHeight(videoViewHeight);
                }
            }

            // The fragment manager is set before the fragments, and initializeView runs after both
            // are set. The listener is installed before maximize so the maximize callback reaches
            // it.
            draggablePanel.setFragmentManager(getSupportFragmentManager());
            draggablePanel.setTopFragment(buildVideoFragment(mProgramDetailResponse.getProgram().get(0).getPUrl(), mProgramDetailResponse.getProgram().get(0).getPTitle(), mProgramDetailResponse.getProgram().get(0).getPShortDesc(), mProgramDetailResponse.getProgram().get(0).getPLargeImage(), mProgramDetailResponse.getProgram().get(0).getPIsDefaultPlayer(), false));
            draggablePanel.setBottomFragment(buildDraggableVideoFragment(mProgramDetailResponse.getProgram().get(0), null));
            setupDraggablePanelListener();
            draggablePanel.setClickToMinimizeEnabled(true);
            draggablePanel.setClickToMaximizeEnabled(true);
            draggablePanel.initializeView();
            if (!AppUtils.isTablet(this)) {
                draggablePanel.setTopFragmentResize(true);
            }
            draggablePanel.setVisibility(View.VISIBLE);
            draggablePanel.maximize();
            // The program-detail screen is logged whatever the list holds.
            if (mProgramDetailResponse.getProgram() != null) {
                if (mProgramDetailResponse.getProgram().size() > 0) {
                    AnalyticsTracker.logScreen(this, "programdetail");
                }
            } else {
                AnalyticsTracker.logScreen(this, "programdetail");
            }
        } else {
            AlertDialogHelper.showMessage(this, R.string.try_again);
            AnalyticsTracker.logScreen(this, "programdetail");
        }
    }

    @Override
    public void onVideoDetailLoaded(VideoDetailResponse mVideoDetailResponse) {
        if (mVideoDetailResponse.getStatusCode() == 200) {
            // Unlike the program path, an open panel is stopped and hidden before the new one is
            // built.
            if (isDraggableOpen) {
                hideDraggablePanel();
            }
            isDraggableOpen = true;
            draggablePanel = findViewById(R.id.draggable_panel);

            if (!AppUtils.isTablet(this)) {
                int videoViewHeight = AppUtils.getVideoViewHeight(this);
                if (videoViewHeight != 0) {
                    draggablePanel.setTopViewHeight(videoViewHeight);
                }
            }

            draggablePanel.setFragmentManager(getSupportFragmentManager());
            draggablePanel.setTopFragment(buildVideoFragment(mVideoDetailResponse.getData().get(0).getVUrl(), mVideoDetailResponse.getData().get(0).getVideoTitle(), mVideoDetailResponse.getData().get(0).getVideoShortDesc(), mVideoDetailResponse.getData().get(0).getVLargeImage(), mVideoDetailResponse.getData().get(0).getVIsDefaultPlayer(), false));
            draggablePanel.setBottomFragment(buildDraggableVideoFragment(null, mVideoDetailResponse.getData().get(0)));
            setupDraggablePanelListener();
            draggablePanel.setClickToMinimizeEnabled(true);
            draggablePanel.setClickToMaximizeEnabled(true);
            draggablePanel.initializeView();
            if (!AppUtils.isTablet(this)) {
                draggablePanel.setTopFragmentResize(true);
            }
            draggablePanel.setVisibility(View.VISIBLE);
            draggablePanel.maximize();
            if (mVideoDetailResponse.getData() != null && mVideoDetailResponse.getData() != null) {
                if (mVideoDetailResponse.getData().size() > 0) {
                    AnalyticsTracker.logScreen(this, "videodetail");
                }
            } else {
                AnalyticsTracker.logScreen(this, "videodetail");
            }
        } else {
            AlertDialogHelper.showMessage(this, R.string.try_again);
        }
    }

    @Override
    public void onApiError(ApiError mApiError) {
        AlertDialogHelper.showApiError(mApiError, this);
    }

    @Override
    public void onRequestFailed(ApiError mApiError) {
        AlertDialogHelper.showApiError(mApiError, this);
    }

    // Only reads the detail fragment's current position; nothing is tracked
    private void trackDraggableOpen(VideoList mVideoList, Video mVideo, String draggableFrom, DraggableType mType) {
        int position = DraggableDetailFragment.currentPosition;
    }

    // Only reads the detail fragment's current position; nothing is tracked
    private void trackProgramDraggableOpen(ProgramList mProgramList, ProgramPhotoListDetails mProgram, String draggableFrom, DraggableType mType) {
        int position = DraggableDetailFragment.currentPosition;
    }

    /**
     * A null share or empty id opens live TV with no id. Otherwise the id is passed. Nothing
     * happens without a home fragment.
     */
    public void routeShareToHome(ShareData data) {
        if (data != null) {
            if (TextUtils.isEmpty(data.getItemID())) {
                if (homeFragment != null) {
                    homeFragment.openLiveTv(null);
                }
            } else {
                if (homeFragment != null) {
                    homeFragment.openLiveTv(data.getItemID());
                }
            }
        } else {
            if (homeFragment != null) {
                homeFragment.openLiveTv(null);
            }
        }
    }

    /**
     * Used once by onBackPressed, and only while the draggable detail container is shown.
     */
    public void setLiveTvBackListener(LiveTvBackListener listener) {
        liveTvBackListener = listener;
    }

    /**
     * Stops any open panel and builds a new one from a video list. draggableFrom should be
     * "fromVideo" so both builders read the video. The bottom builder also reads mVideoList's
     * title, so the list must not be null then.
     */
    public void openVideoDraggable(VideoList mVideoList, Video mVideo, String draggableFrom, int currentPlayingPosition) {
        if (isDraggableOpen) {
            hideDraggablePanel();
        }

        isDraggableOpen = true;
        draggablePanel = findViewById(R.id.draggable_panel);
        if (!AppUtils.isTablet(this)) {
            int videoViewHeight = AppUtils.getVideoViewHeight(this);
            if (videoViewHeight != 0) {
                draggablePanel.setTopViewHeight(videoViewHeight);
            }
        }
        draggablePanel.setFragmentManager(getSupportFragmentManager());
        draggablePanel.setTopFragment(buildDraggableTopFragment(mVideo, null, null, draggableFrom));
        draggablePanel.setBottomFragment(buildDraggableBottomFragment(null, mVideoList, mVideo, null, draggableFrom, currentPlayingPosition, null));
        setupDraggablePanelListener();
        draggablePanel.setClickToMinimizeEnabled(true);
        draggablePanel.setClickToMaximizeEnabled(true);
        draggablePanel.initializeView();
        if (!AppUtils.isTablet(this)) {
            draggablePanel.setTopFragmentResize(true);
        }
        draggablePanel.setVisibility(View.VISIBLE);
        draggablePanel.maximize();

        trackDraggableOpen(mVideoList, mVideo, draggableFrom, DraggableType.VIDEO);
    }

    /**
     * Same sequence for programs. Both builders fall back to the program for any draggableFrom
     * other than "fromVideo" or "fromHome", and the bottom one reads it only for "fromProgram".
     */
    public void openProgramDraggable(ProgramList mProgramList, ProgramPhotoListDetails mProgram, String draggableFrom, int currentPlayingPosition) {
        if (isDraggableOpen) {
            hideDraggablePanel();
        }

        isDraggableOpen = true;
        draggablePanel = findViewById(R.id.draggable_panel);
        if (!AppUtils.isTablet(this)) {
            int videoViewHeight = AppUtils.getVideoViewHeight(this);
            if (videoViewHeight != 0) {
                draggablePanel.setTopViewHeight(videoViewHeight);
            }
        }
        draggablePanel.setFragmentManager(getSupportFragmentManager());
        draggablePanel.setTopFragment(buildDraggableTopFragment(null, mProgram, null, draggableFrom));
        draggablePanel.setBottomFragment(buildDraggableBottomFragment(mProgramList, null, null, mProgram, draggableFrom, currentPlayingPosition, null));
        setupDraggablePanelListener();
        draggablePanel.initializeView();
        if (!AppUtils.isTablet(this)) {
            draggablePanel.setTopFragmentResize(true);
        }
        draggablePanel.setClickToMinimizeEnabled(true);
        draggablePanel.setClickToMaximizeEnabled(true);
        draggablePanel.setVisibility(View.VISIBLE);
        draggablePanel.maximize();

        trackProgramDraggableOpen(mProgramList, mProgram, draggableFrom, DraggableType.PROGRAMME);
    }

    /**
     * Same sequence for a top news item. The bottom fragment receives the item directly and
     * switches to top news mode, and no open is tracked.
     */
    public void openTopNewsDraggable(TopNews mTopNews, String draggableFrom, int currentPlayingPosition) {
        if (isDraggableOpen) {
            hideDraggablePanel();
        }

        isDraggableOpen = true;
        draggablePanel = findViewById(R.id.draggable_panel);
        if (!AppUtils.isTablet(this)) {
            int videoViewHeight = AppUtils.getVideoViewHeight(this);
            if (videoViewHeight != 0) {
                draggablePanel.setTopViewHeight(videoViewHeight);
            }
        }
        draggablePanel.setFragmentManager(getSupportFragmentManager());
        draggablePanel.setTopFragment(buildDraggableTopFragment(null, null, mTopNews, draggableFrom));
        draggablePanel.setBottomFragment(buildDraggableBottomFragment(null, null, null, null, draggableFrom, currentPlayingPosition, mTopNews));
        setupDraggablePanelListener();
        draggablePanel.initializeView();
        if (!AppUtils.isTablet(this)) {
            draggablePanel.setTopFragmentResize(true);
        }
        draggablePanel.setClickToMinimizeEnabled(true);
        draggablePanel.setClickToMaximizeEnabled(true);
        draggablePanel.setVisibility(View.VISIBLE);
        draggablePanel.maximize();
    }

    /**
     * The from value picks what goes under the "videos" argument: the video for "fromVideo", the
     * top news item for "fromHome", and the program otherwise. "fromHome" needs a top news item
     * with at least one video, since its first video is read for logging.
     */
    private Fragment buildDraggableTopFragment(Video mVideo, ProgramPhotoListDetails mProgram, TopNews mTopNews, String draggableFrom) {
        videoPlayerFragment = null;
        Bundle args = new Bundle();

        if (draggableFrom.equalsIgnoreCase("fromVideo")) {
            args.putParcelable("videos", mVideo);
        } else if (draggableFrom.equalsIgnoreCase("fromHome")) {
            AppLogger.debug("VIDEO_DETAIL_ISSUE", "VID HOME:" + mTopNews.getNShareLink());
            AppLogger.debug("VIDEO_DETAIL_ISSUE", "VID DEFAULT  :" + mTopNews.getNVideo().get(0).getUrl());
            args.putParcelable("videos", mTopNews);
        } else {
            args.putParcelable("videos", mProgram);
        }

        args.putString("from", draggableFrom);
        videoPlayerFragment = new VideoPlayerFragment();
        videoPlayerFragment.setArguments(args);
        return videoPlayerFragment;
    }

    /**
     * Does nothing when no player exists.
     */
    private void setVideoPlayerMinimized(boolean v) {
        if (videoPlayerFragment != null) {
            videoPlayerFragment.setMinimized(v);
        }
    }

    /**
     * Only "fromVideo" and "fromProgram" add list data to the arguments. A top news item switches
     * the detail to top news mode and is shown before the arguments are set.
     */
    private Fragment buildDraggableBottomFragment(ProgramList mProgramList, VideoList mVideoList, Video mVideo, ProgramPhotoListDetails mProgram, String draggableFrom, int currentPlayingPosition, TopNews mTopNews) {
        detailFragment = null;
        Bundle args = new Bundle();

        if (draggableFrom.equalsIgnoreCase("fromVideo")) {
            args.putParcelable("videos", mVideo);
            args.putParcelable("videoList", mVideoList);
            args.putString("videoSubCtegoryTitle", mVideoList.getVideoListData().getTitle());
        } else if (draggableFrom.equalsIgnoreCase("fromProgram")) {
            args.putParcelable("programList", mProgramList);
            args.putParcelable("videos", mProgram);
        }

        args.putString("from", draggableFrom);
        args.putInt("currentPage", currentPlayingPosition);
        detailFragment = new DraggableDetailFragment();
        if (mTopNews != null) {
            detailFragment.setTopNewsMode(true);
            detailFragment.showTopNews(mTopNews);
        }
        detailFragment.setArguments(args);
        return detailFragment;
    }

    /**
     * Player for a single URL, marked "fromShare". Only openSavedContent passes true for
     * launchShareFragment.
     */
    private Fragment buildVideoFragment(String videoUrl, String videoTitle, String videoDesc, String videoThumbnail, String isDailyMotion, boolean launchShareFragment) {
        videoPlayerFragment = null;
        Bundle args = new Bundle();
        args.putString("from", "fromShare");

        args.putString("dataURL", videoUrl);
        args.putString("videoDesc", videoDesc);
        args.putString("videoTitle", videoTitle);
        args.putString("videoThumbnail", videoThumbnail);
        args.putString("isDailyMotion", isDailyMotion);
        videoPlayerFragment = new VideoPlayerFragment();
        videoPlayerFragment.setLaunchShareFragment(launchShareFragment);
        videoPlayerFragment.setArguments(args);
        return videoPlayerFragment;
    }

    /**
     * Exactly one of program or video is expected. A missing video subcategory title falls back to
     * the default program title.
     */
    private Fragment buildDraggableVideoFragment(ProgramPhotoListDetails mProgram, Video mVideo) {
        detailFragment = null;
        Bundle args = new Bundle();
        args.putString("from", "fromShare");
        args.putParcelable("sharedProgramData", mProgram);
        args.putParcelable("sharedVideoData", mVideo);
        if (mVideo != null && mVideo.getVSubcategoryTitle() != null) {
            args.putString("videoSubCtegoryTitle", mVideo.getVSubcategoryTitle());
        } else {
            args.putString("videoSubCtegoryTitle", getString(R.string.program_default_title));
        }
        detailFragment = new DraggableDetailFragment();
        detailFragment.setTopNewsMode(false);
        detailFragment.setArguments(args);
        return detailFragment;
    }

    public void setMagazineListener(MagazineListener mMagazineListener) {
        magazineListener = mMagazineListener;
    }

    public void openSettings() {
        replaceActivityFragment(new SettingsHostFragment(), "activity_fragment_settings");
    }

    /**
     * Builds a minimal photo entry from the share data's id, title and image and shows it above
     * the current screen.
     */
    public void openPhotos(ShareData data) {
        PhotoViewFragment mPhotoViewFragment = new PhotoViewFragment();
        Photos selectedPhoto = new Photos();
        selectedPhoto.setPId(data.getItemID());
        selectedPhoto.setPTitle(data.getItemTitle());
        selectedPhoto.setPLargeImage(data.getImageUrl());
        selectedPhoto.setPId(data.getItemID());
        mPhotoViewFragment.setPhoto(selectedPhoto);
        mPhotoViewFragment.configure(null, 0, false, false, false, true, false);
        addActivityFragment(mPhotoViewFragment, "activity_fragment_photo_view");
    }

    /**
     * Both an id and a title are needed, and otherwise nothing opens.
     */
    public void openDraggableBlog(ShareData data) {
        if (data.getItemID() != null && data.getItemTitle() != null) {
            replaceActivityFragment(ManualFragmentFactory.newInstanceForShare(data.getItemID(), data.getItemTitle()), "manual_fragment");
        }
    }

    public void openQuiz(ShareData data) {
        if (data.getItemID() != null) {
            // A quiz already visible under this tag is not opened twice. The new one gets a one-id
            // list and starts at position 0.
            Fragment existingFragment = getSupportFragmentManager().findFragmentByTag("quiz_fragment");
            if (existingFragment == null || !existingFragment.isVisible()) {
                Fragment quizFragment = new QuizFragment();
                Bundle args = new Bundle();
                args.putInt("clickedPosition", 0);
                ArrayList<String> idList = new ArrayList<>();
                idList.add(data.getItemID());
                args.putStringArrayList("idList", idList);
                quizFragment.setArguments(args);
                addActivityFragment(quizFragment, "quiz_fragment");
            }
        }
    }

    public void openAboutUs(ShareData data) {
        AboutUsFragment aboutUsFragment = new AboutUsFragment();
        aboutUsFragment.setTitle(getString(R.string.about_us));
        replaceActivityFragment(aboutUsFragment, "about_us_fragment");
    }

    /**
     * An id opens the anchor detail activity with request code 14. Without one, the anchor list
     * opens.
     */
    public void openAnchorList(ShareData data) {
        if (!TextUtils.isEmpty(data.getItemID())) {
            openAnchorDetail(getString(R.string.anchor), data.getItemID(), null, null, null);
        } else {
            openAnchorsFragment();
        }
    }

    public void openMagazineDetail(ShareData data) {
        // Without an id, nothing opens.
        if (data != null && !TextUtils.isEmpty(data.getItemID())) {
            MagazineDetailFragment mMagazineDetailFragment = new MagazineDetailFragment();
            mMagazineDetailFragment.setMagazineId(data.getItemID());
            replaceActivityFragment(mMagazineDetailFragment, "activity_fragment_magazine_detail");
        }
    }

    public void openPoll(ShareData data) {
        Fragment pollFragment = new PollFragment();
        Bundle args = new Bundle();
        args.putString("poll_id", data.getItemID());
        pollFragment.setArguments(args);
        addActivityFragment(pollFragment, "activity_fragment_poll");
    }

    public void openScorecardDialog(ShareData data) {
        ScorecardDialogFragment scorecardDialog = new ScorecardDialogFragment();
        // A push carries the page as its deep link; a link through the splash as its content URL.
        scorecardDialog.setUrl(!TextUtils.isEmpty(data.getDeepLink()) ? data.getDeepLink() : data.getContentUrl());
        // Uses the same tag as the widget's scorecard dialog.
        scorecardDialog.setTitle(data.getItemTitle());
        addActivityFragment(scorecardDialog, "scorecard_fragment_dialog");
    }

    public void openNotificationSettings(ShareData data) {
        replaceActivityFragment(new NotificationSettingsFragment(), "activity_fragment_notification_settings");
    }

    /**
     * Advances to the next video, loads the next page at the end of a partly loaded list, or wraps
     * to the first. With 5 videos: position 2 plays index 3; position 4 with more pages calls
     * loadNextPage; position 4 with everything loaded plays index 0. The player and detail list
     * are updated together.
     */
    public void playNextVideo(List<Video> videoList, int currentVideoPosition) {
        if (videoList != null) {
            if (currentVideoPosition < videoList.size() - 1) {
                videoPlayerFragment.playVideo(videoList.get(currentVideoPosition + 1));
                detailFragment.showVideo(videoList.get(currentVideoPosition + 1));
            } else if (currentVideoPosition == videoList.size() - 1 && !detailFragment.isAllLoaded()) {
                detailFragment.loadNextPage();
            } else {
                videoPlayerFragment.playVideo(videoList.get(0));
                detailFragment.showVideo(videoList.get(0));
            }
        }
    }

    /**
     * Same stepping for programs. With 3 programs, position 1 plays index 2, and position 2 either
     * loads the next page or wraps to index 0.
     */
    public void playNextProgram(List<ProgramPhotoListDetails> programList, int currentProgramPosition) {
        if (programList != null) {
            if (currentProgramPosition < programList.size() - 1) {
                videoPlayerFragment.playProgram(programList.get(currentProgramPosition + 1));
                detailFragment.showProgram(programList.get(currentProgramPosition + 1));
            } else if (currentProgramPosition == programList.size() - 1 && !detailFragment.isAllLoaded()) {
                detailFragment.loadNextPage();
            } else {
                videoPlayerFragment.playProgram(programList.get(0));
                detailFragment.showProgram(programList.get(0));
            }
        }
    }

    /**
     * Keeps the player and the detail list on the same video. Both fragments must exist, as they
     * do while a panel is open.
     */
    public void onVideoSelected(Video video) {
        videoPlayerFragment.playVideo(video);
        detailFragment.showVideo(video);
    }

    public void onProgramSelected(ProgramPhotoListDetails details) {
        videoPlayerFragment.playProgram(details);
        detailFragment.showProgram(details);
    }

    public void onCubeWidgetLoaded(CubeWidget mCubeWidget) {
        // The flag is always set, which lets showHomeCallOut act. Only the first widget is stored
        // and set up.
        isCubeWidgetLoaded = true;
        if (cubeWidget == null) {
            cubeWidget = mCubeWidget;
            setupInformationWidget();
        }
    }

    /**
     * Lighter than resetDraggablePanel: playback stops and the panel is hidden, but the fragments
     * stay attached.
     */
    public void hideDraggablePanel() {
        isDraggableOpen = false;
        if (videoPlayerFragment != null) {
            videoPlayerFragment.stopPlayback();
        }
        if (draggablePanel != null) {
            draggablePanel.setVisibility(View.GONE);
            draggablePanel.close();
        }
    }

    public void resetWidgetDialogFlag() {
        isWidgetDialogOpen = false;
    }

    public void toggleDrawer() {
        // Tablets toggle the sliding pane, phones the drawer. A null layout does nothing.
        if (AppUtils.isTablet(this)) {
            if (slidingPaneLayout != null) {
                if (slidingPaneLayout.isOpen()) {
                    slidingPaneLayout.closePane();
                } else {
                    slidingPaneLayout.openPane();
                }
            }
        } else {
            if (drawerLayout != null) {
                if (drawerLayout.isDrawerOpen(Gravity.START)) {
                    drawerLayout.closeDrawer(Gravity.LEFT);
                } else {
                    drawerLayout.openDrawer(Gravity.START);
                }
            }
        }
    }

    /**
     * Shows the callout only after the widget is loaded, with the pane or drawer closed and not
     * being dragged, the home tab selected and no activity back stack entries. It stays hidden
     * once dismissed.
     */
    public void showHomeCallOut() {
        if (isCubeWidgetLoaded) {
            try {
                if (AppUtils.isTablet(this)) {
                    if (slidingPaneLayout.isOpen()) {
                        return;
                    }
                } else {
                    if (isDrawerDragging || drawerLayout.isDrawerOpen(Gravity.START)) {
                        return;
                    }
                }

                if (homeFragment != null && homeFragment.isHomeTabSelected()) {
                    AppLogger.debug("BP::showHomeCallOut::getSupportFragmentManager().getBackStackEntryCount()::" + getSupportFragmentManager().getBackStackEntryCount());
                    if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                        if (!AppPreferences.getInstance(this).isCalloutShown()) {
                            calloutHolder.setVisibility(View.VISIBLE);
                            AppUtils.setStatusBarColor(this, R.color.colorAccent);
                        } else {
                            calloutHolder.setVisibility(View.GONE);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows or hides the panel's bottom view and the detail fragment's view together. The detail
     * view must exist while a panel is set.
     */
    public void setDetailViewVisible(boolean maximize) {
        if (draggablePanel != null) {
            draggablePanel.setBottomViewVisible(maximize);
            if (maximize) {
                Objects.requireNonNull(detailFragment.getView()).setVisibility(View.VISIBLE);
            } else {
                Objects.requireNonNull(detailFragment.getView()).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Starts login only when no user is logged in. The result returns with request code 11, and
     * onActivityResult hands the user to setLoginUser.
     */
    public void openLoginScreen(LoginCallback mLoginCallback) {
        if (!AppUtils.isLoggedIn()) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivityForResult(intent, 11);
        }
    }

    public void openSavedContent(SavedContent mContent) {
        try {
            if (isDraggableOpen) {
                hideDraggablePanel();
            }
        } catch (Exception e) {

        }

        // The saved file is played through a file URI, and its data is wrapped in a Video so the
        // detail fragment can show it. It uses "0" for the default player flag and true for
        // launchShareFragment.
        String videoUrl = Uri.fromFile(new File(mContent.getFilePath())).toString();
        String videoDesceription = mContent.getShortDesc();
        String videoTitle = mContent.getTitle();
        String videoThumbnail = mContent.getLargeImage();
        String isDailyMotion = "0";

        Video mVideo = new Video();
        mVideo.setVideoId(mContent.getId());
        mVideo.setVUrl(videoUrl);
        mVideo.setVDownloadUrl(videoUrl);
        mVideo.setVideoTitle(mContent.getTitle());
        mVideo.setVIsDefaultPlayer("0");
        mVideo.setVUpdatedDatetime(mContent.getUpdatedDatetime());
        mVideo.setVideoShortDesc(mContent.getShortDesc());

        isDraggableOpen = true;
        draggablePanel = findViewById(R.id.draggable_panel);
        if (!AppUtils.isTablet(this)) {
            int videoViewHeight = AppUtils.getVideoViewHeight(this);
            if (videoViewHeight != 0) {
                draggablePanel.setTopViewHeight(videoViewHeight);
            }
        }
        draggablePanel.setFragmentManager(getSupportFragmentManager());
        draggablePanel.setTopFragment(buildVideoFragment(videoUrl, videoTitle, videoDesceription, videoThumbnail, isDailyMotion, true));
        draggablePanel.setBottomFragment(buildDraggableVideoFragment(null, mVideo));
        setupDraggablePanelListener();
        draggablePanel.setClickToMinimizeEnabled(true);
        draggablePanel.setClickToMaximizeEnabled(true);
        draggablePanel.initializeView();
        if (!AppUtils.isTablet(this)) {
            draggablePanel.setTopFragmentResize(true);
        }
        draggablePanel.setVisibility(View.VISIBLE);
        draggablePanel.maximize();
    }

    public void refreshVideoListDelayed() {
        // Opens the video list tab 1000 ms later, if a home fragment exists then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (homeFragment != null) {
                    homeFragment.openTab("videolist");
                }
            }
        }, 1000);
    }

    public HomeFragment getHomeFragment() {
        return homeFragment;
    }

    public ViewGroup getFragmentContainer() {
        return draggableDetailContainer;
    }

    public void restartHome() {
        // A user-triggered reload, which clears user data and cached news.
        reloadDrawer(true);
    }

    /**
     * For notification intents, it tags the open time with Pushwoosh, rounded to whole seconds by
     * formatting and parsing; a parse failure tags null. It then routes the payload. Intents
     * without notification extras fall back to a "shareBundle" extra.
     */
    private void checkForShareData(Boolean fromPush) {
        if (hasNotificationExtras()) {
            SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
            String dateNow = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.getDefault()).format(new Date());
            Date date = null;

            try {
                date = formatter.parse(dateNow);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            Pushwoosh.getInstance().setTags(Tags.dateTag("Notification Open", date));
            ShareData data = getPushShareData();
            // On a fresh launch, a "sharelink" equal to the flag string cancels the notification
            // (id 1 by default) and records the open.
            if (!fromPush) {
                String shareLink = getIntent().getStringExtra("sharelink");
                int notificationId = getIntent().getIntExtra("notification_id", 1);
                if (data != null && shareLink != null && shareLink.equalsIgnoreCase(getString(R.string.share_notification_flag))) {
                    NotificationManager mNotificationManager = (NotificationManager) LallantopApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
                    if (mNotificationManager != null) {
                        Objects.requireNonNull(mNotificationManager).cancel(notificationId);
                    }
                    AppLogger.info("HomeActivity", "shareNotification " + fromPush);
                    AppUtils.trackNotificationOpen(data, LallantopApplication.getInstance());
                }
            }
            AppLogger.info("HomeActivity", "launchShareScreens " + fromPush);
            openShareTarget(data, fromPush);
        } else if (getIntent().getParcelableExtra("shareBundle") != null) {
            openShareTarget((ShareData) getIntent().getParcelableExtra("shareBundle"), fromPush);
        }
    }

    @Override
    public void setHomeFragmentVisible(boolean visible) {
        try {
            if (homeFragment != null) {
                homeFragment.setContentVisible(visible);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setHomeFragmentState(boolean isVisible) {
        if (homeFragment != null) {
            homeFragment.updateState(isVisible);
        }
    }

    public void replaceActivityFragment(Fragment fragment, String tag) {
        try {
            // The "quiz" tag switches the home fragment's tab instead of adding a screen.
            if (!TextUtils.isEmpty(tag) && tag.equalsIgnoreCase("quiz")) {
                if (homeFragment != null) {
                    homeFragment.openTab("quiz");
                }
            } else {
                AppLogger.debug("Change activity fragment");
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                // Replaces the main container's content and adds an unnamed back stack entry. A
                // maximized panel leaves full screen so the new screen is visible.
                transaction.replace(R.id.container_activity_main, fragment, tag);
                transaction.addToBackStack(null);
                transaction.commit();

                if (draggablePanel != null && draggablePanel.isMaximized()) {
                    if (videoPlayerFragment != null) {
                        videoPlayerFragment.exitFullScreen();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateDraggableLayout() {
        // A visible callout layout hides the panel. Otherwise the top fragment gets a bottom
        // margin of 10.
        if (findViewById(R.id.layout_callout_holder).getVisibility() == View.VISIBLE) {
            draggablePanel.setVisibility(View.GONE);
        } else {
            draggablePanel.setTopFragmentMarginBottom(10);
        }
    }

    /**
     * Adds above the current content with a back stack entry named by the tag. Failures, such as a
     * commit after state is saved, are dropped.
     */
    public void addActivityFragment(Fragment mFrag, String tag) {
        try {
            AppLogger.debug("Change activity fragment");
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.container_activity_main, mFrag, tag);
            transaction.addToBackStack(tag);
            transaction.commit();
        } catch (Exception e) {

        }


    }

    /**
     * Same as addActivityFragment, but into a given container.
     */
    public void addActivityFragmentAt(Fragment mFrag, int containerId, String tag) {
        try {
            AppLogger.debug("Change activity fragment");
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(containerId, mFrag, tag);
            transaction.addToBackStack(tag);
            transaction.commit();
        } catch (Exception e) {

        }


    }

    public void expandDraggablePanel() {
        // Needs a panel to exist.
        draggablePanel.restore();
    }

    public void showVideoList() {
        if (homeFragment != null) {
            homeFragment.openTab("videolist");
        }
    }

    public void setBackFlag(boolean isFromLiveFragment) {
        // The status bar turns black whatever the flag is set to.
        this.isFromLiveFragment = isFromLiveFragment;
        AppUtils.setStatusBarColor(this, R.color.black);
    }

    /**
     * Handles configuration broadcasts. An "error" extra shows the error. Any of "hamburger",
     * "horizontal_menu" or "master_config" rebuilds the drawer and reloads home without clearing
     * user data. The extras are printed in every case.
     */
    private class ConfigErrorReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                try {
                    if (intent.hasExtra("error")) {
                        AlertDialogHelper.showApiError((ApiError) intent.getParcelableExtra("error"), HomeActivity.this);
                    } else if (intent.hasExtra("hamburger") || intent.hasExtra("horizontal_menu") || intent.hasExtra("master_config")) {
                        reloadDrawer(false);
                        loadHomeFragment();
                    } else if (intent.hasExtra("master_config")) {
                        intent.hasExtra("force_update");
                    }
                    AppUtils.printExtras(intent.getExtras());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Replaces an existing drawer fragment with one that has no user. When userAction is true, it
     * also clears user data and the cached response, resets top news (or reloads home), forgets
     * the login user, reloads home and shows the configuration message.
     */
    public void reloadDrawer(boolean userAction) {
        AppLogger.debug("CREATE_HOME");
        if (userAction) {
            AppPreferences.getInstance(this).clearUserData();
        }
        if (navigationDrawerFragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.remove(navigationDrawerFragment);
            transaction.commit();
            navigationDrawerFragment = new NavigationDrawerFragment();
            navigationDrawerFragment.setLoginUser(null);
            transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.drawer_container_layout, navigationDrawerFragment, "navigation_drawer_fragment");
            transaction.commit();
        }

        if (userAction) {
            AppState.cachedResponse = null;
            if (homeFragment != null && homeFragment.topNewsFragment != null) {
                homeFragment.topNewsFragment.reset();
            } else if (homeFragment != null) {
                homeFragment.reload();
            }
            loginUser = null;
            AppLogger.debug("CREATE_HOME", "reloadDrawer:::");
            loadHomeFragment();

            AlertDialogHelper.showMessage(this, R.string.configuration_error);
        }
    }

    /**
     * Pops every activity back stack entry, then every entry of the home fragment's child stack,
     * then creates and adds the home fragment or reloads the existing one. Each step drops its own
     * exceptions, so a failure in one does not stop the next.
     */
    public void loadHomeFragment() {
        AppLogger.debug("CREATE_HOME", "loadHomeFragment");
        try {
            while (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                getSupportFragmentManager().popBackStackImmediate();
            }
        } catch (Exception e) {

        }
        try {
            if (homeFragment != null) {
                while (homeFragment.getChildFragmentManager().getBackStackEntryCount() > 0) {
                    homeFragment.getChildFragmentManager().popBackStackImmediate();
                }
            }
        } catch (Exception e) {

        }


        try {
            if (homeFragment == null) {
                homeFragment = createHomeFragment();
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.add(R.id.container, homeFragment, "Home");
                transaction.commit();
            } else {
                homeFragment.reload();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Opens only when the item has a blog with an id.
     */
    public void openNewsDetail(News mNews, String from) {
        if (mNews.getNewsBlog() != null && mNews.getNewsBlog().getId() != null) {
            replaceActivityFragment(ManualFragmentFactory.newInstance(mNews.getNewsBlog(), from), "manual_fragment");
        }
    }

    public void openTopNewsDetail(TopNews mTopNews, String from) {
        if (mTopNews.getNewsBlog() != null && mTopNews.getNewsBlog().getId() != null) {
            replaceActivityFragment(ManualFragmentFactory.newInstance(mTopNews.getNewsBlog(), from), "manual_fragment");
        }
    }

    /**
     * Starts the anchor detail activity with request code 14. Its result can open a program panel
     * or the comment dialog through onActivityResult.
     */
    public void openAnchorDetail(String title, String anchorID, String parentID, Anchor mAnchor, Author mAuthor) {
        Intent intent = new Intent(this, AnchorDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("anchorId", anchorID);
        bundle.putString("authorId", parentID);
        bundle.putParcelable("mAuthor", mAuthor);
        bundle.putParcelable("mAnchor", mAnchor);
        intent.putExtras(bundle);
        startActivityForResult(intent, 14);
    }

    /**
     * Opens the comment dialog in its own container, or shows an alert offline. A playing video is
     * paused and wasPlayerPaused records its earlier state for onBackPressed.
     */
    public void openVuukleDialog(String articleId, String caption, String photoUrl, String action) {
        isCommentDialogOpen = true;
        if (NetworkUtils.isConnected(this)) {
            addActivityFragmentAt(VuukleDialogFactory.newInstance(articleId, caption, photoUrl, null, action), R.id.container_comment_dialog, "fragment_vuukle_text_dialog");
        } else {
            AlertDialogHelper.showAlert(HomeActivity.this, getString(R.string.noInternetMsg), getString(R.string.try_again));
        }

        if (videoPlayerFragment != null) {
            wasPlayerPaused = videoPlayerFragment.isPaused();
            if (!wasPlayerPaused) {
                videoPlayerFragment.pausePlayback();
            }
        }
    }

    /**
     * A refused location permission: the feed goes on without a place.
     */
    @Subscribe
    public void onLocationPermissionEvent(LocationPermissionEvent event) {
        if (homeFragment != null && homeFragment.topNewsFragment != null) {
            homeFragment.topNewsFragment.onLocationUpdated();
        }
    }

    @Override
    public void onTopNewsLoaded(TopNewsApiResponse topNewsApiResponse) {

    }

    @Override
    public void onWeatherLoaded(WeatherResponse response) {

    }

    /**
     * Setting the user also marks the activity as foreground; the drawer shows the user at once.
     */
    public void setLoginUser(SocialLoginUser loginUser) {
        this.loginUser = loginUser;
        isForeground = true;
        if (navigationDrawerFragment != null) {
            navigationDrawerFragment.setLoginUser(loginUser);
        }
    }

    /**
     * The from value picks the list: "fromVideo" and "fromHome" step through videos, "fromProgram"
     * through programs. Nothing happens when from or the detail fragment is null, and exceptions
     * are dropped.
     */
    public void playNext(String from) {
        try {
            if (from != null) {
                if (detailFragment != null) {
                    if (from.equalsIgnoreCase("fromVideo")) {
                        playNextVideo(detailFragment.getVideoList(), detailFragment.getCurrentPosition());
                    } else if (from.equalsIgnoreCase("fromProgram")) {
                        playNextProgram(detailFragment.getProgramList(), detailFragment.getCurrentPosition());
                    } else if (from.equalsIgnoreCase("fromHome")) {
                        playNextVideo(detailFragment.getVideoList(), detailFragment.getCurrentPosition());
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Only a reconnection with confirmed internet access retries the widget. A disconnection
     * changes nothing.
     */
    private void onConnectivityChanged(boolean connected) {
        if (connected) {
            if (NetworkUtils.hasInternetAccess()){
                findViewById(R.id.information_widget_dismiss_text).setVisibility(View.GONE);
                widgetContainer.setVisibility(View.GONE);
                setupInformationWidget();
            }
        }
    }


    @Override
    public boolean onDrag(View v, DragEvent event) {
        // Every view registered in setupInformationWidget receives these events. The widget stays
        // invisible from the start of the drag through movement, entering and exiting, and the
        // location events record its position.
        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_STARTED:
                widgetContainer.setVisibility(View.INVISIBLE);
                return true;
            case DragEvent.ACTION_DRAG_LOCATION:
                widgetContainer.setVisibility(View.INVISIBLE);
                widgetX = event.getX();
                widgetY = event.getY();
                return true;
            case DragEvent.ACTION_DROP:
                // Dropped on the widget or the main container: move the widget there
                if ((v.getId() == R.id.information_widgt) || (v.getId() == R.id.widget_drop_container)) {

                    widgetContainer.setVisibility(View.VISIBLE);
                    View view = (View) event.getLocalState();
                    if (view != null) {
                        widgetX = event.getX();
                        widgetY = event.getY();


                        widgetX = widgetX - (view.getWidth() / 2);
                        widgetY = widgetY - (view.getHeight() / 2);

                        widgetX += 2;
                        widgetY += 2;

                        widgetContainer.setX(widgetX);
                        widgetContainer.setY(widgetY);

                    }

                } else {
                    // A drop on any other target closes the widget, shows a toast and resets the
                    // toggle icon to maximise.
                    try {
                        widgetContainer.setVisibility(View.GONE);
                        Toast.makeText(HomeActivity.this, getString(R.string.error_unknown), Toast.LENGTH_SHORT).show();
                        widgetToggleIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_maximise));


                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                return true;
            case DragEvent.ACTION_DRAG_ENDED:
                // If no drop made the widget visible, the end event places it at the last recorded
                // position when it reaches the main drop container or widget listener, and closes
                // it otherwise. Which branch runs depends on which listening view gets the event
                // while the widget is still invisible.
                if (widgetContainer.getVisibility() == View.INVISIBLE) {
                    if ((v.getId() == R.id.information_widgt) || (v.getId() == R.id.widget_drop_container)) {
                        widgetContainer.setVisibility(View.VISIBLE);
                        View view = (View) event.getLocalState();

                        widgetX = widgetX - (view.getWidth() / 2);
                        widgetY = widgetY - (view.getHeight() / 2);

                        widgetX += 2;
                        widgetY += 2;

                        widgetContainer.setX(widgetX);
                        widgetContainer.setY(widgetY);

                    } else {
                        widgetContainer.setVisibility(View.GONE);
                        Toast.makeText(HomeActivity.this, getString(R.string.error_unknown), Toast.LENGTH_SHORT).show();
                        widgetToggleIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_maximise));
                    }
                }
                return true;
            case DragEvent.ACTION_DRAG_ENTERED:
                widgetContainer.setVisibility(View.INVISIBLE);
                return true;
            case DragEvent.ACTION_DRAG_EXITED:
                widgetContainer.setVisibility(View.INVISIBLE);
                return true;
            default:
                return false;
        }
    }
}
