/*
 * Hosts the settings menu and the screens it opens on the child fragment manager, pushing each
 * opened screen onto the child back stack under its menu label. A back-stack listener enables the
 * system back callback only while that stack holds a screen. goBack, reached from that callback or
 * from a page's back button, pops the top screen, or with only the menu left hands the press to
 * the activity.
 */
package com.ralvatra.ui.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ralvatra.R;
import com.ralvatra.base.HostFragment;
import com.ralvatra.ui.articledetailview.FeedbackActivity;

/**
 * The settings screen: shows the settings menu and, on its own child back stack, each screen the
 * menu opens. Back (the system one or a screen's back button) pops that stack first.
 */
public class SettingsHostFragment extends HostFragment implements SettingsHost {

    /**
     * Starts disabled and is on only while a child screen is on the back stack.
     */
    private final OnBackPressedCallback backCallback = new OnBackPressedCallback(false) {
        @Override
        public void handleOnBackPressed() {
            goBack();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With this fragment as lifecycle owner, the dispatcher runs the callback only while the
        // fragment is at least started and drops it when the fragment is destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, backCallback);
        getChildFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                // With the stack empty the callback is off, so the activity's own back handling
                // runs, and goBack's fallback to onBackPressed does not come back here.
                backCallback.setEnabled(getChildFragmentManager().getBackStackEntryCount() > 0);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_settings_host, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // After recreation the child fragment manager restores the menu and back stack itself;
        // replacing again would swap the restored screen for a fresh menu.
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.settings_container, new SettingsFragment())
                    .commit();
        }
    }

    /**
     * Opens the screen named by the menu label; unknown labels open nothing.
     */
    @Override
    public void openScreen(int index, String menuLabel) {
        // Labels match exactly and case-sensitively. Feedback starts a separate activity, so it
        // adds nothing to the child back stack.
        switch (menuLabel) {
            case "Notification Settings":
                showScreen(new NotificationSettingsFragment(), menuLabel);
                break;
            case "feedback":
                startActivity(new Intent(getActivity(), FeedbackActivity.class));
                break;
            case "Offline Reading":
                showScreen(SettingsPageFragment.withTitle(new OfflineReadingFragment(), getString(R.string.offline_reading)), menuLabel);
                break;
            case "Customize Sections":
                showScreen(SettingsPageFragment.withTitle(new CustomizeSectionsFragment(), getString(R.string.customize_sections)), menuLabel);
                break;
            case "Download Image":
                showScreen(SettingsPageFragment.withTitle(new DownloadImageFragment(), getString(R.string.download_image)), menuLabel);
                break;
            case "Widget Settings":
                showScreen(SettingsPageFragment.withTitle(new WidgetSettingsFragment(), getString(R.string.widget_settings)), menuLabel);
                break;
            case "Terms of Service":
                showScreen(WebPageFragment.newInstance(getString(R.string.terms_of_service), getString(R.string.terms_of_service_url)), menuLabel);
                break;
            case "Privacy Policy":
                showScreen(WebPageFragment.newInstance(getString(R.string.privacy_policy), getString(R.string.privacy_policy_url)), menuLabel);
                break;
            default:
                break;
        }
    }

    /**
     * The settings screens read their values when shown, so there is nothing to redraw.
     */
    @Override
    public void refreshCurrentPage() {
    }

    /**
     * Pops the screen on top of the menu; with only the menu left, the back press goes to the
     * activity.
     */
    @Override
    public void goBack() {
        if (getChildFragmentManager().getBackStackEntryCount() > 0) {
            // popBackStack runs asynchronously; the back-stack listener updates the callback once
            // the pop happens.
            getChildFragmentManager().popBackStack();
        } else {
            requireActivity().onBackPressed();
        }
    }

    /**
     * Naming the back-stack entry after the menu label and replacing the container lets a pop
     * bring back the screen underneath, which is the menu for a first-level screen.
     */
    private void showScreen(Fragment fragment, String menuLabel) {
        getChildFragmentManager().beginTransaction()
                .replace(R.id.settings_container, fragment)
                .addToBackStack(menuLabel)
                .commit();
    }
}
