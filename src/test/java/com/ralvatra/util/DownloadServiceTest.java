/*
 * Exercises DownloadService against a local BackendServer that serves files from
 * stubs/backend/data. Each test stores a SavedContent row, builds the intent the service expects,
 * and runs onHandleWork directly on a service Robolectric created. It then idles the main looper
 * so toasts and broadcasts posted there are delivered. Results are checked on disk against bytes
 * fetched straight from the server, in the stored rows, in the latest toast and in the last
 * broadcast of an action. A video is one file per row, while a gallery is a list of URLs saved
 * under a folder named by the row id.
 */
package com.ralvatra.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;

import com.ralvatra.R;
import com.ralvatra.database.DBProvider;
import com.ralvatra.vo.photodetails.PhotoDetails;
import com.ralvatra.vo.savedcontent.SavedContent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {
    private final Application context = RuntimeEnvironment.getApplication();
    private BackendServer server;
    private String videos;
    private String photos;

    @Before
    public void setUp() throws IOException {
        // Port 0 lets the server take any free port, so baseUrl is the only way to reach it.
        server = BackendServer.start(0, Paths.get("stubs/backend/data"));
        videos = context.getString(R.string.videos);
        photos = context.getString(R.string.photos);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Reads the whole response body, giving the exact bytes a download must reproduce.
     */
    private static byte[] fetch(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    /**
     * The tests read status, size and path back from this row, so one is saved for each id before
     * downloading.
     */
    private void saveRow(String id, String type) {
        SavedContent item = new SavedContent();
        item.setId(id);
        item.setType(type);
        SavedContent.saveContent(context, item);
    }

    /**
     * Builds the service's intent. A null path leaves extraUrl null, which is how galleries are
     * sent, with their photo URLs in photo_details instead. The folder is whatever
     * FileUtils.getDirectory gives for the same type.
     */
    private Intent download(String id, String type, String path, ArrayList<HashMap<String, String>> photoDetails) {
        return new Intent("Download").putExtra("extraUrl", path == null ? null : server.baseUrl() + path)
                .putExtra("mediaId", id).putExtra("videos", type).putExtra("isRetry", false)
                .putExtra("folder", FileUtils.getDirectory(context, type)).putExtra("photo_details", photoDetails);
    }

    /**
     * Each map holds one entry keyed by the path with non-word characters stripped. For example,
     * "images/p1.jpg" becomes "imagesp1jpg", the same id the gallery rows are inserted with.
     */
    private ArrayList<HashMap<String, String>> gallery(String... paths) {
        ArrayList<HashMap<String, String>> list = new ArrayList<>();
        for (String path : paths) {
            HashMap<String, String> map = new HashMap<>();
            map.put(path.replaceAll("\\W", ""), server.baseUrl() + path);
            list.add(map);
        }
        return list;
    }

    /**
     * Walks the broadcast log from the end, so it returns the newest intent with that action, or
     * null if none was sent.
     */
    private Intent lastBroadcast(String action) {
        List<Intent> sent = shadowOf(context).getBroadcastIntents();
        for (int i = sent.size() - 1; i >= 0; i--) {
            if (action.equals(sent.get(i).getAction())) {
                return sent.get(i);
            }
        }
        return null;
    }

    private String galleryStatus(String sid, String pid) {
        Cursor c = context.getContentResolver().query(Uri.withAppendedPath(DBProvider.contentUri, PhotoDetails.TABLE_GALLERY_SAVE_DATA),
                new String[]{"s_is_downloaded"}, "s_id=? AND p_id=?", new String[]{sid, pid}, null);
        // The result of moveToFirst is not checked, so this helper expects the row to exist.
        c.moveToFirst();
        String status = c.getString(0);
        c.close();
        return status;
    }

    @Test
    public void enqueuedVideoIsFetchedIntoTheFolderAndMarkedDone() throws Exception {
        saveRow("31", videos);
        byte[] expected = fetch(server.baseUrl() + "media/clip.mp4");
        Intent intent = download("31", videos, "media/clip.mp4", null);

        // Enqueueing must leave a pending job with id 2255. The work itself then runs by calling
        // onHandleWork with the same intent on a separately built service.
        DownloadService.enqueueDownload(context, intent);
        assertNotNull(context.getSystemService(JobScheduler.class).getPendingJob(2255));
        Robolectric.buildService(DownloadService.class).create().get().onHandleWork(intent);
        shadowOf(Looper.getMainLooper()).idle();

        // The file is named after the last segment of the URL path and placed in the folder passed
        // as an extra.
        File file = new File(FileUtils.getDirectory(context, videos), "clip.mp4");
        assertArrayEquals(expected, Files.readAllBytes(file.toPath()));
        SavedContent row = SavedContent.findByIdAndType(context, "31", videos);
        // The status, the size as a decimal string of the byte count and the absolute file path
        // are all written back to the row.
        assertEquals("सफलता", row.getIsDownloaded());
        assertEquals(String.valueOf(expected.length), row.getFileSize());
        assertEquals(file.getAbsolutePath(), row.getFilePath());
        assertEquals("वीडियो सफलतापूर्वक डाउनलोड किया गया है", ShadowToast.getTextOfLatestToast());
        Intent update = lastBroadcast("videoUpdate");
        assertEquals("31", update.getStringExtra("mediaId"));
        // The final progress broadcast reports the full length as extraProgress.
        assertEquals(expected.length, update.getLongExtra("extraProgress", 0));
    }

    @Test
    public void partialVideoResumesACompleteOneIsFetchedAgainAndAFailureIsStored() throws Exception {
        saveRow("32", videos);
        saveRow("33", videos);
        byte[] expected = fetch(server.baseUrl() + "media/part.mp4");
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
        // Downloading first.mp4 for row 32 creates the videos folder, which the following write
        // into part.mp4 relies on.
        service.onHandleWork(download("32", videos, "media/first.mp4", null));
        File file = new File(FileUtils.getDirectory(context, videos), "part.mp4");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Leaves the first 1000 bytes of part.mp4 on disk so the next download has a partial
            // file to resume. The result must match the whole file byte for byte, and the stored
            // size must be the full length.
            out.write(expected, 0, 1000);
        }

        service.onHandleWork(download("33", videos, "media/part.mp4", null));
        assertArrayEquals(expected, Files.readAllBytes(file.toPath()));
        assertEquals(String.valueOf(expected.length), SavedContent.findByIdAndType(context, "33", videos).getFileSize());

        // Downloading an already complete file again leaves the same bytes, and the row keeps the
        // completed status.
        service.onHandleWork(download("33", videos, "media/part.mp4", null));
        assertArrayEquals(expected, Files.readAllBytes(file.toPath()));
        assertEquals("सफलता", SavedContent.findByIdAndType(context, "33", videos).getIsDownloaded());

        // A request for this URL fails, and row 32 ends with the same failure status the gallery
        // test expects.
        service.onHandleWork(download("32", videos, "media/gone.mp4?expires=1&signature=0", null));
        assertEquals("फेल हुआ", SavedContent.findByIdAndType(context, "32", videos).getIsDownloaded());
    }

    @Test
    public void aPartialVideoIsWrittenOverWhenTheServerSendsTheWholeFile() throws Exception {
        saveRow("34", videos);
        byte[] expected = fetch(server.baseUrl() + "images/whole.png");
        File file = new File(FileUtils.getDirectory(context, videos), "whole.png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes 100 bytes of the file beforehand. The server answers with the whole file
            // here, so the service must overwrite rather than append, and the stored size must
            // equal the full length.
            out.write(expected, 0, 100);
        }

        Robolectric.buildService(DownloadService.class).create().get().onHandleWork(download("34", videos, "images/whole.png", null));
        assertArrayEquals(expected, Files.readAllBytes(file.toPath()));
        assertEquals(String.valueOf(expected.length), SavedContent.findByIdAndType(context, "34", videos).getFileSize());
    }

    @Test
    public void enqueuedGalleryStoresEveryPhotoAndTheCount() throws Exception {
        saveRow("41", photos);
        // The gallery rows use the same ids that gallery() derives from the paths, so each photo
        // has a row to match.
        for (String pid : new String[]{"imagesp1jpg", "imagesp2jpg"}) {
            PhotoDetails details = new PhotoDetails();
            details.setSId("41");
            details.setPId(pid);
            PhotoDetails.insert(context, details);
        }
        Intent intent = download("41", photos, null, gallery("images/p1.jpg", "images/p2.jpg"));

        DownloadService.enqueueDownload(context, intent);
        Robolectric.buildService(DownloadService.class).create().get().onHandleWork(intent);
        shadowOf(Looper.getMainLooper()).idle();

        // Photos go into a subfolder named by the row id, each named by the id followed by the
        // photo's 1-based position: id 41 with positions 1 and 2 gives 411.jpg and 412.jpg.
        File folder = new File(FileUtils.getDirectory(context, photos), "41");
        byte[] second = fetch(server.baseUrl() + "images/p2.jpg");
        assertArrayEquals(fetch(server.baseUrl() + "images/p1.jpg"), Files.readAllBytes(new File(folder, "411.jpg").toPath()));
        assertArrayEquals(second, Files.readAllBytes(new File(folder, "412.jpg").toPath()));
        SavedContent row = SavedContent.findByIdAndType(context, "41", photos);
        assertEquals("सफलता", row.getIsDownloaded());
        // The picture count and the progress size both reach 2, one per photo, with the progress
        // stored as a string.
        assertEquals(2, row.getDownloadedPicCount());
        assertEquals("2", row.getProgressSize());
        assertEquals(new File(folder, "412.jpg").getAbsolutePath(), PhotoDetails.find(context, "41", "imagesp2jpg").getFilePath());
        assertEquals("सफलता", galleryStatus("41", "imagesp2jpg"));
        assertEquals("Gallery has downloaded successfully", ShadowToast.getTextOfLatestToast());
        Intent update = lastBroadcast("photoUpdate");
        // Gallery progress is reported per photo, so the last photoUpdate carries the second
        // photo's length as both extraProgress and fileLength.
        assertEquals(second.length, update.getLongExtra("extraProgress", 0));
        assertEquals(second.length, update.getLongExtra("fileLength", 0));
    }

    @Test
    public void aFailedPhotoStopsTheGalleryMarksItFailedAndTheNextGalleryStillRuns() {
        saveRow("42", photos);
        saveRow("43", photos);
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();

        // The second URL fails and the gallery stops there. The row gets the failure status, the
        // picture count reads 2, and the third photo's file 423.jpg is never written.
        service.onHandleWork(download("42", photos, null,
                gallery("images/a1.jpg", "media/a2.jpg?expires=1&signature=0", "images/a3.jpg")));
        shadowOf(Looper.getMainLooper()).idle();
        SavedContent failed = SavedContent.findByIdAndType(context, "42", photos);
        assertEquals("फेल हुआ", failed.getIsDownloaded());
        assertEquals(2, failed.getDownloadedPicCount());
        assertFalse(new File(FileUtils.getDirectory(context, photos), "42/423.jpg").exists());
        // The last toast is the retry_download string resource.
        assertEquals(context.getString(R.string.retry_download), ShadowToast.getTextOfLatestToast());

        // The same service instance then completes gallery 43, so a failure in one gallery does
        // not block the next.
        service.onHandleWork(download("43", photos, null, gallery("images/b1.jpg", "images/b2.jpg")));
        assertEquals("सफलता", SavedContent.findByIdAndType(context, "43", photos).getIsDownloaded());
    }
}
