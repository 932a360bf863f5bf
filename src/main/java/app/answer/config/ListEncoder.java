package app.answer.config;

import java.io.ByteArrayOutputStream;

/**
 * A list encoded as a sequence: tag 0x30, then the encodings of its elements one after another.
 */
public class ListEncoder extends ArgSource {

    public ListEncoder(Collector collector) {
        super(collector);
    }

    @Override
    void encode(ByteArrayOutputStream out) {
        // Elements are encoded first so that the total length is known before the tag is written.
        ByteArrayOutputStream contents = new ByteArrayOutputStream();
        // Elements are written in list order.
        for (Payload element : elements) {
            element.toASN1Primitive().encode(contents);
        }
        writeTagged(out, 0x30, contents.toByteArray());
    }
}
