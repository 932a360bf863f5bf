package app.answer.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * NATIVE graphics mode makes the canvas really draw into the bitmap, so pixel colours can be
 * checked; a red below 245 means darkened.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShadowDrawerTest {

  @Test
  public void drawsCornerAndEdgeShadowsWhereTheyFall() {
    Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
    bitmap.eraseColor(Color.WHITE);
    Canvas canvas = new Canvas(bitmap);
    ShadowDrawer drawer = new ShadowDrawer();
    // A top-left corner of radius 20 around (30, 30) with a shadow 10 wide outside it.
    drawer.drawCorner(canvas, null, new RectF(10, 10, 50, 50), 10, 180, 90);
    // A bottom edge at y 80 from x 60 to 100 with its shadow above it.
    drawer.drawEdge(canvas, null, new RectF(60, 80, 100, 80), 10);
    // An inner corner (negative sweep) darkens inside its arc, towards the arc.
    drawer.drawCorner(canvas, null, new RectF(50, 0, 90, 40), 10, 0, -90);

    // (14, 14) is about 22.6 from (30, 30): outside radius 20, inside the 10-wide shadow.
    assertTrue(Color.red(bitmap.getPixel(14, 14)) < 245); // 22 px from the centre
    assertEquals(Color.WHITE, bitmap.getPixel(25, 25)); // inside the corner's shape
    assertEquals(Color.WHITE, bitmap.getPixel(45, 15)); // past the corner's sweep
    // The edge shadow lies within 10 above y 80: 78 is darkened, 68 and 85 are not.
    assertTrue(Color.red(bitmap.getPixel(80, 78)) < 245);
    assertEquals(Color.WHITE, bitmap.getPixel(80, 68));
    assertEquals(Color.WHITE, bitmap.getPixel(80, 85));
    // The inner arc is centred at (70, 20) with radius 20: (86, 17) is 16.3 away and darkened,
    // while (72, 18) near the centre is not.
    assertTrue(Color.red(bitmap.getPixel(86, 17)) < 245);
    assertEquals(Color.WHITE, bitmap.getPixel(72, 18));
  }
}
