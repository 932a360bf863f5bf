package app.answer.config;

import java.util.Collections;

/**
 * An animation with no keyframes whose value comes from a value callback alone.
 */
public class ValueCallbackAnimation<K, A> extends Animation<K, A> {

  /**
   * The callback is taken as giving this animation's value type (an addValueCallback caller only
   * knows its property's type).
   */
  @SuppressWarnings("unchecked")
  public ValueCallbackAnimation(LottieValueCallback<?> valueCallback) {
    // With an empty keyframe list, the value comes from the callback alone.
    super(Collections.<Keyframe<K>>emptyList());
    // This cast is unchecked, so a callback of the wrong type fails only when its value is read.
    this.valueCallback = (LottieValueCallback<A>) valueCallback;
  }

  @Override A getValue(Keyframe<K> keyframe, float keyframeProgress) {
    // Never reached: with no keyframes the value is the callback's.
    throw new IllegalStateException("A value callback animation has no keyframes");
  }
}
