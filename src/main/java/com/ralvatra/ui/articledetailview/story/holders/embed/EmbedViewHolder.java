/*
 * Shows one embed's HTML in a web view that is the whole list row. JavaScript is on so the embed's
 * scripts can run. The view is paused and resumed as an overlay covers and uncovers the story.
 */
package com.ralvatra.ui.articledetailview.story.holders.embed;

import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A story block holding an embed (a social post or video) in a web view; the embed is paused
 * while an overlay such as the comments covers the story.
 */
public class EmbedViewHolder extends RecyclerView.ViewHolder {

    private final WebView webView;

    public EmbedViewHolder(WebView webView) {
        super(webView);
        this.webView = webView;
        webView.getSettings().setJavaScriptEnabled(true);
    }

    public void bind(String embedHtml) {
        // A null embed loads an empty page, so a reused holder stops showing its previous embed.
        // Relative references in the HTML resolve against the fixed base URL.
        webView.loadDataWithBaseURL("https://www.facebook.com/", embedHtml != null ? embedHtml : "",
                "text/html", "UTF-8", null);
    }

    public void onOverlayShown() {
        // Only onOverlayHidden resumes the view again.
        webView.onPause();
    }

    public void onOverlayHidden() {
        webView.onResume();
    }
}
