/*
 * Builds the offline-reading page from SavedContent rows grouped by type: story and photo-story
 * rows first, then videos, then galleries, each as a text row. A story tap opens
 * NewsArticleDetailActivity with the whole story list and the tapped index. A video tap goes to
 * the hosting HomeActivity, and a gallery tap builds a photo list from stored PhotoDetails for
 * PhotoAlbumActivity. Video and gallery rows pass through addDownloadRow, which reads the item's
 * download marker and, for a failed item, re-enqueues it with DownloadService through
 * retryDownload.
 */
package com.ralvatra.ui.settings;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralvatra.R;
import com.ralvatra.ui.articledetailview.NewsArticleDetailActivity;
import com.ralvatra.ui.articledetailview.photoalbum.PhotoAlbumActivity;
import com.ralvatra.ui.home.HomeActivity;
import com.ralvatra.util.DownloadService;
import com.ralvatra.util.FileUtils;
import com.ralvatra.vo.news.NewsOfflineData;
import com.ralvatra.vo.news.NewsPhotos;
import com.ralvatra.vo.news.OfflineCustomData;
import com.ralvatra.vo.photodetails.PhotoDetails;
import com.ralvatra.vo.savedcontent.SavedContent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The items saved for offline reading: the stories and photo stories, then the videos, then the
 * galleries. A story opens the reader on the saved stories, which it shows from their saved copies
 * while offline; a video plays, and a gallery opens in the photo viewer, from its saved files.
 */
public class OfflineReadingFragment extends SettingsPageFragment {

    @Override
    protected void onPageCreated(View view) {
        // One combined list, stories before photo stories. It is final because the click listeners
        // keep it, and the positions they keep index into it.
        final List<SavedContent> stories = SavedContent.findByType(requireContext(), getString(R.string.story_offline));
        stories.addAll(SavedContent.findByType(requireContext(), getString(R.string.photo_story_offline)));
        List<SavedContent> videos = SavedContent.findByType(requireContext(), getString(R.string.videos));
        List<SavedContent> galleries = SavedContent.findByType(requireContext(), getString(R.string.photos));
        // With nothing of any type, only the empty message shows and no rows are added.
        if (stories.isEmpty() && videos.isEmpty() && galleries.isEmpty()) {
            showEmpty(view, R.string.no_saved_items);
            return;
        }
        LinearLayout content = view.findViewById(R.id.page_content);
        for (int i = 0; i < stories.size(); i++) {
            // A per-iteration copy of i for the listener; with three stories, the second row keeps
            // position 1.
            final int position = i;
            addRow(content, stories.get(i).getTitle()).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The whole list goes to the reader, not just the tapped story.
                    openReader(stories, position);
                }
            });
        }
        for (final SavedContent video : videos) {
            addDownloadRow(content, video, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tap opens the video only when the fragment sits in a HomeActivity; in
                    // any other activity, or when detached, it does nothing.
                    if (getActivity() instanceof HomeActivity) {
                        ((HomeActivity) getActivity()).openSavedContent(video);
                    }
                }
            });
        }
        for (final SavedContent gallery : galleries) {
            addDownloadRow(content, gallery, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openGallery(gallery);
                }
            });
        }
    }

    /**
     * A downloaded item's row opens it once DownloadService has saved it whole; until then the row
     * says that it is saving, or that the download failed. A tap on a failed row saves it again.
     */
    private void addDownloadRow(LinearLayout content, final SavedContent item, View.OnClickListener open) {
        // The download marker picks the row. The first value makes an openable row, and the second
        // makes a failed row that retries on tap. Any other value, null included, makes a saving
        // row with no click handler.
        if ("सफलता".equals(item.getIsDownloaded())) {
            addRow(content, item.getTitle()).setOnClickListener(open);
        } else if ("फेल हुआ".equals(item.getIsDownloaded())) {
            final TextView row = addRow(content, item.getTitle() + "\n" + getString(R.string.download_failed));
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dropping the listener first stops further taps from enqueuing the same
                    // download again. The row keeps the saving text until the page is created
                    // anew.
                    row.setOnClickListener(null);
                    row.setText(item.getTitle() + "\n" + getString(R.string.video_saving));
                    retryDownload(item);
                }
            });
        } else {
            addRow(content, item.getTitle() + "\n" + getString(R.string.video_saving));
        }
    }

    /**
     * Has DownloadService fetch a failed item again: a video from its saved download URL, a
     * gallery from its saved photos' URLs.
     */
    private void retryDownload(SavedContent item) {
        // The service gets the item's id, its type under the videos key, a retry flag and the
        // folder that FileUtils picks for that type.
        Intent intent = new Intent("Download")
                .putExtra("mediaId", item.getId())
                .putExtra("videos", item.getType())
                .putExtra("isRetry", true)
                .putExtra("folder", FileUtils.getDirectory(requireContext(), item.getType()));
        if (getString(R.string.photos).equals(item.getType())) {
            // One single-entry map per photo, photo id to image URL, in the order
            // PhotoDetails.findAll returns them; a gallery of three photos sends three maps.
            ArrayList<HashMap<String, String>> photoUrls = new ArrayList<>();
            for (PhotoDetails details : PhotoDetails.findAll(requireContext(), item.getId())) {
                HashMap<String, String> entry = new HashMap<>();
                entry.put(details.getPId(), details.getPImage());
                photoUrls.add(entry);
            }
            intent.putExtra("photo_details", photoUrls);
        } else {
            intent.putExtra("extraUrl", item.getDownloadUrl());
        }
        DownloadService.enqueueDownload(requireContext(), intent);
    }

    /**
     * The photo viewer over the gallery's saved photo files.
     */
    private void openGallery(SavedContent gallery) {
        // Each stored photo becomes a NewsPhotos whose image is the local file path rather than a
        // URL, and every photo carries the gallery's title. With no stored photos, the activity is
        // still started with an empty list.
        ArrayList<NewsPhotos> photos = new ArrayList<>();
        for (PhotoDetails details : PhotoDetails.findAll(requireContext(), gallery.getId())) {
            NewsPhotos photo = new NewsPhotos();
            photo.setNPhotoId(details.getPId());
            photo.setNPhotoImage(details.getFilePath());
            photo.setNPhotoCaption(details.getPCaption());
            photo.setNPhotoCredit(details.getPCredit());
            photo.setPhotoTitle(gallery.getTitle());
            photos.add(photo);
        }
        Intent intent = new Intent(getActivity(), PhotoAlbumActivity.class);
        intent.putParcelableArrayListExtra("photoListDatas", photos);
        intent.putExtra("position", 0);
        startActivity(intent);
    }

    /**
     * Sends the stories twice. The first copy is a JSON object of id to type, kept in list order
     * by the LinkedHashMap. The second is parcelable OfflineCustomData with title, image and the
     * short description as plain text. An id seen twice keeps one map entry at its first place
     * with the later type, while the parcel list keeps both.
     */
    private void openReader(List<SavedContent> stories, int position) {
        LinkedHashMap<String, String> data = new LinkedHashMap<>();
        ArrayList<OfflineCustomData> offlineItems = new ArrayList<>();
        for (SavedContent story : stories) {
            data.put(story.getId(), story.getType());
            OfflineCustomData item = new OfflineCustomData();
            item.setId(story.getId());
            item.setTitle(story.getTitle());
            item.setImageUrl(story.getLargeImage());
            NewsOfflineData details = new NewsOfflineData();
            details.setOfflineDescriptionWithoutHTML(story.getShortDesc());
            item.setNewsOfflineData(details);
            offlineItems.add(item);
        }
        Intent intent = new Intent(getActivity(), NewsArticleDetailActivity.class);
        intent.putExtra("data", new Gson().toJson(data));
        intent.putExtra("adapterPosition", position);
        intent.putExtra("from", "saved");
        intent.putExtra("offline", true);
        intent.putParcelableArrayListExtra("offlineCustomDataArrayList", offlineItems);
        startActivity(intent);
    }
}
