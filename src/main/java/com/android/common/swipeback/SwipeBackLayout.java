package com.android.common.swipeback;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

/**
 * Holds one content view, sized to the whole layout, that can be dragged away from its drag edge.
 * Let go past the threshold, the content slides off and the activity finishes; short of it, the
 * content slides back.
 */
public class SwipeBackLayout extends ViewGroup {

    /**
     * Share of the drag range past which a release slides the content off.
     */
    private static final float FINISH_THRESHOLD = 0.3f;

    /**
     * The edge the content is pulled away from: LEFT drags it to the right, TOP drags it down.
     */
    public enum DragEdge {
        LEFT, TOP, RIGHT, BOTTOM
    }

    /**
     * EDGE drags only away from the drag edge; VERTICAL and HORIZONTAL drag both ways on their axis.
     */
    public enum DragDirectMode {
        EDGE, VERTICAL, HORIZONTAL
    }

    private final ViewDragHelper dragHelper;
    private DragEdge dragEdge = DragEdge.LEFT;
    private DragDirectMode dragDirectMode = DragDirectMode.EDGE;
    private boolean enablePullToBack = true;
    private SwipeBackListener swipeBackListener;
    private SwipeBackFinishListener finishListener;

    public SwipeBackLayout(Context context) {
        super(context);
        // A sensitivity of 1.0 keeps ViewDragHelper's default touch slop.
        dragHelper = ViewDragHelper.create(this, 1.0f, new DragCallback());
    }

    public void setDragEdge(DragEdge dragEdge) {
        this.dragEdge = dragEdge;
    }

    public void setDragDirectMode(DragDirectMode dragDirectMode) {
        this.dragDirectMode = dragDirectMode;
    }

    public void setEnablePullToBack(boolean enablePullToBack) {
        this.enablePullToBack = enablePullToBack;
    }

    public void setOnSwipeBackListener(SwipeBackListener swipeBackListener) {
        this.swipeBackListener = swipeBackListener;
    }

    public void setOnFinishListener(SwipeBackFinishListener finishListener) {
        this.finishListener = finishListener;
    }

    private boolean isHorizontal() {
        // && binds tighter than ||. This is HORIZONTAL always, or EDGE with a LEFT or RIGHT edge.
        return dragDirectMode == DragDirectMode.HORIZONTAL || dragDirectMode == DragDirectMode.EDGE
                && (dragEdge == DragEdge.LEFT || dragEdge == DragEdge.RIGHT);
    }

    private int getDragRange() {
        return isHorizontal() ? getWidth() : getHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        if (getChildCount() > 0) {
            // The child is forced to exactly the layout's size, which matches where onLayout puts
            // it.
            getChildAt(0).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (getChildCount() > 0) {
            getChildAt(0).layout(0, 0, r - l, b - t);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With pull-to-back off, touches go on to the children untouched.
        return enablePullToBack && dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enablePullToBack) {
            return super.onTouchEvent(event);
        }
        dragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming here, so the drag can follow it.
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            // Keeps redrawing each frame until settling finishes.
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    /**
     * Keeps a position on one axis within what the mode and edge allow: nothing off the drag axis,
     * one way away from the drag edge, or both ways in the axis's own mode.
     */
    private int clamp(int position, boolean dragAxis, DragDirectMode bothWaysMode,
                      DragEdge negativeEdge, DragEdge positiveEdge, int range) {
        if (!dragAxis) {
            return 0;
        }
        boolean bothWays = dragDirectMode == bothWaysMode;
        // Example: a LEFT edge in EDGE mode gives min 0 and max width, so the content only moves
        // right.
        int min = bothWays || dragEdge == negativeEdge ? -range : 0;
        int max = bothWays || dragEdge == positiveEdge ? range : 0;
        return Math.max(min, Math.min(position, max));
    }

    private void finishActivity() {
        // The layout must be created with an Activity context; any other context throws
        // ClassCastException.
        Activity activity = (Activity) getContext();
        // The full-range position can be reported more than once. This keeps the listener and
        // finish to a single call.
        if (activity.isFinishing()) {
            return;
        }
        if (finishListener != null) {
            finishListener.onFinish();
        }
        activity.finish();
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Only the first child can be dragged.
            return child == getChildAt(0);
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // A zero range on the unused axis keeps drags along it from being captured.
            return isHorizontal() ? getWidth() : 0;
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            return isHorizontal() ? 0 : getHeight();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            return clamp(left, isHorizontal(), DragDirectMode.HORIZONTAL, DragEdge.RIGHT, DragEdge.LEFT, getWidth());
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            return clamp(top, !isHorizontal(), DragDirectMode.VERTICAL, DragEdge.BOTTOM, DragEdge.TOP, getHeight());
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            // abs is needed because in two-way modes the content can move to negative positions.
            int offset = Math.abs(isHorizontal() ? left : top);
            int range = getDragRange();
            if (swipeBackListener != null) {
                swipeBackListener.onSwipeScroll(offset, (float) offset / range);
            }
            // Reached once the content is fully off, usually as a release settles past the
            // threshold.
            if (offset >= range) {
                finishActivity();
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            int offset = isHorizontal() ? releasedChild.getLeft() : releasedChild.getTop();
            int range = getDragRange();
            int target = 0;
            // Example: with width 1000 the threshold is 300. A release at 301 settles to 1000, and
            // one at 300 settles back to 0.
            if (Math.abs(offset) > range * FINISH_THRESHOLD) {
                // Slides off toward the side it was dragged to. Release velocity is not
                // considered.
                target = offset > 0 ? range : -range;
            }
            if (isHorizontal()) {
                dragHelper.settleCapturedViewAt(target, 0);
            } else {
                dragHelper.settleCapturedViewAt(0, target);
            }
            // Starts the settle animation, which computeScroll then drives frame by frame.
            ViewCompat.postInvalidateOnAnimation(SwipeBackLayout.this);
        }
    }

    public interface SwipeBackListener {
        /**
         * @param offset  how far the content has been dragged, in pixels
         * @param percent that distance as a share of the drag range, from 0 to 1
         */
        void onSwipeScroll(float offset, float percent);
    }

    public interface SwipeBackFinishListener {
        /**
         * Called once the content is off its edge, just before the activity finishes.
         */
        void onFinish();
    }
}
