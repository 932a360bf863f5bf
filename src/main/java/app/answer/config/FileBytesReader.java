/*
 * Reads id-keyed byte blocks out of a file and hands them back, in the order of the requested ids,
 * as byte arrays or UTF-8 strings. readBuffers opens the file read-only, locates a block through
 * BlockUtils.findBlock and maps its id entries with BlockUtils.readIdValues. It then closes the
 * channel and the file. readBytes picks the entry for each id, and readStrings decodes those
 * entries. An IOException or a missing block makes readBuffers return null rather than throw.
 */
package app.answer.config;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Arrays;
import java.util.Map;

public final class FileBytesReader {

    private FileBytesReader() {

    }

    private static Map<Integer, ByteBuffer> readBuffers(File file) {
        Map<Integer, ByteBuffer> bufferMap = null;
        try {
            RandomAccessFile randomAccessFile = null;
            FileChannel fc = null;
            ByteBuffer byteBuffer = null;//buff缓冲器
            try {
                randomAccessFile = new RandomAccessFile(file, "r");
                fc = randomAccessFile.getChannel();
                byteBuffer = BlockUtils.findBlock(fc)
                        .getFirst();
                bufferMap = BlockUtils.readIdValues(byteBuffer);

            } catch (IOException e) {
            } finally {
                // The channel is closed before the file, and close failures are swallowed so an
                // already built map is still returned.
                if (fc != null) {
                    try {
                        fc.close();
                    } catch (IOException e) {
                    }
                }
                if (randomAccessFile != null) {
                    try {
                        randomAccessFile.close();
                    } catch (IOException e) {
                    }
                }
            }
        } catch (BlockNotFoundException e) {
            // no block found: the map stays null
        }
        return bufferMap;
    }

    public static byte[][] readBytes(File file, int[] ids) {
        Map<Integer, ByteBuffer> bufferMap = readBuffers(file);
        // An empty id array also returns null, even when the file parsed, which matches the
        // missing-block case.
        if (bufferMap == null || ids.length <= 0) {
            return null;
        }
        byte[][] bytesArray = new byte[ids.length][];
        for (int i = 0; i < ids.length; i++) {
            // Ids absent from the map leave a null slot; for example, ids {1, 9} with only 1
            // present yield {bytes for 1, null}.
            ByteBuffer byteBuffer = bufferMap.get(ids[i]);
            if (byteBuffer != null) {
                bytesArray[i] = toByteArray(byteBuffer);
            }
        }
        return bytesArray;
    }

    public static String[] readStrings(File file, int[] ids) {
        byte[][] bytesArray = readBytes(file, ids);
        if (bytesArray == null) {
            return null;
        }
        String[] result = new String[ids.length];
        try {
            for (int i = 0; i < ids.length; i++) {
                if (bytesArray[i] != null) {
                    result[i] = new String(bytesArray[i], "UTF-8");
                } else {
                    // A missing id maps to an empty string here rather than to null.
                    result[i] = "";
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Copies only the bytes between position and limit, shifted by arrayOffset for buffers over a
     * larger backing array. For example, offset 4, position 2 and limit 10 copy array[6..14).
     * array() throws for buffers without a backing array.
     */
    private static byte[] toByteArray(ByteBuffer byteBuffer) {
        byte[] array = byteBuffer.array();
        int offset = byteBuffer.arrayOffset();
        int position = byteBuffer.position();
        int limit = byteBuffer.limit();
        return Arrays.copyOfRange(array, position + offset, limit + offset);
    }
}
