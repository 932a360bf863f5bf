/*
 * Checks how AnimatablePointValue turns keyframes into points: linear interpolation inside a
 * keyframe, an optional easing function, and keyframes with no end value that hold their start
 * value. The helper sets the progress and then reads both coordinates.
 */
package app.answer.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.PointF;

import org.junit.Test;

import java.util.Arrays;

public class AnimatablePointValueTest {

  private static void assertPoint(float x, float y, Animation<PointF, PointF> animation,
      float progress) {
    animation.setProgress(progress);
    assertEquals(x, animation.getValue().x, 0.001);
    assertEquals(y, animation.getValue().y, 0.001);
  }

  @Test
  public void movesBetweenKeyframesAndHoldKeyframeKeepsItsValue() {
    AnimatablePointValue value = new AnimatablePointValue(Arrays.asList(
        new Keyframe<>(new PointF(0, 0), new PointF(10, 20), 0f, 0.5f, null),
        new Keyframe<>(new PointF(5, 5), null, 0.5f, 1f, null)));
    Animation<PointF, PointF> animation = value.createAnimation();
    // Progress 0.25 is halfway through the first keyframe (0 to 0.5), so (0,0) to (10,20) gives
    // (5,10).
    assertPoint(5, 10, animation, 0.25f);
    // The second keyframe has no end value, so it stays at (5,5) for its whole span.
    assertPoint(5, 5, animation, 0.9f);
    assertFalse(value.isStatic());
  }

  @Test
  public void keyframeRules() {
    // An eased keyframe: halfway through it, p * p gives a quarter of the way.
    Animation<PointF, PointF> eased = new AnimatablePointValue(Arrays.asList(
        new Keyframe<>(new PointF(0, 0), new PointF(8, 8), 0.5f, 1f, p -> p * p))).createAnimation();
    assertPoint(2, 2, eased, 0.75f);
    assertPoint(0, 0, eased, 0.2f); // before the first keyframe starts
    // A hold first keyframe makes every keyframe keep its start value.
    Animation<PointF, PointF> steps = new AnimatablePointValue(Arrays.asList(
        new Keyframe<>(new PointF(1, 1), null, 0f, 0.5f, null),
        new Keyframe<>(new PointF(3, 3), new PointF(9, 9), 0.5f, 1f, null))).createAnimation();
    assertPoint(1, 1, steps, 0.25f);
    // Interpolating would give (6,6), halfway from 3 to 9, but the hold from the first keyframe
    // keeps (3,3).
    assertPoint(3, 3, steps, 0.75f);
    // A value built with no keyframes reports itself as static.
    assertTrue(new AnimatablePointValue().isStatic());
  }
}
