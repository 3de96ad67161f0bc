/*
 * Builds a search screen from views inflated once per view: the popular tags are fetched and shown
 * as tappable rows, and the search button, the keyboard's search action and a tapped tag all lead
 * to search. A response with data is drawn by showResults as one title row per result. A tapped
 * row goes to openResult, which picks a destination by the result's type: stories and photo
 * stories go to the reader activity, and other screens are added over this fragment by open.
 * Network answers are applied to the views through handler, and emptying the field brings back the
 * initial tag list.
 */
package com.ralvatra.features.search;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.ralvatra.R;
import com.ralvatra.features.games.quiz.QuizFragment;
import com.ralvatra.features.manual.ManualFragmentFactory;
import com.ralvatra.features.photos.PhotoViewFragment;
import com.ralvatra.ui.articledetailview.NewsArticleDetailActivity;
import com.ralvatra.ui.home.HomeActivity;
import com.ralvatra.util.AlertDialogHelper;
import com.ralvatra.util.AppUtils;
import com.ralvatra.vo.photolist.Photos;
import com.ralvatra.vo.populartags.Popular;
import com.ralvatra.vo.populartags.PopularData;
import com.ralvatra.vo.search.Search;
import com.ralvatra.vo.search.SearchData;
import com.ralvatra.vo.search.SearchNews;
import com.ralvatra.vo.share.ShareData;
import com.ralvatra.webservice.ApiClient;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Search: the popular tags until something is typed, a tag searching for itself, and the results
 * for the typed key, each opening its story or photo story in the reader, its gallery, blog or
 * quiz, or (under HomeActivity) its video or program in the video panel.
 */
public class SearchFragment extends Fragment {

    /**
     * Main-thread handler; every network callback posts its view changes through it so that views
     * are only touched on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private EditText searchField;
    private TextView messageView;
    private LinearLayout tagsLayout;
    private LinearLayout resultsLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        searchField = view.findViewById(R.id.search_field);
        messageView = view.findViewById(R.id.search_message);
        tagsLayout = view.findViewById(R.id.search_popular_tags);
        resultsLayout = view.findViewById(R.id.search_results);
        // The button and the keyboard action both read the field's current text at the moment of
        // the tap, not the text seen when the listener was set.
        view.findViewById(R.id.search_button).setOnClickListener(v -> search(searchField.getText().toString()));
        searchField.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search(searchField.getText().toString());
                // Returning true consumes the search action, so the keyboard's default handling
                // does not also run.
                return true;
            }
            return false;
        });
        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only a fully cleared field resets the screen: results and message go and the
                // tags come back. Any other edit leaves the shown results as they are until the
                // next search.
                if (s.length() == 0) {
                    resultsLayout.removeAllViews();
                    messageView.setText(null);
                    tagsLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        loadPopularTags();
        return view;
    }

    private void loadPopularTags() {
        ApiClient.getService().getPopularTags().enqueue(new Callback<Popular>() {
            @Override
            public void onResponse(Call<Popular> call, Response<Popular> response) {
                handler.post(() -> {
                    Popular body = response.body();
                    // The fragment may be detached by the time the answer arrives, and any missing
                    // level of the body leaves the tag area without even its header. A failed
                    // request is ignored in the same way.
                    if (getContext() == null || body == null || body.getData() == null || body.getData().getSearchTags() == null) {
                        return;
                    }
                    TextView header = new TextView(getContext());
                    header.setText(R.string.search_popular);
                    tagsLayout.addView(header);
                    for (PopularData.SearchTags tag : body.getData().getSearchTags()) {
                        TextView tagView = new TextView(getContext());
                        tagView.setPadding(0, 16, 0, 16);
                        tagView.setText(tag.getPredefinedTag());
                        tagView.setOnClickListener(v -> {
                            // Setting the text fires afterTextChanged with non-empty text, so the
                            // tags stay up until search hides them.
                            searchField.setText(tag.getPredefinedTag());
                            search(tag.getPredefinedTag());
                        });
                        tagsLayout.addView(tagView);
                    }
                });
            }

            @Override
            public void onFailure(Call<Popular> call, Throwable t) {
            }
        });
    }

    /**
     * An empty or blank key is not sent; the screen says to type something.
     */
    private void search(String key) {
        // The screen is cleared before the key is checked, so a blank key leaves only the prompt
        // and no old results.
        resultsLayout.removeAllViews();
        messageView.setText(null);
        if (TextUtils.isEmpty(key.trim())) {
            messageView.setText(R.string.search_empty_key);
            return;
        }
        // The keyboard and tags are hidden only for a key that is really sent.
        AppUtils.hideKeyboard(requireActivity());
        tagsLayout.setVisibility(View.GONE);
        // The trimmed key is both sent and used to label the results; for example, "  rain " is
        // sent as "rain" and reported as "rain".
        ApiClient.getService().doSearch(key.trim()).enqueue(new Callback<Search>() {
            @Override
            public void onResponse(Call<Search> call, Response<Search> response) {
                handler.post(() -> {
                    // A body without data is treated like an HTTP error and turned into an
                    // ApiError from the response.
                    if (response.body() != null && response.body().getData() != null) {
                        showResults(key.trim(), response.body().getData());
                    } else {
                        AlertDialogHelper.showApiError(ApiClient.toApiError(response), getActivity());
                    }
                });
            }

            @Override
            public void onFailure(Call<Search> call, Throwable t) {
                handler.post(() -> AlertDialogHelper.showApiError(ApiClient.toApiError(t), getActivity()));
            }
        });
    }

    private void showResults(String key, SearchData data) {
        if (getContext() == null) {
            return;
        }
        List<SearchNews> results = data.getNews();
        // Cleared again because two quick searches can both answer; the response that arrives last
        // is the one left on screen.
        resultsLayout.removeAllViews();
        if (results == null || results.isEmpty()) {
            messageView.setText(getString(R.string.search_no_results, key));
            return;
        }
        // The count shown comes from the server's newsCount, not from the size of the list.
        messageView.setText(getString(R.string.search_result_count, data.getNewsCount(), key));
        for (SearchNews result : results) {
            TextView row = new TextView(getContext());
            row.setPadding(0, 24, 0, 24);
            row.setText(result.getNTitle());
            // Each row holds the whole results list, so the reader can page through the other
            // stories as well.
            row.setOnClickListener(v -> openResult(key, results, result));
            resultsLayout.addView(row);
        }
    }

    private void openResult(String key, List<SearchNews> results, SearchNews result) {
        String type = result.getNType();
        // Types not handled below, and videos or programs outside HomeActivity, make the tap do
        // nothing.
        if ("story".equals(type) || "photostory".equals(type)) {
            openReader(key, results, result);
        } else if ("photos".equals(type)) {
            Photos gallery = new Photos();
            gallery.setPId(result.getNId());
            gallery.setPTitle(result.getNTitle());
            gallery.setPLargeImage(result.getNLargeImage());
            PhotoViewFragment photoViewFragment = new PhotoViewFragment();
            photoViewFragment.setPhoto(gallery);
            photoViewFragment.configure(null, 0, false, false, false, false, false);
            open(photoViewFragment);
        } else if ("blog".equals(type)) {
            open(ManualFragmentFactory.newInstanceForShare(result.getNId(), result.getNTitle()));
        } else if ("quiz".equals(type)) {
            QuizFragment quizFragment = new QuizFragment();
            Bundle args = new Bundle();
            ArrayList<String> idList = new ArrayList<>();
            idList.add(result.getNId());
            // The quiz gets a one-id list and position 0, so it opens only this quiz.
            args.putStringArrayList("idList", idList);
            args.putInt("clickedPosition", 0);
            quizFragment.setArguments(args);
            open(quizFragment);
        } else if (("videos".equals(type) || "program".equals(type)) && getActivity() instanceof HomeActivity) {
            ShareData video = new ShareData();
            video.setItemType(type);
            video.setItemID(result.getNId());
            ((HomeActivity) getActivity()).openProgramOrVideos(video);
        }
    }

    /**
     * The reader pages through every story and photo story of the results, starting at this one.
     */
    private void openReader(String key, List<SearchNews> results, SearchNews result) {
        // Insertion order is kept, so the n-th key is the n-th story and position can index into
        // it.
        Map<String, String> articles = new LinkedHashMap<>();
        int position = 0;
        for (SearchNews item : results) {
            if ("story".equals(item.getNType()) || "photostory".equals(item.getNType())) {
                // The result is matched by identity, since it is the same object taken from
                // results. Position is the number of stories before it: for results [video, story
                // A, photos, story B], tapping B sends {A, B} with position 1.
                if (item == result) {
                    position = articles.size();
                }
                articles.put(item.getNId(), item.getNType());
            }
        }
        Intent intent = new Intent(getContext(), NewsArticleDetailActivity.class);
        // The reader receives the ids and types as one JSON object of id to type.
        intent.putExtra("data", new Gson().toJson(articles));
        intent.putExtra("adapterPosition", position);
        intent.putExtra("title", key);
        intent.putExtra("isShare", true);
        intent.putExtra("from", "search");
        startActivity(intent);
    }

    /**
     * The result's screen goes over this one, which keeps its results for back.
     */
    private void open(Fragment fragment) {
        // getId() is the container this fragment sits in, so the new screen takes the same place.
        // Hiding rather than replacing keeps this fragment's views alive.
        getParentFragmentManager().beginTransaction()
                .hide(this)
                .add(getId(), fragment)
                .addToBackStack(null)
                .commit();
    }
}
