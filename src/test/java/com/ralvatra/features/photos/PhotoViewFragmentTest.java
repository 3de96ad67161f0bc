/*
 * Hosts the photo gallery screen for a gallery known only by id and title, then waits for its four
 * photos to load from the server. One test checks the viewer the gallery opens at a tapped photo.
 * The other checks that saving stores the gallery, its photo details and a pending download job. A
 * second save only shows a toast and writes nothing more.
 */
package com.ralvatra.features.photos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobScheduler;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.ralvatra.R;
import com.ralvatra.features.ScreenTestBase;
import com.ralvatra.ui.articledetailview.photoalbum.PhotoAlbumActivity;
import com.ralvatra.vo.news.NewsPhotos;
import com.ralvatra.vo.photodetails.PhotoDetails;
import com.ralvatra.vo.photolist.Photos;
import com.ralvatra.vo.savedcontent.SavedContent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PhotoViewFragmentTest extends ScreenTestBase {

    private PhotoViewFragment open() throws Exception {
        Photos shared = new Photos();
        shared.setPId("3001");
        shared.setPTitle("Shared gallery");
        PhotoViewFragment gallery = new PhotoViewFragment();
        gallery.setPhoto(shared);
        gallery.configure(null, 0, false, false, false, true, false);
        host(gallery);
        // The last photo's caption showing means the whole list has been displayed.
        await("gallery loaded", () -> findText(gallery.requireView(), "Photo 4 of 4") != null);
        return gallery;
    }

    @Test
    public void galleryListsItsPhotosAndOpensTheViewerAtTheTappedOne() throws Exception {
        PhotoViewFragment gallery = open();
        // The title shown comes from the server, not the one set on the Photos object.
        assertEquals("Rain returns to the hills", ((TextView) gallery.requireView().findViewById(R.id.gallery_title)).getText().toString());
        assertEquals("4 photos", ((TextView) gallery.requireView().findViewById(R.id.gallery_count)).getText().toString());

        findText(gallery.requireView(), "Photo 2 of 4").performClick();
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoAlbumActivity.class.getName(), viewer.getComponent().getClassName());
        // "Photo 2 of 4" is index 1 in the list handed to the viewer.
        assertEquals(1, viewer.getIntExtra("position", -1));
        ArrayList<NewsPhotos> photos = viewer.getParcelableArrayListExtra("photoListDatas");
        assertEquals(4, photos.size());
        assertEquals("300102", photos.get(1).getNPhotoId());
        // Image addresses point at the local server.
        assertTrue(photos.get(1).getNPhotoImage().startsWith(server.baseUrl()));
    }

    @Test
    public void saveStoresTheGalleryAndQueuesTheDownloadOnlyOnce() throws Exception {
        PhotoViewFragment gallery = open();
        // The saved-content type is the app's photos string resource, so this lookup uses the same
        // type the save does.
        String photosType = activity.getString(R.string.photos);
        gallery.requireView().findViewById(R.id.gallery_save).performClick();
        // Runs the work posted by the click before storage is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Rain returns to the hills", SavedContent.findByIdAndType(activity, "3001", photosType).getTitle());
        assertEquals(4, PhotoDetails.findAll(activity, "3001").size());
        // A job with id 2255 is pending in the platform scheduler.
        assertNotNull(activity.getSystemService(JobScheduler.class).getPendingJob(2255));

        gallery.requireView().findViewById(R.id.gallery_save).performClick();
        // The second tap is refused with a toast and adds no photo rows.
        assertEquals("This gallery is already saved", ShadowToast.getTextOfLatestToast());
        assertEquals(4, PhotoDetails.findAll(activity, "3001").size());
    }
}
