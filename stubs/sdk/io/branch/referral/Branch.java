// Stand-in for the Branch deep-link SDK (io.branch.referral, not served here): with no Branch server, a session's referring params are read from the launching intent's data URI.
package io.branch.referral;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class Branch {
    private static Branch instance;
    private static boolean logging;
    private static boolean testMode;
    private static long referrerCheckTimeoutMillis;

    private Branch() {
    }

    public static void enableLogging() {
        logging = true;
    }

    public static void enableTestMode() {
        // Here the flag only appears in init's log line; in the Branch SDK, test mode makes it use
        // the test key.
        testMode = true;
    }

    /**
     * Only logged here; the Branch SDK waits this long for the Play install referrer.
     */
    public static void setPlayStoreReferrerCheckTimeout(long timeoutMillis) {
        referrerCheckTimeoutMillis = timeoutMillis;
    }

    public static synchronized Branch getAutoInstance(Context context) {
        if (instance == null) {
            instance = new Branch();
        }
        return instance;
    }

    public static InitSessionBuilder sessionBuilder(Activity activity) {
        return new InitSessionBuilder(activity);
    }

    public interface BranchReferralInitListener {
        void onInitFinished(JSONObject referringParams, BranchError error);
    }

    public static class InitSessionBuilder {
        private final Activity activity;
        private BranchReferralInitListener callback;

        InitSessionBuilder(Activity activity) {
            this.activity = activity;
        }

        public InitSessionBuilder withCallback(BranchReferralInitListener callback) {
            this.callback = callback;
            return this;
        }

        /**
         * Answers the callback on the main thread: every query parameter of the launch intent's
         * data URI becomes a key, and "+clicked_branch_link" tells whether a link opened the app.
         */
        public void init() {
            Uri link = activity.getIntent() != null ? activity.getIntent().getData() : null;
            final JSONObject params = new JSONObject();
            try {
                params.put("+clicked_branch_link", link != null);
                if (link != null && link.isHierarchical()) {
                    for (String name : link.getQueryParameterNames()) {
                        params.put(name, link.getQueryParameter(name));
                    }
                }
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            if (logging) {
                Log.d("BranchSDK", "session (test mode " + testMode + ", referrer wait "
                        + referrerCheckTimeoutMillis + " ms): " + params);
            }
            final BranchReferralInitListener listener = callback;
            if (listener != null) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // The error is always null here; the Branch SDK passes a BranchError when
                        // a session fails.
                        listener.onInitFinished(params, null);
                    }
                });
            }
        }
    }
}
