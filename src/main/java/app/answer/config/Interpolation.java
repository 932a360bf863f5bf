package app.answer.config;

/**
 * Straight-line interpolation between two values for a progress (0 gives the first, 1 the second).
 */
public final class Interpolation {
    private Interpolation() {
    }

    /**
     * The result is cut towards zero: 0 to 10 at 0.55 gives 5.
     */
    public static int interpolate(int start, int end, float progress) {
        // Negative results are also cut towards zero: 0 to -10 at 0.55 gives -5, not -6.
        return (int) (start + progress * (end - start));
    }

    public static float interpolate(float start, float end, float progress) {
        return start + progress * (end - start);
    }
}
