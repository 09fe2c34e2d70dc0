/*
 * Wraps a FileChannel for positional reads, which leave the channel's own position unchanged;
 * readWord builds on read and decodes in the buffer's byte order.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

/**
 * Reads fixed-size values at absolute offsets of a file, in the byte order set on the buffer.
 */
public class RandomAccessReader {
    public final FileChannel channel;

    public RandomAccessReader(FileChannel channel) {
        this.channel = channel;
    }

    /**
     * Reads the unsigned 32-bit word at offset.
     */
    public long readWord(ByteBuffer buffer, long offset) throws IOException {
        read(buffer, offset, 4);
        // The mask widens the signed int to its unsigned value; for example, four 0xFF bytes give
        // 4294967295 instead of -1.
        return buffer.getInt() & 0xFFFFFFFFL;
    }

    public void read(ByteBuffer buffer, long offset, int length) throws IOException {
        buffer.position(0);
        buffer.limit(length);
        long pos = offset;
        // A positional read may return fewer bytes than asked, so this loops until length bytes
        // have arrived, and reaching end of file first throws EOFException. The buffer's capacity
        // must be at least length, or limit throws.
        while (buffer.remaining() > 0) {
            int n = channel.read(buffer, pos);
            if (n == -1) {
                throw new EOFException();
            }
            pos += n;
        }
        buffer.position(0);
    }
}
