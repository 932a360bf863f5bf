/*
 * Builds HorizontalProgressBarWithNumber from a made-up attribute set and checks the fields it
 * reads, its measured size, and the pixels it draws at 40 percent progress. The native graphics
 * mode makes the drawing into the bitmap real, so single pixels can be checked.
 */
package com.android.common.widgets.floatingview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import com.android.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HorizontalProgressBarWithNumberTest {

    /**
     * The visibility argument is the one attribute that changes between tests. No reached-bar
     * colour is given, so that colour falls back to the text colour.
     */
    private HorizontalProgressBarWithNumber inflate(String visibility) {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.progress_text_color_xz, "#FF112233")
                .addAttribute(R.attr.progress_unreached_color_xz, "#FF445566")
                .addAttribute(R.attr.progress_text_size_xz, "20px")
                .addAttribute(R.attr.progress_reached_bar_height_xz, "6px")
                .addAttribute(R.attr.progress_unreached_bar_height_xz, "4px")
                .addAttribute(R.attr.progress_text_offset_xz, "8px")
                .addAttribute(R.attr.progress_text_visibility_xz, visibility)
                .build();
        return new HorizontalProgressBarWithNumber(RuntimeEnvironment.getApplication(), attrs);
    }

    @Test
    public void attributesAreReadAndTheBarIsMeasuredAndDrawn() {
        HorizontalProgressBarWithNumber bar = inflate("visible");
        assertEquals(0xFF112233, bar.textColor);
        // The reached bar takes the text colour because the attribute set leaves its own colour
        // out.
        assertEquals(0xFF112233, bar.reachedBarColor);
        assertEquals(0xFF445566, bar.unreachedBarColor);
        assertEquals(20, bar.textSize);
        assertEquals(6, bar.reachedBarHeight);
        assertEquals(4, bar.unreachedBarHeight);
        assertEquals(8, bar.textOffset);
        assertTrue(bar.textVisible);

        // Horizontal padding of 10 on each side leaves a content width of 220 − 20 = 200.
        bar.setPadding(10, 0, 10, 0);
        bar.measure(View.MeasureSpec.makeMeasureSpec(220, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals(220, bar.getMeasuredWidth());
        assertEquals(200, bar.contentWidth);
        // The unspecified height spec lets the bar choose its height, which is at least the 6 px
        // of the reached bar.
        assertTrue(bar.getMeasuredHeight() >= 6);

        bar.layout(0, 0, 220, 40);
        bar.setMax(100);
        bar.setProgress(40);
        Bitmap bitmap = Bitmap.createBitmap(220, 40, Bitmap.Config.ARGB_8888);
        bar.onDraw(new Canvas(bitmap));
        // At 40 percent, x 200 lies in the unreached part at the right end of the content. At the
        // vertical middle (y 20 of 40) that part is drawn in its colour.
        assertEquals(0xFF445566, bitmap.getPixel(200, 20));
        // Near the top, at y 2, the bar leaves the bitmap transparent.
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(200, 2));
    }

    @Test
    public void invisibleTextAttributeHidesTheLabel() {
        // The attribute value "invisible" turns the label off.
        assertFalse(inflate("invisible").textVisible);
    }
}
