/*
 * Checks the weighted percentiles of a window that holds at most a total weight of 10 and trims
 * its oldest weight once a new sample pushes the total past that limit.
 */
package app.answer.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class WeightedPercentileTest {
    @Test
    public void percentilesOverAWindowThatTrimsItsOldestWeight() {
        WeightedPercentile percentile = new WeightedPercentile(10);
        // With no samples in the window, any percentile is NaN.
        assertTrue(Float.isNaN(percentile.percentile(0.5f)));

        percentile.addSample(2, 1f);
        percentile.addSample(3, 2f);
        percentile.addSample(5, 3f);
        // The weights are 2, 3 and 5 for the values 1, 2 and 3. A fraction of 0.2 of the total 10
        // is 2, which the first weight covers, and 0.5 gives 5, which the second covers.
        assertEquals(1f, percentile.percentile(0.2f), 0f);
        assertEquals(2f, percentile.percentile(0.5f), 0f);

        // Total 14: the oldest weight 2 goes, and the next oldest drops from 3 to 1.
        percentile.addSample(4, 0.5f);
        // Ordered by value, the window is now weight 4 for 0.5, weight 1 for 2 and weight 5 for 3.
        // A fraction of 0.2 gives 2, which falls in the first weight.
        assertEquals(0.5f, percentile.percentile(0.2f), 0f);
        assertEquals(2f, percentile.percentile(0.5f), 0f);
        assertEquals(3f, percentile.percentile(0.55f), 0f);
        // A fraction above 1 gives the largest value.
        assertEquals(3f, percentile.percentile(2f), 0f);
    }
}
