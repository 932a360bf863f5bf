/*
 * Writes small APK-shaped files and checks what FileBytesReader.readStrings returns. Each file
 * holds entries, a signing block of id/value pairs, an empty central directory and an end record.
 * For each requested id the reader returns its UTF-8 value in the order asked, and an empty string
 * when the id is absent. It returns null when the block is missing or broken.
 */
package app.answer.config;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileBytesReaderTest {
    private static final int CHANNEL_ID = 0x71777777;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** A signing block of two pairs; a first length other than 0 is written as given. */
    private static byte[] block(long length, int id, String value, int id2, String value2) {
        ByteBuffer pairs = ByteBuffer.allocate(128).order(ByteOrder.LITTLE_ENDIAN);
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        // Each pair is an 8-byte length, then a 4-byte id, then the value; the length covers the
        // id plus the value. For example, "huawei" is 6 bytes, so its length is 10.
        pairs.putLong(length != 0 ? length : bytes.length + 4).putInt(id).put(bytes);
        bytes = value2.getBytes(StandardCharsets.UTF_8);
        pairs.putLong(bytes.length + 4).putInt(id2).put(bytes);
        // The block size counts everything after the leading size field: the pairs, the trailing
        // 8-byte copy of the size and the 16-byte magic, which is why it adds 24.
        long size = pairs.position() + 24;
        ByteBuffer b = ByteBuffer.allocate((int) size + 8).order(ByteOrder.LITTLE_ENDIAN);
        b.putLong(size).put(pairs.array(), 0, pairs.position()).putLong(size);
        b.put("APK Sig Block 42".getBytes(StandardCharsets.US_ASCII));
        return b.array();
    }

    /** Entries, then the block, an empty central directory and its end record with a comment. */
    private File apk(byte[] block) throws IOException {
        byte[] entries = "PK\3\4 entries".getBytes(StandardCharsets.US_ASCII);
        ByteBuffer b = ByteBuffer.allocate(entries.length + block.length + 24).order(ByteOrder.LITTLE_ENDIAN);
        // End record layout: the signature, then 8 zero bytes for the disk numbers and entry
        // counts, a directory size of 0, and a directory offset equal to entries plus block. The
        // record ends with a 2-byte comment "ok", so it is not the file's last 22 bytes. The
        // offset lands right after the block, which is where the block must end.
        b.put(entries).put(block).putInt(0x06054b50).putLong(0).putInt(0)
                .putInt(entries.length + block.length).putShort((short) 2).put((byte) 'o').put((byte) 'k');
        File file = folder.newFile();
        Files.write(file.toPath(), b.array());
        return file;
    }

    @Test
    public void readsStringsUnderIds() throws IOException {
        File file = apk(block(0, CHANNEL_ID, "huawei", 7, "渠道"));
        // Results follow the order of the requested ids, not their order in the file; id 8 is
        // absent, so its slot holds an empty string.
        assertArrayEquals(new String[] {"渠道", "huawei", ""},
                FileBytesReader.readStrings(file, new int[] {7, CHANNEL_ID, 8}));
    }

    @Test
    public void missingOrBrokenBlockGivesNull() throws IOException {
        assertNull(FileBytesReader.readStrings(apk(new byte[0]), new int[] {CHANNEL_ID}));
        // A first pair length of 2 cannot even cover the 4-byte id, so the block counts as broken.
        assertNull(FileBytesReader.readStrings(apk(block(2, CHANNEL_ID, "x", 7, "y")), new int[] {CHANNEL_ID}));
    }
}
