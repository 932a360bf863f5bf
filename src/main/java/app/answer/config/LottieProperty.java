package app.answer.config;

/**
 * Properties a value callback can be given for. They are compared by identity.
 */
public interface LottieProperty {
  /**
   * A layer's time remap: a fraction of its composition's timeline.
   */
  Float TIME_REMAP = 10f;
}
