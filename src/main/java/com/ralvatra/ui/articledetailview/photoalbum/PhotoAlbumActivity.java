/*
 * Pages full screen through NewsPhotos passed in the intent, starting at the requested position
 * and showing a "current/total" counter. onCreate sets the orientation first. bindViews must run
 * before loadPhotos, because loadPhotos uses the pager and counter that bindViews looks up. A
 * play/pause button drives a Handler slideshow that advances one page every 1.5 s while
 * slideshowRunning is true. The slideshow runnable and the page listener share currentIndex, so a
 * manual swipe changes where playback continues.
 */
package com.ralvatra.ui.articledetailview.photoalbum;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ralvatra.R;
import com.ralvatra.base.BaseActivity;
import com.ralvatra.base.PhotoPageTransformer;
import com.ralvatra.ui.articledetailview.photoarticle.photodetailview.PhotoDetailFragment;
import com.ralvatra.util.AppUtils;
import com.ralvatra.vo.news.NewsPhotos;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class PhotoAlbumActivity extends BaseActivity {

    private ViewPager viewPager;
    private ArrayList<NewsPhotos> photos;
    private AlbumPagerAdapter pagerAdapter;
    private int position;
    private TextView counterText;
    private ImageView playPauseButton;
    private boolean slideshowRunning = false;
    private Runnable slideshowRunnable;
    /**
     * The page the next slideshow tick moves to. It starts at 0 and is overwritten by
     * onPageSelected on every page change.
     */
    private int currentIndex = 0;
    /**
     * Built with no looper argument while the activity is constructed on the main thread, so ticks
     * run on the UI thread and can move the pager directly.
     */
    private Handler handler = new Handler();

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                case R.id.button_back:
                    finish();
                    break;
                case R.id.button_slider:
                    toggleSlideshow();
                default:
                    break;
            }
        }
    };

    /**
     * Flips the flag and the icon, removes every pending message on the handler, then posts a
     * fresh tick. Clearing first keeps a single chain of ticks. Without it, pausing and resuming
     * within 1.5 s would leave the old runnable pending, and it would keep reposting itself beside
     * the new one. When pausing, the fresh tick sees the flag false and does not repost, which
     * ends the chain.
     */
    private void toggleSlideshow() {
        try {
            if (isSlideshowRunning()) {
                playPauseButton.setImageResource(2131231316);
                setSlideshowRunning(false);
            } else {
                playPauseButton.setImageResource(2131231317);
                setSlideshowRunning(true);
            }
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            startSlideshow();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // While the slideshow runs, moves to the next photo every 1.5 s and wraps around after the last one.
    private void startSlideshow() {
        slideshowRunnable = new Runnable() {
            @Override
            public void run() {
                if (isSlideshowRunning()) {
                    // Wraps past the last page: with 4 photos, the index reaches 4 after page 3 is
                    // shown and is reset to 0.
                    if (photos.size() == currentIndex) {
                        currentIndex = 0;
                    }
                    // The pager moves to the current index, then the field is advanced (after
                    // onPageSelected has set it to that page).
                    viewPager.setCurrentItem(currentIndex, true);
                    currentIndex++;
                    handler.postDelayed(this, 1500L);
                }
            }
        };
        // The first tick follows the tap after only 100 ms.
        handler.postDelayed(slideshowRunnable, 100);
    }

    /**
     * A missing or empty extra leaves the pager with no adapter. Otherwise the counter is 1-based:
     * position 2 of 5 photos shows "3/5".
     */
    private void loadPhotos() {

        photos = getIntent().getParcelableArrayListExtra("photoListDatas");
        if (photos != null && photos.size() > 0) {
            position = getIntent().getIntExtra("position", 0);
            pagerAdapter = new AlbumPagerAdapter(getSupportFragmentManager());
            viewPager.setAdapter(pagerAdapter);
            viewPager.setPageTransformer(true, new PhotoPageTransformer());
            viewPager.setCurrentItem(position);
            counterText.setText(position + 1 + "/" + photos.size());

            pagerAdapter.notifyDataSetChanged();

        }
    }

    private void bindViews() {
        viewPager = findViewById(R.id.container);
        ImageView backButton = findViewById(R.id.button_back);
        backButton.setOnClickListener(clickListener);
        counterText = findViewById(R.id.counterText);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                counterText.setText(position + 1 + "/" + photos.size());
                currentIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        playPauseButton = findViewById(R.id.button_slider);
        playPauseButton.setOnClickListener(clickListener);
    }

    private void applyOrientation() {
        // Tablets are locked to landscape and other devices to portrait.
        if (AppUtils.isTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558431);
        applyOrientation();
        bindViews();
        loadPhotos();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the pending tick so it cannot reach the pager after the activity is destroyed.
        if (handler != null && slideshowRunnable != null) {
            handler.removeCallbacks(slideshowRunnable);
        }
    }

    /**
     * Builds one PhotoDetailFragment per photo. As a state adapter it can discard off-screen
     * fragments, keeping only their saved state, and rebuild them through getItem.
     */
    private class AlbumPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Weak references to page fragments keyed by position; entries are added on
         * instantiateItem and removed in destroyItem.
         */
        SparseArray<WeakReference<Fragment>> fragmentRefs = new SparseArray<>();

        public AlbumPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragmentRefs.put(position, new WeakReference<>(fragment));

            return fragment;
        }

        @Override
        public Fragment getItem(int i) {
            // Hands the fragment the photo's image, caption, title and credit, in that order.
            PhotoDetailFragment fragment = new PhotoDetailFragment();
            fragment.setPhotoData(photos.get(i).getNPhotoImage(), photos.get(i).getNPhotoCaption(), photos.get(i).getPhotoTitle(), photos.get(i).getNPhotoCredit());
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            fragmentRefs.remove(position);
            super.destroyItem(container, position, object);
        }
    }

    public void setSlideshowRunning(boolean isPlaying) {
        slideshowRunning = isPlaying;
    }

    public boolean isSlideshowRunning() {
        return slideshowRunning;
    }


}
