/*
 * Converts between hex text and bytes through the shared HEX holder. Decoding is handed to
 * HEX.decode. Encoding maps each byte to two entries of HEX.table and collects them chunk by
 * chunk. Any exception is rethrown as HexDecodeException, with kind 0 for decoding and 1 for
 * encoding, and with the original exception kept as its cause.
 */
package app.hex;

import app.holder.ArrayHolder;

import java.io.ByteArrayOutputStream;

public abstract class HexCodec {
    public static final ArrayHolder HEX = new ArrayHolder(3);

    /** Decodifica uma string hex. */
    public static byte[] decodeHex(String data) {
        try {
            // A null string fails at length() inside the try, so it too comes out as a kind 0
            // HexDecodeException.
            return HEX.decode(data.length(), data);
        } catch (Exception e) {
            HexDecodeException ex = new HexDecodeException("exception decoding Hex string: " + e.getMessage(), 0);
            ex.cause = e;
            throw ex;
        }
    }

    /** Codifica os primeiros {@code length} bytes em hex, em blocos de 36 bytes (72 caracteres). */
    public static byte[] encodeHex(byte[] data, int length) {
        final int CHUNK = 36;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            int out;
            int offset = 0;
            byte[] block = new byte[CHUNK * 2];
            // A zero or negative length skips the loop and returns an empty array. A length beyond
            // data.length hits an index error that is wrapped as kind 1.
            while (length > 0) {
                // Example: length 80 gives chunks of 36, 36 and 8 bytes, written as 72, 72 and 16
                // output bytes, 160 in all.
                int chunkSize = Math.min(CHUNK, length);
                int end = offset + chunkSize;
                out = 0;
                for (; offset < end; offset++) {
                    byte b = data[offset];
                    // hi = tab[(b & 0xFF) >>> 4] ; lo = tab[b & 0x0F]
                    byte[] table = (byte[]) HEX.table;
                    // Masking with 0xFF before the shift stops sign extension, so byte 0xAB gives
                    // indexes 10 and 11 rather than a negative index.
                    block[out++] = table[(b & 0xFF) >>> 4];
                    block[out++] = table[b & 0x0F];
                }
                baos.write(block, 0, out);
                length -= chunkSize;
            }
            return baos.toByteArray();
        } catch (Exception e) {
            HexDecodeException ex = new HexDecodeException("exception encoding Hex string: " + e.getMessage(), 1);
            ex.cause = e;
            throw ex;
        }
    }
}
