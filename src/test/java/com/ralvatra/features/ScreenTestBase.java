/*
 * Gives screen tests a local backend per test, one activity to host fragments in, and helpers to
 * wait, search the view tree and read the latest dialog. The server starts before each test and
 * its address is published through the ralvatra.api.base system property. After each test the
 * property is cleared and the server stopped. Every fragment hosted within one test reuses the
 * same activity, replacing the one shown before and going onto the back stack.
 */
package com.ralvatra.features;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.ralvatra.R;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * Runs a screen fragment in a plain AppCompat activity against the backend stand-in.
 */
public abstract class ScreenTestBase {
    protected BackendServer server;
    /**
     * Null at the start of each test, because JUnit makes a new instance per test method. The
     * first host call creates it and later calls reuse it.
     */
    protected AppCompatActivity activity;

    @Before
    public void startServer() throws Exception {
        // Port 0 leaves the choice of port to the server.
        server = BackendServer.start(0, Paths.get("stubs/backend/data"));
        System.setProperty("ralvatra.api.base", server.baseUrl());
    }

    @After
    public void stopServer() {
        System.clearProperty("ralvatra.api.base");
        server.stop();
    }

    /** Adds the fragment on the back stack of a fresh activity, as HomeActivity adds its screens. */
    protected <F extends Fragment> F host(F fragment) {
        if (activity == null) {
            org.robolectric.android.controller.ActivityController<AppCompatActivity> controller =
                    Robolectric.buildActivity(AppCompatActivity.class);
            // The theme is set before setup, so it applies when the activity's views are created.
            controller.get().setTheme(R.style.AppTheme_NoActionBar);
            activity = controller.setup().get();
        }
        activity.getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, fragment, "screen").addToBackStack(null).commit();
        // commit runs later on the main looper, so idling it here makes the fragment's view exist
        // before it is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    /**
     * Polls up to 500 times, sleeping 10 ms and then running queued main-looper work each time.
     * That gives about five seconds before the assertion fails with the given message. The real
     * sleep lets work on other threads finish and post its results back.
     */
    protected static void await(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(what, condition.getAsBoolean());
    }

    /** The first TextView under root whose text starts with the given text, or null. */
    protected static TextView findText(View root, String text) {
        // Searches depth first in child order, so the first match in layout order wins. Matching
        // is by prefix, so "No" also matches "Not sure".
        if (root instanceof TextView && ((TextView) root).getText().toString().startsWith(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static String dialogMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Null when no alert dialog has been shown, otherwise that dialog's message as a string.
        return dialog == null ? null : String.valueOf(shadowOf(dialog).getMessage());
    }
}
