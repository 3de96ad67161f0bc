/*
 * Shows one photo gallery. The Photos item comes from setPhoto or configure, and the gallery's
 * details are fetched by that item's id. The screen then shows the gallery title and photo count,
 * and one tappable caption row per photo. A tap turns every photo into a NewsPhotos and opens
 * PhotoAlbumActivity at the tapped index. The save button stores the gallery and its photos as
 * saved content and queues a DownloadService job for the images. Both the tap and the save read
 * the gallery field, which stays null until the details response has been shown.
 */
package com.ralvatra.features.photos;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.ralvatra.R;
import com.ralvatra.analytics.AnalyticsTracker;
import com.ralvatra.ui.articledetailview.photoalbum.PhotoAlbumActivity;
import com.ralvatra.util.AlertDialogHelper;
import com.ralvatra.util.DownloadService;
import com.ralvatra.util.FileUtils;
import com.ralvatra.vo.news.NewsPhotos;
import com.ralvatra.vo.photodetails.PhotoDetailStatus;
import com.ralvatra.vo.photodetails.PhotoDetails;
import com.ralvatra.vo.photodetails.PhotoListDetails;
import com.ralvatra.vo.photolist.Photos;
import com.ralvatra.vo.savedcontent.SavedContent;
import com.ralvatra.webservice.ApiClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One gallery (photodetail of the photo's id): its title and photos, a photo opening the photo
 * viewer at that position, and a button that saves the gallery for offline reading.
 */
public class PhotoViewFragment extends Fragment {

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set by setPhoto, or by configure only while still null, so an explicit setPhoto always wins.
     * onCreateView reads it once.
     */
    private Photos photo;
    private boolean fromShare;
    /**
     * Null until showGallery runs. saveForOffline returns early while it is null.
     */
    private PhotoListDetails gallery;
    private TextView titleView;
    private TextView countView;
    private LinearLayout photosLayout;

    public void setPhoto(Photos photo) {
        this.photo = photo;
    }

    /**
     * The gallery list the screen was opened from and its position (HomeActivity passes none, and
     * the photo given to setPhoto is shown), and where it was opened from. Of the flags only
     * fromShare is read, for the analytics screen name; the screen looks the same either way.
     */
    public void configure(List<?> photos, int position, boolean offline, boolean fromSaved, boolean fromBookmarks,
                          boolean fromShare, boolean fromNotification) {
        // A list entry is taken only if it exists at position and is a Photos. For example,
        // position 3 in a 3-item list leaves photo unchanged.
        if (photo == null && photos != null && position < photos.size() && photos.get(position) instanceof Photos) {
            photo = (Photos) photos.get(position);
        }
        this.fromShare = fromShare;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_photo_view, container, false);
        titleView = view.findViewById(R.id.gallery_title);
        countView = view.findViewById(R.id.gallery_count);
        photosLayout = view.findViewById(R.id.gallery_photos);
        // The button works at once, but until the details have loaded a tap does nothing.
        view.findViewById(R.id.gallery_save).setOnClickListener(v -> saveForOffline());
        // With no photo the screen stays empty: no title, no analytics event and no request.
        if (photo != null) {
            // The item's own title shows first, and the gallery title replaces it once the details
            // arrive.
            titleView.setText(photo.getPTitle());
            AnalyticsTracker.logScreen(requireContext(), fromShare ? "photodetail_share" : "photodetail");
            loadGallery(photo.getPId());
        }
        return view;
    }

    private void loadGallery(String id) {
        ApiClient.getService().photoDetailStatus(id).enqueue(new Callback<PhotoDetailStatus>() {
            @Override
            public void onResponse(Call<PhotoDetailStatus> call, Response<PhotoDetailStatus> response) {
                handler.post(() -> {
                    // A response whose body has no photo list details is reported as an API error
                    // built from that response.
                    if (response.body() != null && response.body().getPhotoListDetails() != null) {
                        showGallery(response.body().getPhotoListDetails());
                    } else {
                        AlertDialogHelper.showApiError(ApiClient.toApiError(response), getActivity());
                    }
                });
            }

            @Override
            public void onFailure(Call<PhotoDetailStatus> call, Throwable t) {
                handler.post(() -> AlertDialogHelper.showApiError(ApiClient.toApiError(t), getActivity()));
            }
        });
    }

    private void showGallery(PhotoListDetails gallery) {
        // A late response after the fragment has lost its context is dropped, because no rows can
        // be built.
        if (getContext() == null) {
            return;
        }
        // Stored before the rows are built, because both the row taps and the save button read
        // this field.
        this.gallery = gallery;
        titleView.setText(gallery.getPlTitle());
        List<PhotoDetails> photos = gallery.getPhotoDetails();
        // The count comes from the size of the detail list, which is assumed to be non-null here.
        countView.setText(getString(R.string.gallery_photo_count, photos.size()));
        for (int i = 0; i < photos.size(); i++) {
            // A final copy of i, so each row opens the viewer at its own index.
            final int position = i;
            TextView row = new TextView(getContext());
            row.setPadding(0, 24, 0, 24);
            row.setText(photos.get(i).getPCaption());
            row.setOnClickListener(v -> openViewer(position));
            photosLayout.addView(row);
        }
    }

    private void openViewer(int position) {
        // The list is rebuilt from the whole gallery on every tap, in row order, so the position
        // passed below matches the tapped row.
        ArrayList<NewsPhotos> viewerPhotos = new ArrayList<>();
        for (PhotoDetails details : gallery.getPhotoDetails()) {
            NewsPhotos newsPhoto = new NewsPhotos();
            newsPhoto.setNPhotoId(details.getPId());
            newsPhoto.setNPhotoImage(details.getPImage());
            newsPhoto.setNPhotoCaption(details.getPCaption());
            newsPhoto.setNPhotoCredit(details.getPCredit());
            // Every photo carries the gallery title as its own photo title.
            newsPhoto.setPhotoTitle(gallery.getPlTitle());
            viewerPhotos.add(newsPhoto);
        }
        Intent intent = new Intent(getContext(), PhotoAlbumActivity.class);
        intent.putParcelableArrayListExtra("photoListDatas", viewerPhotos);
        intent.putExtra("position", position);
        startActivity(intent);
    }

    /**
     * Stores the gallery and its photos as saved content, then has DownloadService fetch every
     * photo into the photos folder. A gallery already saved is not saved again.
     */
    private void saveForOffline() {
        if (gallery == null) {
            return;
        }
        String type = getString(R.string.photos);
        // Saved content is looked up by gallery id and the localized photos type string. If a
        // match exists, a toast is shown and nothing is written.
        if (SavedContent.hasContent(requireContext(), gallery.getPlId(), type)) {
            Toast.makeText(getContext(), R.string.gallery_already_saved, Toast.LENGTH_SHORT).show();
            return;
        }
        List<PhotoDetails> photos = gallery.getPhotoDetails();
        SavedContent content = new SavedContent();
        content.setId(gallery.getPlId());
        content.setType(type);
        content.setTitle(gallery.getPlTitle());
        content.setUpdatedDatetime(gallery.getPlUpdatedDatetime());
        // The photo count is stored as a string. The first photo's image serves as both the large
        // and the small image, and an empty gallery sets neither.
        content.setPhotoCount(String.valueOf(photos.size()));
        if (!photos.isEmpty()) {
            content.setLargeImage(photos.get(0).getPImage());
            content.setSmallImage(photos.get(0).getPImage());
        }
        // The saved record is written before any photo rows are inserted or the download is
        // queued.
        SavedContent.saveContent(requireContext(), content);
        ArrayList<HashMap<String, String>> photoUrls = new ArrayList<>();
        for (PhotoDetails details : photos) {
            // Each photo is stamped with the gallery id through setSId before it is inserted.
            details.setSId(gallery.getPlId());
            PhotoDetails.insert(requireContext(), details);
            // One single-key map per photo, from photo id to image URL. For example, three photos
            // give a list of three one-key maps, in gallery order.
            HashMap<String, String> entry = new HashMap<>();
            entry.put(details.getPId(), details.getPImage());
            photoUrls.add(entry);
        }
        // The Download intent carries the gallery id, the photos type under the "videos" key and
        // the type's folder from FileUtils. It also carries the photo maps, and it has no
        // extraUrl.
        Intent intent = new Intent("Download")
                .putExtra("mediaId", gallery.getPlId())
                .putExtra("videos", type)
                .putExtra("isRetry", false)
                .putExtra("folder", FileUtils.getDirectory(requireContext(), type))
                .putExtra("photo_details", photoUrls);
        DownloadService.enqueueDownload(requireContext(), intent);
    }
}
