package app.answer.config;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads the APK signing block, which a signed APK holds just before its central directory. All
 * numbers are little-endian. The block is: its size (uint64, counting what follows it), the
 * ID-value pairs (each a uint64 length, then a uint32 id and length - 4 value bytes), the size
 * again, and the magic "APK Sig Block 42". The end of central directory record (signature
 * 0x06054b50, 22 bytes plus a comment of up to 65535) gives the central directory's offset at
 * its byte 16.
 */
public final class BlockUtils {
    private static final int EOCD_SIGNATURE = 0x06054b50;
    private static final int EOCD_SIZE = 22;
    private static final long MAGIC_LO = 0x20676953204b5041L; // "APK Sig "
    private static final long MAGIC_HI = 0x3234206b636f6c42L; // "Block 42"

    private BlockUtils() {
    }

    /**
     * What findBlock found: first is the whole block, from its leading size to its magic.
     */
    public static final class Found {
        private final ByteBuffer block;

        Found(ByteBuffer block) {
            this.block = block;
        }

        public ByteBuffer getFirst() {
            return block;
        }
    }

    public static Found findBlock(FileChannel fc) throws IOException, BlockNotFoundException {
        long fileSize = fc.size();
        // The record lies within the last 22 + 65535 bytes; a smaller file is read whole.
        int tailSize = (int) Math.min(fileSize, EOCD_SIZE + 0xffff);
        ByteBuffer tail = read(fc, fileSize - tailSize, tailSize);
        // The record's comment length must reach exactly to the end of the file.
        int eocd = -1;
        for (int pos = tailSize - EOCD_SIZE; pos >= 0 && eocd < 0; pos--) {
            // Scans backward from the last place a record fits, so the match nearest the end wins;
            // a signature inside a comment fails the length test.
            if (tail.getInt(pos) == EOCD_SIGNATURE
                    && (tail.getShort(pos + 20) & 0xffff) == tailSize - EOCD_SIZE - pos) {
                eocd = pos;
            }
        }
        if (eocd < 0) {
            throw new BlockNotFoundException("no end of central directory record");
        }
        // Masked because the offset is a uint32, so offsets past 2 GiB stay positive.
        long cdOffset = tail.getInt(eocd + 16) & 0xffffffffL;
        // 32 is the smallest block: two 8-byte sizes and the 16-byte magic, with no pairs.
        if (cdOffset < 32 || cdOffset > fileSize) {
            throw new BlockNotFoundException("no room for a signing block");
        }
        // The 24 bytes just before the central directory: the trailing size, then the magic.
        ByteBuffer footer = read(fc, cdOffset - 24, 24);
        long size = footer.getLong(0);
        if (footer.getLong(8) != MAGIC_LO || footer.getLong(16) != MAGIC_HI) {
            throw new BlockNotFoundException("no signing block magic");
        }
        // size counts the pairs, the trailing size and the magic (at least 24); with the leading 8
        // bytes it must fit before cdOffset.
        if (size < 24 || size > cdOffset - 8) {
            throw new BlockNotFoundException("signing block size out of range: " + size);
        }
        // The block starts size + 8 bytes before the central directory, at its leading size.
        ByteBuffer block = read(fc, cdOffset - size - 8, (int) (size + 8));
        // The leading and trailing sizes must match.
        if (block.getLong(0) != size) {
            throw new BlockNotFoundException("signing block sizes differ");
        }
        return new Found(block);
    }

    /**
     * Maps each id of the block to its value, a view into the block's array.
     */
    public static Map<Integer, ByteBuffer> readIdValues(ByteBuffer block) throws BlockNotFoundException {
        Map<Integer, ByteBuffer> idValues = new LinkedHashMap<>();
        // duplicate leaves the caller's position and limit alone; the order is set again because a
        // duplicate is big-endian.
        ByteBuffer pairs = block.duplicate().order(ByteOrder.LITTLE_ENDIAN);
        // The pairs lie between the leading size (8 bytes) and the trailing size and magic (24
        // bytes).
        pairs.limit(block.capacity() - 24);
        pairs.position(8);
        while (pairs.hasRemaining()) {
            if (pairs.remaining() < 8) {
                throw new BlockNotFoundException("short ID-value pair header");
            }
            long length = pairs.getLong();
            // length counts the id and the value, so less than 4 cannot even hold the id.
            if (length < 4 || length > pairs.remaining()) {
                throw new BlockNotFoundException("ID-value pair length out of range: " + length);
            }
            // The next pair starts length bytes past the length field, whatever the value holds.
            int next = pairs.position() + (int) length;
            int id = pairs.getInt();
            // The slice starts at the value and shares the block's array; its order is big-endian
            // again.
            ByteBuffer value = pairs.slice();
            value.limit((int) length - 4);
            // A repeated id keeps the last value but the first id's place in the order.
            idValues.put(id, value);
            pairs.position(next);
        }
        return idValues;
    }

    private static ByteBuffer read(FileChannel fc, long position, int size) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
        while (buffer.hasRemaining()) {
            // read may return fewer bytes than asked, so it loops; -1 means the file ended early.
            if (fc.read(buffer, position + buffer.position()) < 0) {
                throw new IOException("unexpected end of file");
            }
        }
        // Position back to 0 and limit to size, so callers read by absolute offset from the start.
        buffer.clear();
        return buffer;
    }
}
