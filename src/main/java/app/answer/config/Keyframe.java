package app.answer.config;

import android.view.animation.Interpolator;

import androidx.annotation.Nullable;

/**
 * One stretch of an animation, from startProgress to endProgress (fractions of the whole). A
 * keyframe with no end value is a hold: it keeps its start value until the next one begins.
 */
public class Keyframe<T> {
  private final T startValue;
  @Nullable private final T endValue;
  private final float startProgress;
  private final float endProgress;
  @Nullable private final Interpolator interpolator;

  /**
   * A hold keyframe over the whole animation.
   */
  public Keyframe(T value) {
    // No end value makes this a hold, and 0 to 1 spans the whole animation.
    this(value, null, 0f, 1f, null);
  }

  /**
   * @param interpolator eases the progress inside the keyframe; null is linear
   */
  public Keyframe(T startValue, @Nullable T endValue, float startProgress, float endProgress,
      @Nullable Interpolator interpolator) {
    this.startValue = startValue;
    this.endValue = endValue;
    this.startProgress = startProgress;
    this.endProgress = endProgress;
    this.interpolator = interpolator;
  }

  public boolean isHold() {
    // Only the end value decides, so a hold with an interpolator still holds.
    return endValue == null;
  }

  T getStartValue() {
    return startValue;
  }

  @Nullable T getEndValue() {
    return endValue;
  }

  float getStartProgress() {
    return startProgress;
  }

  float getEndProgress() {
    return endProgress;
  }

  @Nullable Interpolator getInterpolator() {
    return interpolator;
  }
}
