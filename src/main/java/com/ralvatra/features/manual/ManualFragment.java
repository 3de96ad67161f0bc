/*
 * Shows one blog. The header argument fills the title at once. loadBlog then fetches the blog by
 * the id argument, and on the main thread showBlog replaces the title with the server's and adds a
 * title, time and HTML text view for each entry. A null body, null data or a failed request shows
 * the generic API error dialog.
 */
package com.ralvatra.features.manual;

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
import com.ralvatra.vo.blogs.BlogBase;
import com.ralvatra.vo.blogs.BlogContent;
import com.ralvatra.vo.blogs.BlogData;
import com.ralvatra.webservice.ApiClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A blog by id (manual_blog): its title and its entries. Made by ManualFragmentFactory.
 */
public class ManualFragment extends Fragment {

    /**
     * Package-private argument keys, visible to other classes in this package such as
     * ManualFragmentFactory.
     */
    static final String ARG_BLOG = "blog";
    static final String ARG_ID = "id";
    static final String ARG_HEADER = "header";
    static final String ARG_FROM = "from";

    /**
     * Posts the network results onto the main thread before any view changes.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TextView titleView;
    private LinearLayout contentsLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_manual_blog, container, false);
        titleView = view.findViewById(R.id.blog_title);
        contentsLayout = view.findViewById(R.id.blog_contents);
        // requireArguments throws IllegalStateException when the fragment was created without
        // arguments.
        titleView.setText(requireArguments().getString(ARG_HEADER));
        // A missing id is passed on as null.
        loadBlog(requireArguments().getString(ARG_ID));
        return view;
    }

    private void loadBlog(String id) {
        ApiClient.getService().getBlogDetail(id).enqueue(new Callback<BlogBase>() {
            @Override
            public void onResponse(Call<BlogBase> call, Response<BlogBase> response) {
                handler.post(() -> {
                    if (response.body() != null && response.body().getData() != null) {
                        showBlog(response.body().getData());
                    } else {
                        AlertDialogHelper.showMessage(getActivity(), R.string.api_error_message);
                    }
                });
            }

            @Override
            public void onFailure(Call<BlogBase> call, Throwable t) {
                handler.post(() -> AlertDialogHelper.showMessage(getActivity(), R.string.api_error_message));
            }
        });
    }

    private void showBlog(BlogData blog) {
        // A response that arrives after the fragment is detached is dropped here.
        if (getContext() == null) {
            return;
        }
        titleView.setText(blog.getTitle());
        // A blog with no entries keeps just its title.
        if (blog.getBlogContent() == null) {
            return;
        }
        // Entries are appended to the layout; the layout is inflated fresh in onCreateView, so
        // each new view starts empty.
        for (BlogContent content : blog.getBlogContent()) {
            TextView entryTitle = new TextView(getContext());
            entryTitle.setTextSize(17);
            entryTitle.setPadding(0, 24, 0, 0);
            entryTitle.setText(content.getTitle());
            contentsLayout.addView(entryTitle);
            TextView entryTime = new TextView(getContext());
            entryTime.setText(content.getUpdatedDatetime());
            contentsLayout.addView(entryTime);
            TextView entryText = new TextView(getContext());
            // The entry's HTML body is turned into styled text by AppUtils.fromHtml.
            entryText.setText(AppUtils.fromHtml(content.getDescWithhtml()));
            contentsLayout.addView(entryText);
        }
    }
}
