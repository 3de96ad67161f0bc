/*
 * Shared base for the app's activities, adding a full-screen helper on top of AppCompatActivity.
 */
package com.ralvatra.base;

import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Common base of the app's activities.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Hides the status bar for this window. Call before setContentView.
     */
    public void setFullScreen() {
        // The flag value and the mask are both FLAG_FULLSCREEN, so only that bit of the window
        // flags changes.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
