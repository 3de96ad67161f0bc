/*
 * Drives DraggablePanel through the fragment manager inside an AppCompat activity. setUp hosts two
 * fragments with real layouts and wires a listener that records each callback as a word. It sets a
 * 150-pixel top view, turns on click-to-minimize and click-to-maximize, and calls initializeView
 * before maximize so the children exist. Gestures are synthesised at the top view's current
 * on-screen centre. The tests compare the whole recorded callback order with the expected
 * sequence, so the list doubles as a log of every state change.
 */
package com.ralvatra.ui.widget.draggableview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.ralvatra.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DraggablePanelTest {
    private final List<String> events = new ArrayList<>();
    private DraggablePanel panel;
    /**
     * Two distinct layouts let the tests tell which fragment's view landed in which child slot.
     */
    private final Fragment top = new Fragment(R.layout.fragment_scorecard_dialog);
    private final Fragment bottom = new Fragment(R.layout.fragment_about_us);

    @Before
    public void setUp() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before setup creates the activity, because AppCompat needs an AppCompat
        // theme when it builds its window.
        controller.get().setTheme(R.style.AppTheme_NoActionBar);
        AppCompatActivity activity = controller.setup().get();
        panel = new DraggablePanel(activity);
        activity.setContentView(panel);
        panel.setDraggableListener(new DraggableListener() {
            @Override
            public void onMaximized() {
                events.add("maximized");
            }

            @Override
            public void onMinimized() {
                events.add("minimized");
            }

            @Override
            public void onClosedToLeft() {
                events.add("left");
            }

            @Override
            public void onClosedToRight() {
                events.add("right");
            }
        });
        panel.setFragmentManager(activity.getSupportFragmentManager());
        panel.setTopFragment(top);
        panel.setBottomFragment(bottom);
        panel.setTopViewHeight(150);
        panel.setClickToMinimizeEnabled(true);
        panel.setClickToMaximizeEnabled(true);
        panel.initializeView();
        panel.maximize();
        // Idling runs the pending fragment transactions and any posted work, so the views exist
        // and the first recorded event is maximized.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A gesture on the visible top view from its centre, moved by (dx, dy). */
    private void drag(float dx, float dy) {
        // Child 1 is the top view and child 0 the bottom one, as the first test asserts.
        View topView = panel.getChildAt(1);
        float scale = topView.getScaleX();
        // The visual left edge of a view scaled about its pivot is left + translationX + pivotX *
        // (1 - scale), and half the scaled width is added to reach the centre. For left 0, width
        // 400, pivot 400 and scale 0.5 this gives 0 + 200 + 100 = 300.
        float x = topView.getLeft() + topView.getTranslationX() + topView.getPivotX() * (1 - scale) + topView.getWidth() * scale / 2;
        float y = topView.getTop() + topView.getTranslationY() + topView.getPivotY() * (1 - scale) + topView.getHeight() * scale / 2;
        long t = SystemClock.uptimeMillis();
        // Down, move and up go through dispatchTouchEvent, so the panel's own intercept and touch
        // handling decide between click and drag; a zero offset acts as a click.
        panel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        panel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        panel.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    @Test
    public void clicksAndDragsMoveThePanelAndTellTheListener() {
        assertSame(panel.getChildAt(1), top.requireView().getParent());
        assertSame(panel.getChildAt(0), bottom.requireView().getParent());
        assertTrue(panel.isMaximized());

        // A click toggles between maximized and minimized because click-to-minimize and
        // click-to-maximize are both on.
        drag(0, 0);
        assertTrue(panel.isMinimized());
        assertEquals(View.INVISIBLE, panel.getChildAt(0).getVisibility());
        drag(0, 0);
        assertTrue(panel.isMaximized());
        // A 200-pixel downward drag minimizes. A 150-pixel left drag from the minimized state then
        // closes the panel to the left, leaving it neither minimized nor maximized.
        drag(0, 200);
        assertTrue(panel.isMinimized());
        drag(-150, 5);
        assertFalse(panel.isMinimized() || panel.isMaximized());
        // Explicit maximize and minimize calls report to the listener just as gestures do. This
        // part adds maximized, minimized, maximized, minimized and right after the first five
        // entries.
        panel.maximize();
        drag(0, 200);
        drag(0, -200);
        panel.minimize();
        drag(150, 0);
        assertEquals(List.of("maximized", "minimized", "maximized", "minimized", "left",
                "maximized", "minimized", "maximized", "minimized", "right"), events);

        Fragment nextTop = new Fragment(R.layout.fragment_quiz);
        // Swapping the top fragment and calling initializeView again must put the new view in
        // child 1 and remove the old fragment from the manager.
        panel.setTopFragment(nextTop);
        panel.initializeView();
        assertSame(panel.getChildAt(1), nextTop.requireView().getParent());
        assertFalse(top.isAdded());
    }

    @Test
    public void clickDoesNothingWhenClickToMinimizeIsOffAndMinimizedPanelSitsAboveItsMargin() {
        // With click-to-minimize off, a click on a maximized panel changes nothing and fires no
        // callback, as the two-entry log below confirms.
        panel.setClickToMinimizeEnabled(false);
        drag(0, 0);
        assertTrue(panel.isMaximized());

        panel.minimize();
        panel.setTopFragmentMarginBottom(10);
        View topView = panel.getChildAt(1);
        // The unscaled bottom edge of the top view, top + translationY + height, must sit 10
        // pixels above the panel's bottom, within half a pixel, once the margin is applied to an
        // already minimized panel.
        assertEquals(panel.getHeight() - 10, topView.getTop() + topView.getTranslationY() + topView.getHeight(), 0.5f);
        assertEquals(List.of("maximized", "minimized"), events);
    }
}
