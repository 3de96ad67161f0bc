/*
 * Builds an ACTION_SEND plain-text intent from a ShareData item and launches it through a chooser.
 * The four-argument share does all the work; the two-argument form passes no deep link and no
 * listener.
 */
package com.ralvatra.util;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.ralvatra.R;
import com.ralvatra.vo.share.ShareData;

/**
 * Opens the system share sheet for a ShareData item as plain text: the title, then the link.
 */
public final class ShareHelper {

    private ShareHelper() {
    }

    public static void share(Activity activity, ShareData shareData) {
        share(activity, shareData, null, null);
    }

    /**
     * Shares deepLink when it is set, else the item's content URL. The listener is told once the
     * share sheet has been started.
     */
    public static void share(Activity activity, ShareData shareData, String deepLink, DismissListener listener) {
        if (activity != null && shareData != null) {
            String link = !TextUtils.isEmpty(deepLink) ? deepLink : shareData.getContentUrl();
            String title = shareData.getItemTitle();
            StringBuilder text = new StringBuilder();
            if (!TextUtils.isEmpty(title)) {
                text.append(title);
            }
            if (!TextUtils.isEmpty(link)) {
                // The newline is added only when a title came first, so title "A" with link "u"
                // gives "A\nu", and a share with no title is just the link.
                if (text.length() > 0) {
                    text.append('\n');
                }
                text.append(link);
            }
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            // The subject extra is set only when there is a title; the text extra is always set,
            // even if empty.
            if (!TextUtils.isEmpty(title)) {
                intent.putExtra(Intent.EXTRA_SUBJECT, title);
            }
            intent.putExtra(Intent.EXTRA_TEXT, text.toString());
            activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_chooser_title)));
        }
        // This runs even when activity or shareData is null and nothing was shared, so the
        // listener is notified either way.
        if (listener != null) {
            listener.onDismiss();
        }
    }
}
