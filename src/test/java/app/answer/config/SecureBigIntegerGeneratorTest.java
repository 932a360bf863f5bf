/*
 * Checks that the generator keeps the random source and key parameters it was given. Its strength
 * is one bit less than the modulus length: 2^2047 + 1 is 2048 bits long, which gives 2047.
 */
package app.answer.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.math.BigInteger;
import java.security.SecureRandom;
import org.junit.Test;

public class SecureBigIntegerGeneratorTest {

    @Test
    public void strengthIsOneBitShorterThanModulus() {
        SecureRandom random = new SecureRandom();
        KeyParams keyParams = new KeyParams(BigInteger.ONE.shiftLeft(2047).add(BigInteger.ONE));
        SecureBigIntegerGenerator generator = new SecureBigIntegerGenerator(random, keyParams);
        assertEquals(2047, generator.getStrength());
        assertSame(random, generator.getRandom());
        assertSame(keyParams, generator.getKeyParams());
    }
}
