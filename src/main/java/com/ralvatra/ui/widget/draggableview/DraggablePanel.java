/*
 * A FrameLayout owning two containers, a full-size bottom one and a top one drawn above it, which
 * initializeView fills with fragments. settle records one of three int states, and applyState
 * turns it into the top view's size, scale and translation and the bottom view's visibility.
 * Gestures starting on the top view's scaled bounds are taken, and onRelease turns total movement
 * into a click, close or state change. A transition before initializeView only records the state.
 */
package com.ralvatra.ui.widget.draggableview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * A panel of two fragments: the top one (the player) over the bottom one (its details). Dragging
 * the top view down or clicking it minimizes the panel to a small view in the bottom right corner;
 * dragging the small view up or clicking it maximizes it again, and swiping it sideways closes the
 * panel to that side. The listener is told each time.
 */
public class DraggablePanel extends FrameLayout {

    private static final int MAXIMIZED = 0;
    private static final int MINIMIZED = 1;
    private static final int CLOSED = 2;
    /**
     * Both sizes of the minimized top view are half the maximized ones, by scaling or by resizing.
     */
    private static final float MINIMIZED_SCALE = 0.5f;

    private FragmentManager fragmentManager;
    private Fragment topFragment;
    private Fragment bottomFragment;
    private DraggableListener listener;
    private FrameLayout topView;
    private FrameLayout bottomView;
    private int topViewHeight;
    private int topFragmentMarginBottom;
    private boolean clickToMinimize;
    private boolean clickToMaximize;
    private boolean topFragmentResize;
    /**
     * A new panel starts closed, so isOnTopView rejects every touch until a transition.
     */
    private int state = CLOSED;
    private final int touchSlop;
    private float downX;
    private float downY;
    /**
     * Whether the current gesture began on the top view; only such gestures are handled.
     */
    private boolean touchOnTop;

    public DraggablePanel(Context context) {
        this(context, null);
    }

    public DraggablePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Default top height is 200 dp; at density 2.0 that is 400 px.
        topViewHeight = (int) (200 * getResources().getDisplayMetrics().density);
    }

    public void setDraggableListener(DraggableListener listener) {
        this.listener = listener;
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public void setTopFragment(Fragment topFragment) {
        this.topFragment = topFragment;
    }

    public void setBottomFragment(Fragment bottomFragment) {
        this.bottomFragment = bottomFragment;
    }

    public void setTopViewHeight(int topViewHeight) {
        this.topViewHeight = topViewHeight;
    }

    public void setClickToMinimizeEnabled(boolean enabled) {
        clickToMinimize = enabled;
    }

    public void setClickToMaximizeEnabled(boolean enabled) {
        clickToMaximize = enabled;
    }

    /**
     * Whether the minimized top view is laid out at half size rather than scaled down.
     */
    public void setTopFragmentResize(boolean resize) {
        topFragmentResize = resize;
    }

    /**
     * The gap between the minimized top view and the bottom of the panel, in px.
     */
    public void setTopFragmentMarginBottom(int marginBottom) {
        topFragmentMarginBottom = marginBottom;
        // A minimized panel moves to the new margin at once; other states use it at the next
        // minimize.
        if (state == MINIMIZED) {
            applyState();
        }
    }

    /**
     * Builds the two views once and puts the current top and bottom fragments in them, replacing
     * the ones shown before.
     */
    public void initializeView() {
        // The containers are created once. The bottom one is added first so the top one draws over
        // it, and generated ids let fragment transactions target them.
        if (topView == null) {
            bottomView = new FrameLayout(getContext());
            bottomView.setId(View.generateViewId());
            addView(bottomView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            topView = new FrameLayout(getContext());
            topView.setId(View.generateViewId());
            addView(topView, new LayoutParams(LayoutParams.MATCH_PARENT, topViewHeight));
        }
        ((LayoutParams) bottomView.getLayoutParams()).topMargin = topViewHeight;
        // Each call reapplies topViewHeight here and to the detail view's top margin just above.
        // The translation reset brings back a top view left off-screen by a close.
        topView.getLayoutParams().height = topViewHeight;
        topView.setTranslationX(0);
        // Runs only when all three are set; commitNow swaps the fragments in before this method
        // returns and adds no back-stack entry.
        if (fragmentManager != null && topFragment != null && bottomFragment != null) {
            fragmentManager.beginTransaction()
                    .replace(topView.getId(), topFragment)
                    .replace(bottomView.getId(), bottomFragment)
                    .commitNow();
        }
    }

    public void maximize() {
        settle(MAXIMIZED);
        if (listener != null) {
            listener.onMaximized();
        }
    }

    public void minimize() {
        settle(MINIMIZED);
        if (listener != null) {
            listener.onMinimized();
        }
    }

    public void closeToLeft() {
        settle(CLOSED);
        // settle lays the views out at full size, then the top view is shifted one panel width off
        // the left edge.
        topView.setTranslationX(-getWidth());
        if (listener != null) {
            listener.onClosedToLeft();
        }
    }

    public void closeToRight() {
        settle(CLOSED);
        topView.setTranslationX(getWidth());
        if (listener != null) {
            listener.onClosedToRight();
        }
    }

    /**
     * Closes the panel without telling the listener; its owner calls this when it hides the panel.
     */
    public void close() {
        // Only the state changes. The views keep their layout until the next transition or
        // initializeView, and restore skips a closed panel.
        state = CLOSED;
    }

    /**
     * Lays the views out again for the current state, e.g. after the activity resumes.
     */
    public void restore() {
        if (state != CLOSED) {
            applyState();
        }
    }

    public boolean isMaximized() {
        return state == MAXIMIZED;
    }

    public boolean isMinimized() {
        return state == MINIMIZED;
    }

    public void setBottomViewVisible(boolean visible) {
        if (bottomView != null) {
            bottomView.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    private void settle(int newState) {
        // Before initializeView there is no top view, so the state is only recorded.
        state = newState;
        if (topView != null) {
            applyState();
        }
    }

    private void applyState() {
        boolean minimized = state == MINIMIZED;
        LayoutParams params = (LayoutParams) topView.getLayoutParams();
        float scale = minimized && !topFragmentResize ? MINIMIZED_SCALE : 1f;
        params.width = minimized && topFragmentResize ? getWidth() / 2 : LayoutParams.MATCH_PARENT;
        params.height = minimized && topFragmentResize ? topViewHeight / 2 : topViewHeight;
        topView.setLayoutParams(params);
        // Scales about the bottom-right corner of the unscaled top view. With width 1080, top
        // height 600, panel height 1920 and margin 48, a scaled view gets translationY
        // 1920-48-600=1272 and covers x 540..1080, y 1572..1872. A resized 540x300 view is moved
        // by 540 and 1572 to the same spot.
        topView.setPivotX(getWidth());
        topView.setPivotY(topViewHeight);
        topView.setScaleX(scale);
        topView.setScaleY(scale);
        topView.setTranslationX(minimized && topFragmentResize ? getWidth() / 2f : 0);
        topView.setTranslationY(minimized ? getHeight() - topFragmentMarginBottom
                - (topFragmentResize ? topViewHeight / 2f : topViewHeight) : 0);
        // While minimized the bottom view is hidden but keeps its place in the layout.
        bottomView.setAlpha(minimized ? 0f : 1f);
        bottomView.setVisibility(minimized ? INVISIBLE : VISIBLE);
    }

    /**
     * Maps the layout bounds through the pivot scaling and translations; in the scaled example,
     * left = 0 + 0 + 1080*0.5 = 540 and top = 0 + 1272 + 600*0.5 = 1572.
     */
    private boolean isOnTopView(MotionEvent event) {
        if (topView == null || state == CLOSED) {
            return false;
        }
        float scale = topView.getScaleX();
        float left = topView.getLeft() + topView.getTranslationX() + topView.getPivotX() * (1 - scale);
        float top = topView.getTop() + topView.getTranslationY() + topView.getPivotY() * (1 - scale);
        float right = left + topView.getWidth() * scale;
        float bottom = top + topView.getHeight() * scale;
        return event.getX() >= left && event.getX() <= right && event.getY() >= top && event.getY() <= bottom;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                touchOnTop = isOnTopView(event);
                // A down on the minimized view is taken at once, so its children never see the
                // tap; on the maximized view the down reaches the children first.
                return touchOnTop && state == MINIMIZED;
            case MotionEvent.ACTION_MOVE:
                // Past the touch slop on either axis the gesture is taken from the children. Later
                // events come to onTouchEvent with the down position kept from here.
                return touchOnTop && (Math.abs(event.getX() - downX) > touchSlop || Math.abs(event.getY() - downY) > touchSlop);
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                touchOnTop = isOnTopView(event);
                // Returning false drops the rest of a gesture that starts off the top view.
                return touchOnTop;
            case MotionEvent.ACTION_UP:
                if (touchOnTop) {
                    // Only total movement from down to up counts; intermediate moves do not drag
                    // the view.
                    onRelease(event.getX() - downX, event.getY() - downY);
                }
                touchOnTop = false;
                return true;
            default:
                return touchOnTop;
        }
    }

    /**
     * A release without movement is a click. A drag mostly sideways closes a minimized panel to
     * that side; a drag down minimizes and a drag up maximizes.
     */
    private void onRelease(float dx, float dy) {
        // With slop 16, dx -200 and dy 30 on a minimized panel close it to the left, while dx 10
        // and dy 5 is a click. A click does nothing unless the matching click option is enabled.
        if (Math.abs(dx) <= touchSlop && Math.abs(dy) <= touchSlop) {
            if (state == MAXIMIZED && clickToMinimize) {
                minimize();
            } else if (state == MINIMIZED && clickToMaximize) {
                maximize();
            }
        } else if (state == MINIMIZED && Math.abs(dx) > Math.abs(dy)) {
            // Minimized and mostly sideways: the sign of dx picks the side.
            if (dx < 0) {
                closeToLeft();
            } else {
                closeToRight();
            }
        } else if (state == MAXIMIZED && dy > 0) {
            // For a maximized panel only the sign of dy matters: any downward drag minimizes, even
            // a mostly sideways one.
            minimize();
        } else if (state == MINIMIZED && dy < 0) {
            maximize();
        }
    }
}
