/*
 * Exercises the stores for bookmarks, saved content, photo details, ad configuration and server
 * error texts through their static helpers, always with the application context. Most tests insert
 * rows, read them back by id or type, then delete them and check the lookups afterwards. One test
 * installs a provider subclass that records every cursor its query returns, then checks that the
 * lookup helpers closed each one. The error-text test shows the fallback chain when an id is
 * missing.
 */
package com.ralvatra.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralvatra.ui.photolist.AdsZone;
import com.ralvatra.vo.AdsConfig.AdsConfiguration;
import com.ralvatra.vo.AdsConfig.Zones;
import com.ralvatra.vo.bookmark.Bookmark;
import com.ralvatra.vo.photodetails.PhotoDetails;
import com.ralvatra.vo.savedcontent.SavedContent;
import com.ralvatra.vo.servererror.ErrorListData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DBProviderTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Sets only id, type and title. The type story is what the type lookup below filters on.
     */
    private static Bookmark bookmark(String id) {
        Bookmark bookmark = new Bookmark();
        bookmark.setSId(id);
        bookmark.setSType("story");
        bookmark.setSTitle("Title " + id);
        return bookmark;
    }

    @Test
    public void bookmarkIsStoredOnceAndDeleted() {
        // The first insert returns a positive result, while a second insert with the same id
        // returns 0 and adds nothing.
        assertTrue(Bookmark.insertBookmark(context, bookmark("11")) > 0);
        assertEquals(0, Bookmark.insertBookmark(context, bookmark("11")));
        assertTrue(Bookmark.isBookmarked(context, "11"));
        // Still one row after the two inserts.
        assertEquals(1, Bookmark.getBookmarksByType(context, "story").size());

        Bookmark.deleteById(context, "11");
        assertFalse(Bookmark.isBookmarked(context, "11"));
    }

    @Test
    public void savedItemIsInsertedUpdatedAndFoundByAliasType() {
        SavedContent item = new SavedContent();
        item.setId("21");
        item.setType("video");
        item.setTitle("A video");
        item.setDownloadUrl("http://host/media/clip.mp4");
        assertTrue(SavedContent.saveContent(context, item) > 0);
        // saveContent fills in the file path from the id and the last segment of the download URL,
        // so an id of 21 and clip.mp4 give a path ending in 21/clip.mp4.
        assertTrue(item.getFilePath().endsWith("21/clip.mp4"));

        item.setIsDownloaded("done");
        // The update matches both id and type and reports one changed row.
        assertEquals(1, SavedContent.updateByIdAndType(context, item, "21", "video"));
        assertEquals("done", SavedContent.findByIdAndType(context, "21", "video").getIsDownloaded());
        // The item was saved with type video but is found here with videos, so hasContent accepts
        // that form for the same row.
        assertTrue(SavedContent.hasContent(context, "21", "videos"));
        assertTrue(SavedContent.existsById(context, "21"));

        SavedContent.deleteById(context, "21");
        assertFalse(SavedContent.existsById(context, "21"));
        // After deletion findByIdAndType returns an empty object whose id is null, not null
        // itself.
        assertNull(SavedContent.findByIdAndType(context, "21", "video").getId());
    }

    /** The app's provider, keeping each cursor it hands out. */
    public static class CursorKeepingProvider extends DBProvider {
        /**
         * Kept in query order and never closed by this class, so the test can see whether callers
         * closed them.
         */
        final List<Cursor> cursors = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            Cursor cursor = super.query(uri, projection, selection, selectionArgs, sortOrder);
            cursors.add(cursor);
            return cursor;
        }
    }

    @Test
    public void lookupsCloseTheirCursors() {
        // Registered under the authority of DBProvider.contentUri, so queries the helpers make for
        // that authority reach this recording subclass.
        CursorKeepingProvider provider = Robolectric.setupContentProvider(CursorKeepingProvider.class, DBProvider.contentUri.getAuthority());
        SavedContent gallery = new SavedContent();
        gallery.setId("22");
        gallery.setType("gallery");
        SavedContent.saveContent(context, gallery);
        PhotoDetails photo = new PhotoDetails();
        photo.setSId("22");
        photo.setPId("221");
        PhotoDetails.insert(context, photo);
        // Drops anything recorded during setup, so only the three lookups below are counted.
        provider.cursors.clear();

        assertFalse(Bookmark.isBookmarked(context, "12"));
        assertTrue(SavedContent.existsById(context, "22"));
        assertEquals("221", PhotoDetails.findAll(context, "22").get(0).getPId());
        // One cursor each for the bookmark check, the saved-content check and the photo query.
        assertEquals(3, provider.cursors.size());
        for (Cursor cursor : provider.cursors) {
            assertTrue(cursor.isClosed());
        }
    }

    @Test
    public void adsConfigKeepsItsZones() {
        AdsConfiguration config = new AdsConfiguration();
        config.setTypeName("home");
        config.setContentType("news");
        AdsConfiguration.insert(context, config);
        // The largest id in the table is this configuration's id, because it is the only row.
        int configId = AdsConfiguration.getMaxId(context);

        Zones zone = new Zones();
        zone.setAdConfigId(String.valueOf(configId));
        zone.setZoneType("top");
        zone.setType("banner");
        zone.setUnitId("home_top");
        Zones.insert(context, zone);

        // getByCategory matches on the type name, here home.
        assertEquals("news", AdsConfiguration.getByCategory(context, "home").getContentType());
        List<AdsZone> zones = Zones.getAdZones(context, String.valueOf(configId));
        assertEquals(1, zones.size());
        // The zone's title ends with its unit id.
        assertTrue(zones.get(0).getTitle().endsWith("home_top"));
        // An id with no zones gives an empty list rather than null.
        assertTrue(Zones.getAdZones(context, String.valueOf(configId + 1)).isEmpty());

        AdsConfiguration.deleteAll(context);
        assertTrue(AdsConfiguration.getAll(context).isEmpty());
    }

    @Test
    public void serverErrorFallsBackToIdZero() {
        // Two entries parsed with Gson: a generic one with id 0 and one with id 404.
        List<ErrorListData> errors = new Gson().fromJson(
                "[{\"id\":\"0\",\"description\":\"Something went wrong\"},{\"id\":\"404\",\"description\":\"Not found\"}]",
                new TypeToken<List<ErrorListData>>() { }.getType());
        ErrorListData.insertAll(context, errors);

        assertEquals("Not found", ErrorListData.findById(context, 404).getDescription());
        // No row has id 500, so findById falls back to the entry with id 0.
        assertEquals("Something went wrong", ErrorListData.findById(context, 500).getDescription());

        ErrorListData.deleteAll(context);
        // With the table empty even the id 0 fallback is gone. findById then returns an object
        // with id -1 and a non-null description.
        ErrorListData unknown = ErrorListData.findById(context, 404);
        assertEquals("-1", unknown.getId());
        assertNotNull(unknown.getDescription());
    }
}
