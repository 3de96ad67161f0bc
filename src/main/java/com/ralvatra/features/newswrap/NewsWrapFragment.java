/*
 * Fetches the news wrap from the API and builds its list by hand inside a titled list layout. Each
 * story becomes a tappable title followed by one plain line per highlight. Both Retrofit callbacks
 * post their work to a main-looper Handler before they touch views or show an error dialog.
 * Tapping a title sends the whole wrap to NewsArticleDetailActivity, with the tapped index. The
 * wrap goes as Gson JSON of story id to story type, in list order.
 */
package com.ralvatra.features.newswrap;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.ralvatra.R;
import com.ralvatra.ui.articledetailview.NewsArticleDetailActivity;
import com.ralvatra.util.AlertDialogHelper;
import com.ralvatra.vo.newswrap.NewswrapHighlight;
import com.ralvatra.vo.newswrap.NewswrapNews;
import com.ralvatra.vo.newswrap.NewswrapResponse;
import com.ralvatra.webservice.ApiClient;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The news wrap ("briefly"): the day's stories with their highlights; a story opens the reader,
 * which pages through the whole wrap.
 */
public class NewsWrapFragment extends Fragment {

    /**
     * Both callbacks post through this main-looper handler, so adding views and showing dialogs
     * run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LinearLayout itemsLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_titled_list, container, false);
        ((TextView) view.findViewById(R.id.list_title)).setText(R.string.newswrap_title);
        itemsLayout = view.findViewById(R.id.list_items);
        // The request starts on every view creation. Its rows go into the itemsLayout assigned
        // just above, so that assignment must come first.
        ApiClient.getService().getNewswrap().enqueue(new Callback<NewswrapResponse>() {
            @Override
            public void onResponse(Call<NewswrapResponse> call, Response<NewswrapResponse> response) {
                handler.post(() -> {
                    // The body, its data and the news list must all be present. If any one is
                    // null, an API error built from the response is shown instead.
                    if (response.body() != null && response.body().getData() != null && response.body().getData().getNews() != null) {
                        showNews(response.body().getData().getNews());
                    } else {
                        AlertDialogHelper.showApiError(ApiClient.toApiError(response), getActivity());
                    }
                });
            }

            @Override
            public void onFailure(Call<NewswrapResponse> call, Throwable t) {
                handler.post(() -> AlertDialogHelper.showApiError(ApiClient.toApiError(t), getActivity()));
            }
        });
        return view;
    }

    private void showNews(List<NewswrapNews> news) {
        // The response can arrive after the fragment has lost its host. Without a context no
        // TextView can be built, so the result is dropped.
        if (getContext() == null) {
            return;
        }
        for (int i = 0; i < news.size(); i++) {
            // A final copy of i for the click lambda, so each title opens the reader at its own
            // index.
            final int position = i;
            TextView title = new TextView(getContext());
            title.setTextSize(17);
            title.setPadding(0, 32, 0, 8);
            title.setText(news.get(i).getNTitle());
            title.setOnClickListener(v -> openReader(news, position));
            itemsLayout.addView(title);
            // A story without highlights shows only its title line.
            if (news.get(i).getHighlight() != null) {
                for (NewswrapHighlight highlight : news.get(i).getHighlight()) {
                    TextView line = new TextView(getContext());
                    line.setText(getString(R.string.newswrap_highlight, highlight.getHTitle()));
                    itemsLayout.addView(line);
                }
            }
        }
    }

    private void openReader(List<NewswrapNews> news, int position) {
        // The LinkedHashMap keeps the wrap's order, so adapterPosition points at the tapped story
        // in the reader. If an id repeats, it keeps its first place and takes the type of its last
        // occurrence.
        Map<String, String> articles = new LinkedHashMap<>();
        for (NewswrapNews item : news) {
            articles.put(item.getNId(), item.getNType());
        }
        Intent intent = new Intent(getContext(), NewsArticleDetailActivity.class);
        intent.putExtra("data", new Gson().toJson(articles));
        intent.putExtra("adapterPosition", position);
        intent.putExtra("title", getString(R.string.newswrap_title));
        intent.putExtra("isShare", true);
        intent.putExtra("from", "newswrap");
        startActivity(intent);
    }
}
