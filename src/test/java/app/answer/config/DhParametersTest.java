/*
 * Checks that DhParameters returns the private flag, prime, generator and length exactly as passed
 * to its constructor. The values are small and all different, so a mix-up between fields would
 * show.
 */
package app.answer.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.math.BigInteger;
import org.junit.Test;

public class DhParametersTest {

    @Test
    public void keepsWhatItWasBuiltFrom() {
        DhParameters params = new DhParameters(true, BigInteger.valueOf(23), BigInteger.valueOf(5), 160);
        assertTrue(params.isPrivate());
        assertEquals(BigInteger.valueOf(23), params.getPrime());
        assertEquals(BigInteger.valueOf(5), params.getGenerator());
        assertEquals(160, params.getLength());
    }
}
