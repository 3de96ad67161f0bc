/*
 * Builds its list screen in code: an empty-state text above a RecyclerView whose ItemAdapter reads
 * the shared items list. onViewCreated reads the arguments, picks the page, and requests either
 * the anchor's programs or the author's articles; show then fills items with whichever type came
 * back. Rows are handled by item type: program rows need AnchorDetailActivity as the host, and
 * article rows open the reader.
 */
package com.ralvatra.ui.anchors;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ralvatra.R;
import com.ralvatra.ui.articledetailview.NewsArticleDetailActivity;
import com.ralvatra.vo.ApiError;
import com.ralvatra.vo.author.AuthorArticleList;
import com.ralvatra.vo.author.AuthorArticleNews;
import com.ralvatra.vo.program.ProgramList;
import com.ralvatra.vo.program.ProgramPhotoListDetails;
import com.ralvatra.webservice.ApiCallback;
import com.ralvatra.webservice.ApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * A profile tab: an anchor's shows (anchor_programm_list) or an author's articles
 * (databyauthor); "programListType" "0" lists the recent ones (the first page), "1" the past
 * ones (the page after). A show returns to the caller through returnProgramResult and its
 * comments open over the profile; an article opens the reader.
 */
public class ProgramListFragment extends Fragment {

    /**
     * Holds the elements of one list, either all ProgramPhotoListDetails or all AuthorArticleNews,
     * and is shared by the adapter, show and openArticle.
     */
    private final List<Object> items = new ArrayList<>();
    /**
     * The whole anchor response, kept so it can be passed back with a chosen show; it stays null
     * for author lists.
     */
    private ProgramList programList;
    private TextView emptyView;
    private final ItemAdapter adapter = new ItemAdapter();

    public ProgramListFragment() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        emptyView = new TextView(context);
        emptyView.setVisibility(View.GONE);
        root.addView(emptyView);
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
        Bundle args = requireArguments();
        // "1" maps to page 2; any other value, including a missing one, maps to page 1.
        String page = "1".equals(args.getString("programListType")) ? "2" : "1";
        // profileType is compared with the anchor string resource ignoring case; any other value,
        // or none, loads the author's articles.
        if (getString(R.string.anchor).equalsIgnoreCase(args.getString("profileType"))) {
            ApiClient.enqueue(ApiClient.getService().getAnchorProgramsList(args.getString("anchorId"), "program", page),
                    new ApiCallback<ProgramList>() {
                        @Override
                        public void onSuccess(ProgramList response) {
                            programList = response;
                            // A missing body or missing data is shown as an empty list.
                            show(response != null && response.getData() != null ? response.getData().getProgram() : null);
                        }

                        @Override
                        public void onError(ApiError error) {
                            showMessage(error.getMessage());
                        }
                    });
        } else {
            ApiClient.enqueue(ApiClient.getService().getAuthorStoryListData(args.getString("authorId"), page),
                    new ApiCallback<AuthorArticleList>() {
                        @Override
                        public void onSuccess(AuthorArticleList response) {
                            show(response != null && response.getData() != null ? response.getData().getArticleNews() : null);
                        }

                        @Override
                        public void onError(ApiError error) {
                            showMessage(error.getMessage());
                        }
                    });
        }
    }

    private void show(List<?> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        // The answer may arrive after the fragment is detached; items is still replaced, but the
        // views are not touched.
        if (isAdded()) {
            adapter.notifyDataSetChanged();
            showMessage(getString(R.string.list_empty));
        }
    }

    /**
     * Shows the text in place of an empty list (the server's message after a failure).
     */
    private void showMessage(String text) {
        // emptyView is null until onCreateView has run.
        if (emptyView != null && isAdded()) {
            emptyView.setText(TextUtils.isEmpty(text) ? getString(R.string.api_error_message) : text);
            // The text shows only when items is empty, so an error that follows a filled list
            // stays hidden.
            emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    private void openArticle(int position) {
        JsonObject ids = new JsonObject();
        // Every item is cast to AuthorArticleNews, which holds because this is reached only from
        // article rows and items holds one type. Ids are added in list order, so position indexes
        // the same order: for items [a, b, c], tapping c sends {a, b, c} with position 2.
        for (Object item : items) {
            ids.addProperty(((AuthorArticleNews) item).getId(), "story");
        }
        Intent intent = new Intent(requireContext(), NewsArticleDetailActivity.class);
        intent.putExtra("data", ids.toString());
        intent.putExtra("adapterPosition", position);
        intent.putExtra("title", getString(R.string.author_title));
        intent.putExtra("from", getString(R.string.author));
        intent.putExtra("isShare", true);
        startActivity(intent);
    }

    private class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            return items.size();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LinearLayout row = new LinearLayout(parent.getContext());
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setPadding(24, 16, 24, 16);
            // The title is child 0 with weight 1 so it takes the free width, and the button is
            // child 1. onBindViewHolder finds both by these indexes, so their order must not
            // change.
            row.addView(new TextView(parent.getContext()), new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            Button comments = new Button(parent.getContext());
            comments.setText("Comments");
            row.addView(comments);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // ViewHolder is abstract, so an empty anonymous subclass wraps the row.
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
            final Object item = items.get(position);
            LinearLayout row = (LinearLayout) holder.itemView;
            TextView title = (TextView) row.getChildAt(0);
            View comments = row.getChildAt(1);
            // Rows are reused between types, so each branch sets the button's visibility and the
            // click listeners again.
            if (item instanceof ProgramPhotoListDetails) {
                final ProgramPhotoListDetails show = (ProgramPhotoListDetails) item;
                title.setText(show.getPTitle());
                comments.setVisibility(View.VISIBLE);
                comments.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((AnchorDetailActivity) requireActivity()).showVuukleDialog(show.getPId(),
                                show.getPShareUrl(), show.getPTitle(), "program");
                    }
                });
                // The position is read when the row is clicked, not when it is bound, so it
                // matches the row's current place in the adapter.
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((AnchorDetailActivity) requireActivity()).returnProgramResult(programList, show,
                                "anchor_detail", holder.getBindingAdapterPosition());
                    }
                });
            } else {
                title.setText(((AuthorArticleNews) item).getTitle());
                comments.setVisibility(View.GONE);
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time so it still matches items if rows
                        // have moved since binding.
                        openArticle(holder.getBindingAdapterPosition());
                    }
                });
            }
        }
    }
}
