/*
 * An activity that opens only to show a share sheet and then closes. It reads a parcelable "data"
 * extra and a "deeplink" string from its intent and, when the link is non-empty, calls
 * ShareHelper.share after a short delay. It finishes when the share UI is dismissed. It also
 * finishes straight away when either extra is absent or empty, or when anything throws.
 */
package com.ralvatra.util;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.ralvatra.vo.share.ShareData;

public class ShareBackgroundActivity extends AppCompatActivity {

    /**
     * These two fields are shared with onDestroy, so a share that is still pending can be
     * cancelled.
     */
    private Handler handler;
    private Runnable runnable;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            if ((getIntent() != null) && getIntent().hasExtra("data")) {
                final ShareData shareData = getIntent().getParcelableExtra("data");

                String link = null;
                if (getIntent().hasExtra("deeplink")) {
                    link = getIntent().getStringExtra("deeplink");
                }

                // TextUtils.isEmpty covers both a missing extra (null) and an empty string, and
                // either one ends the activity at once.
                if (!TextUtils.isEmpty(link)) {
                    // The link is copied into a final local because the anonymous Runnable below
                    // can only capture effectively final variables.
                    final String finalLink = link;

                    runnable = new Runnable() {
                        @Override
                        public void run() {
                            try {
                                ShareHelper.share(ShareBackgroundActivity.this, shareData, finalLink, new DismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        finish();
                                    }
                                });
                            } catch (Exception exp) {
                                finish();
                            }
                        }
                    };

                    // Created on the thread running onCreate, so the share runs on that thread's
                    // looper 500 ms later.
                    handler = new Handler();
                    handler.postDelayed(runnable, 500L);
                } else {
                    finish();
                }
            } else {
                finish();
            }
        } catch (Exception exp) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        if (handler != null) {
            // Removes the pending share if the activity is destroyed within the 500 ms window, so
            // ShareHelper never receives a finished activity.
            handler.removeCallbacks(runnable);
        }
        super.onDestroy();
    }
}
