/*
 * Wraps an int as a BigInteger so encode can pass its bytes to Primitive's tag-and-length writer.
 */
package app.answer.config;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;

/**
 * An integer, encoded under tag 0x02 as its shortest two's-complement bytes.
 */
public class IntegerValue extends Primitive {
    private final BigInteger value;

    public IntegerValue(int value) {
        this.value = BigInteger.valueOf(value);
    }

    /**
     * Null comes back as null; any other type throws.
     */
    public static IntegerValue getInstance(Object obj) {
        if (obj == null || obj instanceof IntegerValue) {
            return (IntegerValue) obj;
        }
        throw new IllegalArgumentException("illegal object in getInstance: " + obj.getClass().getName());
    }

    public BigInteger getValue() {
        return value;
    }

    /**
     * toByteArray puts a leading zero before a set top bit: 128 encodes as 02 02 00 80.
     */
    @Override
    void encode(ByteArrayOutputStream out) {
        writeTagged(out, 0x02, value.toByteArray());
    }
}
