/*
 * Drives a SwipeBackActivity with simulated horizontal drags. A mask view sits behind the swipe
 * layout, and its alpha falls in step with the drag. A short drag springs the content back, while
 * a long one slides it off and finishes the activity. setDragDirectMode and setPullToBackEnabled
 * decide which drags are accepted.
 */
package com.android.common.swipeback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.android.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SwipeBackActivityTest {

    /**
     * A minimal concrete page that gives the swipe layout real content to drag.
     */
    public static class Page extends SwipeBackActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.fragment_qa);
        }
    }

    private static Page open() {
        // setup() takes the activity through create, start and resume. Idling the main looper then
        // runs the posted work, so the layout has a width.
        Page page = Robolectric.buildActivity(Page.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    /** Drags the content right by distance and lets go; returns the mask's alpha mid-drag. */
    private static float swipe(SwipeBackLayout layout, View mask, int distance) {
        // The drag runs from x 100 to 100 + distance at a fixed y. A negative distance drags to
        // the left.
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 100 + distance, 100, 0));
        // The alpha is read before the finger lifts, because the release animation changes it
        // afterwards.
        float alpha = mask.getAlpha();
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 100 + distance, 100, 0));
        // This runs 60 frames of 16 ms, about one second. Since nothing draws under the test, each
        // frame calls computeScroll by hand to advance the settle animation.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            layout.computeScroll();
        }
        return alpha;
    }

    @Test
    public void contentSitsOverTheMaskAndASwipePastTheThresholdFinishes() {
        Page page = open();
        SwipeBackLayout layout = page.getSwipeBackLayout();
        ViewGroup root = (ViewGroup) layout.getParent();
        View mask = root.getChildAt(0);
        // The layout is the root's second child, so it draws above the mask, which is the first
        // child.
        assertSame(layout, root.getChildAt(1));
        assertNotNull(layout.findViewById(R.id._TextViewQuestion));
        int width = layout.getWidth();
        assertTrue(width > 0);

        // A drag of a fifth of the width gives an alpha of 1 − 1/5 = 0.8. It is too short to
        // finish, so the content springs back to 0 and the alpha returns to 1.
        assertEquals(0.8f, swipe(layout, mask, width / 5), 0.01f);
        assertEquals(0, layout.getChildAt(0).getLeft());
        assertEquals(1f, mask.getAlpha(), 0.01f);
        assertFalse(page.isFinishing());

        int[] told = {0};
        page.setOnFinishListener(() -> told[0]++);
        // A drag of half the width gives an alpha of 0.5 and finishes. The content ends at x =
        // width, and the listener is called once.
        assertEquals(0.5f, swipe(layout, mask, width / 2), 0.01f);
        assertEquals(width, layout.getChildAt(0).getLeft());
        assertEquals(1, told[0]);
        assertTrue(page.isFinishing());
    }

    @Test
    public void onlyTheAllowedDirectionsDrag() {
        Page page = open();
        SwipeBackLayout layout = page.getSwipeBackLayout();
        View mask = ((ViewGroup) layout.getParent()).getChildAt(0);
        int fifth = layout.getWidth() / 5;
        // In the default mode a leftward drag does nothing, and the alpha stays at 1.
        assertEquals(1f, swipe(layout, mask, -fifth), 0.01f);
        page.setDragDirectMode(SwipeBackLayout.DragDirectMode.HORIZONTAL);
        // In HORIZONTAL mode a leftward fifth is followed as well and gives 0.8.
        assertEquals(0.8f, swipe(layout, mask, -fifth), 0.01f);
        page.setPullToBackEnabled(false);
        // With pull-to-back disabled, even a rightward drag is ignored.
        assertEquals(1f, swipe(layout, mask, fifth), 0.01f);
        assertFalse(page.isFinishing());
    }
}
