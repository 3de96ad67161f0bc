/*
 * Downloads a video or a set of photos in the background, writing each to storage while recording
 * progress and status in saved content records and sending broadcasts for listeners. onHandleWork
 * reads the intent extras into fields, then sends photos to downloadPhotos and any other type to
 * startVideoDownload; each of those sets the output files and broadcast action before calling a
 * downloader. The downloaders and broadcastStatus share state through fields: statusText,
 * progressBytes, totalLength, photoIndex and the current file. Callers detect failure by checking
 * whether statusText holds the failure status that every error path sets.
 */
package com.ralvatra.util;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.core.app.JobIntentService;

import com.ralvatra.R;
import com.ralvatra.application.LallantopApplication;
import com.ralvatra.logging.AppLogger;
import com.ralvatra.vo.photodetails.PhotoDetails;
import com.ralvatra.vo.savedcontent.SavedContent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DownloadService extends JobIntentService {

    /**
     * Bytes written so far for the current file, counting any bytes already on disk when a video
     * download resumes.
     */
    private long progressBytes = 0;
    /**
     * Expected size of the current file in bytes, taken from the response content length; for a
     * resumed video it is the existing size plus the remaining length.
     */
    private long totalLength = 0;
    /**
     * Current status sent in broadcasts and stored in records; the downloaders overwrite it and
     * callers compare it with the failure status to decide whether to stop.
     */
    private String statusText = "शुरू कर दिया";
    /**
     * Key of the photo entry being downloaded, used by updatePhotoRecord to find its PhotoDetails
     * row.
     */
    private String photoKey;
    private String saveFolder;
    private boolean isRetry;
    /**
     * Number of photos with a non-empty URL reached in the current job; it numbers the photo files
     * and is stored as the downloaded count.
     */
    private int photoIndex = 0;

    private Intent broadcastIntent;
    private String mediaId;
    private SavedContent savedContent = null;
    /**
     * Each map holds photo keys to URLs; onHandleWork replaces this list with the intent's
     * photo_details extra.
     */
    private ArrayList<HashMap<String, String>> photoDetailsList = new ArrayList<>();
    private boolean downloadSucceeded = true;
    /**
     * targetFile is the path the stream writes to; outputFile points at the same path and is used
     * for size checks and for the stored file path.
     */
    private File targetFile;
    private File outputFile;
    private String mediaType;
    /**
     * Time of the last throttled progress broadcast; starting at zero lets the first chunk of the
     * first video send one.
     */
    private long lastUpdateTime;

    /**
     * JobIntentService runs work queued under this job id one item at a time on a background
     * thread, which lets the fields carry a single job's state between methods.
     */
    public static void enqueueDownload(Context context, Intent intent) {
        JobIntentService.enqueueWork(context, DownloadService.class, 2255, intent);
    }

    /**
     * Downloads one photo to targetFile with no Range request, so an incomplete earlier file is
     * deleted and fetched whole. On success statusText is left at the downloading status;
     * downloadPhotos sets the final one.
     */
    private void downloadPhotoFile(String urlStr) {

        progressBytes = 0;
        FileOutputStream fileOutputStream = null;
        InputStream inputStream = null;
        try {
            URL downloadUrl = new URL(urlStr);
            HttpURLConnection connection = (HttpURLConnection) downloadUrl.openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.connect();

            // getContentLength returns -1 when the server sends no length, in which case any
            // non-empty existing file passes the size check below and is kept.
            totalLength = connection.getContentLength();
            boolean fileExists = false;

            if (outputFile.exists() && outputFile.length() > 0) {

                // Example: an existing 50000-byte file with a content length of 50000 is kept and
                // the method returns without reading; a 20000-byte file is deleted and downloaded
                // again.
                if (outputFile.length() >= totalLength) {
                    // Already fully downloaded
                    fileExists = true;
                } else {
                    outputFile.delete();
                    fileExists = false;
                }
            }

            if (fileExists){
                connection.disconnect();
                return;
            }else{
                // fileExists is always false here, so the file is opened for overwriting rather
                // than appending.
                fileOutputStream = new FileOutputStream(targetFile.getAbsolutePath(), fileExists);
            }

            int responseCode = connection.getResponseCode();
            inputStream = connection.getInputStream();

            byte[] buffer = new byte[1024];
            if (responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_PARTIAL) {
                while (true) {
                    int bytesRead = inputStream.read(buffer);
                    if (bytesRead <= 0){
                        break;
                    }
                        // The response code is read again after every chunk; if it is no longer
                        // 200 or 206 the loop marks failure and stops, leaving the partial file on
                        // disk.
                        if (responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_PARTIAL) {
                            AppLogger.debug("Connection", "Length" + responseCode);
                            statusText = "डौनलोडिंग";
                            progressBytes += bytesRead;
                            fileOutputStream.write(buffer, 0, bytesRead);
                            responseCode = connection.getResponseCode();
                        } else {
                            statusText = "फेल हुआ";
                            break;
                        }
                }
                // Bytes are flushed only when no failure was recorded; the streams are closed in
                // the finally block either way.
                if (!statusText.equals("फेल हुआ")) {
                    fileOutputStream.flush();
                }
            } else {
                statusText = "फेल हुआ";
            }
        } catch (SocketException | MalformedURLException e) {
            statusText = "फेल हुआ";
            e.printStackTrace();
        } catch (IOException e) {
            statusText = "फेल हुआ";
            e.printStackTrace();
        } catch (Exception e) {
            statusText = "फेल हुआ";
            e.printStackTrace();
        }finally{
            // Errors while closing are ignored, so they never change the status set above.
            if(fileOutputStream != null){
                try{
                    fileOutputStream.close();
                }catch(IOException e){

                }
            }
            if(inputStream != null){
                try{
                    inputStream.close();
                }catch(IOException e){

                }
            }
        }
    }

    /**
     * Downloads or resumes a video to targetFile, ending with statusText set to success or
     * failure. It asks for the bytes after those already on disk, appends on a 206 reply, restarts
     * from zero on 416, and overwrites when the server answers 200 with the full file.
     */
    private void downloadVideoFile(String urlStr){
        progressBytes = 0;
        totalLength = 0;
        FileOutputStream fileOutputStream = null;
        InputStream inputStream = null;
        try {
            URL downloadUrl = new URL(urlStr);
            HttpURLConnection connection = (HttpURLConnection) downloadUrl.openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);

            // Resume a partial download from where the file ends
            boolean append = false;
            // Example: 4000 bytes already on disk sends Range bytes=4000-; a 206 reply with
            // content length 6000 gives totalLength 10000 and progress starting at 4000.
            if(outputFile.exists() && outputFile.length() > 0){
                progressBytes = outputFile.length();
                append = true;
                totalLength += progressBytes;
            }
            connection.setRequestProperty("Range", "bytes=" + progressBytes + "-");
            connection.connect();

            int responseCode = connection.getResponseCode();
            totalLength += connection.getContentLength();

            // 416: requested range not satisfiable, so fetch the whole file again
            if(responseCode == 416){
                // The restart happens only when a non-empty file exists; otherwise the 416 code
                // fails the status check below and the job ends as a failure.
                if(outputFile.exists() && outputFile.length() > 0){
                    outputFile.delete();
                    append = false;
                    progressBytes = 0;
                    // A connected connection takes no new headers, so open a fresh one
                    connection.disconnect();
                    connection = (HttpURLConnection) downloadUrl.openConnection();
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(15000);
                    connection.setRequestProperty("Range", "bytes=" + 0 + "-");
                    connection.connect();
                    responseCode = connection.getResponseCode();
                    // totalLength is replaced rather than added to, since nothing is kept from the
                    // deleted file.
                    totalLength = connection.getContentLength();
                }
            }
            // A 200 carries the whole file, not the remainder, so the partial file is written over
            if(responseCode == HttpURLConnection.HTTP_OK && append){
                append = false;
                progressBytes = 0;
                totalLength = connection.getContentLength();
            }
            // append decides whether the new bytes follow the existing file or replace it.
            fileOutputStream = new FileOutputStream(targetFile.getAbsolutePath(), append);

                inputStream = connection.getInputStream();
                byte[] buffer = new byte[1024];
                if (responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_PARTIAL) {
                    while (true) {

                        int bytesRead = inputStream.read(buffer);
                        if (bytesRead <= 0){
                            break;
                        }
                            if (responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_PARTIAL) {
                                // A broadcast goes out on the first chunk while the status is
                                // still the initial one; a retry job starts with the retry status
                                // and skips it.
                                if (statusText.equals("शुरू कर दिया")) {
                                    broadcastStatus(statusText);
                                }
                                statusText = "डौनलोडिंग";
                                progressBytes += bytesRead;
                                fileOutputStream.write(buffer, 0, bytesRead);
                                long currentTime = System.currentTimeMillis();

                                // Progress broadcasts are throttled to at most one per second;
                                // each one also rewrites the database record through
                                // broadcastStatus.
                                if (currentTime - lastUpdateTime >= 1000) {
                                    lastUpdateTime = currentTime;
                                    statusText = "डौनलोडिंग";
                                    broadcastStatus(statusText);
                                }
                                responseCode = connection.getResponseCode();
                            } else {
                                AppLogger.debug("India ", "failed" + responseCode);
                                statusText = "फेल हुआ";
                                break;
                            }
                    }
                    // Success is set only when no failure was recorded inside the loop; a stream
                    // that ends normally counts as complete without comparing byte counts against
                    // totalLength.
                    if (!statusText.equals("फेल हुआ")) {
                        fileOutputStream.flush();
                        statusText = "सफलता";
                    }
                } else {
                    statusText = "फेल हुआ";
                }

        } catch (SocketException sE) {
            // Each failure path logs and sets the failure status, which startVideoDownload then
            // broadcasts and stores.
            AppLogger.debug("India ", "failedsocket exception");
            statusText = "फेल हुआ";
            sE.printStackTrace();
        } catch (MalformedURLException mUrl) {
            AppLogger.debug("India ", "failedmalformed");
            statusText = "फेल हुआ";
            mUrl.printStackTrace();
        } catch (IOException ioe) {
            AppLogger.debug("India ", "failed:::io:::" + ioe.getMessage());
            statusText = "फेल हुआ";
            ioe.printStackTrace();
        } catch (Exception e) {
            AppLogger.debug("India ", "failed" + e.getMessage());
            statusText = "फेल हुआ";
            e.printStackTrace();
        }finally {
            if (fileOutputStream != null){
                try{
                    fileOutputStream.close();
                }catch(IOException e){
                }
            }

            if (inputStream != null){
                try{
                    inputStream.close();
                }catch(IOException e){
                }
            }
        }
    }

    /**
     * Saves the current state to the record for the media type, then broadcasts it. The caller
     * must set broadcastIntent and mediaType first, as both are used without null checks; the
     * intent action chosen by the caller tells listeners whether this is a photo or a video
     * update.
     */
    private void broadcastStatus(String message) {
        // The type is compared ignoring case here, unlike the case-sensitive check in
        // onHandleWork.
        if (mediaType.equalsIgnoreCase(getString(R.string.videos))) {
            updateVideoRecord();
        } else if (mediaType.equalsIgnoreCase(getString(R.string.photos))) {
            updatePhotoRecord();
        }
            broadcastIntent.putExtra("videos", mediaType);
            broadcastIntent.putExtra("mediaId", mediaId);
            // Progress and length go out as long extras so receivers can show a fraction, such as
            // 4000 of 10000 bytes.
            broadcastIntent.putExtra("extraProgress", progressBytes);
            broadcastIntent.putExtra("message", message);
            broadcastIntent.putExtra("fileLength", totalLength);
            AppLogger.debug("India ", "sending boradcast");
            sendBroadcast(broadcastIntent);
    }
    /**
     * Downloads each photo URL in photoDetailsList in turn, stopping at the first failure, then
     * broadcasts success or failure once for the whole gallery.
     */
    private void downloadPhotos(){
        broadcastIntent = new Intent("photoUpdate");
        if (isRetry) {
            statusText = "पुन: प्रयास";
        } else {
            statusText = "शुरू कर दिया";
        }
        AppLogger.info("type:::"+mediaType+":::"+" Download started");
        broadcastStatus(statusText);
        // The counter and flag are reset because fields may still hold values from an earlier job
        // on the same service instance.
        photoIndex = 0;
        downloadSucceeded = true;
        for (HashMap<String, String> map : photoDetailsList) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                photoKey = entry.getKey();
                String urlStrPhoto = entry.getValue();
                // Entries with a null or empty URL are skipped without advancing photoIndex.
                if (urlStrPhoto != null && !urlStrPhoto.isEmpty()) {
                    photoIndex++;
                    File photoFolder = new File(saveFolder + "/" + mediaId);

                    if (!photoFolder.exists()) {
                        photoFolder.mkdirs();
                    }
                    // Example: mediaId 77 and the third photo give saveFolder/77/773.jpg.
                    targetFile = new File(photoFolder + File.separator + mediaId + photoIndex + ".jpg");
                    outputFile = new File(targetFile.getAbsolutePath());
                    // Broadcasting before each photo stores the new photoIndex and photoKey in the
                    // records before the transfer begins.
                    broadcastStatus(statusText);
                    downloadPhotoFile(urlStrPhoto);
                    // Only the failure status stops the loop; an early return for an already
                    // complete file leaves the status unchanged and counts as success.
                    if (statusText.equals("फेल हुआ")) {
                        downloadSucceeded = false;
                        break;
                    }
                }
            }

            // The inner break only leaves the current map, so this check ends the outer loop as
            // well.
            if (!downloadSucceeded)
                break;
        }
        if (downloadSucceeded) {
            statusText = "सफलता";
            broadcastStatus(statusText);
        } else {
            statusText = "फेल हुआ";
            try {
                // onHandleWork runs on a background thread, so the toast is posted to the main
                // looper.
                Handler mHandler = new Handler(Looper.getMainLooper());
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(LallantopApplication.getInstance(), R.string.retry_download, Toast.LENGTH_LONG).show();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            broadcastStatus(statusText);
        }
    }

    /**
     * Loads the gallery record by mediaId, stores the status and photo count, and on success shows
     * a toast; then updates the PhotoDetails row for photoKey with status, size and path. The
     * result of findByIdAndType is used without a null check, so the record must already exist.
     */
    private void updatePhotoRecord() {

        savedContent = SavedContent.findByIdAndType(getApplicationContext(), mediaId, getString(R.string.photos));
        AppLogger.debug("India ", "in update pic count:::"+(photoIndex)+":::"+statusText+":::"+savedContent.getTitle());
        savedContent.setType(getString(R.string.photos));
        savedContent.setIsDownloaded(statusText);
        savedContent.setDownloadedPicCount(photoIndex);
        savedContent.setProgressSize(""+(photoIndex));

        if (statusText.equals("डौनलोडिंग")
                || statusText.equals("सफलता")) {
            // This if has no braces and governs the whole try statement below, so the toast
            // appears only on success.
            if (statusText.equals("सफलता"))
            try{
                Handler mHandler = new Handler(Looper.getMainLooper());
                mHandler.post(new Runnable() {
                     @Override
                     public void run() {
                         Toast.makeText(DownloadService.this, "Gallery has downloaded successfully", Toast.LENGTH_LONG).show();
                         }
                });
            }catch (Exception e){

            }
        }

        SavedContent.updateByIdAndType(getApplicationContext(), savedContent, mediaId,
                getString(R.string.photos));

        // The per-photo row is written only when the gallery record has an id and a photo key has
        // been set.
        if (savedContent.getId() != null && photoKey != null) {
            PhotoDetails photo = PhotoDetails.find(getApplicationContext(),
                    savedContent.getId(), photoKey);
            if (photo != null) {
                photo.setIsDownloaded(statusText);
                photo.setFileSize(String.valueOf(totalLength));
                photo.setFilePath(outputFile.toString());
                PhotoDetails.update(getApplicationContext(), photo,
                        savedContent.getId(), photoKey);
            }
        }
    }

    /**
     * Loads the video record by mediaId and stores status and file path, writing the size only
     * while downloading or on success, so a failure keeps the size already stored.
     */
    private void updateVideoRecord() {

        savedContent = SavedContent.findByIdAndType(getApplicationContext(),
                mediaId, getString(R.string.videos));

        savedContent.setType(getString(R.string.videos));

        if (statusText.equals("डौनलोडिंग")
                || statusText.equals("सफलता")) {
            savedContent.setFileSize(String.valueOf(totalLength));
            if (statusText.equals("सफलता")){
            try{
                Handler mHandler = new Handler(Looper.getMainLooper());
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(DownloadService.this, "वीडियो सफलतापूर्वक डाउनलोड किया गया है", Toast.LENGTH_LONG).show();
                    }
                });
            }catch (Exception ex){

            }
            }
        }

        savedContent.setIsDownloaded(statusText);
        savedContent.setFilePath(outputFile.toString());

        SavedContent.updateByIdAndType(getApplicationContext(), savedContent, mediaId,
                getString(R.string.videos));
    }

    /**
     * Returning START_REDELIVER_INTENT asks the system, if it kills the process, to restart the
     * service and deliver the same intent again.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AppLogger.debug("Intent Service ", "onStart Command " + mediaId);
        super.onStartCommand(intent, flags, startId);
        return START_REDELIVER_INTENT;
    }

    @Override
    protected void onHandleWork(Intent intent) {
        // Only the Download and Delete actions are handled; any other action does nothing.
        String action = intent.getAction();
        if ("Download".equals(action)) {
            String urlStr = intent.getStringExtra("extraUrl");
            mediaId = intent.getStringExtra("mediaId");
            AppLogger.debug("Intent Service ", "Action Download" + mediaId);
            mediaType = intent.getStringExtra("videos");
            isRetry = intent.getBooleanExtra("isRetry", false);
            saveFolder = intent
                    .getStringExtra("folder");
            // The extra is cast unchecked and may be absent for a video request; only
            // downloadPhotos reads it.
            photoDetailsList = (ArrayList) intent
                    .getSerializableExtra("photo_details");

            // This check is case-sensitive; any value other than the photos string takes the video
            // path.
            if (mediaType.equals(getString(R.string.photos))) {
                downloadPhotos();
            } else {
                startVideoDownload(urlStr);
            }

        } else if ("Delete".equals(action)) {
            // Delete only records and logs the media id.
            mediaId = intent.getStringExtra("mediaId");
            AppLogger.debug("Intent Service ", "Action Delete " + mediaId);
        }
    }

    /**
     * Derives the file name from the URL, sets the video broadcast action and status, and
     * broadcasts before and after the transfer so listeners see the start and the final success or
     * failure.
     */
    private void startVideoDownload(String urlStr){
        AppLogger.debug("India","type:::"+mediaType+"::: Download started");
        // Example: a URL ending in /clips/a1.mp4 saves to saveFolder/a1.mp4; a URL with no slash
        // uses the whole string.
        String fileName = urlStr.substring(urlStr.lastIndexOf('/') + 1);
        targetFile = new File(saveFolder + File.separator + fileName);
        broadcastIntent = new Intent("videoUpdate");
        if (isRetry) {
            statusText = "पुन: प्रयास";
        } else {
            statusText = "शुरू कर दिया";
        }
        outputFile = new File(targetFile.getAbsolutePath());
        broadcastStatus(statusText);
        downloadVideoFile(urlStr);
        broadcastStatus(statusText);
    }
}
