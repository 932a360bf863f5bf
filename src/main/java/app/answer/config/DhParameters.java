/*
 * Holds a prime, a generator and an integer length, passing the private flag to its asymmetric
 * parameter base; length is public, so it can be changed after construction.
 */
package app.answer.config;

import java.math.BigInteger;

public class DhParameters extends AsymmetricParameters {
  private BigInteger prime;
  private BigInteger generator;
  public int length;

  public DhParameters(boolean isPrivate, BigInteger prime, BigInteger generator, int length) {
    super(isPrivate);
    this.prime = prime;
    this.generator = generator;
    this.length = length;
  }

  public BigInteger getPrime() {
    return prime;
  }

  public BigInteger getGenerator() {
    return generator;
  }

  public int getLength() {
    return length;
  }
}
