package app.answer.config;

import java.util.List;

/**
 * A value a model gives as keyframes, and the animation that plays them.
 */
public interface AnimatableValue<K, A> {
  List<Keyframe<K>> getKeyframes();

  /**
   * BaseLayer calls this once per layer for its position and drives the result.
   */
  Animation<K, A> createAnimation();

  /**
   * True when the value never changes.
   */
  boolean isStatic();
}
