/*
 * Shows a feedback web form in a WebView and switches between a content layout and an error layout
 * depending on connectivity. onCreate inflates the layout, and initViews binds the views, sets up
 * the WebView and makes the first loadForm call. While the activity is started, a local broadcast
 * receiver reloads the form when connectivity returns or shows a toast when it drops. A load error
 * with no internet access shows the error layout, whose retry area calls loadForm again.
 */
package com.ralvatra.ui.articledetailview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ralvatra.R;
import com.ralvatra.analytics.AnalyticsTracker;
import com.ralvatra.base.BaseActivity;
import com.ralvatra.util.NetworkUtils;

public class FeedbackActivity extends BaseActivity {
    protected ImageView refreshIcon;
    protected RelativeLayout retryLayout;
    protected LinearLayout contentLayout;
    protected RelativeLayout errorLayout;
    /**
     * Set true in onStart and false in onStop; the receiver ignores broadcasts while it is false.
     */
    private boolean registered;
    private WebView webView;

    public FeedbackActivity() {
        this.registered = false;
    }

    WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

        }

        @Override
        public void onPageFinished(WebView view, String url) {

        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // The error layout appears only when a load error happens with no internet access;
            // other load errors leave the current layout as it is.
            if (!NetworkUtils.hasInternetAccess()) {
                showErrorView();
            }
        }


    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558527);
        initViews();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so connectivity changes are handled only while the
        // activity is started.
        LocalBroadcastManager.getInstance(this).registerReceiver(this.connectivityReceiver, new IntentFilter("com.ralvatra.connectivity_changed"));
        registered = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.connectivityReceiver);
        registered = false;
    }
    BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (registered) {
                // The state comes from a boolean extra keyed by a string resource; a missing extra
                // reads as false and produces the disconnected toast.
                handleConnectivity(intent.getBooleanExtra(getString(2131820983), false));
            }
        }
    };
    /**
     * A true state still passes through loadForm's own isConnected check, so the form reloads only
     * if that check also agrees.
     */
    private void handleConnectivity(boolean isConnected) {
        if (isConnected) {
            loadForm();
        } else {
            Toast.makeText(this, 2131820909, Toast.LENGTH_SHORT).show();
        }
    }

    private void initViews() {
        refreshIcon = findViewById(R.id.error_stub_refresh_view);
        retryLayout = findViewById(R.id.error_stub_retry_layout);
        contentLayout = findViewById(R.id.ad_content_layout);
        errorLayout = findViewById(R.id.ad_error_layout);
        TextView headingTv = findViewById(R.id.headingTv);
        headingTv.setText("Feedback");
        headingTv.setVisibility(View.VISIBLE);
        findViewById(R.id.button_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // JavaScript is enabled before the client is attached and the first load starts, so the
        // form's scripts run from the first request.
        webView = findViewById(R.id.feedbackWebView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(webViewClient);
        loadForm();
        AnalyticsTracker.logScreen(this, "Feedback");
    }

    /**
     * Does nothing when offline or before the WebView is bound; otherwise it starts the load and
     * shows the content layout in place of the error layout.
     */
    private void loadForm() {
        if (NetworkUtils.isConnected(this)) {
            if (webView != null) {
                webView.loadUrl("https://docs.google.com/forms/d/e/YOUR_FORM_ID/viewform");
                errorLayout.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
            }
        }
    }
    /**
     * The null checks let this run even if a view is missing. Each call replaces the retry
     * listener, so repeated errors still leave one handler.
     */
    protected void showErrorView() {
        if (errorLayout != null) {
            errorLayout.setVisibility(View.VISIBLE);
        }
        if (contentLayout != null) {
            contentLayout.setVisibility(View.GONE);
        }
        if (retryLayout != null) {
            retryLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The refresh icon spins on every tap, even when loadForm then finds no
                    // connection and loads nothing.
                    Animation rotateAnimation = AnimationUtils.loadAnimation(getApplicationContext(), 2130772008);
                    refreshIcon.startAnimation(rotateAnimation);
                    loadForm();
                }
            });
        }
    }

}
