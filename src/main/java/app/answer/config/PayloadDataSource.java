package app.answer.config;

public class PayloadDataSource implements DataSource2 {

    private byte[] payload;

    private DataSource2 delegate;

    /**
     * Keeps the array as given; getPayload returns that same array, not a copy.
     */
    public PayloadDataSource(DataSource2 delegate, byte[] payload) {
        this.delegate = delegate;
        this.payload = payload;
    }

    public byte[] getPayload() {
        return payload;
    }

    public DataSource2 getDelegate() {
        return delegate;
    }
}
