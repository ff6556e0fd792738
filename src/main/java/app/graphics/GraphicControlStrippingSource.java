/*
 * Wraps a source and filters what it yields. Each read scans an internal buffer for a four-byte
 * marker, copies everything through the marker to the sink, and may rewrite the small 16-bit value
 * after it before scanning again. ensureBuffered tops the buffer up from the delegate, and bytes
 * left in the buffer carry over to the next read.
 */
package app.graphics;

import java.io.IOException;

import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;
import okio.ForwardingSource;

public final class GraphicControlStrippingSource
        extends ForwardingSource {
    public static final ByteString GRAPHIC_CONTROL_PREFIX = ByteString.Companion.decodeHex("0021F904");
    public final Buffer buffer = new Buffer();

    public GraphicControlStrippingSource(BufferedSource source) {
        super(source);
    }

    /**
     * Returns true when the buffer already holds byteCount bytes; otherwise it asks the delegate
     * only for the shortfall, e.g. 4 bytes when 10 are wanted and 6 are held, and returns false if
     * fewer arrive.
     */
    public final boolean ensureBuffered(long byteCount)
            throws IOException {
        Buffer buffer = this.buffer;
        if (buffer.size() >= byteCount) {
            return true;
        }
        long byteCount2 = byteCount - buffer.size();
        return super.read(buffer, byteCount2) == byteCount2;
    }

    @Override // okio.ForwardingSource, okio.Source
    public final long read(Buffer sink, long byteCount)
            throws IOException {
        byte first = 0;
        ensureBuffered(byteCount);
        Buffer buffer = this.buffer;
        long total = 0L;
        if (buffer.size() != 0L) {
            long position = 0L;
            loop0:
            while (true) {
                long viewBits = -1;
                do {
                    int size = first;
                    ByteString bytes = GRAPHIC_CONTROL_PREFIX;
                    byte firstByte = bytes.getByte(size);
                    // Only the marker's first byte is found here; after a rejected hit the search
                    // resumes one byte further on.
                    viewBits = buffer.indexOf(firstByte, viewBits + 1, Long.MAX_VALUE);
                    if (viewBits == -1) {
                        continue;
                    }
                    long prefix = viewBits;
                    if (!ensureBuffered(bytes.size())) {
                        continue;
                    }
                    if (!buffer.rangeEquals(prefix, bytes)) {
                        continue;
                    }
                    long in = viewBits;
                    // Moves everything up to and including the marker into the sink, so the buffer
                    // now begins with the bytes that follow it.
                    long br = buffer.read(sink, in + 4);
                    if (br < 0) {
                        br = 0L;
                    }
                    position += br;
                    // Frame delays below 2 are rewritten to 10
                    if (ensureBuffered(5L) && buffer.getByte(4L) == 0) {
                        // Bytes 1 and 2 form a little-endian value: with 01 at index 1 and 00 at
                        // index 2 it is (0 << 8) | 1 = 1, which is below 2.
                        int byteValue = (buffer.getByte(2L) & 0xFF);
                        int highByte = byteValue;
                        int delay = highByte << 8;
                        int selfByte = (buffer.getByte(1L) & 0xFF);
                        int lowByte = selfByte;
                        int frameDelay = (delay | lowByte);
                        byte maxDelay = 2;
                        if (frameDelay < maxDelay) {
                            // Byte 0 is copied unchanged, the value is written as 10 then 0, and
                            // skip(3) drops the three originals, so the output keeps its length.
                            long prefix2 = first;
                            byte sizeB = buffer.getByte(prefix2);
                            byte replacement = sizeB;
                            sink.writeByte(replacement);
                            byte replacement2 = 10;
                            sink.writeByte(replacement2);
                            byte replacement3 = 0;
                            sink.writeByte(replacement3);
                            long prefix3 = 3;
                            buffer.skip(prefix3);
                        }
                    }
                    // Restarts the scan from the new head of the buffer.
                    continue loop0;
                } while (viewBits != -1);
                // With no further marker, the rest of the requested count is copied straight
                // through.
                if (position < byteCount) {
                    long br = buffer.read(sink, byteCount - position);
                    if (br < 0) {
                        br = 0L;
                    }
                    position += br;
                }
                if (position == 0) {
                    total = -1L;
                } else {
                    total = position;
                }
                return total;
            }
        } else {
            // An empty buffer after topping up means the delegate is exhausted; a zero-byte
            // request still returns 0.
            if (byteCount != 0) {
                return -1L;
            }
        }
        return 0L;
    }
}
