/*
 * Tests PhotoArticleViewActivity with three photos parsed by Gson from JSON that has p_image and
 * p_caption fields. The tests check the starting page, the counter, the caption's visibility, the
 * analytics screen hit and the play button. open sets the activity up and idles the main looper so
 * pages exist before the assertions.
 */
package com.ralvatra.ui.articledetailview.photoarticle.photodetailview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.ralvatra.R;
import com.ralvatra.application.LallantopApplication;
import com.ralvatra.vo.article.photoarticle.PhotoArticlePhoto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PhotoArticleViewActivityTest {

    private static PhotoArticleViewActivity open(int position) {
        ArrayList<PhotoArticlePhoto> photos = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            photos.add(new Gson().fromJson("{\"p_image\":\"http://127.0.0.1:1/images/a" + i + ".jpg\",\"p_caption\":\"c\"}",
                    PhotoArticlePhoto.class));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoArticleViewActivity.class)
                .putParcelableArrayListExtra("photoListDatas", photos).putExtra("position", position);
        PhotoArticleViewActivity activity = Robolectric.buildActivity(PhotoArticleViewActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void showsTheArticlePhotoAtThePositionAndTracksTheScreen() {
        PhotoArticleViewActivity activity = open(2);
        ViewPager pager = activity.findViewById(R.id.container);
        TextView counter = activity.findViewById(R.id.counterText);
        assertEquals(2, pager.getCurrentItem());
        // Position 2 of 3 shows "3/3", and the counter follows later page changes.
        assertEquals("3/3", counter.getText().toString());
        View page = ((Fragment) pager.getAdapter().instantiateItem(pager, 2)).getView();
        // Every photo has the caption "c", yet this page's caption view is GONE.
        assertEquals(View.GONE, page.findViewById(R.id.photo_caption).getVisibility());

        pager.setCurrentItem(0);
        assertEquals("1/3", counter.getText().toString());

        // The last hit sent to the tracker must carry the screen name in its "&cd" field.
        List<Map<String, String>> hits = LallantopApplication.getInstance().getTracker().getSentHits();
        assertEquals("photo_article_detail", hits.get(hits.size() - 1).get("&cd"));
    }

    @Test
    public void playContinuesFromTheShownPhotoAndWraps() {
        PhotoArticleViewActivity activity = open(2);
        ViewPager pager = activity.findViewById(R.id.container);
        // Play starts from the photo on screen, position 1, not the launch position 2.
        pager.setCurrentItem(1);
        activity.findViewById(R.id.button_slider).performClick();

        // Still on 1 after 100 ms. It steps to 2 within 1600 ms, then wraps to 0 after another
        // 1500 ms.
        ShadowLooper.idleMainLooper(100);
        assertEquals(1, pager.getCurrentItem());
        ShadowLooper.idleMainLooper(1500);
        assertEquals(2, pager.getCurrentItem());
        ShadowLooper.idleMainLooper(1500);
        assertEquals(0, pager.getCurrentItem());
    }
}
