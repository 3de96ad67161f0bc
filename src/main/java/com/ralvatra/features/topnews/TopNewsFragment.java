/*
 * Shows the home feed in a ListView backed by two parallel lists: rows holds each item, with null
 * for a section heading, and labels holds the text shown at the same index. onCreateView draws the
 * kept AppState response, or loads the feed if none is kept, and also starts onLocationUpdated for
 * the weather subtitle. A tapped position maps back through rows to a HomeActivity method chosen
 * by the item's type.
 */
package com.ralvatra.features.topnews;

import android.Manifest;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.ralvatra.R;
import com.ralvatra.ui.home.HomeActivity;
import com.ralvatra.ui.home.SectionListFragment;
import com.ralvatra.util.AppPreferences;
import com.ralvatra.vo.ApiError;
import com.ralvatra.vo.share.ShareData;
import com.ralvatra.vo.topnews.TopNews;
import com.ralvatra.vo.topnews.TopNewsApiResponse;
import com.ralvatra.vo.topnews.TopNewsType;
import com.ralvatra.vo.topnews.weather.WeatherResponse;
import com.ralvatra.webservice.ApiCallback;
import com.ralvatra.webservice.ApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * The home feed (category/home): each section's title, then its items. An item opens its reader,
 * the video panel, the gallery, quiz, poll, blog or magazine through HomeActivity; the feed's
 * information widget goes to HomeActivity.onCubeWidgetLoaded. The response is kept for the
 * session in AppState.
 */
public class TopNewsFragment extends Fragment {

    /**
     * rows is kept index-aligned with labels and with the ListView's positions; a null entry marks
     * a section title.
     */
    private final List<TopNews> rows = new ArrayList<>();
    private final List<String> labels = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private TextView messageView;
    private TextView weatherView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_list, container, false);
        messageView = view.findViewById(R.id.list_message);
        weatherView = view.findViewById(R.id.list_subtitle);
        ListView list = view.findViewById(R.id.list);
        adapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, labels);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, row, position, id) -> open(position));
        // A kept response is drawn without any request, so returning to this screen during the
        // session does not reload the feed.
        if (AppState.cachedResponse != null) {
            show(AppState.cachedResponse);
        } else {
            load();
        }
        onLocationUpdated();
        return view;
    }

    /**
     * Drops the kept feed and loads it again.
     */
    public void reset() {
        AppState.cachedResponse = null;
        // A null adapter means the view does not exist yet; onCreateView will then load the feed
        // because the cache is now empty.
        if (adapter != null) {
            load();
        }
    }

    /**
     * Reads the stored latitude and longitude and, when both are there, shows the place's weather.
     * Without them the location permission is asked (request 1, answered in HomeActivity, which
     * stores the place), unless the user refused it.
     */
    public void onLocationUpdated() {
        if (getContext() == null) {
            return;
        }
        AppPreferences preferences = AppPreferences.getInstance(getContext());
        String latitude = preferences.getString("latitude");
        String longitude = preferences.getString("longitude");
        if (latitude == null || longitude == null) {
            if (!preferences.isLocationDenied()) {
                // No stored place and no earlier refusal leads to a permission request and no
                // weather call; the request is made again each time this runs until a place is
                // stored.
                ActivityCompat.requestPermissions(requireActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
            }
            return;
        }
        ApiClient.enqueue(ApiClient.getService().getWeather(latitude, longitude, "", "metric"), new ApiCallback<WeatherResponse>() {
            @Override
            public void onSuccess(WeatherResponse response) {
                // A failed call, or an answer without a name, leaves the subtitle as it was.
                if (weatherView != null && response != null && response.getName() != null) {
                    weatherView.setText(response.getName());
                    weatherView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(ApiError error) {
            }
        });
    }

    private void load() {
        ApiClient.enqueue(ApiClient.getService().getTopNews(), new ApiCallback<TopNewsApiResponse>() {
            @Override
            public void onSuccess(TopNewsApiResponse response) {
                // The response is cached even when no view exists, so the next onCreateView draws
                // it without a request.
                AppState.cachedResponse = response;
                if (adapter != null) {
                    show(response);
                }
            }

            @Override
            public void onError(ApiError error) {
                // The failure text appears only when nothing is shown, so a failed reload keeps
                // the feed already on screen.
                if (messageView != null && rows.isEmpty()) {
                    messageView.setText(R.string.home_load_failed);
                    messageView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void show(TopNewsApiResponse response) {
        rows.clear();
        labels.clear();
        if (response.getData() != null) {
            for (TopNewsType section : response.getData()) {
                // For example, sections A (2 items) and B (1 item) give rows [null, a1, a2, null,
                // b1], and the item labels are indented by four spaces.
                rows.add(null);
                labels.add(section.getTitle());
                if (section.getNews() != null) {
                    for (TopNews news : section.getNews()) {
                        rows.add(news);
                        labels.add("    " + news.getNTitle());
                    }
                }
            }
        }
        adapter.notifyDataSetChanged();
        // The empty-feed text is always set but is visible only when no rows were built; it also
        // replaces an earlier failure text.
        messageView.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
        messageView.setText(R.string.home_list_empty);
        // The widget is handed over on every draw, including one from the cache.
        if (response.getCubeWidget() != null && getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).onCubeWidgetLoaded(response.getCubeWidget());
        }
    }

    private void open(int position) {
        TopNews news = rows.get(position);
        // Headings and any activity other than HomeActivity make the tap do nothing.
        if (news == null || !(getActivity() instanceof HomeActivity)) {
            return;
        }
        HomeActivity home = (HomeActivity) getActivity();
        // A null type becomes "" because switching on a null String throws NullPointerException;
        // such items fall through to the reader.
        String type = news.getNType() != null ? news.getNType() : "";
        switch (type) {
            case "videos":
            case "program":
                home.openTopNewsDraggable(news, "fromHome", position);
                break;
            case "photos":
                home.openPhotos(toShareData(news, "photos"));
                break;
            case "quiz":
                home.openQuiz(toShareData(news, "quiz"));
                break;
            case "poll":
                home.openPoll(toShareData(news, "poll"));
                break;
            case "magazine":
                home.openMagazineDetail(toShareData(news, "magazine"));
                break;
            case "blog":
                home.openTopNewsDetail(news, "home");
                break;
            default:
                // The reader gets every story and photo story of the whole feed, across all
                // sections, in feed order, and opens at the tapped item's id.
                List<String[]> articles = new ArrayList<>();
                for (TopNews other : rows) {
                    if (other != null && ("story".equals(other.getNType()) || "photostory".equals(other.getNType()))) {
                        articles.add(new String[]{other.getNId(), other.getNType()});
                    }
                }
                SectionListFragment.openArticles(home, articles, news.getNId(), news.getNTitle(), "home");
                break;
        }
    }

    private static ShareData toShareData(TopNews news, String type) {
        ShareData data = new ShareData();
        data.setItemID(news.getNId());
        data.setItemType(type);
        data.setItemTitle(news.getNTitle());
        data.setImageUrl(news.getNLargeImage());
        return data;
    }
}
