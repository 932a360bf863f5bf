package app.answer.config;

/**
 * A layer's time transform: its time remap gives, for the layer's progress, the fraction of the
 * composition's timeline its children show.
 */
public class AnimatableTransform {
  private final Animation<Float, Float> timeRemap;

  /**
   * The remap is stored as given; nothing rejects null.
   */
  public AnimatableTransform(Animation<Float, Float> timeRemap) {
    this.timeRemap = timeRemap;
  }

  public Animation<Float, Float> getTimeRemap() {
    return timeRemap;
  }
}
