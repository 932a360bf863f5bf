/*
 * Contract for an incremental digest: set it up with init, feed bytes through either update
 * overload, then have doFinal write the result into a caller's array at an offset.
 */
package app.answer.config;

public interface Digest {
    String getAlgorithmName();

    void init(CipherParameters params) throws IllegalArgumentException;

    int getDigestSize();

    int doFinal(byte[] out, int outOff) throws DataLengthException, IllegalStateException;

    void reset();

    void update(byte in) throws IllegalStateException;

    void update(byte[] in, int inOff, int len) throws DataLengthException, IllegalStateException;
}
