/*
 * Checks that obtain returns a live bitmap with the requested width, height and config. It also
 * checks that release recycles the bitmap it is given, so a caller cannot draw with that bitmap
 * afterwards.
 */
package app.answer.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DefaultBitmapPoolTest {
    @Test
    public void handsOutBitmapsOfTheAskedSizeAndRecyclesReleasedOnes() {
        DefaultBitmapPool pool = new DefaultBitmapPool();
        Bitmap bitmap = pool.obtain(12, 7, Bitmap.Config.ARGB_8888);
        assertEquals(12, bitmap.getWidth());
        assertEquals(7, bitmap.getHeight());
        assertEquals(Bitmap.Config.ARGB_8888, bitmap.getConfig());
        assertFalse(bitmap.isRecycled());

        pool.release(bitmap);
        assertTrue(bitmap.isRecycled());
    }
}
