/*
 * Settings page showing one URL in a WebView, with the URL and title carried in the fragment
 * arguments.
 */
package com.ralvatra.ui.settings;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralvatra.R;

/**
 * A titled web page, such as the terms of service, kept inside the web view.
 */
public class WebPageFragment extends SettingsPageFragment {

    private static final String ARG_URL = "url";

    public static WebPageFragment newInstance(String title, String url) {
        WebPageFragment fragment = new WebPageFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        fragment.setArguments(args);
        // withTitle adds the title to this same bundle, keeping the URL.
        return withTitle(fragment, title);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_settings_web;
    }

    @Override
    protected void onPageCreated(View view) {
        WebView webView = view.findViewById(R.id.web_view);
        // A plain WebViewClient makes link taps load in this web view instead of going to another
        // app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getArguments().getString(ARG_URL));
    }
}
