/*
 * Shows one magazine edition's stories as a plain list of titles and fetches further pages as the
 * list is scrolled to its end. setMagazineId must be called before the view is created, because
 * onCreateView requests the first page. Each successful page appends to the stories and titles
 * lists, which the ArrayAdapter reads directly. The page, loading and allLoaded fields decide
 * whether another request goes out. A tapped row opens the reader with every loaded story's id.
 */
package com.ralvatra.ui.magazine.detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.ralvatra.R;
import com.ralvatra.ui.articledetailview.NewsArticleDetailActivity;
import com.ralvatra.ui.home.HomeActivity;
import com.ralvatra.ui.magazine.listener.MagazineListener;
import com.ralvatra.vo.ApiError;
import com.ralvatra.vo.magazine.MagazineStoryDetails;
import com.ralvatra.vo.magazinedetail.MagazineDetail;
import com.ralvatra.webservice.ApiCallback;
import com.ralvatra.webservice.ApiClient;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A magazine edition's stories (magazine_edition), page by page; a story opens the reader with
 * is_magazine. While it shows, back leaves it through HomeActivity.setMagazineListener.
 */
public class MagazineDetailFragment extends Fragment implements MagazineListener {

    private String magazineId;
    /**
     * Kept index-aligned with titles: the i-th title is the i-th story's title, so a list position
     * picks the matching story.
     */
    private final List<MagazineStoryDetails> stories = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private TextView titleView;
    private TextView messageView;
    /**
     * Last page that arrived with data; 0 before any, so the first request asks for page 1.
     */
    private int page;
    /**
     * True while a request is out, so the repeated scroll events at the end of the list send only
     * one request.
     */
    private boolean loading;
    /**
     * Once set by an empty page, the pagination cap or a failed request, loadNextPage sends
     * nothing more for this fragment.
     */
    private boolean allLoaded;

    public void setMagazineId(String magazineId) {
        this.magazineId = magazineId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_list, container, false);
        titleView = view.findViewById(R.id.list_title);
        messageView = view.findViewById(R.id.list_message);
        ListView list = view.findViewById(R.id.list);
        // The adapter wraps the titles list itself, so appending to titles and calling
        // notifyDataSetChanged is enough to show new rows.
        adapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, titles);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, row, position, id) -> openStory(position));
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                // Fires when the last row is visible, e.g. first 10 + visible 5 >= total 15. The
                // total > 0 check stops an empty list from asking; the first page is requested
                // below instead.
                if (total > 0 && first + visible >= total) {
                    loadNextPage();
                }
            }
        });
        // If the fragment kept its stories when the view was recreated, nothing is reloaded; only
        // an empty fragment starts again from page 1.
        if (stories.isEmpty()) {
            page = 0;
            allLoaded = false;
            loadNextPage();
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers for back presses only while resumed under HomeActivity; under any other
        // activity back is not routed here.
        if (getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).setMagazineListener(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here means HomeActivity holds no listener for a fragment whose view is
        // gone.
        if (getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).setMagazineListener(null);
        }
        // A null adapter marks the view as gone, so a response that arrives later is dropped in
        // onSuccess instead of touching destroyed views.
        adapter = null;
    }

    @Override
    public void onBackPressed() {
        if (isAdded()) {
            // Skipped when the fragment is detached, because it then has no parent fragment
            // manager to pop.
            getParentFragmentManager().popBackStack();
        }
    }

    /**
     * The next page of stories, unless one is loading or all have come.
     */
    public void loadNextPage() {
        if (loading || allLoaded) {
            return;
        }
        loading = true;
        // Captured before the request, so page advances only when that page actually arrives.
        final int next = page + 1;
        ApiClient.enqueue(ApiClient.getService().getMagazineDetail(magazineId, next), new ApiCallback<MagazineDetail>() {
            @Override
            public void onSuccess(MagazineDetail response) {
                loading = false;
                // With no view or no data, page stays where it was, so the next call asks for the
                // same page again.
                if (adapter == null || response.getData() == null) {
                    return;
                }
                page = next;
                // The issue date of each page becomes the heading, and openStory passes it to the
                // reader as its title.
                titleView.setText(response.getData().getIssueDate());
                titleView.setVisibility(View.VISIBLE);
                List<MagazineStoryDetails> pageStories = response.getData().getStory();
                if (pageStories != null) {
                    for (MagazineStoryDetails story : pageStories) {
                        stories.add(story);
                        titles.add(story.getTitle());
                    }
                }
                // Defaults to 1 when the cap is missing or not a number, so only one page is
                // loaded in that case.
                int cap = 1;
                try {
                    cap = Integer.parseInt(response.getData().getStoryPaginationCap());
                } catch (Exception ignored) {
                }
                // With cap "3", pages 1 and 2 leave allLoaded false and page 3 sets it; an empty
                // or missing page ends paging at once.
                allLoaded = pageStories == null || pageStories.isEmpty() || page >= cap;
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(ApiError error) {
                loading = false;
                // A failure ends paging for this fragment. The message appears only if nothing has
                // loaded, so rows already shown stay without it.
                allLoaded = true;
                if (messageView != null && stories.isEmpty()) {
                    messageView.setVisibility(View.VISIBLE);
                    messageView.setText(R.string.home_load_failed);
                }
            }
        });
    }

    private void openStory(int position) {
        Map<String, String> data = new LinkedHashMap<>();
        // Sends every loaded story's id in list order, each tagged "story", with the tapped row as
        // adapterPosition, so the reader can start there and page through the rest.
        for (MagazineStoryDetails story : stories) {
            data.put(story.getId(), "story");
        }
        Intent intent = new Intent(getActivity(), NewsArticleDetailActivity.class);
        intent.putExtra("data", new Gson().toJson(data));
        intent.putExtra("adapterPosition", position);
        intent.putExtra("title", titleView.getText().toString());
        intent.putExtra("is_magazine", true);
        startActivity(intent);
    }
}
