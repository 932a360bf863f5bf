/*
 * Sizes itself to fit its items: onMeasure runs every adapter item through measureChild, sums
 * their sizes along the orientation and takes the cross-axis size from the first item. An EXACTLY
 * spec on either axis replaces the computed value, and horizontal scrolling is reported as off.
 */
package com.valvavo.android.answer.manager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class MyLinearLayoutManager extends LinearLayoutManager {

    public MyLinearLayoutManager(Context context) {
        super(context);
    }

    public MyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    /**
     * Scratch output shared by onMeasure and measureChild: [0] is the width and [1] the height,
     * both including margins, and each item overwrites them.
     */
    private int[] cachedDimensions = new int[2];

    /**
     * 是否支持横向滚动
     */
    @Override
    public boolean canScrollHorizontally() {
        // Returns false whatever the orientation.
        return false;
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        final int widthMode = View.MeasureSpec.getMode(widthSpec);
        final int heightMode = View.MeasureSpec.getMode(heightSpec);
        final int widthSize = View.MeasureSpec.getSize(widthSpec);
        final int heightSize = View.MeasureSpec.getSize(heightSpec);

        int height = 0, width = 0;
        // Example, vertical, with item heights 40, 50 and 60 and no margins: height becomes 150
        // and width is item 0's width; with no items both stay 0.
        for (int i = 0; i < getItemCount(); i++) {
            measureChild(recycler, i, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), cachedDimensions);
            if (getOrientation() == RecyclerView.HORIZONTAL) {
                width += cachedDimensions[0];
                if (i == 0) {
                    height = cachedDimensions[1];
                }
            } else {
                height += cachedDimensions[1];
                if (i == 0) {
                    width = cachedDimensions[0];
                }
            }
        }


        // AT_MOST and UNSPECIFIED keep the summed size unclamped; only EXACTLY replaces it.
        if (widthMode == View.MeasureSpec.EXACTLY) {
            width = widthSize;
        }
        if (heightMode == View.MeasureSpec.EXACTLY) {
            height = heightSize;
        }
        setMeasuredDimension(width, height);

    }


    private void measureChild(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec, int[] measuredDimension) {
        try {
            // Each child is taken from the recycler, measured, and handed back with recycleView
            // once its size is read.
            final View child = recycler.getViewForPosition(position);
            if (child != null) {
                final RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();

                // The layout manager's padding is taken off the given specs, and the child's own
                // layout params decide the final spec.
                final int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                        getPaddingLeft() + getPaddingRight(), lp.width);
                final int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                        getPaddingTop() + getPaddingBottom(), lp.height);

                child.measure(childWidthSpec, childHeightSpec);
                measuredDimension[0] = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
                measuredDimension[1] = child.getMeasuredHeight() + lp.bottomMargin + lp.topMargin;

                recycler.recycleView(child);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
