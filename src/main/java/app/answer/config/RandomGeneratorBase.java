package app.answer.config;

import java.security.SecureRandom;

/**
 * What a generator draws from: its source of randomness and the strength, in bits, of what it
 * makes.
 */
public class RandomGeneratorBase {
    private final SecureRandom random;
    /**
     * Strength in bits, stored unchecked, so zero or negative values pass through.
     */
    private final int strength;

    public RandomGeneratorBase(SecureRandom random, int strength) {
        this.random = random;
        this.strength = strength;
    }

    public SecureRandom getRandom() {
        return random;
    }

    public int getStrength() {
        return strength;
    }
}
