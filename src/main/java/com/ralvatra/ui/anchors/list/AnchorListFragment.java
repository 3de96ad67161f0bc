/*
 * Shows a titled vertical list of anchors and opens a detail screen for the anchor the user taps.
 * The list is fetched once, when the view is created. The fetch callback fills the shared anchors
 * list, which the inner adapter reads by position. On an error, the error message replaces the
 * title text. A title may be set before or after the view exists, because setTitle stores it and
 * onCreateView applies the stored value.
 */
package com.ralvatra.ui.anchors.list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvatra.R;
import com.ralvatra.ui.anchors.AnchorDetailActivity;
import com.ralvatra.vo.ApiError;
import com.ralvatra.vo.anchor.Anchor;
import com.ralvatra.vo.anchor.AnchorResponse;
import com.ralvatra.vo.anchor.AuthorAnchorRequest;
import com.ralvatra.webservice.ApiCallback;
import com.ralvatra.webservice.ApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * The anchors (anchor_list) under a title; an anchor opens its profile.
 */
public class AnchorListFragment extends Fragment {

    /**
     * Kept so that a title set before onCreateView is still shown once the view is built.
     */
    private String title;
    /**
     * Null until onCreateView runs, which is why setTitle and the error callback check it before
     * writing.
     */
    private TextView titleView;
    /**
     * The adapter reads this one instance directly. It is refilled in place and never reassigned,
     * so the adapter always sees the current rows.
     */
    private final List<Anchor> anchors = new ArrayList<>();
    private final AnchorAdapter adapter = new AnchorAdapter();

    public void setTitle(String title) {
        this.title = title;
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        // A clickable root consumes touches on its empty area instead of letting them pass to
        // views behind it.
        root.setClickable(true);
        titleView = new TextView(context);
        titleView.setTextSize(20);
        titleView.setPadding(24, 16, 24, 16);
        titleView.setText(title);
        root.addView(titleView);
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        root.addView(recyclerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AuthorAnchorRequest request = new AuthorAnchorRequest();
        // Both request values are sent as strings, and only page "1" is ever requested here.
        request.setShowall("1");
        request.setCpageno("1");
        ApiClient.enqueue(ApiClient.getService().getAnchorList(request), new ApiCallback<AnchorResponse>() {
            @Override
            public void onSuccess(AnchorResponse response) {
                // Clearing first means a repeated success does not duplicate rows. A response
                // missing any level of response, data or anchor leaves the list empty.
                anchors.clear();
                if (response != null && response.getData() != null && response.getData().getAnchor() != null) {
                    anchors.addAll(response.getData().getAnchor());
                }
                // A full refresh, because the whole list may have been replaced.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(ApiError error) {
                // titleView is null only if the view was never built; in that case the error is
                // dropped.
                if (titleView != null) {
                    titleView.setText(error.getMessage());
                }
            }
        });
    }

    /**
     * Puts the localized anchor label as the screen title, the anchor's id and the whole
     * parcelable anchor into one bundle for AnchorDetailActivity.
     */
    private void openAnchor(Anchor anchor) {
        Intent intent = new Intent(requireContext(), AnchorDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", getString(R.string.anchor));
        bundle.putString("anchorId", anchor.getAId());
        bundle.putParcelable("mAnchor", anchor);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Each row is a plain TextView showing the anchor's title, and it reads the enclosing
     * fragment's anchors list.
     */
    private class AnchorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            return anchors.size();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView row = new TextView(parent.getContext());
            row.setPadding(24, 16, 24, 16);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The click listener is replaced on every bind, so a recycled row always opens the
            // anchor it currently shows.
            final Anchor anchor = anchors.get(position);
            ((TextView) holder.itemView).setText(anchor.getATitle());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openAnchor(anchor);
                }
            });
        }
    }
}
