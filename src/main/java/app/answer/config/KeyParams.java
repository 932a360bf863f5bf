package app.answer.config;

import java.math.BigInteger;

/**
 * The key parameters a generator is sized by: their modulus.
 */
public class KeyParams {
    /**
     * Nothing checks it here, so null or non-positive values pass through.
     */
    private final BigInteger modulus;

    public KeyParams(BigInteger modulus) {
        this.modulus = modulus;
    }

    public BigInteger getModulus() {
        return modulus;
    }
}
