/*
 * Shows a scorecard page in a WebView under a title bar. setUrl and setTitle must be called before
 * the view is created, because onCreateView reads both only once. A plain WebViewClient keeps link
 * navigation inside the web view instead of handing it to another app.
 */
package com.ralvatra.features.topnews.scorecard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.ralvatra.R;

/**
 * A titled web view of a scorecard URL with a close button. HomeActivity adds it into a container,
 * so it shows embedded; close goes back as the back key does, which pops it.
 */
public class ScorecardDialogFragment extends DialogFragment {

    private String url;
    private String title;

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_scorecard_dialog, container, false);
        ((TextView) view.findViewById(R.id.scorecard_title)).setText(title);
        // The close button relies on the activity's back handling to remove this fragment.
        view.findViewById(R.id.scorecard_close).setOnClickListener(v -> requireActivity().onBackPressed());
        WebView webView = view.findViewById(R.id.scorecard_web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        // With no URL set, the page area stays blank.
        if (url != null) {
            webView.loadUrl(url);
        }
        return view;
    }
}
