/*
 * Wraps another CipherParameters object together with a byte payload and returns both through
 * getters; the array is stored as given.
 */
package app.answer.config;

public class PayloadDataSource implements CipherParameters {

    private byte[] payload;

    private CipherParameters delegate;

    public PayloadDataSource(CipherParameters delegate, byte[] payload) {
        this.delegate = delegate;
        this.payload = payload;
    }

    public byte[] getPayload() {
        return payload;
    }

    public CipherParameters getDelegate() {
        return delegate;
    }
}
