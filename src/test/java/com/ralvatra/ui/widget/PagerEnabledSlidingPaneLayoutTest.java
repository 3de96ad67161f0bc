/*
 * Checks that PagerEnabledSlidingPaneLayout leaves a horizontal swipe to a ViewPager child when
 * the pager can still scroll that way, instead of intercepting it to slide the pane. setUp puts a
 * 200-pixel side panel next to a full-width pager with three plain pages inside a real activity.
 * It then idles the main looper so layout has run before any touch is faked.
 */
package com.ralvatra.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PagerEnabledSlidingPaneLayoutTest {
    private PagerEnabledSlidingPaneLayout pane;
    private ViewPager pager;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        pane = new PagerEnabledSlidingPaneLayout(activity);
        // A fixed-width first child plus a match_parent pager are together wider than the pane,
        // which is what makes the layout slideable.
        pane.addView(new FrameLayout(activity), new ViewGroup.LayoutParams(200, ViewGroup.LayoutParams.MATCH_PARENT));
        pager = new ViewPager(activity);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View page = new View(container.getContext());
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        pane.addView(pager, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        activity.setContentView(pane);
        // Without this idle the pane has not been laid out, so getWidth returns 0 and every faked
        // touch would sit at x = 0.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Feeds a down at the horizontal centre, then a move 60 pixels right and 2 down, straight into
     * onInterceptTouchEvent. It returns whether the pane claimed the move, and a mostly rightward
     * drag is the gesture that would open the pane.
     */
    private boolean swipeRightIntercepted() {
        long t = SystemClock.uptimeMillis();
        float x = pane.getWidth() / 2f;
        pane.onInterceptTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 100, 0));
        return pane.onInterceptTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x + 60, 102, 0));
    }

    @Test
    public void swipeOnAPagerThatCanScrollBackIsLeftToThePager() {
        assertTrue(pane.isSlideable());
        // Page 1 can still go back to page 0, so the rightward swipe belongs to the pager. The
        // current item staying at 1 shows the pane's intercept pass did not move the pager.
        pager.setCurrentItem(1, false);
        assertFalse(swipeRightIntercepted());
        assertEquals(1, pager.getCurrentItem());
    }
}
