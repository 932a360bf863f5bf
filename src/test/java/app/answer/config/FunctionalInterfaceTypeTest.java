package app.answer.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class FunctionalInterfaceTypeTest {

    @Test
    public void namesItsClassAndComparesByIt() {
        FunctionalInterfaceType runnable = new FunctionalInterfaceType(Runnable.class);
        assertEquals("fun interface java.lang.Runnable", runnable.toString());
        assertEquals(runnable, new FunctionalInterfaceType(Runnable.class));
        assertEquals(runnable.hashCode(), new FunctionalInterfaceType(Runnable.class).hashCode());
        assertNotEquals(runnable, new FunctionalInterfaceType(Comparable.class));
        assertThrows(UnsupportedOperationException.class, runnable::getReflected);
    }
}
