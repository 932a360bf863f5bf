package app.answer.config;

import java.io.ByteArrayOutputStream;

/**
 * A group recipient under context tag tagNo (0 to 30). Explicit tagging wraps the group's
 * encoding in a constructed tag; implicit tagging puts the tag in place of the group's own.
 */
public class GroupRecipientImpl extends Primitive implements GroupRecipientData, Recipient {
    private final boolean explicit;
    private final int tagNo;
    private final GroupRecipient group;

    public GroupRecipientImpl(boolean explicit, int tagNo, GroupRecipient group) {
        this.explicit = explicit;
        this.tagNo = tagNo;
        this.group = group;
    }

    @Override
    public boolean isExplicit() {
        return explicit;
    }

    @Override
    public GroupRecipient getGroup() {
        return group;
    }

    @Override
    public RecipientAddress getAddress() {
        return new RecipientAddress(this);
    }

    @Override
    void encode(ByteArrayOutputStream out) {
        byte[] inner = group.getAddress().getPrimitive().getEncoded();
        // Examples: explicit tag 1 writes 0xA1 around the inner bytes; implicit tag 1 turns an
        // inner 0x30 into 0xA1 and an inner 0x04 into 0x81.
        if (explicit) {
            writeTagged(out, 0xA0 | tagNo, inner);
        } else {
            // Keep the constructed bit (0x20) of the inner tag.
            inner[0] = (byte) (0x80 | (inner[0] & 0x20) | tagNo);
            out.write(inner, 0, inner.length);
        }
    }
}
