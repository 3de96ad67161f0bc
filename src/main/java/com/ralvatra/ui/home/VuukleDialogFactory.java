/*
 * Builds a fragment whose whole view is a web view showing the comments page for one item.
 * newInstance puts the item's id, title, URL and type into the arguments and attaches an optional
 * listener. getCommentsUrl turns those arguments into the page address when the view is made, and
 * tearing the view down tells the listener that the comments closed.
 */
package com.ralvatra.ui.home;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.ralvatra.R;
import com.ralvatra.ui.articledetailview.ArticleDetailListener;

/**
 * Builds the comments screen of an item: a web view of the Vuukle comments page for the item's
 * id, title and URL, shown over the screen that adds it.
 */
public final class VuukleDialogFactory {

    /**
     * Cannot be instantiated; the class only offers newInstance.
     */
    private VuukleDialogFactory() {
    }

    /**
     * @param listener told when the comments close; may be null
     */
    public static Fragment newInstance(String articleId, String title, String url,
            ArticleDetailListener listener, String type) {
        CommentsFragment fragment = new CommentsFragment();
        Bundle args = new Bundle();
        args.putString("articleId", articleId);
        args.putString("title", title);
        args.putString("url", url);
        args.putString("type", type);
        fragment.setArguments(args);
        // The listener is a plain field, not an argument, so a fragment that the system recreates
        // from its arguments comes back with no listener.
        fragment.listener = listener;
        return fragment;
    }

    public static class CommentsFragment extends Fragment {

        ArticleDetailListener listener;

        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // The view is made in code on a white background and fills the fragment.
            WebView webView = new WebView(inflater.getContext());
            webView.setBackgroundColor(0xFFFFFFFF);
            webView.setClickable(true);
            // JavaScript and DOM storage are turned on for the scripts of the comments page.
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            // A plain WebViewClient keeps link loads inside this view instead of handing them to
            // another app.
            webView.setWebViewClient(new WebViewClient());
            webView.loadUrl(getCommentsUrl());
            return webView;
        }

        /**
         * The comments page address for this item.
         */
        public String getCommentsUrl() {
            // Example: with the base address from the string resource, id 42 and title "Hi" give
            // base?id=42&title=Hi, and the builder encodes each value. The id is always added;
            // url, title and type are added only when not null.
            Bundle args = requireArguments();
            Uri.Builder builder = Uri.parse(getString(R.string.vuukle_comments_url)).buildUpon()
                    .appendQueryParameter("id", args.getString("articleId"));
            if (args.getString("url") != null) {
                builder.appendQueryParameter("url", args.getString("url"));
            }
            if (args.getString("title") != null) {
                builder.appendQueryParameter("title", args.getString("title"));
            }
            if (args.getString("type") != null) {
                builder.appendQueryParameter("type", args.getString("type"));
            }
            return builder.build().toString();
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            // Runs every time the view is torn down, not only when the user closes the comments.
            if (listener != null) {
                listener.onCommentsClosed();
            }
        }
    }
}
