/*
 * Checks that a FunctionalInterfaceType built from a class prints itself as a fun interface of
 * that class, equals and hashes like another built from the same class, differs from one built
 * from another class, and refuses getReflected. A second case writes one through Java
 * serialization and reads it back, requiring the copy to equal a fresh instance and still report
 * arity 1.
 */
package app.answer.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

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

    @Test
    public void comesBackFromSerializationEqualAndWithItsArity() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Closing the ObjectOutputStream at the end of this block flushes its buffered data into
        // the byte array before toByteArray reads it.
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(new FunctionalInterfaceType(Runnable.class));
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
            FunctionalInterfaceType read = (FunctionalInterfaceType) in.readObject();
            assertEquals(new FunctionalInterfaceType(Runnable.class), read);
            assertEquals(1, read.getArity());
        }
    }
}
