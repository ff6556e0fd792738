/*
 * Reads a fixed number of bytes through a CRC32 and checks the sum: remaining counts down with
 * each byte read. Once remaining is zero or below, every read call compares the CRC32 value with
 * expectedChecksum and throws IOException if they differ.
 */
package app.archive.zip;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.CRC32;
import java.util.zip.CheckedInputStream;

public final class ChecksumInputStream extends CheckedInputStream {

    public final long expectedChecksum;
    public long remaining;

    public ChecksumInputStream(InputStream inputStream, long remainingSize, long checksum) {
        super(inputStream, new CRC32());
        this.expectedChecksum = checksum;
        this.remaining = remainingSize;
    }

    @Override
    public int read() throws IOException {
        // Once the expected bytes are used up, a single-byte read reports end of stream without
        // touching the source.
        if (this.remaining <= 0L) {
            return -1;
        }

        int val = super.read();
        if (val >= 0) {
            --this.remaining;
        } else {
            throw new IOException("Unexpected end of stream");
        }
        this.verifyChecksum();
        return val;
    }

    public void verifyChecksum() throws IOException {
        if (this.remaining <= 0L) {
            long actual = this.getChecksum().getValue();
            if (this.expectedChecksum != actual) {
                throw new IOException("Checksum verification failed");
            }
        }
    }

    @Override
    public int read(byte[] buffer, int i, int i1) throws IOException {
        if (i1 == 0) {
            return 0;
        }
        int val = super.read(buffer, i, i1);
        if (val >= 0) {
            this.remaining -= val;
        } else if (this.remaining > 0L) {
            throw new IOException("Unexpected end of stream");
        }
        this.verifyChecksum();
        return val;
    }
}
