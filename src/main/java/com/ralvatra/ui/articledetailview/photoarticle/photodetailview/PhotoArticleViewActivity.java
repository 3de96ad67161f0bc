/*
 * Pages full screen through PhotoArticlePhoto items passed in the intent, starting at the
 * requested position with a "current/total" counter, and logs the screen to analytics after setup.
 * onCreate sets the orientation, binds the views, then loads the photos; loading relies on the
 * pager and counter already being found. A play/pause button runs a Handler slideshow that
 * advances one page every 1.5 s. The slideshow runnable and the page listener share currentIndex.
 * Each page is a PhotoDetailFragment built from the photo's image alone.
 */
package com.ralvatra.ui.articledetailview.photoarticle.photodetailview;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ralvatra.R;
import com.ralvatra.analytics.AnalyticsTracker;
import com.ralvatra.base.BaseActivity;
import com.ralvatra.base.PhotoPageTransformer;
import com.ralvatra.util.AppUtils;
import com.ralvatra.vo.article.photoarticle.PhotoArticlePhoto;

import java.util.List;

public class PhotoArticleViewActivity extends BaseActivity{
    private ViewPager viewPager;
    private List<PhotoArticlePhoto> photos;
    private int position;
    private TextView counterText;
    private ImageView backButton;
    private ImageView playPauseButton;
    private boolean slideshowRunning = false;
    private Runnable slideshowRunnable;
    /**
     * The index the next slideshow tick moves the pager to; it starts at 0.
     */
    private int currentIndex = 0;
    /**
     * Created on the main thread with the activity, so ticks run on the UI thread.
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
     * Flips the flag and the icon, then removes every pending handler message before posting a new
     * tick, so only one chain of ticks exists. When the flag is now false, that new tick returns
     * without reposting.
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
                    // With 3 photos, an index of 3 wraps to 0 and playback restarts at the first
                    // photo.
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
        // The 100 ms delay makes the first move follow the tap almost at once.
        handler.postDelayed(slideshowRunnable, 100);
    }

    private void loadPhotos() {

        photos = getIntent().getParcelableArrayListExtra("photoListDatas");
        // A missing or empty extra leaves the pager without an adapter and the counter unchanged.
        if (photos != null && photos.size() > 0) {
            position = getIntent().getIntExtra("position", 0);
            PhotoPagerAdapter pagerAdapter=new PhotoPagerAdapter(getSupportFragmentManager());
            viewPager.setAdapter(pagerAdapter);
            viewPager.setPageTransformer(true, new PhotoPageTransformer());
            viewPager.setCurrentItem(position);
            // The counter is 1-based: position 0 of 4 photos shows "1/4".
            counterText.setText(position + 1 + "/" + photos.size());
        }
    }

    private void bindViews() {
        viewPager = findViewById(R.id.container);
        backButton = findViewById(R.id.button_back);
        backButton.setOnClickListener(clickListener);
        counterText = findViewById(R.id.counterText);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                counterText.setText(position + 1 + "/" + photos.size());
                // Moves the slideshow index to the page shown, so playback continues from there.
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
        // Tablets are locked to landscape and other devices to portrait, before any view is bound.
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
        AnalyticsTracker.logScreen(this, "photo_article_detail");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the pending tick so it cannot reach the pager after destruction.
        if (handler != null && slideshowRunnable != null) {
            handler.removeCallbacks(slideshowRunnable);
        }
    }

    public void setSlideshowRunning(boolean isPlaying) {
        slideshowRunning = isPlaying;
    }

    public boolean isSlideshowRunning() {
        return slideshowRunning;
    }
/**
 * A state adapter over the photos field. It is created only inside loadPhotos once photos is
 * non-null and non-empty, so getCount always sees a list.
 */
private class PhotoPagerAdapter extends FragmentStatePagerAdapter{

    public PhotoPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return  photos.size();
    }

    @Override
    public Fragment getItem(int i) {
        // Only each photo's image is passed to the fragment, unlike the album screen's image,
        // caption, title and credit.
        return new PhotoDetailFragment(photos.get(i).getPImage());
    }
}
}
