/*
 * Checks linear and eased interpolation. 0.55 of 0 to 10 gives 5 from 5.5. The eased 0.5 squared
 * gives 2 from 2.5. Bounds passed to evaluate replace the constructor's bounds.
 */
package app.answer.config;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class IntegerEvaluatorTest {

  @Test
  public void givesTheInterpolatedIntegerForAProgress() {
    assertEquals(5, (int) new IntegerEvaluator(0, 10).evaluate(0.55f));
    assertEquals(2, (int) new IntegerEvaluator(0, 10, p -> p * p).evaluate(0.5f));
    assertEquals(150, (int) new IntegerEvaluator(0, 10).evaluate(100, 200, 0.5f));
  }
}
