/*
 * Keeps a list of point keyframes and builds an animation from it: a holding first keyframe gives
 * a HoldPointAnimation, otherwise a PointKeyframeAnimation; the no-argument constructor starts
 * from one keyframe at the origin.
 */
package app.answer.config;

import android.graphics.PointF;

import java.util.Collections;
import java.util.List;

public class AnimatablePointValue implements AnimatableValue<PointF, PointF> {
  private final List<Keyframe<PointF>> keyframes;

  public AnimatablePointValue() {
    keyframes = Collections.singletonList(new Keyframe<>(new PointF(0, 0)));
  }

  @Override public List<Keyframe<PointF>> getKeyframes() {
    return keyframes;
  }

  @Override public Animation<PointF, PointF> createAnimation() {
    // Only the first keyframe's hold flag picks the animation type.
    if (keyframes.get(0).isHold()) {
      return new HoldPointAnimation(keyframes);
    }
    return new PointKeyframeAnimation(keyframes);
  }

  public AnimatablePointValue(List<Keyframe<PointF>> pointKeyframes) {
    this.keyframes = pointKeyframes;
  }

  @Override public boolean isStatic() {
    return keyframes.size() == 1 && keyframes.get(0).isHold();
  }
}
