// Stand-in for the Twitter Kit core SDK (not served here): keeps the configuration given at start-up.
package com.twitter.sdk.android.core;

public class Twitter {
    private static TwitterConfig config;

    public static synchronized void initialize(TwitterConfig twitterConfig) {
        config = twitterConfig;
        if (config.debug) {
            config.logger.d("Twitter", "Initialized with consumer key " + config.authConfig.consumerKey);
        }
    }
}
