/*
 * Shows the settings screen. onCreateView inflates the layout, bindViews looks up each row, and
 * then setupListeners wires clicks and the auto-play switch and loads preferences, so bindViews
 * must run first. onClick sends each row to one of four places: the parent fragment's openScreen,
 * a share or store intent, the clear-data dialog, or going back. It then logs the choice. The
 * auto-play switch writes its state to preferences as it changes, and clearAppData wipes
 * bookmarks, saved content, the cache directory and app storage.
 */
package com.ralvatra.ui.settings;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.facebook.FacebookSdk;
import com.ralvatra.R;
import com.ralvatra.base.HostFragment;
import com.ralvatra.base.AppConstants;
import com.ralvatra.analytics.AnalyticsTracker;
import com.ralvatra.util.AppPreferences;
import com.ralvatra.util.AppUtils;
import com.ralvatra.util.FileUtils;
import com.ralvatra.util.ShareHelper;
import com.ralvatra.vo.bookmark.Bookmark;
import com.ralvatra.vo.savedcontent.SavedContent;
import com.ralvatra.vo.share.ShareData;

public class SettingsFragment extends Fragment implements ImageView.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private AppPreferences preferences;
    private LinearLayout offlineReadingLayout, feedbackLayout, clearDataLayout, shareAppLayout,
            rateAppLayout, notificationLayout, customizeSectionsLayout, widgetSettingsLayout,
            privacyLayout, termsLayout, downloadImageLayout;
    private ImageView backButton;
    private SettingsHost host;
    private SwitchCompat autoPlaySwitch;
    private TextView infoText, titleText;

    /**
     * Needs the views bound by bindViews; a row missing from the layout leaves its field null and
     * throws a NullPointerException here.
     */
    private void setupListeners() {
        notificationLayout.setOnClickListener(this);
        clearDataLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        downloadImageLayout.setOnClickListener(this);
        customizeSectionsLayout.setOnClickListener(this);
        autoPlaySwitch.setOnCheckedChangeListener(this);
        shareAppLayout.setOnClickListener(this);
        rateAppLayout.setOnClickListener(this);
        offlineReadingLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
        // Loaded with the application context from FacebookSdk, and before the switch is set
        // below, so onCheckedChanged finds it when it fires.
        preferences = AppPreferences.getInstance(FacebookSdk.getApplicationContext());

        // The listener is already attached, so if this changes the switch state, onCheckedChanged
        // fires and stores that state under "AutoPlay".
        if (preferences.isAutoPlayEnabled())
            autoPlaySwitch.setChecked(true);
        else
            autoPlaySwitch.setChecked(false);
        widgetSettingsLayout.setOnClickListener(this);
        infoText.setText(AppUtils.getInfoText(getContext()));
        privacyLayout.setOnClickListener(this);
        termsLayout.setOnClickListener(this);
    }

    /**
     * Asks for confirmation before clearing data: the positive button only dismisses, and the
     * negative button runs clearAppData and then AppUtils.onAppDataCleared. Any exception while
     * building or showing the dialog is printed, and no dialog appears.
     */
    private void showClearDataDialog() {
        try {
            AlertDialog.Builder alert = new AlertDialog.Builder(getContext());
            alert.setTitle("क्या आप जारी रखना चाहते हैं?");
            alert.setMessage("आपकी ओर से किए गए बदलाव डिलीट हो जाएंगे");
            alert.setPositiveButton("नहीं", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            alert.setNegativeButton("हां", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    clearAppData();
                    AppUtils.onAppDataCleared(getContext());
                }
            });
            // A back press or a touch outside closes the dialog without clearing anything.
            alert.setCancelable(true);
            AlertDialog dialog = alert.create();
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Besides storing each view, puts the settings string in the title and makes the title and
     * back button visible.
     */
    private void bindViews(View view) {
        titleText = view.findViewById(R.id.title);
        backButton = view.findViewById(R.id.back_button);
        titleText.setText(getString(R.string.settings));
        titleText.setVisibility(View.VISIBLE);
        backButton.setVisibility(View.VISIBLE);
        notificationLayout = view.findViewById(R.id.notification_settings);
        shareAppLayout = view.findViewById(R.id.share_app);
        rateAppLayout = view.findViewById(R.id.rate_on_play_store);
        customizeSectionsLayout = view.findViewById(R.id.customize_sections);
        offlineReadingLayout = view.findViewById(R.id.offline_reading);
        autoPlaySwitch = view.findViewById(R.id.toggle_auto_play_button);
        feedbackLayout = view.findViewById(R.id.actionFeedback);
        clearDataLayout = view.findViewById(R.id.actionClearData);
        downloadImageLayout = view.findViewById(R.id.actionDownload);
        widgetSettingsLayout = view.findViewById(R.id.actionWidget);
        infoText = view.findViewById(R.id.info);
        termsLayout = view.findViewById(R.id.termsOfUse);
        privacyLayout = view.findViewById(R.id.privacy_policy);

    }

    /**
     * Bookmarks and saved content are deleted outside the try, so an exception there reaches the
     * caller with no toast; only the cache and storage steps report failure through the error
     * toast.
     */
    public void clearAppData() {
        Bookmark.deleteAll(FacebookSdk.getApplicationContext());
        SavedContent.deleteAll(FacebookSdk.getApplicationContext());

        try {
            // The success toast shows only if both the cache directory and app storage are cleared
            // without an exception.
            FileUtils.deleteDirectory(FacebookSdk.getApplicationContext().getCacheDir());
            FileUtils.clearAppStorage(FacebookSdk.getApplicationContext());
            Toast.makeText(FacebookSdk.getApplicationContext(), R.string.app_data_cleared, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(FacebookSdk.getApplicationContext(), R.string.app_data_clear_error, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getId() == R.id.toggle_auto_play_button) {
            if (isChecked) {
                preferences.getEditor().putBoolean("AutoPlay", true).commit();
            } else {
                preferences.getEditor().putBoolean("AutoPlay", false).commit();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_settings, container, false);
        bindViews(rootView);
        setupListeners();

        AnalyticsTracker.logScreen(getActivity(),"Settings");
        return rootView;
    }

    @Override
    public void onClick(View view) {
        getActivity().getPackageName();
        Bundle bundle = null;
        String menuLabel = "";
        // The cast runs on every click, back included, so the parent fragment must implement
        // SettingsHost or any tap throws ClassCastException.
        host = (SettingsHost) getParentFragment();
        switch (view.getId()) {
            case R.id.actionWidget:
                menuLabel ="Widget Settings";
                // Most rows pass 0 and their label to openScreen; this one also logs a separate
                // widget_settings event, so one tap produces two analytics events.
                host.openScreen(0,menuLabel);
                AnalyticsTracker.logEvent(getContext(),"widget_settings",null);
                break;

            case R.id.termsOfUse:
                menuLabel = "Terms of Service";
                host.openScreen(0,menuLabel);
                break;

            case R.id.privacy_policy:
                menuLabel = "Privacy Policy";
                host.openScreen(0,menuLabel);
                break;

            case R.id.share_app:
                menuLabel = getResources().getString(R.string.share_app);

                // The share payload marks itself as the app through setIsApp and points at this
                // package's store page, with no item id or item type.
                ShareData shareData = new ShareData();
                shareData.setContentUrl("https://play.google.com/store/apps/details?id=com.ralvatra");
                shareData.setItemDesc("");
                shareData.setItemID(null);
                shareData.setImageUrl("https://images.example/appicon/app_icon_512x512.png");
                shareData.setItemTitle(getString(R.string.app_name));
                shareData.setItemType(null);
                shareData.setIsApp("IsApp");
                ShareHelper.share(getActivity(), shareData);
                break;

            case R.id.rate_on_play_store:
                menuLabel = getResources().getString(R.string.rate_on_play_store);
          // If the browser fallback also finds no activity, its ActivityNotFoundException is not
          // caught and propagates out of onClick.
          try {
                    startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse("market://details?id=com.ralvatra")));
                } catch (ActivityNotFoundException anfe) {
                    // No store app installed: open the store page in a browser
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=com.ralvatra")));
                }
                break;


            case R.id.notification_settings:
                menuLabel = "Notification Settings";
                host.openScreen(0,menuLabel);
                break;

            case R.id.customize_sections:
                menuLabel = "Customize Sections";
                host.openScreen(0,menuLabel);
                break;

            case R.id.offline_reading:
                menuLabel = "Offline Reading";
                host.openScreen(0,menuLabel);
                break;

            case R.id.actionDownload:
                menuLabel = "Download Image";
                host.openScreen(0,menuLabel);
                break;

            case R.id.actionFeedback:
                menuLabel = "feedback";
                host.openScreen(0,menuLabel);
                break;

            case R.id.actionClearData:
                // The label is set before the dialog shows, so the settings event is logged on the
                // tap even if the user then declines.
                menuLabel = getResources().getString(R.string.clear_data);
                showClearDataDialog();
                break;

            case R.id.back_button:
                // This label keeps the back tap out of analytics in the check below; goBack also
                // requires the parent to be a HostFragment.
                menuLabel = AppConstants.BACK_MENU_ITEM;
                ((HostFragment)getParentFragment()).goBack();
                break;

            // An unknown id leaves menuLabel at its initial value, which still goes through the
            // analytics check.
            default:
                break;
        }
        // Every menu item except the back button is reported to analytics
        if (!menuLabel.equals(AppConstants.BACK_MENU_ITEM))
        { bundle = new Bundle();
        // Each logged event has the name "settings" and carries the chosen label under
        // "menu_item".
        bundle.putString("menu_item", menuLabel);

        AnalyticsTracker.logEvent(getActivity(),"settings",bundle);}
    }

}
