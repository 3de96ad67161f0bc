/*
 * Loads one home section page by page into a plain list and opens the row that is tapped.
 * onCreateView builds the list and asks for page 1 when no rows are held yet; scrolling to the
 * last row asks for the next page. loadNextPage picks the endpoint by section type and hands the
 * reply to a Result callback. Its show appends to the paired items and labels lists, and its done
 * stores the page, clears the loading flag and decides whether paging has ended. open finds the
 * tapped row in items and sends it to the matching HomeActivity screen or to the article reader.
 */
package com.ralvatra.ui.home;

import android.content.Context;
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
import com.ralvatra.vo.ApiError;
import com.ralvatra.vo.magazine.Magazine;
import com.ralvatra.vo.magazine.MagazineIssueDetails;
import com.ralvatra.vo.news.News;
import com.ralvatra.vo.news.NewsList;
import com.ralvatra.vo.photolist.PhotoList;
import com.ralvatra.vo.photolist.Photos;
import com.ralvatra.vo.polls.Polls;
import com.ralvatra.vo.polls.PollsList;
import com.ralvatra.vo.program.ProgramList;
import com.ralvatra.vo.program.ProgramPhotoListDetails;
import com.ralvatra.vo.share.ShareData;
import com.ralvatra.vo.videolist.Video;
import com.ralvatra.vo.videolist.VideoList;
import com.ralvatra.webservice.ApiCallback;
import com.ralvatra.webservice.ApiClient;
import com.ralvatra.webservice.ApiService;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A home section shown as a paged list, by type: a category's news ("news", kept for offline in
 * the news tables), the quiz list ("quiz"), videos ("videos"), a program's episodes ("program"),
 * photo galleries ("photos"), the open polls ("poll") or magazine editions ("magazine"). A row
 * opens its item through HomeActivity.
 */
public class SectionListFragment extends Fragment {

    /**
     * Section type read from the arguments; it picks the endpoint in loadNextPage, and any value
     * not matched there is fetched as a news category.
     */
    private String type;
    /**
     * Section id sent with each request; for "news" it is also the parent id under which the first
     * page is saved for offline use.
     */
    private String sectionId;
    /**
     * Loaded entries in row order; entry i is the object behind labels entry i, which open relies
     * on to map a tapped position back to its item.
     */
    private final List<Object> items = new ArrayList<>();
    /**
     * Row texts; the adapter is built over this very list, so rows appear by adding here and then
     * calling notifyDataSetChanged.
     */
    private final List<String> labels = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private TextView messageView;
    /**
     * Number of the last page shown; it is 0 until the first done, and each request always asks
     * for page + 1.
     */
    private int page = 0;
    /**
     * True from a request's start until its callback, so the many scroll events cannot send
     * overlapping requests.
     */
    private boolean loading;
    /**
     * Set once the end is reached or a request fails; after that loadNextPage does nothing until
     * onCreateView resets it on an empty list.
     */
    private boolean allLoaded;
    /**
     * Accumulated reply of every video page, handed whole to HomeActivity with the tapped row's
     * position; its video list grows in the same order as items, so that position indexes it.
     */
    private VideoList videoList;
    /**
     * Same accumulation for program episodes, passed to openProgramDraggable.
     */
    private ProgramList programList;

    /**
     * The values go into the arguments bundle so they survive the fragment being recreated;
     * onCreateView reads them back from there.
     */
    public static SectionListFragment newInstance(String type, String id, String title) {
        SectionListFragment fragment = new SectionListFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putString("id", id);
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_list, container, false);
        type = requireArguments().getString("type");
        sectionId = requireArguments().getString("id");
        TextView title = view.findViewById(R.id.list_title);
        title.setText(requireArguments().getString("title"));
        title.setVisibility(View.VISIBLE);
        messageView = view.findViewById(R.id.list_message);
        ListView list = view.findViewById(R.id.list);
        adapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, labels);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, row, position, id) -> open(position));
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                // Fires whenever the last row is on screen. The total > 0 check keeps an empty
                // list from firing it, because the first page is requested below instead, and the
                // loading and allLoaded checks absorb the repeat calls.
                if (total > 0 && first + visible >= total) {
                    loadNextPage();
                }
            }
        });
        // The fields outlive the view, so when the view is rebuilt the held rows show again
        // through the same labels list and nothing is fetched a second time.
        if (items.isEmpty()) {
            allLoaded = false;
            page = 0;
            loadNextPage();
        }
        return view;
    }

    /**
     * Asks for the page after the last one loaded, unless a page is loading or all have come.
     */
    public void loadNextPage() {
        if (loading || allLoaded) {
            return;
        }
        loading = true;
        // Example: once page 2 is done, page is 2 and this asks for 3; the Result keeps next so
        // that done can store it.
        final int next = page + 1;
        ApiService service = ApiClient.getService();
        switch (type) {
            case "videos":
            case "videolist":
                // When the section id equals the type, for example both "videos", null is sent
                // instead of the id.
                ApiClient.enqueue(service.videolist(type.equals(sectionId) ? null : sectionId, next), new Result<VideoList>(next) {
                    @Override
                    void show(VideoList result) {
                        // The first reply becomes the held list and later pages are appended to
                        // it, so the list passed on a tap covers every page loaded so far.
                        if (videoList == null) {
                            videoList = result;
                        } else {
                            videoList.getVideoListData().getVideo().addAll(result.getVideoListData().getVideo());
                        }
                        List<Video> videos = result.getVideoListData().getVideo();
                        for (Video video : videos) {
                            add(video, video.getVideoTitle());
                        }
                        done(videos.size(), result.getVideoListData().getVideoPaginationCap());
                    }
                });
                break;
            case "program":
                ApiClient.enqueue(service.getProgramList(sectionId, next), new Result<ProgramList>(next) {
                    @Override
                    void show(ProgramList result) {
                        if (programList == null) {
                            programList = result;
                        } else {
                            programList.getData().getProgram().addAll(result.getData().getProgram());
                        }
                        for (ProgramPhotoListDetails program : result.getData().getProgram()) {
                            add(program, program.getPTitle());
                        }
                        done(result.getData().getProgram().size(), result.getData().getProgramPaginationCap());
                    }
                });
                break;
            case "photos":
                ApiClient.enqueue(service.photolist(sectionId, next), new Result<PhotoList>(next) {
                    @Override
                    void show(PhotoList result) {
                        for (Photos photo : result.getPhotoListData().getPhoto()) {
                            add(photo, photo.getPTitle());
                        }
                        done(result.getPhotoListData().getPhoto().size(), result.getPhotoListData().getPhotoPaginationCap());
                    }
                });
                break;
            case "poll":
                // Polls and magazines come as one unpaged reply; done(0, "1") sets allLoaded
                // because the count is zero, so only one request is made.
                ApiClient.enqueue(service.getOpenPollsList(), new Result<Polls>(next) {
                    @Override
                    void show(Polls result) {
                        for (PollsList poll : result.getPollsData().getPoll()) {
                            add(poll, poll.getPTitle());
                        }
                        done(0, "1");
                    }
                });
                break;
            case "magazine":
                ApiClient.enqueue(service.getMagazine(), new Result<Magazine>(next) {
                    @Override
                    void show(Magazine result) {
                        for (MagazineIssueDetails issue : result.getData().getIssue()) {
                            add(issue, issue.getIssueDate());
                        }
                        done(0, "1");
                    }
                });
                break;
            default:
                // Every other type lands here: "quiz" asks for the quiz list with the page number
                // as text, and any other value asks for the news of category/ plus sectionId.
                ApiClient.enqueue("quiz".equals(type) ? service.getQuizList(String.valueOf(next))
                        : service.newsList("category/" + sectionId, String.valueOf(next)), new Result<NewsList>(next) {
                    @Override
                    void show(NewsList result) {
                        ArrayList<News> news = result.getNewsListData().getNews();
                        // Only the first page of a news section is saved, and it replaces what was
                        // saved for this section before.
                        if (next == 1 && "news".equals(type)) {
                            keepOffline(news);
                        }
                        for (News item : news) {
                            add(item, item.getNewsTitle());
                        }
                        done(news.size(), result.getNewsListData().getNewsPaginationCap());
                    }

                    @Override
                    public void onError(ApiError error) {
                        // If the first news page fails, rows saved by keepOffline are shown
                        // instead. Paging is marked finished because later pages cannot come from
                        // the saved copy, and done is skipped, so page stays 0.
                        if (next == 1 && "news".equals(type) && getContext() != null) {
                            ArrayList<News> saved = News.loadNewsByParentId(getContext(), sectionId);
                            if (!saved.isEmpty()) {
                                for (News item : saved) {
                                    add(item, item.getNewsTitle());
                                }
                                loading = false;
                                allLoaded = true;
                                adapter.notifyDataSetChanged();
                                return;
                            }
                        }
                        // Nothing was saved, or this is not page 1 of news, so the usual failure
                        // handling runs.
                        super.onError(error);
                    }
                });
                break;
        }
    }

    /**
     * Deletes before inserting so the saved rows are exactly the latest first page; each item is
     * tagged with sectionId, the key loadNewsByParentId reads by. Without a context nothing is
     * changed.
     */
    private void keepOffline(List<News> news) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        News.deleteByParentId(context, sectionId);
        for (News item : news) {
            item.setNewsParentId(sectionId);
            News.insertNews(context, item);
        }
    }

    /**
     * Appends to both lists together to keep their indices paired; the adapter is told later, once
     * per page, in done.
     */
    private void add(Object item, String label) {
        items.add(item);
        labels.add(label);
    }

    private void open(int position) {
        // Rows open only inside HomeActivity, and a position with no entry in items is ignored.
        if (!(getActivity() instanceof HomeActivity) || position >= items.size()) {
            return;
        }
        HomeActivity home = (HomeActivity) getActivity();
        Object item = items.get(position);
        if (item instanceof Video) {
            // The accumulated list goes with the row's position, which indexes it directly because
            // both grow in the same order.
            home.openVideoDraggable(videoList, (Video) item, "fromVideo", position);
        } else if (item instanceof ProgramPhotoListDetails) {
            home.openProgramDraggable(programList, (ProgramPhotoListDetails) item, "fromProgram", position);
        } else if (item instanceof Photos) {
            Photos photo = (Photos) item;
            // Photos, polls and magazines open from a ShareData of id and type, and the fields
            // they lack stay null.
            home.openPhotos(share(photo.getPId(), "photos", photo.getPTitle(), photo.getPLargeImage()));
        } else if (item instanceof PollsList) {
            home.openPoll(share(((PollsList) item).getPId(), "poll", ((PollsList) item).getPTitle(), null));
        } else if (item instanceof MagazineIssueDetails) {
            home.openMagazineDetail(share(((MagazineIssueDetails) item).getIssueId(), "magazine", null, null));
        } else if (item instanceof News) {
            News news = (News) item;
            // Quiz items and blog posts (isBlog "1") open on their own screens; any other news
            // opens in the reader, paged over this list's other plain articles.
            if ("quiz".equals(news.getNewsType())) {
                home.openQuiz(share(news.getNewsId(), "quiz", news.getNewsTitle(), null));
            } else if ("1".equals(news.getNewsIsBlog())) {
                home.openNewsDetail(news, "home");
            } else {
                // Collects the rows of the same kind as the tapped one, in list order, so the
                // reader can start at it and move to its neighbours.
                List<String[]> articles = new ArrayList<>();
                for (Object other : items) {
                    if (other instanceof News && !"quiz".equals(((News) other).getNewsType())
                            && !"1".equals(((News) other).getNewsIsBlog())) {
                        articles.add(new String[]{((News) other).getNewsId(), ((News) other).getNewsType()});
                    }
                }
                openArticles(getActivity(), articles, news.getNewsId(), requireArguments().getString("title"), sectionId);
            }
        }
    }

    /**
     * Opens the reader on one article, paging through the others given ({id, type} pairs).
     */
    public static void openArticles(android.app.Activity activity, List<String[]> articles, String id, String title, String menuId) {
        // A LinkedHashMap keeps list order and drops repeated ids: for ids a, b, a, c the keys are
        // a, b, c. Every type other than "photostory" is sent as "story".
        Map<String, String> data = new LinkedHashMap<>();
        for (String[] article : articles) {
            data.put(article[0], "photostory".equals(article[1]) ? "photostory" : "story");
        }
        // Index of the opened id among the kept ids; an id that is not there gives indexOf -1,
        // which becomes 0. In the example above, id c gives 2.
        int position = Math.max(0, new ArrayList<>(data.keySet()).indexOf(id));
        Intent intent = new Intent(activity, NewsArticleDetailActivity.class);
        // The reader receives the map as JSON text, for example {"a":"story","b":"photostory"}.
        intent.putExtra("data", new Gson().toJson(data));
        intent.putExtra("adapterPosition", position);
        intent.putExtra("title", title);
        intent.putExtra("menuId", menuId);
        intent.putExtra("from", "home");
        activity.startActivity(intent);
    }

    /**
     * Arguments passed as null stay null in the ShareData.
     */
    static ShareData share(String id, String type, String title, String imageUrl) {
        ShareData data = new ShareData();
        data.setItemID(id);
        data.setItemType(type);
        data.setItemTitle(title);
        data.setImageUrl(imageUrl);
        return data;
    }

    /**
     * Shows one page's result; a page shorter than asked or the page cap ends the paging.
     */
    private abstract class Result<T> implements ApiCallback<T> {
        private final int requested;

        Result(int requested) {
            this.requested = requested;
        }

        abstract void show(T result);

        /**
         * Each show calls this after adding its rows. Paging ends when a page brings no rows, when
         * the cap is missing, or when the page just stored reaches the cap. With cap "3", page 2
         * leaves paging on and page 3 ends it; a cap that cannot be parsed counts as 1, so paging
         * ends after the first page.
         */
        void done(int count, String cap) {
            page = requested;
            loading = false;
            allLoaded = count == 0 || cap == null || page >= parseInt(cap);
            adapter.notifyDataSetChanged();
            // The empty message shows only while no rows are held.
            messageView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
            messageView.setText(R.string.home_list_empty);
        }

        /**
         * show runs only after onCreateView has made the adapter, which every show needs through
         * done.
         */
        @Override
        public void onSuccess(T result) {
            if (adapter != null) {
                show(result);
            }
        }

        /**
         * A failed page ends paging, so scrolling does not retry it; the failure text shows only
         * when no rows are held, and rows already shown stay.
         */
        @Override
        public void onError(ApiError error) {
            loading = false;
            allLoaded = true;
            if (messageView != null && items.isEmpty()) {
                messageView.setVisibility(View.VISIBLE);
                messageView.setText(R.string.home_load_failed);
            }
        }
    }

    /**
     * Trims before parsing; null, empty or non-numeric text gives 1 instead of throwing.
     */
    static int parseInt(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return 1;
        }
    }
}
