package app.answer.config;

import java.math.BigInteger;

/**
 * Interface fields are implicitly public static final; implementing classes can use them
 * unqualified.
 */
public interface BigIntegerConstants {
    /**
     * BigInteger constant zero.
     */
    BigInteger ZERO = BigInteger.valueOf(0);
    /**
     * BigInteger constant one.
     */
    BigInteger ONE = BigInteger.valueOf(1);
    /**
     * BigInteger constant two.
     */
    BigInteger TWO = BigInteger.valueOf(2);
    /**
     * BigInteger constant three.
     */
    BigInteger THREE = BigInteger.valueOf(3);
    /**
     * BigInteger constant 4.
     */
    BigInteger FOUR = BigInteger.valueOf(4);
}
