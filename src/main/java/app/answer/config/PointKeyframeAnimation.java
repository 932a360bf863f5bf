package app.answer.config;

import android.graphics.PointF;

import java.util.List;

/**
 * Moves a point in a straight line from each keyframe's start value to its end value; a hold
 * keyframe keeps its start value.
 */
public class PointKeyframeAnimation extends Animation<PointF, PointF> {
  /**
   * One point is reused for every value, so callers must copy it before the next getValue call.
   */
  private final PointF point = new PointF();

  public PointKeyframeAnimation(List<? extends Keyframe<PointF>> keyframes) {
    super(keyframes);
  }

  @Override PointF getValue(Keyframe<PointF> keyframe, float keyframeProgress) {
    PointF start = keyframe.getStartValue();
    PointF end = keyframe.getEndValue();
    if (end == null) {
      // The start value is copied, so the keyframe's own point is never handed out.
      point.set(start);
    } else {
      point.set(Interpolation.interpolate(start.x, end.x, keyframeProgress),
          Interpolation.interpolate(start.y, end.y, keyframeProgress));
    }
    return point;
  }
}
