/*
 * Tests PhotoAlbumActivity with three generated photos: the starting page and counter, each page's
 * texts, the back button, and the slideshow that advances, wraps and stops. open builds the
 * intent, sets the activity up and idles the main looper so the pager's pages exist before any
 * assertion. Small helpers read a TextView's text, the current page and the resource id behind the
 * slider button's drawable.
 */
package com.ralvatra.ui.articledetailview.photoalbum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ralvatra.R;
import com.ralvatra.vo.news.NewsPhotos;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PhotoAlbumActivityTest {

    private static PhotoAlbumActivity open(int position) {
        ArrayList<NewsPhotos> photos = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            NewsPhotos photo = new NewsPhotos();
            photo.setNPhotoImage("http://127.0.0.1:1/images/p" + i + ".jpg");
            photo.setPhotoTitle("Title " + i);
            photo.setNPhotoCaption("Caption " + i);
            photo.setNPhotoCredit("Credit " + i);
            photos.add(photo);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoAlbumActivity.class)
                .putParcelableArrayListExtra("photoListDatas", photos).putExtra("position", position);
        PhotoAlbumActivity activity = Robolectric.buildActivity(PhotoAlbumActivity.class, intent).setup().get();
        // Runs work posted during setup, such as page creation, so the fragments have views.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static int page(PhotoAlbumActivity activity) {
        return ((ViewPager) activity.findViewById(R.id.container)).getCurrentItem();
    }

    private static int icon(PhotoAlbumActivity activity) {
        // The drawable's shadow reports the resource it was created from. The slideshow tests
        // compare that id to tell the stopped icon from the playing one.
        return shadowOf(((ImageView) activity.findViewById(R.id.button_slider)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void showsThePhotoAtThePositionCountsSwipesAndGoesBack() {
        PhotoAlbumActivity activity = open(1);
        ViewPager pager = activity.findViewById(R.id.container);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertEquals(1, pager.getCurrentItem());
        // The counter is one-based: position 1 of 3 shows "2/3".
        assertEquals("2/3", text(activity.getWindow().getDecorView(), R.id.counterText));
        // instantiateItem hands back the fragment already created for position 1, so its view can
        // be read.
        View page = ((Fragment) pager.getAdapter().instantiateItem(pager, 1)).getView();
        assertEquals("Title 1", text(page, R.id.photo_title));
        assertEquals("Caption 1", text(page, R.id.photo_caption));
        assertEquals("Credit 1", text(page, R.id.photo_credit));

        pager.setCurrentItem(2);
        assertEquals("3/3", text(activity.getWindow().getDecorView(), R.id.counterText));

        activity.findViewById(R.id.button_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void slideshowAdvancesEveryStepWrapsAndStopsOnPause() {
        PhotoAlbumActivity activity = open(1);
        // Starting the slideshow swaps the button's drawable, and stopping it swaps the drawable
        // back.
        assertEquals(0x7f080254, icon(activity));
        activity.findViewById(R.id.button_slider).performClick();
        assertEquals(0x7f080255, icon(activity));

        // Nothing moves within 100 ms. By 1600 ms the page has advanced once, and 1500 ms later it
        // wraps from the last page, 2, back to 0 with counter "1/3".
        ShadowLooper.idleMainLooper(100);
        assertEquals(1, page(activity));
        ShadowLooper.idleMainLooper(1500);
        assertEquals(2, page(activity));
        ShadowLooper.idleMainLooper(1500);
        assertEquals(0, page(activity));
        assertEquals("1/3", text(activity.getWindow().getDecorView(), R.id.counterText));

        activity.findViewById(R.id.button_slider).performClick();
        assertEquals(0x7f080254, icon(activity));
        // After the second click, 5 s pass with no advance, so the timer is cancelled rather than
        // paused.
        ShadowLooper.idleMainLooper(5000);
        assertEquals(0, page(activity));
    }
}
