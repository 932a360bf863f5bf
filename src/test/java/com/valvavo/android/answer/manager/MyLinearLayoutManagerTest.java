/*
 * Checks that MyLinearLayoutManager measures an unbounded list to the total length of its items
 * along the orientation, and to the item size across it.
 */
package com.valvavo.android.answer.manager;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyLinearLayoutManagerTest {

    /** Measures a list of items 300 across and the given lengths along the orientation. */
    private static RecyclerView measure(int orientation, int... lengths) {
        // The adapter makes plain views and, when binding, gives each one 300 px across and its
        // own length along the orientation.
        Context context = RuntimeEnvironment.getApplication();
        RecyclerView list = new RecyclerView(context);
        MyLinearLayoutManager manager = new MyLinearLayoutManager(context, orientation, false);
        list.setLayoutManager(manager);
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new View(parent.getContext())) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                holder.itemView.setLayoutParams(orientation == RecyclerView.VERTICAL
                        ? new RecyclerView.LayoutParams(300, lengths[position])
                        : new RecyclerView.LayoutParams(lengths[position], 300));
            }

            @Override
            public int getItemCount() {
                return lengths.length;
            }
        });
        // Both specs are unspecified, so no parent bound cuts the wrapped size.
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // A first pass through the list lets it count its items; then the manager measures alone.
        list.measure(unspecified, unspecified);
        // onMeasure is called directly, with a new Recycler and State, so the size that results is
        // the manager's own.
        manager.onMeasure(list.new Recycler(), new RecyclerView.State(), unspecified, unspecified);
        return list;
    }

    @Test
    public void wrapsTheListToTheSumOfItsItems() {
        RecyclerView vertical = measure(RecyclerView.VERTICAL, 40, 60, 50);
        assertEquals(300, vertical.getMeasuredWidth());
        // A vertical list of items 40, 60 and 50 tall measures 40 + 60 + 50 = 150 high and 300
        // wide. The horizontal case swaps the two.
        assertEquals(150, vertical.getMeasuredHeight());

        RecyclerView horizontal = measure(RecyclerView.HORIZONTAL, 40, 60, 50);
        assertEquals(150, horizontal.getMeasuredWidth());
        assertEquals(300, horizontal.getMeasuredHeight());
    }
}
