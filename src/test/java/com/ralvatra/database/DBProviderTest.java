package com.ralvatra.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralvatra.ui.photolist.AdsZone;
import com.ralvatra.vo.AdsConfig.AdsConfiguration;
import com.ralvatra.vo.AdsConfig.Zones;
import com.ralvatra.vo.bookmark.Bookmark;
import com.ralvatra.vo.savedcontent.SavedContent;
import com.ralvatra.vo.servererror.ErrorListData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DBProviderTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static Bookmark bookmark(String id) {
        Bookmark bookmark = new Bookmark();
        bookmark.setSId(id);
        bookmark.setSType("story");
        bookmark.setSTitle("Title " + id);
        return bookmark;
    }

    @Test
    public void bookmarkIsStoredOnceAndDeleted() {
        assertTrue(Bookmark.insertBookmark(context, bookmark("11")) > 0);
        assertEquals(0, Bookmark.insertBookmark(context, bookmark("11")));
        assertTrue(Bookmark.isBookmarked(context, "11"));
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
        assertTrue(item.getFilePath().endsWith("21/clip.mp4"));

        item.setIsDownloaded("done");
        assertEquals(1, SavedContent.updateByIdAndType(context, item, "21", "video"));
        assertEquals("done", SavedContent.findByIdAndType(context, "21", "video").getIsDownloaded());
        assertTrue(SavedContent.hasContent(context, "21", "videos"));
        assertTrue(SavedContent.existsById(context, "21"));

        SavedContent.deleteById(context, "21");
        assertFalse(SavedContent.existsById(context, "21"));
        assertNull(SavedContent.findByIdAndType(context, "21", "video").getId());
    }

    @Test
    public void adsConfigKeepsItsZones() {
        AdsConfiguration config = new AdsConfiguration();
        config.setTypeName("home");
        config.setContentType("news");
        AdsConfiguration.insert2(context, config);
        int configId = AdsConfiguration.getMaxId(context);

        Zones zone = new Zones();
        zone.setAdConfigId(String.valueOf(configId));
        zone.setZoneType("top");
        zone.setType("banner");
        zone.setUnitId("home_top");
        Zones.insert4(context, zone);

        assertEquals("news", AdsConfiguration.getByCategory(context, "home").getContentType());
        List<AdsZone> zones = Zones.getAdZones(context, String.valueOf(configId));
        assertEquals(1, zones.size());
        assertTrue(zones.get(0).getTitle().endsWith("home_top"));
        assertTrue(Zones.getAdZones(context, String.valueOf(configId + 1)).isEmpty());

        AdsConfiguration.deleteAll(context);
        assertTrue(AdsConfiguration.getAll(context).isEmpty());
    }

    @Test
    public void serverErrorFallsBackToIdZero() {
        List<ErrorListData> errors = new Gson().fromJson(
                "[{\"id\":\"0\",\"description\":\"Something went wrong\"},{\"id\":\"404\",\"description\":\"Not found\"}]",
                new TypeToken<List<ErrorListData>>() { }.getType());
        ErrorListData.insertAll(context, errors);

        assertEquals("Not found", ErrorListData.findById(context, 404).getDescription());
        assertEquals("Something went wrong", ErrorListData.findById(context, 500).getDescription());

        ErrorListData.deleteAll(context);
        ErrorListData unknown = ErrorListData.findById(context, 404);
        assertEquals("-1", unknown.getId());
        assertNotNull(unknown.getDescription());
    }
}
