package app.answer.config;

import androidx.annotation.Nullable;

/**
 * Gives a property's value in place of its keyframes: a fixed value, or, when getValue is
 * overridden, one computed from the animation's progress.
 */
public class LottieValueCallback<T> {
  @Nullable protected T value;

  public LottieValueCallback() {
  }

  public LottieValueCallback(@Nullable T staticValue) {
    value = staticValue;
  }

  /**
   * Override to compute a value from progress; by default this returns the fixed value, which may
   * be null.
   */
  public T getValue(float progress) {
    return value;
  }
}
