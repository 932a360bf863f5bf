/*
 * Integer evaluator whose values between min and max come from Interpolation.interpolate at the
 * given progress; the optional Interpolator is passed to the base class.
 */
package app.answer.config;

import android.view.animation.Interpolator;

public class IntegerEvaluator extends EvaluatorBase<Integer>{


    public IntegerEvaluator(Integer min, Integer max) {
        super(min, max);
    }

    public IntegerEvaluator(Integer min, Integer max, Interpolator interpolator) {
        super(min, max, interpolator);
    }

    @Override
    public Integer evaluate(Integer min, Integer max, float progress) {
        return Interpolation.interpolate(min, max, progress);
    }
}
