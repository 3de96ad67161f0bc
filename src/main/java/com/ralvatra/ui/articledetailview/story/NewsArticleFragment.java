/*
 * Builds a story page as an ordered list of typed blocks, all drawn by one RecyclerView adapter.
 * The story comes from one of three sources, tried in order: a saved offline copy given at
 * creation, rawData JSON whose story id matches this page, or a fetch by id. The result is stored
 * in offlineData or data, and buildBlocks turns whichever is present into blocks. Image blocks
 * hold indexes into the list that getPhotos builds. Fetch outcomes go to the optional connectivity
 * listener, and an error replaces all blocks with a single message block.
 */
package com.ralvatra.ui.articledetailview.story;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.ralvatra.R;
import com.ralvatra.features.interactive.poll.PollCard;
import com.ralvatra.ui.articledetailview.ArticleActionListener;
import com.ralvatra.ui.articledetailview.NewsArticleDetailActivity;
import com.ralvatra.ui.articledetailview.photoalbum.PhotoAlbumActivity;
import com.ralvatra.ui.articledetailview.story.holders.embed.EmbedViewHolder;
import com.ralvatra.util.AppPreferences;
import com.ralvatra.util.AppUtils;
import com.ralvatra.vo.ApiError;
import com.ralvatra.vo.article.newsarticle.Base;
import com.ralvatra.vo.article.newsarticle.Buzz;
import com.ralvatra.vo.article.newsarticle.Data;
import com.ralvatra.vo.article.newsarticle.FactoidData;
import com.ralvatra.vo.article.newsarticle.Highlight;
import com.ralvatra.vo.article.newsarticle.ListicleData;
import com.ralvatra.vo.article.newsarticle.ProsData;
import com.ralvatra.vo.article.newsarticle.Tag;
import com.ralvatra.vo.article.newsarticle.TechPhotoData;
import com.ralvatra.vo.article.newsarticle.TechPhotoGallery;
import com.ralvatra.vo.article.newsarticle.TechPhotoGalleryData;
import com.ralvatra.vo.article.newsarticle.TechPhotos;
import com.ralvatra.vo.article.newsarticle.TechProsCons;
import com.ralvatra.vo.bookmark.Bookmark;
import com.ralvatra.vo.fbEmbed.FacebookEmbedList;
import com.ralvatra.vo.masterconfig.MasterConfigData;
import com.ralvatra.vo.masterconfig.StoryURL;
import com.ralvatra.vo.news.NewsPhotos;
import com.ralvatra.vo.news.OfflineCustomData;
import com.ralvatra.vo.polls.PollsList;
import com.ralvatra.vo.savedcontent.SavedContent;
import com.ralvatra.webservice.ApiCallback;
import com.ralvatra.webservice.ApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * The story page: the story fetched by id from storydetail (or a saved copy when offline) shown
 * as a list of its blocks.
 */
public class NewsArticleFragment extends Fragment {

    /**
     * These values double as RecyclerView view types, so each must stay distinct. TEXT and TITLE
     * both fall to the default TextView row and differ only in text size; BYLINE also uses that
     * row but binds its own text and click.
     */
    static final int BLOCK_TEXT = 0;
    static final int BLOCK_TITLE = 1;
    static final int BLOCK_IMAGE = 2;
    static final int BLOCK_BYLINE = 3;
    static final int BLOCK_BODY = 4;
    static final int BLOCK_EMBED = 5;
    static final int BLOCK_POLL = 6;

    /**
     * Non-null from onCreateView on. onStoryLoaded and refreshContent use it to tell whether a
     * view exists yet.
     */
    public RecyclerView recyclerView;
    private String articleId;
    /**
     * Optional storydetail JSON given at creation. It is used only when its story id equals
     * articleId.
     */
    private String rawData;
    /**
     * The fetched or parsed story. It stays null on offline pages.
     */
    private Data data;
    /**
     * The saved copy on offline pages. When set, it takes priority over data in buildBlocks and in
     * the getters.
     */
    private OfflineCustomData offlineData;
    private NewsArticleDetailActivity.ConnectivityListener connectivityListener;
    /**
     * Rebuilt from scratch by buildBlocks and showError; the adapter reads it by position.
     */
    private final List<Block> blocks = new ArrayList<>();
    private final BlockAdapter adapter = new BlockAdapter();

    public static NewsArticleFragment newInstance(String articleId, String rawData,
            NewsArticleDetailActivity.ConnectivityListener listener) {
        NewsArticleFragment fragment = new NewsArticleFragment();
        Bundle args = new Bundle();
        args.putString("articleId", articleId);
        args.putString("rawData", rawData);
        fragment.setArguments(args);
        // Held only in a field, so it is null on a fragment the system recreates. Every use checks
        // it for null.
        fragment.connectivityListener = listener;
        return fragment;
    }

    /**
     * A page of a story saved for offline reading; nothing is fetched.
     */
    public static NewsArticleFragment newOfflineInstance(OfflineCustomData item) {
        // No connectivity listener is set, so an offline page never reports connectivity.
        NewsArticleFragment fragment = new NewsArticleFragment();
        Bundle args = new Bundle();
        args.putString("articleId", item.getId());
        args.putParcelable("offlineData", item);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            articleId = getArguments().getString("articleId");
            rawData = getArguments().getString("rawData");
            // Absent for online pages, which leaves offlineData null.
            offlineData = getArguments().getParcelable("offlineData");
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
        // Reuses a story this instance kept from an earlier view instead of fetching it again.
        if (data != null || offlineData != null) {
            buildBlocks();
        } else {
            load();
        }
    }

    private void load() {
        // Offline pages never parse or fetch anything.
        if (offlineData != null) {
            buildBlocks();
            return;
        }
        if (!TextUtils.isEmpty(rawData)) {
            // Malformed JSON makes Gson throw a runtime exception. It is ignored, and the page
            // falls back to fetching.
            try {
                Base base = new Gson().fromJson(rawData, Base.class);
                // The pager hands the same rawData to every story page, so this id check keeps one
                // story's JSON from showing on another page.
                if (base != null && base.getData() != null && TextUtils.equals(articleId, base.getData().getId())) {
                    onStoryLoaded(base.getData());
                    return;
                }
            } catch (RuntimeException ignored) {
            }
        }
        ApiClient.enqueue(ApiClient.getService().articleDetailStatus(articleId), new ApiCallback<Base>() {
            @Override
            public void onSuccess(Base response) {
                if (response != null && response.getData() != null) {
                    onStoryLoaded(response.getData());
                } else {
                    // Passing null makes showError use the localized fallback message.
                    showError(null);
                }
            }

            @Override
            public void onError(ApiError error) {
                showError(error.getMessage());
            }
        });
    }

    private void onStoryLoaded(Data story) {
        data = story;
        // If the view is not built yet, onViewCreated later builds the blocks from data.
        if (recyclerView != null) {
            buildBlocks();
        }
        if (connectivityListener != null) {
            connectivityListener.onConnectivityChanged(true);
        }
    }

    private void showError(String message) {
        if (connectivityListener != null) {
            connectivityListener.onConnectivityChanged(false);
        }
        // Skipped when no view exists or the fragment is detached, because getString needs a
        // context; the listener has already been told before this check.
        if (recyclerView != null && isAdded()) {
            blocks.clear();
            blocks.add(new Block(BLOCK_TEXT, TextUtils.isEmpty(message)
                    ? getString(R.string.api_error_message) : message));
            adapter.notifyDataSetChanged();
        }
    }

    private void buildBlocks() {
        blocks.clear();
        // Offline pages get only the title, the lead image, the byline and a plain description.
        if (offlineData != null) {
            blocks.add(new Block(BLOCK_TITLE, offlineData.getTitle()));
            if (!TextUtils.isEmpty(offlineData.getImageUrl())) {
                // Index 0 always refers to the lead image, because getPhotos always puts it first.
                blocks.add(new Block(BLOCK_IMAGE, 0));
            }
            // The byline carries no value. Its text is computed at bind time, so refreshSavedState
            // can redraw it.
            blocks.add(new Block(BLOCK_BYLINE, null));
            blocks.add(new Block(BLOCK_TEXT, getDescription()));
        } else if (data != null) {
            blocks.add(new Block(BLOCK_TITLE, data.getTitle()));
            if (!TextUtils.isEmpty(data.getLargeImage())) {
                blocks.add(new Block(BLOCK_IMAGE, 0));
            }
            blocks.add(new Block(BLOCK_BYLINE, null));
            addHighlights();
            addMovieDetails();
            // The raw HTML body goes to a WebView row, which bodyHtml wraps in a full page at bind
            // time.
            blocks.add(new Block(BLOCK_BODY, data.getDescWithhtml()));
            addListicles();
            addFactoids();
            addProsCons();
            addTechPhotos();
            addBuzz();
            if (data.getPolls() != null) {
                for (PollsList poll : data.getPolls()) {
                    blocks.add(new Block(BLOCK_POLL, poll));
                }
            }
            // Added only when a current value exists; for example, current "4" with upper range
            // "5" gives "★ 4/5".
            if (data.getRating() != null && !TextUtils.isEmpty(data.getRating().getRCurValue())) {
                blocks.add(new Block(BLOCK_TEXT, "★ " + data.getRating().getRCurValue() + "/"
                        + data.getRating().getRUpperRange()));
            }
            if (data.getFbList() != null) {
                for (FacebookEmbedList embed : data.getFbList()) {
                    blocks.add(new Block(BLOCK_EMBED, embed.getContent()));
                }
            }
            addTags();
        }
        adapter.notifyDataSetChanged();
    }

    private void addHighlights() {
        // For example, highlights A and B build "• A<br>• B<br>" as one text block.
        if (data.getHighlight() != null && !data.getHighlight().isEmpty()) {
            StringBuilder text = new StringBuilder();
            for (Highlight highlight : data.getHighlight()) {
                text.append("• ").append(highlight.getHTitle()).append("<br>");
            }
            blocks.add(new Block(BLOCK_TEXT, AppUtils.fromHtml(text.toString())));
        }
    }

    /**
     * A movie review's director, cast and plot, each under its label.
     */
    private void addMovieDetails() {
        StringBuilder text = new StringBuilder();
        appendDetail(text, R.string.movie_director, data.getDirector());
        appendDetail(text, R.string.movie_cast, data.getStarCast());
        appendDetail(text, R.string.movie_plot, data.getMoviePlot());
        // When all three values are empty, nothing was appended, so no block is added.
        if (text.length() > 0) {
            blocks.add(new Block(BLOCK_TEXT, AppUtils.fromHtml(text.toString())));
        }
    }

    private void appendDetail(StringBuilder text, int label, String value) {
        if (!TextUtils.isEmpty(value)) {
            text.append(heading(getString(label))).append(value).append("<br>");
        }
    }

    private void addListicles() {
        if (data.getListicles() != null && data.getListicles().getData() != null) {
            // Numbering starts at 1. For example, items X and Y give the heading, then "1. X<br>2.
            // Y<br>".
            StringBuilder text = new StringBuilder(heading(data.getListicles().getTitle()));
            int number = 1;
            for (ListicleData item : data.getListicles().getData()) {
                text.append(number++).append(". ").append(item.getDescription()).append("<br>");
            }
            blocks.add(new Block(BLOCK_TEXT, AppUtils.fromHtml(text.toString())));
        }
    }

    private void addFactoids() {
        if (data.getFactoids() != null && data.getFactoids().getData() != null) {
            StringBuilder text = new StringBuilder(heading(data.getFactoids().getTitle()));
            for (FactoidData item : data.getFactoids().getData()) {
                text.append("• ").append(item.getFactoid()).append("<br>");
            }
            blocks.add(new Block(BLOCK_TEXT, AppUtils.fromHtml(text.toString())));
        }
    }

    private void addProsCons() {
        TechProsCons prosCons = data.getTechProsCons();
        if (prosCons != null) {
            // The block is added whenever the object exists, even if it has no pros, no cons and
            // no rating.
            StringBuilder text = new StringBuilder(heading(prosCons.getLabel()));
            if (prosCons.getPros() != null && prosCons.getPros().getData() != null) {
                text.append("<b>+</b> ");
                appendTitles(text, prosCons.getPros().getData());
            }
            if (prosCons.getCons() != null && prosCons.getCons().getData() != null) {
                text.append("<b>−</b> ");
                appendTitles(text, prosCons.getCons().getData());
            }
            if (!TextUtils.isEmpty(prosCons.getRating())) {
                text.append("★ ").append(prosCons.getRating());
            }
            blocks.add(new Block(BLOCK_TEXT, AppUtils.fromHtml(text.toString())));
        }
    }

    private static void appendTitles(StringBuilder text, List<ProsData> items) {
        for (int i = 0; i < items.size(); i++) {
            // Joins the titles with commas and ends with a line break; for example, Fast and Light
            // give "Fast, Light<br>".
            text.append(i > 0 ? ", " : "").append(items.get(i).getTitle());
        }
        text.append("<br>");
    }

    /**
     * The tech photos, then each tech photo gallery under its title; their images follow the lead
     * image in getPhotos.
     */
    private void addTechPhotos() {
        // Starts at 1 because the lead image takes index 0 in getPhotos. The counting here must
        // follow getPhotos' order exactly, tech photos first and then galleries, or a row shows
        // the wrong photo. For example, 2 tech photos and one gallery of 3 give indexes 1–2 and
        // 3–5.
        int photoIndex = 1;
        if (data.getTechPhotos() != null) {
            for (TechPhotos photos : data.getTechPhotos()) {
                if (photos.getData() != null) {
                    for (int i = 0; i < photos.getData().size(); i++) {
                        blocks.add(new Block(BLOCK_IMAGE, photoIndex++));
                    }
                }
            }
        }
        if (data.getTechPhotoGallery() != null) {
            for (TechPhotoGallery gallery : data.getTechPhotoGallery()) {
                if (gallery.getData() != null) {
                    // A gallery's heading row comes before its image rows. A gallery without data
                    // adds neither.
                    blocks.add(new Block(BLOCK_TEXT, AppUtils.fromHtml(heading(gallery.getTitle()))));
                    for (int i = 0; i < gallery.getData().size(); i++) {
                        blocks.add(new Block(BLOCK_IMAGE, photoIndex++));
                    }
                }
            }
        }
    }

    private void addBuzz() {
        if (data.getBuzz() != null) {
            for (Buzz buzz : data.getBuzz()) {
                // A null description adds only the bold headline.
                blocks.add(new Block(BLOCK_TEXT, AppUtils.fromHtml(heading(buzz.getHeadLine())
                        + (buzz.getDescription() != null ? buzz.getDescription() : ""))));
            }
        }
    }

    private void addTags() {
        if (data.getTag() != null && !data.getTag().isEmpty()) {
            StringBuilder text = new StringBuilder();
            for (Tag tag : data.getTag()) {
                text.append('#').append(tag.getTTitle()).append("  ");
            }
            // trim drops the two trailing spaces after the last tag.
            blocks.add(new Block(BLOCK_TEXT, text.toString().trim()));
        }
    }

    private static String heading(String title) {
        // An empty title adds nothing, so no blank bold line appears.
        return TextUtils.isEmpty(title) ? "" : "<b>" + title + "</b><br>";
    }

    /**
     * The story's photos in page order: the lead image, the tech photos, then the photos of the
     * tech photo galleries.
     */
    ArrayList<NewsPhotos> getPhotos() {
        // Built anew on every call, including each image bind. The lead entry is always present,
        // even when its URL is null.
        ArrayList<NewsPhotos> photos = new ArrayList<>();
        photos.add(photo(getImageUrl(), data != null ? data.getImageCaption() : null,
                data != null ? data.getImageCredit() : null));
        if (data != null && data.getTechPhotos() != null) {
            for (TechPhotos group : data.getTechPhotos()) {
                if (group.getData() != null) {
                    for (TechPhotoData item : group.getData()) {
                        photos.add(photo(item.getImg(), item.getTitle(), null));
                    }
                }
            }
        }
        if (data != null && data.getTechPhotoGallery() != null) {
            for (TechPhotoGallery gallery : data.getTechPhotoGallery()) {
                if (gallery.getData() != null) {
                    for (TechPhotoGalleryData item : gallery.getData()) {
                        photos.add(photo(item.getImg(), item.getPCaption(), item.getPCredit()));
                    }
                }
            }
        }
        return photos;
    }

    private NewsPhotos photo(String image, String caption, String credit) {
        NewsPhotos photo = new NewsPhotos();
        photo.setNPhotoImage(image);
        photo.setNPhotoCaption(caption);
        photo.setNPhotoCredit(credit);
        // Every photo carries the story title, whatever its own caption is.
        photo.setPhotoTitle(getTitle());
        return photo;
    }

    private void openPhoto(int position) {
        Intent intent = new Intent(requireContext(), PhotoAlbumActivity.class);
        // Passes all photos with the tapped index, so the positions match getPhotos.
        intent.putParcelableArrayListExtra("photoListDatas", getPhotos());
        intent.putExtra("position", position);
        startActivity(intent);
    }

    private String bodyHtml(String body) {
        // Wraps the body in a page. The head links each configured stylesheet, and each configured
        // script is loaded after the body. With no config, the body is wrapped alone.
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\">");
        MasterConfigData config = AppPreferences.getInstance(requireContext()).getMasterConfig();
        List<StoryURL> scripts = null;
        if (config != null && config.getStoryStaticContent() != null) {
            if (config.getStoryStaticContent().getCssURLs() != null) {
                for (StoryURL css : config.getStoryStaticContent().getCssURLs()) {
                    html.append("<link rel=\"stylesheet\" href=\"").append(css.getUrl()).append("\">");
                }
            }
            scripts = config.getStoryStaticContent().getJsURLs();
        }
        html.append("</head><body>").append(body != null ? body : "");
        // Scripts placed after the body run once the body's elements exist.
        if (scripts != null) {
            for (StoryURL js : scripts) {
                html.append("<script src=\"").append(js.getUrl()).append("\"></script>");
            }
        }
        return html.append("</body></html>").toString();
    }

    private String savedStateText() {
        Context context = getContext();
        String id = getArticleId();
        // With no context, as when detached, or with no id, the byline gets no saved-state line.
        if (context == null || id == null) {
            return "";
        }
        StringBuilder text = new StringBuilder();
        if (Bookmark.isBookmarked(context, id)) {
            text.append(getString(R.string.byline_bookmarked));
        }
        if (SavedContent.existsById(context, id)) {
            // Joins the bookmarked and saved-offline labels with " · " when both apply.
            text.append(text.length() > 0 ? " · " : "").append(getString(R.string.byline_saved_offline));
        }
        return text.toString();
    }

    public String getDescription() {
        // On offline pages the description comes from the saved copy without HTML, or is null if
        // the saved copy lacks it.
        if (offlineData != null) {
            return offlineData.getNewsOfflineData() != null
                    ? offlineData.getNewsOfflineData().getOfflineDescriptionWithoutHTML() : null;
        }
        return data != null ? data.getDescWithouthtml() : null;
    }

    public String getTitle() {
        if (offlineData != null) {
            return offlineData.getTitle();
        }
        return data != null ? data.getTitle() : null;
    }

    public String getArticleId() {
        return articleId;
    }

    public String getImageUrl() {
        if (offlineData != null) {
            return offlineData.getImageUrl();
        }
        return data != null ? data.getLargeImage() : null;
    }

    public String getContentUrl() {
        // Offline pages have no share link, because data is null there.
        return data != null ? data.getShareLink() : null;
    }

    public String getAuthorName() {
        if (offlineData != null) {
            return offlineData.getNewsOfflineData() != null && offlineData.getNewsOfflineData().getOfflineAuthorDetails() != null
                    ? offlineData.getNewsOfflineData().getOfflineAuthorDetails().getAuthorTitle() : null;
        }
        return data != null && data.getAuthor() != null ? data.getAuthor().getATitle() : null;
    }

    /**
     * Loads the story if it hasn't come yet, else draws it again (e.g. after a font change).
     */
    public void refreshContent() {
        if (recyclerView == null) {
            return;
        }
        // With nothing loaded, this starts the load; otherwise it rebuilds the blocks from the
        // stored story.
        if (data == null && offlineData == null) {
            load();
        } else {
            buildBlocks();
        }
    }

    /**
     * Redraws the bookmark and offline marks of the byline.
     */
    public void refreshSavedState() {
        // Redraws only the byline rows, not the whole list.
        for (int i = 0; i < blocks.size(); i++) {
            if (blocks.get(i).type == BLOCK_BYLINE) {
                adapter.notifyItemChanged(i);
            }
        }
    }

    /**
     * One row of the page: type selects the view type, and value holds that row's content.
     */
    static class Block {
        final int type;
        /**
         * A CharSequence for text rows, an Integer photo index for image rows, a String for the
         * body and embeds, a PollsList for polls, and null for the byline.
         */
        final Object value;

        Block(int type, Object value) {
            this.type = type;
            this.value = value;
        }
    }

    /**
     * A concrete holder for rows that need no fields, because RecyclerView.ViewHolder is abstract.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }

    private class BlockAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemViewType(int position) {
            return blocks.get(position).type;
        }

        @Override
        public int getItemCount() {
            return blocks.size();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            View view;
            switch (viewType) {
                case BLOCK_IMAGE:
                    LinearLayout box = new LinearLayout(context);
                    box.setOrientation(LinearLayout.VERTICAL);
                    ImageView image = new ImageView(context);
                    image.setAdjustViewBounds(true);
                    box.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                    box.addView(new TextView(context));
                    view = box;
                    break;
                case BLOCK_BODY:
                    WebView webView = new WebView(context);
                    // JavaScript is enabled so the scripts that bodyHtml adds can run.
                    webView.getSettings().setJavaScriptEnabled(true);
                    view = webView;
                    break;
                case BLOCK_EMBED:
                    // Embeds get their own holder type, which the bind step relies on for its
                    // cast.
                    return new EmbedViewHolder(new WebView(context));
                case BLOCK_POLL:
                    view = LayoutInflater.from(context).inflate(R.layout.fragment_poll, parent, false);
                    break;
                default:
                    TextView text = new TextView(context);
                    text.setPadding(24, 12, 24, 12);
                    // Only the title is enlarged; text and byline rows keep the default size.
                    if (viewType == BLOCK_TITLE) {
                        text.setTextSize(22);
                    }
                    view = text;
                    break;
            }
            // These layout params also replace those of the inflated poll view, so every row is
            // full width and wraps its height.
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final Block block = blocks.get(position);
            switch (block.type) {
                case BLOCK_IMAGE:
                    // An index into getPhotos, which is rebuilt for this lookup.
                    final int photoIndex = (Integer) block.value;
                    NewsPhotos photo = getPhotos().get(photoIndex);
                    LinearLayout box = (LinearLayout) holder.itemView;
                    Glide.with(box).load(photo.getNPhotoImage()).into((ImageView) box.getChildAt(0));
                    ((TextView) box.getChildAt(1)).setText(photo.getNPhotoCaption());
                    // Offline pages get no click handler, and setting null also clears a handler
                    // left on a recycled row.
                    box.setOnClickListener(offlineData != null ? null : new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openPhoto(photoIndex);
                        }
                    });
                    break;
                // The share link serves as the base URL, so relative links in the body resolve
                // against it; it is null on offline pages.
                case BLOCK_BODY:
                    ((WebView) holder.itemView).loadDataWithBaseURL(getContentUrl(), bodyHtml((String) block.value),
                            "text/html", "UTF-8", null);
                    break;
                case BLOCK_EMBED:
                    ((EmbedViewHolder) holder).bind((String) block.value);
                    break;
                case BLOCK_POLL:
                    // A new PollCard is made on every bind, given this fragment and the row's
                    // view.
                    new PollCard(NewsArticleFragment.this, holder.itemView).show((PollsList) block.value);
                    break;
                case BLOCK_BYLINE:
                    TextView byline = (TextView) holder.itemView;
                    String author = getAuthorName();
                    String saved = savedStateText();
                    // For example, author "A", time "T" and one saved mark give "A  T", then a new
                    // line with the mark; any missing part is left out.
                    byline.setText((author != null ? author : "")
                            + (data != null && data.getUpdatedDatetime() != null ? "  " + data.getUpdatedDatetime() : "")
                            + (saved.isEmpty() ? "" : "\n" + saved));
                    byline.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Does nothing on offline pages, or when the host activity does not
                            // implement ArticleActionListener.
                            if (data != null && getActivity() instanceof ArticleActionListener) {
                                ((ArticleActionListener) getActivity()).onAuthorClicked(data.getAuthor());
                            }
                        }
                    });
                    break;
                // A row whose value is not text is left empty.
                default:
                    ((TextView) holder.itemView).setText(block.value instanceof CharSequence
                            ? (CharSequence) block.value : null);
                    break;
            }
        }
    }
}
