/*
 * Checks that EmptySignature.updateDigest adds nothing to a digest: a SHA-256 over "key" comes out
 * equal to one computed without that call.
 */
package app.answer.config;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class EmptySignatureTest {
    @Test
    public void leavesADigestUnchanged() throws Exception {
        byte[] data = "key".getBytes(StandardCharsets.UTF_8);
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        digest.update(data);
        EmptySignature.getInstance().updateDigest(digest);
        assertArrayEquals(MessageDigest.getInstance("SHA-256").digest(data), digest.digest());
    }
}
