/*
 * Binds two switches to their stored flags. Their initial state is read once when the view is
 * created, and each toggle writes its own flag straight back to AppPreferences.
 */
package com.ralvatra.ui.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.pushwoosh.Pushwoosh;
import com.ralvatra.R;
import com.ralvatra.util.AppPreferences;

/**
 * The push and notification switches. The Application registers for push at start only while
 * push is on, and the notification classes show a received push only while notifications are on.
 */
public class NotificationSettingsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notification_settings, container, false);
        AppPreferences preferences = AppPreferences.getInstance(requireContext());
        SwitchCompat pushSwitch = view.findViewById(R.id.switch_push_notification);
        SwitchCompat notificationSwitch = view.findViewById(R.id.switch_notification);
        // Set before the listeners are attached, so restoring the stored state does not itself
        // trigger a save or a push registration.
        pushSwitch.setChecked(preferences.isPushNotificationEnabled());
        notificationSwitch.setChecked(preferences.isNotificationEnabled());
        pushSwitch.setOnCheckedChangeListener((button, checked) -> {
            preferences.setPushNotificationEnabled(checked);
            // Besides saving the flag, the push switch registers or unregisters with Pushwoosh at
            // once, so the change takes effect without waiting for the next start.
            if (checked) {
                Pushwoosh.getInstance().registerForPushNotifications();
            } else {
                Pushwoosh.getInstance().unregisterForPushNotifications();
            }
        });
        notificationSwitch.setOnCheckedChangeListener((button, checked) -> preferences.setNotificationEnabled(checked));
        return view;
    }
}
