package app.answer.config;

import java.io.ByteArrayOutputStream;

/**
 * An object identifier in dotted form ("1.2.840.10045.4.3.2"), encoded under tag 0x06: the
 * first two arcs as one number 40 * first + second, then each further arc, every number in
 * base 128 with the high bit set on all but its last byte.
 */
public class ObjectId extends Primitive {
    private final String id;

    public ObjectId(String id) {
        this.id = id;
    }

    public static ObjectId getInstance(Object obj) {
        if (obj == null || obj instanceof ObjectId) {
            return (ObjectId) obj;
        }
        throw new IllegalArgumentException("illegal object in getInstance: " + obj.getClass().getName());
    }

    @Override
    void encode(ByteArrayOutputStream out) {
        // Fewer than two arcs throws ArrayIndexOutOfBoundsException, and a non-numeric arc throws
        // NumberFormatException.
        String[] arcs = id.split("\\.");
        ByteArrayOutputStream contents = new ByteArrayOutputStream();
        // The first two arcs merge into one: 1.2 becomes 42 (40 * 1 + 2).
        writeArc(contents, Long.parseLong(arcs[0]) * 40 + Long.parseLong(arcs[1]));
        for (int i = 2; i < arcs.length; i++) {
            writeArc(contents, Long.parseLong(arcs[i]));
        }
        writeTagged(out, 0x06, contents.toByteArray());
    }

    private static void writeArc(ByteArrayOutputStream out, long arc) {
        int shift = 0;
        // Finds the highest 7-bit group: 840 needs shift 7, giving the bytes 0x86 0x48.
        while ((arc >>> shift) >= 0x80) {
            shift += 7;
        }
        for (; shift > 0; shift -= 7) {
            out.write((int) (0x80 | ((arc >>> shift) & 0x7f)));
        }
        out.write((int) (arc & 0x7f));
    }
}
