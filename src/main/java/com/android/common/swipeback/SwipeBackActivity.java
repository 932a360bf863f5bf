/*
 * Wraps an activity's layout in a swipe-back container that sits over a translucent mask, and
 * fades the mask as the user swipes. setContentView builds a RelativeLayout root holding the mask
 * and a SwipeBackLayout, then inflates the given layout into the SwipeBackLayout. The setters
 * below forward to that layout, so they work only after setContentView has run.
 */
package com.android.common.swipeback;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.android.common.R;

public class SwipeBackActivity extends AppCompatActivity implements SwipeBackLayout.SwipeBackListener {

    private static final SwipeBackLayout.DragEdge DEFAULT_DRAG_EDGE = SwipeBackLayout.DragEdge.LEFT;
    private SwipeBackLayout swipeBackLayout;
    private ImageView maskView;

    private View createContentLayout() {
        RelativeLayout rootLayout = new RelativeLayout(this);
        swipeBackLayout = new SwipeBackLayout(this);
        swipeBackLayout.setDragEdge(DEFAULT_DRAG_EDGE);
        swipeBackLayout.setOnSwipeBackListener(this);

        // The mask is added before the swipe layout, so it is drawn beneath it and shows through
        // as the content slides away.
        maskView = new ImageView(this);
        maskView.setBackgroundColor(getResources().getColor(R.color.black_p50));
        RelativeLayout.LayoutParams lpMask = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rootLayout.addView(maskView, lpMask);

        rootLayout.addView(swipeBackLayout);
        return rootLayout;
    }

    @Override
    public void onSwipeScroll(float offset, float percent) {
        // Opacity falls as percent rises: at 0 the mask is fully opaque, at 0.25 its alpha is
        // 0.75, and at 1 it disappears.
        maskView.setAlpha(1 - percent);
    }

    public void setOnFinishListener(SwipeBackLayout.SwipeBackFinishListener finishListener) {
        swipeBackLayout.setOnFinishListener(finishListener);
    }

    public void setPullToBackEnabled(boolean enabled) {
        swipeBackLayout.setEnablePullToBack(enabled);
    }

    public void setDragEdge(SwipeBackLayout.DragEdge dragEdge) {
        swipeBackLayout.setDragEdge(dragEdge);
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackLayout;
    }

    public void setDragDirectMode(SwipeBackLayout.DragDirectMode dragDirectMode) {
        swipeBackLayout.setDragDirectMode(dragDirectMode);
    }

    @Override
    public void setContentView(int contentLayoutId) {
        super.setContentView(createContentLayout());
        // With a null parent, the layout_ attributes on the XML root are not applied before the
        // view is added to the swipe layout.
        View contentView = LayoutInflater.from(this).inflate(contentLayoutId, null);
        swipeBackLayout.addView(contentView);
    }

}
