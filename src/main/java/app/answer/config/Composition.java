package app.answer.config;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A composition: the precomps (layer lists that PRE_COMP layers name by reference id) and its span
 * of frames.
 */
public class Composition {
  /**
   * Callers fill it through getPrecomps, which returns this map itself.
   */
  private final Map<String, List<LayerModel>> precomps = new HashMap<>();
  private final float startFrame;
  private final float endFrame;

  public Composition(float startFrame, float endFrame) {
    this.startFrame = startFrame;
    this.endFrame = endFrame;
  }

  public Map<String, List<LayerModel>> getPrecomps() {
    return precomps;
  }

  public float getStartFrame() {
    return startFrame;
  }

  public float getDurationFrames() {
    return endFrame - startFrame;
  }

  /**
   * The timeline's length in frames counted from frame 0, that is its end frame. A time remap value
   * is a fraction of it.
   */
  public float getDuration() {
    // Not endFrame - startFrame, because a remap fraction counts from frame 0. Example: frames 10
    // to 60 give 60 here but 50 from getDurationFrames.
    return endFrame;
  }
}
