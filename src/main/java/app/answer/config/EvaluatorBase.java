package app.answer.config;

import android.view.animation.Interpolator;

import androidx.annotation.Nullable;

/**
 * Gives the value between a min and a max for a progress, eased by an optional interpolator.
 */
public abstract class EvaluatorBase<T> {
    private final T min;
    private final T max;
    @Nullable
    private final Interpolator interpolator;

    public EvaluatorBase(T min, T max) {
        this(min, max, null);
    }

    public EvaluatorBase(T min, T max, @Nullable Interpolator interpolator) {
        this.min = min;
        this.max = max;
        this.interpolator = interpolator;
    }

    /**
     * The value for a progress between this evaluator's min and max.
     */
    public T evaluate(float progress) {
        if (interpolator != null) {
            // The interpolator can return values outside 0 to 1, for example when it overshoots.
            progress = interpolator.getInterpolation(progress);
        }
        return evaluate(min, max, progress);
    }

    /**
     * Gets the eased progress, which may lie beyond 0 or 1.
     */
    public abstract T evaluate(T min, T max, float progress);
}
