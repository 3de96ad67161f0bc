/*
 * A sliding pane layout that gives way to an inner ViewPager. On touch down it finds the pager
 * under the finger. On each move it declines to intercept while that pager can still scroll in the
 * drag's direction, and otherwise leaves the choice to SlidingPaneLayout.
 */
package com.ralvatra.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.slidingpanelayout.widget.SlidingPaneLayout;
import androidx.viewpager.widget.ViewPager;

/**
 * The tablet's sliding pane. A sideways drag that starts on a ViewPager which can still scroll that
 * way is left to the pager instead of sliding the pane.
 */
public class PagerEnabledSlidingPaneLayout extends SlidingPaneLayout {

    /**
     * Start of the gesture and the pager under it, kept from down through the following moves;
     * null means no pager.
     */
    private float downX;
    private ViewPager touchedPager;

    public PagerEnabledSlidingPaneLayout(Context context) {
        super(context);
    }

    public PagerEnabledSlidingPaneLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                touchedPager = findPager(this, (int) event.getRawX(), (int) event.getRawY());
                break;
            case MotionEvent.ACTION_MOVE:
                // A finger moving right asks whether the pager can scroll left (-1), and left or
                // no movement asks +1. On the first page a rightward drag finds no room, so super
                // may slide the pane.
                int direction = event.getX() > downX ? -1 : 1;
                if (touchedPager != null && touchedPager.canScrollHorizontally(direction)) {
                    return false;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(event);
    }

    private static ViewPager findPager(View view, int x, int y) {
        Rect bounds = new Rect();
        if (view.getVisibility() != VISIBLE || !view.getGlobalVisibleRect(bounds) || !bounds.contains(x, y)) {
            return null;
        }
        if (view instanceof ViewPager) {
            return (ViewPager) view;
        }
        if (view instanceof ViewGroup) {
            // Last child first, since later children draw on top. The search is depth-first and
            // returns the first pager hit.
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                ViewPager pager = findPager(((ViewGroup) view).getChildAt(i), x, y);
                if (pager != null) {
                    return pager;
                }
            }
        }
        return null;
    }
}
