package app.answer.config;

import android.graphics.PointF;

import java.util.List;

/**
 * Steps a point from keyframe to keyframe: each keyframe's start value is kept for its whole
 * stretch, end values are not moved towards.
 */
public class HoldPointAnimation extends Animation<PointF, PointF> {
  /**
   * A single point is reused, so callers must copy it before the next getValue.
   */
  private final PointF point = new PointF();

  public HoldPointAnimation(List<? extends Keyframe<PointF>> keyframes) {
    super(keyframes);
  }

  @Override PointF getValue(Keyframe<PointF> keyframe, float keyframeProgress) {
    // keyframeProgress is ignored, so the value jumps at each keyframe boundary.
    point.set(keyframe.getStartValue());
    return point;
  }
}
