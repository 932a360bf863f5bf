/*
 * Random generator bound to KeyParams; the base class gets one less than the modulus bit length,
 * e.g. 2047 for a 2048-bit modulus.
 */
package app.answer.config;

import java.security.SecureRandom;

public class SecureBigIntegerGenerator extends RandomGeneratorBase {

    private KeyParams keyParams;

    public SecureBigIntegerGenerator(SecureRandom random, KeyParams keyParams) {
        super(random, keyParams.getModulus().bitLength() - 1);
        this.keyParams = keyParams;
    }

    public KeyParams getKeyParams() {
        return keyParams;
    }
}
