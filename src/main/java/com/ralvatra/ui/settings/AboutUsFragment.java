/*
 * Shows a titled page whose text comes from one request and whose list of other apps comes from a
 * second, independent request. Both requests start when the view is created, and either may finish
 * first. Callback results are posted to a main-looper handler before views are touched. A failure
 * of the text request shows a generic error dialog, while a failure of the apps request leaves the
 * list empty without notice.
 */
package com.ralvatra.ui.settings;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ralvatra.R;
import com.ralvatra.util.AlertDialogHelper;
import com.ralvatra.util.AppUtils;
import com.ralvatra.vo.aboutus.AboutUsResponse;
import com.ralvatra.vo.otherapps.Android;
import com.ralvatra.vo.otherapps.AppsList;
import com.ralvatra.webservice.ApiClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The about-us text and the publisher's other apps; an app opens its Play Store page.
 */
public class AboutUsFragment extends Fragment {

    /**
     * Runs callback work on the UI thread, whatever thread Retrofit delivers on.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set through setTitle before the view is created; if it stays null, the heading is empty.
     */
    private String title;
    private TextView descriptionView;
    private LinearLayout appsLayout;

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about_us, container, false);
        ((TextView) view.findViewById(R.id.about_us_title)).setText(title);
        descriptionView = view.findViewById(R.id.about_us_description);
        appsLayout = view.findViewById(R.id.about_us_apps);
        loadAboutUs();
        loadApps();
        return view;
    }

    private void loadAboutUs() {
        ApiClient.getService().getAboutUs().enqueue(new Callback<AboutUsResponse>() {
            @Override
            public void onResponse(Call<AboutUsResponse> call, Response<AboutUsResponse> response) {
                handler.post(() -> {
                    AboutUsResponse body = response.body();
                    // A body without data is treated like a failure and shows the
                    // api_error_message dialog instead of empty text.
                    if (body != null && body.getData() != null) {
                        descriptionView.setText(AppUtils.fromHtml(body.getData().getDescription()));
                    } else {
                        AlertDialogHelper.showMessage(getActivity(), R.string.api_error_message);
                    }
                });
            }

            @Override
            public void onFailure(Call<AboutUsResponse> call, Throwable t) {
                handler.post(() -> AlertDialogHelper.showMessage(getActivity(), R.string.api_error_message));
            }
        });
    }

    private void loadApps() {
        ApiClient.getService().getAppsList().enqueue(new Callback<AppsList>() {
            @Override
            public void onResponse(Call<AppsList> call, Response<AppsList> response) {
                handler.post(() -> {
                    AppsList body = response.body();
                    // Rows need a context, so a response that lands after detach adds nothing; so
                    // does one with any part of the list missing.
                    if (body != null && body.getAppsListData() != null && body.getAppsListData().getAndroidList() != null
                            && getContext() != null) {
                        for (Android app : body.getAppsListData().getAndroidList()) {
                            TextView row = new TextView(getContext());
                            row.setPadding(0, 24, 0, 24);
                            // Each row is the about_us_app_rating string filled with the app's
                            // name and rating.
                            row.setText(getString(R.string.about_us_app_rating, app.getAppName(), app.getRating()));
                            row.setOnClickListener(v -> openStore(app.getPlaystorePkg()));
                            appsLayout.addView(row);
                        }
                    }
                });
            }

            // A failed apps request is ignored: the page keeps its text and shows no apps.
            @Override
            public void onFailure(Call<AppsList> call, Throwable t) {
            }
        });
    }

    /**
     * The Play Store app when there is one, else its web page.
     */
    private void openStore(String packageName) {
        try {
            // Tries the market: scheme first. If nothing installed handles it, startActivity
            // throws ActivityNotFoundException and the web listing opens instead.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
