package com.ralvatra.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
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
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {
    private final Application context = RuntimeEnvironment.getApplication();
    private final MockWebServer server = new MockWebServer();
    private String videos;
    private String photos;

    @Before
    public void setUp() throws IOException {
        server.start();
        videos = context.getString(R.string.videos);
        photos = context.getString(R.string.photos);
    }

    @After
    public void tearDown() throws IOException {
        server.shutdown();
    }

    private static byte[] bytes(int length, int seed) {
        byte[] data = new byte[length];
        for (int i = 0; i < length; i++) {
            data[i] = (byte) (i * seed);
        }
        return data;
    }

    private void serve(int code, byte[] body) {
        server.enqueue(new MockResponse().setResponseCode(code).setBody(new Buffer().write(body)));
    }

    private void saveRow(String id, String type) {
        SavedContent item = new SavedContent();
        item.setId(id);
        item.setType(type);
        SavedContent.saveContent(context, item);
    }

    private Intent download(String id, String type, String url, ArrayList<HashMap<String, String>> photoDetails) {
        return new Intent("Download").putExtra("extraUrl", url).putExtra("mediaId", id).putExtra("videos", type)
                .putExtra("isRetry", false).putExtra("folder", FileUtils.getDirectory(context, type))
                .putExtra("photo_details", photoDetails);
    }

    private static HashMap<String, String> photo(String id, String url) {
        HashMap<String, String> map = new HashMap<>();
        map.put(id, url);
        return map;
    }

    private ArrayList<HashMap<String, String>> gallery(String... ids) {
        ArrayList<HashMap<String, String>> list = new ArrayList<>();
        for (String id : ids) {
            list.add(photo(id, server.url("/images/" + id + ".jpg").toString()));
        }
        return list;
    }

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
        c.moveToFirst();
        String status = c.getString(0);
        c.close();
        return status;
    }

    @Test
    public void enqueuedVideoIsFetchedIntoTheFolderAndMarkedDone() throws Exception {
        saveRow("31", videos);
        byte[] body = bytes(3000, 7);
        serve(200, body);
        Intent intent = download("31", videos, server.url("/media/clip.mp4").toString(), null);

        DownloadService.enqueueDownload(context, intent);
        assertNotNull(context.getSystemService(JobScheduler.class).getPendingJob(2255));
        Robolectric.buildService(DownloadService.class).create().get().onHandleWork(intent);
        shadowOf(Looper.getMainLooper()).idle();

        File file = new File(FileUtils.getDirectory(context, videos), "clip.mp4");
        assertArrayEquals(body, Files.readAllBytes(file.toPath()));
        assertEquals("bytes=0-", server.takeRequest().getHeader("Range"));
        SavedContent row = SavedContent.findByIdAndType(context, "31", videos);
        assertEquals("सफलता", row.getIsDownloaded());
        assertEquals("3000", row.getFileSize());
        assertEquals(file.getAbsolutePath(), row.getFilePath());
        assertEquals("वीडियो सफलतापूर्वक डाउनलोड किया गया है", ShadowToast.getTextOfLatestToast());
        Intent update = lastBroadcast("videoUpdate");
        assertEquals("31", update.getStringExtra("mediaId"));
        assertEquals(3000L, update.getLongExtra("extraProgress", 0));
    }

    @Test
    public void partialVideoResumesWithARangeAndAFailureIsStored() throws Exception {
        saveRow("32", videos);
        saveRow("33", videos);
        byte[] body = bytes(2500, 3);
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
        serve(200, bytes(4000, 5));
        service.onHandleWork(download("32", videos, server.url("/media/first.mp4").toString(), null));
        File file = new File(FileUtils.getDirectory(context, videos), "part.mp4");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(body, 0, 1000);
        }
        serve(206, Arrays.copyOfRange(body, 1000, 2500));

        service.onHandleWork(download("33", videos, server.url("/media/part.mp4").toString(), null));
        server.takeRequest();
        assertEquals("bytes=1000-", server.takeRequest().getHeader("Range"));
        assertArrayEquals(body, Files.readAllBytes(file.toPath()));
        assertEquals("2500", SavedContent.findByIdAndType(context, "33", videos).getFileSize());

        serve(404, new byte[0]);
        service.onHandleWork(download("32", videos, server.url("/media/gone.mp4").toString(), null));
        assertEquals("फेल हुआ", SavedContent.findByIdAndType(context, "32", videos).getIsDownloaded());
    }

    @Test
    public void enqueuedGalleryStoresEveryPhotoAndTheCount() throws Exception {
        saveRow("41", photos);
        for (String pid : new String[]{"p1", "p2"}) {
            PhotoDetails details = new PhotoDetails();
            details.setSId("41");
            details.setPId(pid);
            PhotoDetails.insert5(context, details);
        }
        serve(200, bytes(1500, 2));
        serve(200, bytes(2600, 9));
        Intent intent = download("41", photos, null, gallery("p1", "p2"));

        DownloadService.enqueueDownload(context, intent);
        Robolectric.buildService(DownloadService.class).create().get().onHandleWork(intent);
        shadowOf(Looper.getMainLooper()).idle();

        File folder = new File(FileUtils.getDirectory(context, photos), "41");
        assertArrayEquals(bytes(1500, 2), Files.readAllBytes(new File(folder, "411.jpg").toPath()));
        assertArrayEquals(bytes(2600, 9), Files.readAllBytes(new File(folder, "412.jpg").toPath()));
        SavedContent row = SavedContent.findByIdAndType(context, "41", photos);
        assertEquals("सफलता", row.getIsDownloaded());
        assertEquals(2, row.getDownloadedPicCount());
        assertEquals("2", row.getProgressSize());
        assertEquals(new File(folder, "412.jpg").getAbsolutePath(), PhotoDetails.find(context, "41", "p2").getFilePath());
        assertEquals("सफलता", galleryStatus("41", "p2"));
        assertEquals("Gallery has downloaded successfully", ShadowToast.getTextOfLatestToast());
        Intent update = lastBroadcast("photoUpdate");
        assertEquals(2600L, update.getLongExtra("extraProgress", 0));
        assertEquals(2600L, update.getLongExtra("fileLength", 0));
    }

    @Test
    public void aFailedPhotoStopsTheGalleryMarksItFailedAndTheNextGalleryStillRuns() {
        saveRow("42", photos);
        saveRow("43", photos);
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
        serve(200, bytes(100, 1));
        serve(404, new byte[0]);

        service.onHandleWork(download("42", photos, null, gallery("a1", "a2", "a3")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, server.getRequestCount());
        SavedContent failed = SavedContent.findByIdAndType(context, "42", photos);
        assertEquals("फेल हुआ", failed.getIsDownloaded());
        assertEquals(2, failed.getDownloadedPicCount());
        assertEquals(context.getString(R.string.retry_download), ShadowToast.getTextOfLatestToast());

        serve(200, bytes(100, 1));
        serve(200, bytes(100, 1));
        service.onHandleWork(download("43", photos, null, gallery("b1", "b2")));
        assertEquals("सफलता", SavedContent.findByIdAndType(context, "43", photos).getIsDownloaded());
    }
}
