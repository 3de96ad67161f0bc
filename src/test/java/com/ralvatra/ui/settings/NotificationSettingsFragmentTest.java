/*
 * Hosts NotificationSettingsFragment and checks that its two switches write AppPreferences. It
 * also checks that push delivery is refused while push notifications are off, and that a new
 * instance reads the stored states back. Each click is followed by idling the main looper so work
 * it posts completes before preferences are read.
 */
package com.ralvatra.ui.settings;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import androidx.appcompat.widget.SwitchCompat;

import com.pushwoosh.Pushwoosh;
import com.ralvatra.R;
import com.ralvatra.features.ScreenTestBase;
import com.ralvatra.util.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationSettingsFragmentTest extends ScreenTestBase {

    /**
     * Clicks the switch, idles and returns the switch so callers can read its state.
     */
    private SwitchCompat toggle(NotificationSettingsFragment screen, int id) {
        SwitchCompat view = screen.requireView().findViewById(id);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return view;
    }

    @Test
    public void switchesAreStoredWhereTheAppReadsThemAndShownOnReopening() {
        AppPreferences preferences = AppPreferences.getInstance(RuntimeEnvironment.getApplication());
        NotificationSettingsFragment screen = host(new NotificationSettingsFragment());
        // The push switch starts checked when nothing has been stored yet.
        assertTrue(((SwitchCompat) screen.requireView().findViewById(R.id.switch_push_notification)).isChecked());

        toggle(screen, R.id.switch_notification);
        assertFalse(preferences.isNotificationEnabled());
        toggle(screen, R.id.switch_push_notification);
        assertFalse(preferences.isPushNotificationEnabled());
        Bundle push = new Bundle();
        push.putString("title", "Muted");
        // deliverPush reports false because push is now switched off in preferences.
        assertFalse(Pushwoosh.getInstance().deliverPush(push));

        // A fresh instance, so its switch states can only come from the stored preferences.
        NotificationSettingsFragment again = host(new NotificationSettingsFragment());
        assertFalse(((SwitchCompat) again.requireView().findViewById(R.id.switch_push_notification)).isChecked());
        assertFalse(((SwitchCompat) again.requireView().findViewById(R.id.switch_notification)).isChecked());
        toggle(again, R.id.switch_push_notification);
        assertTrue(preferences.isPushNotificationEnabled());
    }
}
