/*
 * Reads bit fields of up to 63 bits from a byte stream, least significant bit first for
 * LITTLE_ENDIAN and most significant first otherwise. Bytes collect in bitBuffer, with bitCount
 * valid bits. readBits refills the buffer and splits a byte when it must, and readBitsFromBuffer
 * takes bits once enough are held.
 */
package app.archive.zip;

import app.archive.io.ByteSource;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteOrder;

public final class BitReader implements Closeable {
    public final ByteSource byteSource;
    public final ByteOrder byteOrder;
    public long bitBuffer;
    public int bitCount;
    /**
     * Entry n has its n low bits set, that is 2^n − 1: entry 0 is 0, entry 3 is 7 and entry 63 is
     * Long.MAX_VALUE.
     */
    public static final long[] POWERS_OF_TWO_MASKS = new long[0x40];

    static {
        for (int i = 1; i <= 63; ++i) {
            int idx = i;
            BitReader.POWERS_OF_TWO_MASKS[i] = (BitReader.POWERS_OF_TWO_MASKS[idx - 1] << 1) + 1L;
        }
    }

    public BitReader(InputStream inputStream, ByteOrder byteOrder) {
        this.byteSource = new ByteSource(inputStream, 1);
        this.byteOrder = byteOrder;
    }

    @Override  // java.io.Closeable
    public void close() throws IOException {
        this.byteSource.close();
    }

    public final long readBits(int bitCount) throws IOException {
        if (bitCount < 0 || bitCount > 63) {
            throw new IOException("count must not be negative or greater than 63");
        }
        // Fill the buffer byte by byte while at least one more whole byte fits into it
        while(this.bitCount < bitCount && this.bitCount < 57) {
            long b = (long)this.byteSource.read();
            // End of stream returns -1, but bytes already read in this call stay buffered.
            if(b < 0L) {
                return -1L;
            }
            if(this.byteOrder == ByteOrder.LITTLE_ENDIAN) {
                this.bitBuffer |= b << this.bitCount;
            }
            else {
                this.bitBuffer = b | this.bitBuffer << 8;
            }
            this.bitCount += 8;
        }
        // Reached only when 57 to 63 bits are held and more are requested. Example: with 59 held
        // and 63 requested, bitsToAdd is 4. Little-endian uses the next byte's low 4 bits and
        // big-endian its high 4, and the other 4 bits become the new buffer.
        if(this.bitCount < bitCount) {
            // Only part of the next byte is needed; its remaining bits are kept as overflow
            int bitsToAdd = bitCount - this.bitCount;
            int overflowBits = 8 - bitsToAdd;
            long next = (long)this.byteSource.read();
            if(next < 0L) {
                return next;
            }
            long overflow;
            if(this.byteOrder == ByteOrder.LITTLE_ENDIAN) {
                this.bitBuffer = (next & BitReader.POWERS_OF_TWO_MASKS[bitsToAdd]) << this.bitCount | this.bitBuffer;
                overflow = (next >>> bitsToAdd) & BitReader.POWERS_OF_TWO_MASKS[overflowBits];
            }
            else {
                this.bitBuffer = (this.bitBuffer << bitsToAdd) | ((next >>> overflowBits) & BitReader.POWERS_OF_TWO_MASKS[bitsToAdd]);
                overflow = next & BitReader.POWERS_OF_TWO_MASKS[overflowBits];
            }
            long result = this.bitBuffer & BitReader.POWERS_OF_TWO_MASKS[bitCount];
            this.bitBuffer = overflow;
            this.bitCount = overflowBits;
            return result;
        }
        return this.readBitsFromBuffer(bitCount);
    }

    public final long readBitsFromBuffer(int bitCount) {
        long result;
        if(this.byteOrder == ByteOrder.LITTLE_ENDIAN) {
            long value = this.bitBuffer;
            result = value & BitReader.POWERS_OF_TWO_MASKS[bitCount];
            this.bitBuffer = value >>> bitCount;
        }
        else {
            // Big-endian takes the bits just below the top valid bit and leaves the buffer
            // unshifted; lowering bitCount hides them. With 16 held and 3 requested, it shifts by
            // 13 and masks with 7.
            result = this.bitBuffer >> this.bitCount - bitCount & BitReader.POWERS_OF_TWO_MASKS[bitCount];
        }
        this.bitCount -= bitCount;
        return result;
    }
}
