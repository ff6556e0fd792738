/*
 * Passes reads through to a wrapped stream, counts consumed bytes in count and reports end of
 * stream once count reaches limit; a negative limit means no cap. mark and reset save and restore
 * count along with the source position. close forwards to the source only while closeSource is
 * true.
 */
package app.archive.zip;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class LimitedInputStream extends FilterInputStream {

    public final long limit;
    public long count;
    public long markCount;
    public boolean closeSource;

    public LimitedInputStream(InputStream inputStream, long limit) {
        super(inputStream);
        // -1 means no count has been saved by mark yet.
        this.markCount = -1L;
        this.closeSource = true;
        this.limit = limit;
    }

    @Override
    public int available() throws IOException {
        // At the limit no bytes are reported as available, whatever the source still holds.
        return this.isLimitReached() ? 0 : super.available();
    }

    @Override
    public void close() throws IOException {
        if (this.closeSource) {
            super.close();
        }
    }

    @Override
    public synchronized void mark(int readLimit) {
        super.mark(readLimit);
        this.markCount = this.count;
    }

    @Override
    public boolean markSupported() {
        return super.markSupported();
    }

    @Override
    public int read() throws IOException {
        if (this.isLimitReached()) {
            return -1;
        } else {
            int read = super.read();
            ++this.count;
            return read;
        }
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        return this.read(buffer, 0, buffer.length);
    }

    @Override
    public int read(byte[] bytes, int i, int i1) throws IOException {
        if (isLimitReached()) {
            return -1;
        }

        // Caps the request at what the limit leaves: with limit 10, count 7 and 8 requested, at
        // most 3 bytes are read.
        long remaining = this.limit < 0L ? (long) i1 : Math.min((long) i1, this.limit - this.count);
        int len = super.read(bytes, i, (int) remaining);
        if (len == -1) {
            return -1;
        }

        count += len;
        return len;
    }

    @Override
    public synchronized void reset() throws IOException {
        super.reset();
        this.count = this.markCount;
    }

    @Override
    public long skip(long bytesToSkip) throws IOException {
        // Skips use the same cap, and count grows by the number of bytes the source actually
        // skipped.
        long skipped = this.limit < 0L
                ? bytesToSkip
                : Math.min(bytesToSkip, this.limit - this.count);
        long actual = super.skip(skipped);
        this.count += actual;
        return actual;
    }

    @Override
    public String toString() {
        return this.in.toString();
    }

    public boolean isLimitReached() {
        return this.limit >= 0L && this.count >= this.limit;
    }
}
