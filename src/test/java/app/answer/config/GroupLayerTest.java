/*
 * Renders a GroupLayer of solid layer models under Robolectric's native graphics and checks its
 * bounds and pixels. All models share one composition of frames 0 to 120. The group's stretch,
 * start, remap transform or TIME_REMAP callback decide the progress its children see. The green
 * child's x follows that progress from 0 to 100, which makes the progress measurable. The first
 * test covers draw order, mattes, parenting, alpha and clipping, and the second covers each
 * progress rule through greenX.
 */
package app.answer.config;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GroupLayerTest {
  private final Composition comp = new Composition(0, 120);

  /**
   * Builds a solid of the given size and color with stretch 1 and start 0; black and blue pass a
   * null position and end up at the origin, as the bounds check shows.
   */
  private LayerModel solid(long id, long parentId, LayerModel.MatteType matte, int color,
      float w, float h, AnimatablePointValue position) {
    return new LayerModel(comp, "s" + id, id, parentId, LayerModel.LayerType.SOLID, null, matte,
        color, w, h, 1f, 0f, null, position);
  }

  /**
   * Builds a 100 by 100 pre-comp group with id 9 and no parent, whose stretch, start and remap are
   * the values under test.
   */
  private LayerModel group(String name, float stretch, float start, AnimatableTransform remap) {
    return new LayerModel(comp, name, 9, -1, LayerModel.LayerType.PRE_COMP, null,
        LayerModel.MatteType.NONE, 0, 100, 100, stretch, start, remap, null);
  }

  /** Green, moving from x 0 to 100 over its progress. */
  private LayerModel green() {
    return solid(3, -1, LayerModel.MatteType.NONE, Color.GREEN, 40, 40,
        new AnimatablePointValue(Collections.singletonList(
            new Keyframe<>(new PointF(0, 20), new PointF(100, 20), 0f, 1f, null))));
  }

  /**
   * A remap whose value comes from a fixed callback, so the children's progress no longer follows
   * the value given to setProgress.
   */
  private static AnimatableTransform remap(float value) {
    return new AnimatableTransform(new ValueCallbackAnimation<>(new LottieValueCallback<>(value)));
  }

  /**
   * Compares each of the four 8-bit channels within 3, to allow for rounding in blending, and
   * reports the actual color in hex on failure.
   */
  private static void assertColor(int expected, int actual) {
    for (int shift = 0; shift <= 24; shift += 8) {
      assertEquals(Integer.toHexString(actual), (expected >>> shift) & 0xFF,
          (actual >>> shift) & 0xFF, 3);
    }
  }

  @Test
  public void drawsChildrenInOrderAtParentAlphaWithUnionBoundsAndRemappedProgress() {
    List<LayerModel> models = Arrays.asList(
        solid(1, -1, LayerModel.MatteType.NONE, Color.BLACK, 30, 40, null),
        solid(2, -1, LayerModel.MatteType.ADD, Color.BLUE, 40, 40, null),
        green(),
        solid(4, 3, LayerModel.MatteType.NONE, Color.RED, 100, 10,
            new AnimatablePointValue(Collections.singletonList(new Keyframe<>(new PointF(0, 45))))));
    GroupLayer layer = new GroupLayer(new LottieDrawable(), group("g", 2f, 0f, remap(0.5f)),
        models, comp);

    // Remap 0.5 of 120 frames is frame 60: 60 / 120.01, stretched by 2, about 0.25: green at x 25.
    layer.setProgress(0.3f);
    RectF bounds = new RectF();
    layer.getBounds(bounds, new Matrix(), true);
    // Red is a child of green, so it starts at green's x of 25; it is 100 wide, so the right edge
    // is 25 + 100 = 125.
    assertEquals(125, bounds.right, 0.01);
    // Red's y offset of 45 is added to green's y of 20, and red is 10 high, so the bottom is 65 +
    // 10 = 75.
    assertEquals(75, bounds.bottom, 0.01);
    // The black and blue solids sit at the origin, so the union of all bounds starts at 0, 0.
    assertEquals(0, bounds.left + bounds.top, 0.01);

    Bitmap bitmap = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
    bitmap.eraseColor(Color.WHITE);
    // Alpha 128 over white leaves each channel the color does not fill at 255 − 128 = 127, which
    // is where the 0x7F values below come from.
    layer.draw(new Canvas(bitmap), new Matrix(), 128);
    // Blue, the first model, over green; the alpha is applied once, so green doesn't show through.
    assertColor(0xFF7F7FFF, bitmap.getPixel(27, 30));
    assertColor(Color.WHITE, bitmap.getPixel(35, 10)); // blue outside its matte
    // Pixel 50, 30 lies inside green (x 25 to 65, y 20 to 60) but to the right of the
    // 30-pixel-wide black matte, so only green shows there.
    assertColor(0xFF7FFF7F, bitmap.getPixel(50, 30));
    assertColor(0xFFFF7F7F, bitmap.getPixel(30, 70)); // red moves with its parent, green
    assertColor(Color.WHITE, bitmap.getPixel(110, 70)); // clipped to the group's 100 x 100
  }

  /**
   * Returns the left edge of a lone green child after setProgress(0.5); this edge is green's x,
   * which is 100 times the progress green received. A non-null remapCallback is installed as a
   * TIME_REMAP value callback before the progress is set.
   */
  private float greenX(LayerModel groupModel, Float remapCallback) {
    GroupLayer layer = new GroupLayer(new LottieDrawable(), groupModel,
        Collections.singletonList(green()), comp);
    if (remapCallback != null) {
      layer.addValueCallback(LottieProperty.TIME_REMAP, new LottieValueCallback<>(remapCallback));
    }
    layer.setProgress(0.5f);
    RectF bounds = new RectF();
    layer.getBounds(bounds, new Matrix(), true);
    return bounds.left;
  }

  @Test
  public void progressRules() {
    assertEquals(20, greenX(group("g", 2f, 0.1f, null), null), 0.01); // (0.5 - start) / stretch
    assertEquals(50, greenX(group("g", 0f, 0f, null), null), 0.01); // stretch 0 is skipped
    // A group named __container ignores its stretch of 2 and passes progress 0.5 straight through,
    // so green sits at x 50.
    assertEquals(50, greenX(group("__container", 2f, 0f, null), null), 0.01);
    // A TIME_REMAP callback becomes the remap: 0.25 of 120 frames over 120.01, start ignored.
    assertEquals(25, greenX(group("g", 1f, 0.1f, null), 0.25f), 0.05);
  }
}
