/*
 * Checks that PayloadDataSource returns the very delegate and payload array it was built with, by
 * identity rather than as copies.
 */
package app.answer.config;

import static org.junit.Assert.assertSame;

import org.junit.Test;

public class PayloadDataSourceTest {

    @Test
    public void handsOnDelegateAndPayload() {
        CipherParameters delegate = new AsymmetricParameters(false);
        byte[] payload = {1, 2, 3};
        PayloadDataSource source = new PayloadDataSource(delegate, payload);
        assertSame(delegate, source.getDelegate());
        assertSame(payload, source.getPayload());
    }
}
