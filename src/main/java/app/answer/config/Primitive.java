package app.answer.config;

import java.io.ByteArrayOutputStream;

/**
 * A value in its encoded form: a tag byte, the length of the contents, then the contents (DER).
 */
public abstract class Primitive implements Payload {

    abstract void encode(ByteArrayOutputStream out);

    public byte[] getEncoded() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A new stream on every call, so the value is encoded afresh each time.
        encode(out);
        return out.toByteArray();
    }

    @Override
    public Primitive toASN1Primitive() {
        return this;
    }

    /**
     * Writes tag, length and contents. A length under 128 takes one byte; a longer one takes
     * 0x80 | n, then its n bytes, high byte first.
     */
    static void writeTagged(ByteArrayOutputStream out, int tag, byte[] contents) {
        out.write(tag);
        int length = contents.length;
        if (length < 0x80) {
            out.write(length);
        } else {
            int count = 0;
            // Counts the bytes the length needs: 300 needs two, so it is written 0x82 0x01 0x2C.
            for (int rest = length; rest != 0; rest >>>= 8) {
                count++;
            }
            out.write(0x80 | count);
            for (int shift = (count - 1) * 8; shift >= 0; shift -= 8) {
                // write keeps only the low 8 bits of each shifted value.
                out.write(length >>> shift);
            }
        }
        out.write(contents, 0, length);
    }
}
