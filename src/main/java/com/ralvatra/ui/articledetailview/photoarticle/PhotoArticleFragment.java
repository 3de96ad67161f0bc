/*
 * Fetches one photo story by id and lists it as a title row followed by one row per photo; tapping
 * a row opens a full-screen viewer at that photo. The fetched data and the last error message are
 * the shared state. The adapter derives its item count and its rows from them, and the getters use
 * them to give the host the title, share link, lead image and author. Each fetch outcome is
 * reported to the optional connectivity listener. A fetch starts when the view is first created,
 * or on refreshContent while nothing has loaded yet.
 */
package com.ralvatra.ui.articledetailview.photoarticle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ralvatra.R;
import com.ralvatra.ui.articledetailview.NewsArticleDetailActivity;
import com.ralvatra.ui.articledetailview.photoarticle.photodetailview.PhotoArticleViewActivity;
import com.ralvatra.util.AppUtils;
import com.ralvatra.vo.ApiError;
import com.ralvatra.vo.article.photoarticle.PhotoArticleBase;
import com.ralvatra.vo.article.photoarticle.PhotoArticleData;
import com.ralvatra.vo.article.photoarticle.PhotoArticlePhoto;
import com.ralvatra.webservice.ApiCallback;
import com.ralvatra.webservice.ApiClient;

/**
 * The photo-story page: the story from photostorydetail, its title and then each photo with its
 * caption; a photo opens PhotoArticleViewActivity at that photo.
 */
public class PhotoArticleFragment extends Fragment {

    private String articleId;
    private PhotoArticleData data;
    private String errorMessage;
    /**
     * Not stored in the arguments, so it is null on a fragment the system recreates. Every use
     * checks it for null.
     */
    private NewsArticleDetailActivity.ConnectivityListener connectivityListener;
    private RecyclerView recyclerView;
    /**
     * Created once with the fragment and attached to each new RecyclerView. It reads data and
     * errorMessage directly.
     */
    private final PhotoAdapter adapter = new PhotoAdapter();

    public static PhotoArticleFragment newInstance(String articleId,
            NewsArticleDetailActivity.ConnectivityListener listener) {
        PhotoArticleFragment fragment = new PhotoArticleFragment();
        Bundle args = new Bundle();
        args.putString("articleId", articleId);
        fragment.setArguments(args);
        fragment.connectivityListener = listener;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            articleId = getArguments().getString("articleId");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Skips the fetch when this same instance already holds data from an earlier view, for
        // example after the pager destroyed and rebuilt the view.
        if (data == null) {
            load();
        }
    }

    private void load() {
        ApiClient.enqueue(ApiClient.getService().photoArticleDetailStatus(articleId), new ApiCallback<PhotoArticleBase>() {
            @Override
            public void onSuccess(PhotoArticleBase response) {
                // A response without data is handled like a failed call, through the same error
                // path.
                if (response != null && response.getData() != null) {
                    data = response.getData();
                    errorMessage = null;
                    adapter.notifyDataSetChanged();
                    if (connectivityListener != null) {
                        connectivityListener.onConnectivityChanged(true);
                    }
                } else {
                    // Routing through onError makes both kinds of failure update the rows and the
                    // listener in the same way.
                    onError(new ApiError());
                }
            }

            @Override
            public void onError(ApiError error) {
                // The message is stored even while detached, so the error row appears when the
                // view returns. The fallback string is looked up only while attached, because
                // getString needs a context.
                errorMessage = error.getMessage();
                if (isAdded()) {
                    if (TextUtils.isEmpty(errorMessage)) {
                        errorMessage = getString(R.string.api_error_message);
                    }
                    adapter.notifyDataSetChanged();
                }
                if (connectivityListener != null) {
                    connectivityListener.onConnectivityChanged(false);
                }
            }
        });
    }

    private PhotoArticlePhoto firstPhoto() {
        // Returns null when nothing has loaded or the story has no photos, so the getters below
        // return null instead of failing.
        return data != null && data.getPhoto() != null && !data.getPhoto().isEmpty() ? data.getPhoto().get(0) : null;
    }

    private void openPhoto(int position) {
        Intent intent = new Intent(requireContext(), PhotoArticleViewActivity.class);
        // Passes the whole photo list together with the tapped index, rather than a single photo.
        intent.putParcelableArrayListExtra("photoListDatas", data.getPhoto());
        intent.putExtra("position", position);
        startActivity(intent);
    }

    public String getArticleId() {
        return articleId;
    }

    public String getImageUrl() {
        return firstPhoto() != null ? firstPhoto().getPImage() : null;
    }

    /**
     * The first photo's caption, which introduces the story.
     */
    public String getDescription() {
        return firstPhoto() != null ? firstPhoto().getPCaption() : null;
    }

    public String getContentUrl() {
        return data != null ? data.getShareLink() : null;
    }

    public String getTitle() {
        return data != null ? data.getTitle() : null;
    }

    public String getAuthorName() {
        return data != null && data.getAuthor() != null ? data.getAuthor().getATitle() : null;
    }

    /**
     * Loads the story if it hasn't come yet, else draws it again.
     */
    public void refreshContent() {
        // Does nothing before onCreateView, because onViewCreated starts the load at that point.
        if (recyclerView == null) {
            return;
        }
        if (data == null) {
            load();
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    private class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            if (data == null) {
                // With no data, one row holds the error message, or there are no rows while the
                // fetch is pending. With data, for example 3 photos give 4 items: the title, then
                // photos 0 to 2.
                return errorMessage != null ? 1 : 0;
            }
            return 1 + (data.getPhoto() != null ? data.getPhoto().size() : 0);
        }

        @Override
        public int getItemViewType(int position) {
            // Only position 0 uses the title row, type 0; every other position is a photo row,
            // type 1.
            return position == 0 ? 0 : 1;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            View view;
            if (viewType == 0) {
                TextView title = new TextView(context);
                title.setTextSize(22);
                title.setPadding(24, 12, 24, 12);
                view = title;
            } else {
                LinearLayout box = new LinearLayout(context);
                box.setOrientation(LinearLayout.VERTICAL);
                ImageView image = new ImageView(context);
                image.setAdjustViewBounds(true);
                box.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                box.addView(new TextView(context));
                view = box;
            }
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (position == 0) {
                ((TextView) holder.itemView).setText(data != null ? data.getTitle() : errorMessage);
                return;
            }
            // The title row takes position 0, so photo indexes are shifted by one; for example,
            // position 3 binds and opens photo 2.
            final int photoIndex = position - 1;
            // data is non-null here, because getItemCount counts photo rows only once data exists.
            PhotoArticlePhoto photo = data.getPhoto().get(photoIndex);
            LinearLayout box = (LinearLayout) holder.itemView;
            // Loading into a recycled ImageView replaces any load Glide still had pending for that
            // view.
            Glide.with(box).load(photo.getPImage()).into((ImageView) box.getChildAt(0));
            ((TextView) box.getChildAt(1)).setText(AppUtils.fromHtml(photo.getPCaption()));
            box.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openPhoto(photoIndex);
                }
            });
        }
    }
}
