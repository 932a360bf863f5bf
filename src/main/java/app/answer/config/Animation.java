package app.answer.config;

import android.view.animation.Interpolator;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Animates a value over keyframes: progress 0..1 picks the keyframe that covers it, and the
 * subclass turns that keyframe and the (interpolated) progress inside it into a value. A value
 * callback, once set, answers instead of the keyframes.
 *
 * @param <K> the keyframes' value type
 * @param <A> the animated value's type
 */
public abstract class Animation<K, A> {
  public interface AnimationListener {
    void onValueChanged();
  }

  private final List<AnimationListener> listeners = new ArrayList<>(1);
  private final List<? extends Keyframe<K>> keyframes;
  protected float progress = 0f;
  @Nullable protected LottieValueCallback<A> valueCallback;

  Animation(List<? extends Keyframe<K>> keyframes) {
    this.keyframes = keyframes;
  }

  public void addUpdateListener(AnimationListener listener) {
    listeners.add(listener);
  }

  public void setProgress(float progress) {
    // The same progress again notifies no one, so redraws follow only a change.
    if (progress == this.progress) {
      return;
    }
    this.progress = progress;
    notifyListeners();
  }

  private void notifyListeners() {
    for (int i = 0; i < listeners.size(); i++) {
      listeners.get(i).onValueChanged();
    }
  }

  /**
   * The first keyframe that ends after the progress; before the first keyframe that one, past the
   * last the last.
   */
  private Keyframe<K> getCurrentKeyframe() {
    // The loop stops before the last keyframe, which takes every progress at or past the earlier
    // keyframes' ends. There must be at least one keyframe: with none, get(-1) throws.
    for (int i = 0; i < keyframes.size() - 1; i++) {
      Keyframe<K> keyframe = keyframes.get(i);
      if (progress < keyframe.getEndProgress()) {
        return keyframe;
      }
    }
    return keyframes.get(keyframes.size() - 1);
  }

  public A getValue() {
    if (valueCallback != null) {
      // The callback gets the raw progress, not the keyframe fraction or its interpolated value.
      return valueCallback.getValue(progress);
    }
    Keyframe<K> keyframe = getCurrentKeyframe();
    float span = keyframe.getEndProgress() - keyframe.getStartProgress();
    // A keyframe of zero or negative span counts as finished. Example: start 0.2, end 0.6 and
    // progress 0.3 give 0.25.
    float keyframeProgress = span <= 0 ? 1f : (progress - keyframe.getStartProgress()) / span;
    // Clamped because progress before the first keyframe, or past the last one, falls outside that
    // keyframe's span.
    keyframeProgress = Math.max(0f, Math.min(1f, keyframeProgress));
    Interpolator interpolator = keyframe.getInterpolator();
    if (interpolator != null) {
      keyframeProgress = interpolator.getInterpolation(keyframeProgress);
    }
    return getValue(keyframe, keyframeProgress);
  }

  public void setValueCallback(@Nullable LottieValueCallback<A> valueCallback) {
    this.valueCallback = valueCallback;
    // Listeners are told even when the callback is unchanged, so layers redraw with the new source
    // of values.
    notifyListeners();
  }

  abstract A getValue(Keyframe<K> keyframe, float keyframeProgress);
}
