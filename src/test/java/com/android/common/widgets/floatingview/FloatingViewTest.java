/*
 * Checks FloatingView on the app's window: where it is first placed, its second-by-second
 * countdown bar, snapping to the side after a countdown or a drag, dismissal, and the position
 * that a new instance starts from. Time advances only when idle() moves the main looper's clock
 * forward.
 */
package com.android.common.widgets.floatingview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.android.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FloatingViewTest {

    /**
     * Advances the main looper by the given time and runs every task that falls due in it.
     */
    private static void idle(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void showsCountsDownSnapsRemembersAndDismisses() {
        Application app = RuntimeEnvironment.getApplication();
        DisplayMetrics dm = app.getResources().getDisplayMetrics();
        FloatingView view = new FloatingView(app);
        view.show();
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) view.getLayoutParams();
        // The default position is 48 dp from the right edge and 167 + 48 dp from the bottom, with
        // each dp amount cut down to an int.
        assertEquals(dm.widthPixels - (int) (48 * dm.density), lp.x);
        assertEquals(dm.heightPixels - (int) (167 * dm.density) - (int) (48 * dm.density), lp.y);
        assertNotNull(view.getParent());

        int[] finished = {0};
        // A 2-second countdown lowers the bar by one each second and calls back once, when it
        // reaches 0.
        view.startCountdown(2, () -> finished[0]++);
        ProgressBar bar = view.findViewById(R.id.progressBar);
        idle(1000);
        assertEquals(1, bar.getProgress());
        assertEquals(0, finished[0]);
        idle(1000);
        assertEquals(0, bar.getProgress());
        assertEquals(1, finished[0]);
        assertTrue(view.getWidth() > 0);
        // When the countdown ends, the view is snapped flush against the right edge.
        assertEquals(dm.widthPixels - view.getWidth(), lp.x);

        int startY = lp.y;
        // The drag moves 270 px left and 100 px up. On release the view snaps to the nearer left
        // edge (x 0), and y keeps the 100 px rise.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 300, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 30, 200, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 30, 200, 0));
        idle(1000);
        assertEquals(0, lp.x);
        assertEquals(startY - 100, lp.y);
        // A second drag straight up by 50 px leaves the view 150 px above its starting y.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 30, 200, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 30, 150, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 30, 150, 0));
        idle(1000);
        assertEquals(startY - 150, lp.y);

        view.startCountdown(3, () -> finished[0]++);
        // Dismissing during a countdown removes the view. Its callback never fires, even after 5
        // seconds, so the count stays at 1.
        view.dismiss();
        assertFalse(view.isShowing());
        assertNull(view.getParent());
        idle(5000);
        assertEquals(1, finished[0]);

        FloatingView next = new FloatingView(app);
        next.show();
        WindowManager.LayoutParams nextLp = (WindowManager.LayoutParams) next.getLayoutParams();
        // A new view opens where the last one was left, so the position outlives the instance.
        assertEquals(0, nextLp.x);
        assertEquals(startY - 150, nextLp.y);
        next.dismiss();
    }
}
