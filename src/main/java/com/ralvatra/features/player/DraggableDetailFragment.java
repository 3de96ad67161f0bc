/*
 * Backs the lower half of the video panel. onCreateView reads its arguments into a video list or a
 * program list, works out how many pages are already loaded and whether more exist, and shows the
 * item that is playing. A tapped row, or the first item of a new page, is handed to HomeActivity.
 * The public showVideo, showProgram and showTopNews methods update the title, the description and
 * the static currentPosition. Between onCreateView and onDestroyView, a receiver updates the Save
 * button from DownloadService broadcasts about the shown video. Wherever both lists are checked,
 * videoList is tried first.
 */
package com.ralvatra.features.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ralvatra.R;
import com.ralvatra.ui.home.HomeActivity;
import com.ralvatra.util.DownloadService;
import com.ralvatra.util.FileUtils;
import com.ralvatra.vo.ApiError;
import com.ralvatra.vo.program.ProgramList;
import com.ralvatra.vo.program.ProgramPhotoListDetails;
import com.ralvatra.vo.savedcontent.SavedContent;
import com.ralvatra.vo.topnews.TopNews;
import com.ralvatra.vo.videolist.Video;
import com.ralvatra.vo.videolist.VideoList;
import com.ralvatra.webservice.ApiCallback;
import com.ralvatra.webservice.ApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * The video panel's lower half: the title and description of what plays and the list it came from
 * (a video sub-category's videos, a program's episodes, or the top news item alone). Choosing an
 * item plays it through HomeActivity; loadNextPage brings the list's next page.
 */
public class DraggableDetailFragment extends Fragment {

    /** The list position of what plays now. */
    public static int currentPosition;
    /**
     * Only takes effect when it is set before onCreateView and showTopNews has already stored an
     * item. The top news then replaces the argument item.
     */
    private boolean topNewsMode;
    private TopNews topNews;
    private List<Video> videoList;
    private List<ProgramPhotoListDetails> programList;
    private String listId;
    /**
     * The number of pages already loaded. onCreateView derives it from the initial list size, and
     * each successful loadNextPage raises it by one.
     */
    private int page = 1;
    /**
     * Starts true, so a shared single item, which has no paging data, never requests more.
     */
    private boolean allLoaded = true;
    /**
     * Stops loadNextPage from starting a second request while one is in flight.
     */
    private boolean loading;
    /**
     * Backs the adapter. refreshTitles refills this same list object in place, so the adapter
     * never needs a new one.
     */
    private final List<String> titles = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private TextView titleView;
    private TextView descriptionView;
    private Button saveButton;
    /**
     * The video the Save button refers to. The receiver ignores broadcasts for any other media id.
     */
    private Video shownVideo;
    /** DownloadService's progress for the shown video: the Save button tells when it is saved or failed. */
    private final BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The broadcast's mediaId must equal the shown video's id, or nothing changes.
            if (shownVideo == null || !shownVideo.getVideoId().equals(intent.getStringExtra("mediaId"))) {
                return;
            }
            // These message strings are the same values showVideo compares with the saved
            // isDownloaded field. One sets the saved text, the other the failed text, and any
            // other message leaves the button unchanged.
            if ("सफलता".equals(intent.getStringExtra("message"))) {
                saveButton.setText(R.string.download_saved);
            } else if ("फेल हुआ".equals(intent.getStringExtra("message"))) {
                saveButton.setText(R.string.download_failed);
            }
        }
    };

    public void setTopNewsMode(boolean topNewsMode) {
        this.topNewsMode = topNewsMode;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_list, container, false);
        titleView = view.findViewById(R.id.list_title);
        descriptionView = view.findViewById(R.id.list_subtitle);
        titleView.setVisibility(View.VISIBLE);
        descriptionView.setVisibility(View.VISIBLE);
        saveButton = view.findViewById(R.id.list_action);
        saveButton.setText(R.string.video_save_offline);
        saveButton.setOnClickListener(v -> saveOffline());
        // Registered on every view creation and unregistered in onDestroyView, so the two calls
        // stay paired.
        requireContext().registerReceiver(downloadReceiver, new IntentFilter("videoUpdate"));
        ListView list = view.findViewById(R.id.list);
        adapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, titles);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, row, position, id) -> choose(position));
        // Missing arguments act as an empty bundle, so the screen shows an empty list and no item.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        // Reset on each new view, because the field is static and shared by every instance.
        currentPosition = 0;
        VideoList videos = args.getParcelable("videoList");
        ProgramList programs = args.getParcelable("programList");
        // The item to show comes from "videos" unless one of the shared-item branches below
        // replaces it.
        Parcelable playing = args.getParcelable("videos");
        // The branches are tried in this order, and the first match decides which list exists.
        if (videos != null && videos.getVideoListData() != null) {
            videoList = new ArrayList<>(videos.getVideoListData().getVideo());
            // An empty sub-category id becomes null, and that null is what the next-page request
            // sends.
            listId = TextUtils.isEmpty(videos.getVideoListData().getSubcategoryId()) ? null : videos.getVideoListData().getSubcategoryId();
            // For example, 25 videos with a display count of "10" give (25 + 9) / 10 = 3 pages
            // already loaded.
            page = pagesIn(videoList.size(), videos.getVideoListData().getVideoDisplayCount());
            // isLastPage compares against the page computed on the line above, so it must run
            // after it.
            allLoaded = isLastPage(videos.getVideoListData().getVideoPaginationCap());
        } else if (programs != null && programs.getData() != null) {
            programList = new ArrayList<>(programs.getData().getProgram());
            listId = programs.getData().getId();
            page = pagesIn(programList.size(), programs.getData().getProgramDisplayCount());
            allLoaded = isLastPage(programs.getData().getProgramPaginationCap());
        } else if (args.getParcelable("sharedVideoData") != null) {
            videoList = new ArrayList<>();
            videoList.add(args.getParcelable("sharedVideoData"));
            // A shared video becomes both a one-item list and the item shown. allLoaded stays
            // true, so no paging happens.
            playing = videoList.get(0);
        } else if (args.getParcelable("sharedProgramData") != null) {
            programList = new ArrayList<>();
            programList.add(args.getParcelable("sharedProgramData"));
            playing = programList.get(0);
        }
        refreshTitles();
        // A stored top news item in top news mode takes precedence over any argument item.
        if (topNewsMode && topNews != null) {
            showTopNews(topNews);
        } else if (playing instanceof Video) {
            showVideo((Video) playing);
        } else if (playing instanceof ProgramPhotoListDetails) {
            showProgram((ProgramPhotoListDetails) playing);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        requireContext().unregisterReceiver(downloadReceiver);
    }

    /**
     * Returns the ceiling of size divided by the page size, never less than 1. A null, unparsable
     * or zero page size throws and falls back to 1. For example, size 0 with "10" gives max(1, 0)
     * = 1.
     */
    private static int pagesIn(int size, String pageSize) {
        try {
            int perPage = Integer.parseInt(pageSize.trim());
            return Math.max(1, (size + perPage - 1) / perPage);
        } catch (Exception e) {
            return 1;
        }
    }

    /**
     * True once the loaded page reaches the cap. A null or unparsable cap also counts as the last
     * page, so paging stops. For example, page 3 with cap "5" gives false.
     */
    private boolean isLastPage(String cap) {
        try {
            return page >= Integer.parseInt(cap.trim());
        } catch (Exception e) {
            return true;
        }
    }

    private void refreshTitles() {
        // Program titles are used only when there is no video list.
        titles.clear();
        if (videoList != null) {
            for (Video video : videoList) {
                titles.add(video.getVideoTitle());
            }
        } else if (programList != null) {
            for (ProgramPhotoListDetails program : programList) {
                titles.add(program.getPTitle());
            }
        }
        // adapter is still null when this runs before onCreateView has set it.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void choose(int position) {
        // Playing is left to HomeActivity. Under any other host, a tapped row does nothing.
        if (!(getActivity() instanceof HomeActivity)) {
            return;
        }
        if (videoList != null) {
            ((HomeActivity) getActivity()).onVideoSelected(videoList.get(position));
        } else if (programList != null) {
            ((HomeActivity) getActivity()).onProgramSelected(programList.get(position));
        }
    }

    /**
     * Safe to call before the view exists. The item is kept, and onCreateView shows it in top news
     * mode.
     */
    public void showTopNews(TopNews news) {
        topNews = news;
        if (titleView != null) {
            titleView.setText(news.getNTitle());
            descriptionView.setText(news.getNDescription());
        }
    }

    public void showVideo(Video video) {
        shownVideo = video;
        if (saveButton != null) {
            saveButton.setVisibility(View.VISIBLE);
            // A found record's isDownloaded value picks the saved, failed or saving text. A result
            // whose id is null means the video is not saved, and only then is the button enabled.
            SavedContent saved = SavedContent.findByIdAndType(requireContext(), video.getVideoId(), getString(R.string.videos));
            saveButton.setEnabled(saved.getId() == null);
            saveButton.setText(saved.getId() == null ? R.string.video_save_offline : "सफलता".equals(saved.getIsDownloaded()) ? R.string.download_saved
                    : "फेल हुआ".equals(saved.getIsDownloaded()) ? R.string.download_failed : R.string.video_saving);
        }
        // indexOf relies on equals. A video not in the list leaves currentPosition where it was.
        if (videoList != null && videoList.indexOf(video) >= 0) {
            currentPosition = videoList.indexOf(video);
        }
        // The views are null before onCreateView, so only the state above is updated then.
        if (titleView != null) {
            titleView.setText(video.getVideoTitle());
            descriptionView.setText(video.getVideoShortDesc());
        }
    }

    public void showProgram(ProgramPhotoListDetails program) {
        // As with videos, an episode not in the list keeps the previous position.
        if (programList != null && programList.indexOf(program) >= 0) {
            currentPosition = programList.indexOf(program);
        }
        if (titleView != null) {
            titleView.setText(program.getPTitle());
            descriptionView.setText(program.getPShortDesc());
        }
    }

    /**
     * Keeps the shown video as saved content and has DownloadService fetch its file into the
     * videos folder.
     */
    private void saveOffline() {
        String type = getString(R.string.videos);
        // Returns if nothing is shown or a record with this id and type already exists, so the
        // video is saved at most once.
        if (shownVideo == null || SavedContent.hasContent(requireContext(), shownVideo.getVideoId(), type)) {
            return;
        }
        // The dedicated download URL is preferred. The streaming URL is used when it is null or
        // empty.
        String url = TextUtils.isEmpty(shownVideo.getVDownloadUrl()) ? shownVideo.getVUrl() : shownVideo.getVDownloadUrl();
        SavedContent content = new SavedContent();
        content.setId(shownVideo.getVideoId());
        content.setType(type);
        content.setTitle(shownVideo.getVideoTitle());
        content.setShortDesc(shownVideo.getVideoShortDesc());
        content.setLargeImage(shownVideo.getVLargeImage());
        content.setSmallImage(shownVideo.getVSmallImage());
        content.setDownloadUrl(url);
        content.setUpdatedDatetime(shownVideo.getVUpdatedDatetime());
        // The record is written before the job is queued, so a later showVideo for this video
        // already finds it and disables the button.
        SavedContent.saveContent(requireContext(), content);
        Intent intent = new Intent("Download")
                .putExtra("extraUrl", url)
                .putExtra("mediaId", shownVideo.getVideoId())
                .putExtra("videos", type)
                .putExtra("isRetry", false)
                .putExtra("folder", FileUtils.getDirectory(requireContext(), type));
        DownloadService.enqueueDownload(requireContext(), intent);
        // The button stays disabled from here on; the receiver changes only its text.
        saveButton.setEnabled(false);
        saveButton.setText(R.string.video_saving);
    }

    public boolean isAllLoaded() {
        return allLoaded;
    }

    /**
     * The list's next page; its first item plays once it has come.
     */
    public void loadNextPage() {
        // Does nothing once the list is complete or while a request is pending.
        if (allLoaded || loading) {
            return;
        }
        loading = true;
        // page itself moves forward only in onSuccess. onError marks the list complete, so no
        // further page is requested.
        final int next = page + 1;
        if (videoList != null) {
            ApiClient.enqueue(ApiClient.getService().videolist(listId, next), new ApiCallback<VideoList>() {
                @Override
                public void onSuccess(VideoList result) {
                    loading = false;
                    page = next;
                    List<Video> more = result.getVideoListData().getVideo();
                    // An empty page also ends paging, whatever the cap says.
                    allLoaded = more.isEmpty() || isLastPage(result.getVideoListData().getVideoPaginationCap());
                    // The index of the first new item, taken before addAll.
                    int first = videoList.size();
                    videoList.addAll(more);
                    refreshTitles();
                    // The first new item goes to HomeActivity to play, and only if the page
                    // brought items.
                    if (!more.isEmpty() && getActivity() instanceof HomeActivity) {
                        ((HomeActivity) getActivity()).onVideoSelected(videoList.get(first));
                    }
                }

                @Override
                public void onError(ApiError error) {
                    loading = false;
                    allLoaded = true;
                }
            });
        } else if (programList != null) {
            // Program episodes are paged the same way, with the program's id as listId.
            ApiClient.enqueue(ApiClient.getService().getProgramList(listId, next), new ApiCallback<ProgramList>() {
                @Override
                public void onSuccess(ProgramList result) {
                    loading = false;
                    page = next;
                    List<ProgramPhotoListDetails> more = result.getData().getProgram();
                    allLoaded = more.isEmpty() || isLastPage(result.getData().getProgramPaginationCap());
                    int first = programList.size();
                    programList.addAll(more);
                    refreshTitles();
                    if (!more.isEmpty() && getActivity() instanceof HomeActivity) {
                        ((HomeActivity) getActivity()).onProgramSelected(programList.get(first));
                    }
                }

                @Override
                public void onError(ApiError error) {
                    loading = false;
                    allLoaded = true;
                }
            });
        }
    }

    /**
     * Returns the live list, not a copy. It is null after releaseResources, or when a program list
     * is in use.
     */
    public List<Video> getVideoList() {
        return videoList;
    }

    public List<ProgramPhotoListDetails> getProgramList() {
        return programList;
    }

    /**
     * Reads the static field, so it reflects the most recently shown item of any instance.
     */
    public int getCurrentPosition() {
        return currentPosition;
    }

    /**
     * Forgets the lists when the panel closes.
     */
    public void releaseResources() {
        // Only the data references are cleared. The titles, the adapter and the receiver are left
        // as they are.
        videoList = null;
        programList = null;
        topNews = null;
    }
}
