/*
 * Checks that isCharsetSupported returns false rather than throwing for an unknown name, for a
 * name that is illegal because it contains a space, and for null.
 */
package app.answer.config;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CharsetUtilsTest {
    @Test
    public void answersWhetherACharsetIsSupported() {
        assertTrue(CharsetUtils.isCharsetSupported(CharsetUtils.UTF_16LE));
        assertFalse(CharsetUtils.isCharsetSupported("x-no-such-charset"));
        assertFalse(CharsetUtils.isCharsetSupported("bad name"));
        assertFalse(CharsetUtils.isCharsetSupported(null));
    }
}
